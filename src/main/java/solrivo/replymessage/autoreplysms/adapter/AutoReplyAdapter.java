/*
 * Shows one row per ReplyDataModel, with its profile name, reply text, time label and an on/off
 * switch. Switching a row on clears every profile's flag, sets this one, saves the whole list
 * through SharedPreferencesUtil, schedules an alarm broadcast and redraws, so at most one switch
 * stays on. Switching off clears and saves only that row's flag. The list passed in is held and
 * changed in place, not copied. SharedPreferencesUtil must already have been constructed, because
 * its static editor is set only there.
 */
package solrivo.replymessage.autoreplysms.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import solrivo.replymessage.autoreplysms.R;
import solrivo.replymessage.autoreplysms.customview.TextviewIos;
import solrivo.replymessage.autoreplysms.data.ReplyDataModel;
import solrivo.replymessage.autoreplysms.data.SharedPreferencesUtil;
import solrivo.replymessage.autoreplysms.receiver.MyAlramSchedulingReplyMessage;

public class AutoReplyAdapter extends BaseAdapter {
    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;
    private Context sContext;
    AlarmManager alarmManager;
    private List<ReplyDataModel> sListReplyDataModel;

    public AutoReplyAdapter(Context mContext, List<ReplyDataModel> mList) {
        this.sContext = mContext;
        this.sListReplyDataModel = mList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return sListReplyDataModel.size();
    }

    @Override
    public ReplyDataModel getItem(int i) {
        return sListReplyDataModel.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is not used, so each
        // row starts with no listener attached.
        final Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.item_auto_reply, null);
        holder.txt_Profile = (TextviewIos) rowView.findViewById(R.id.txt_profile);
        holder.txt_Content_SMS = (TextviewIos) rowView.findViewById(R.id.txt_content_sms);
        holder.txt_Time = (TextviewIos) rowView.findViewById(R.id.txt_time);
        holder.mSwitchButton = (SwitchButton) rowView.findViewById(R.id.swc_profile);
        rowView.setTag(holder);
        final ReplyDataModel replyModel = getItem(i);
        // The switch state is set before the listener is attached below, so drawing a row never
        // saves the list or sets an alarm.
        if (replyModel.isCheckProfile()) {
            holder.mSwitchButton.setChecked(true);
            Log.e("check:", "ee" + i + sListReplyDataModel.get(i).isCheckProfile());

        } else {
            holder.mSwitchButton.setChecked(false);
            Log.e("check:", "ff" + i + sListReplyDataModel.get(i).isCheckProfile());

        }
        holder.txt_Profile.setText("" + sListReplyDataModel.get(i).getProfileName());
        holder.txt_Content_SMS.setText("" + sListReplyDataModel.get(i).getContentSMS());
        holder.txt_Time.setText("" + sListReplyDataModel.get(i).getTimeText());
        holder.mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    // Every flag is cleared before this one is set, which leaves exactly one
                    // profile on in the saved list.
                    clearCheck();
                    Log.e("check:", "aa" + i + sListReplyDataModel.get(i).isCheckProfile());
                    sListReplyDataModel.get(i).setCheckProfile(true);
                    SharedPreferencesUtil.setListAutoReply(sListReplyDataModel);
                    Log.e("check:", "bb" + i + sListReplyDataModel.get(i).isCheckProfile());
                    // timeReal is passed as milliseconds from now; for example 1800000 makes the
                    // alarm fire thirty minutes later.
                    startAlert(sListReplyDataModel.get(i).getTimeReal(), sListReplyDataModel.get(i).getTimeText());

                    // The redraw makes the other rows show their cleared flags; their switches are
                    // set to off before any listener is attached, so this does not cascade.
                    AutoReplyAdapter.this.notifyDataSetChanged();

                } else {
                    Log.e("check:", "cc" + i + sListReplyDataModel.get(i).isCheckProfile());
                    sListReplyDataModel.get(i).setCheckProfile(false);
                    SharedPreferencesUtil.setListAutoReply(sListReplyDataModel);
                    Log.e("check:", "dd" + i + sListReplyDataModel.get(i).isCheckProfile());

                }

            }
        });
        return rowView;

    }

    public void clearCheck() {
        for (ReplyDataModel model : sListReplyDataModel) {
            model.setCheckProfile(false);
        }
    }

    /**
     * The request code and intent are the same on every call, so PendingIntent.getBroadcast
     * returns the existing pending intent, and AlarmManager.set replaces the earlier alarm instead
     * of adding one. A negative timeReal puts the trigger time in the past, which the alarm
     * manager delivers at once, and it selects the second toast.
     */
    public void startAlert(int timeReal, String timeString) {
        Intent intent = new Intent(sContext, MyAlramSchedulingReplyMessage.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.sContext.getApplicationContext(), 234324243, intent, 0);
        AlarmManager alarmManager = (AlarmManager) sContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeReal, pendingIntent);

        if (timeReal >= 0) {
            Toast.makeText(this.sContext, "Alarm Set In " + timeString,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.sContext, "Alway Turn ON Profile!",
                    Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Groups a row's views; it is stored as the row's tag.
     */
    public class Holder {
        TextviewIos txt_Time, txt_Profile, txt_Content_SMS;
        SwitchButton mSwitchButton;
    }
}
