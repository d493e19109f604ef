/*
 * Shows and edits one stored auto-reply profile. onCreate reads the profile's index from the "pos"
 * extra, and initData loads the full profile list from SharedPreferencesUtil and fills the views.
 * Each edit changes that profile in the static list and then writes the whole list back. Three
 * dialogs handle the name, the reply text (with a reusable list of recent messages) and the reply
 * window. TimePickerFragment saves a custom window through the same static fields. Every save
 * writes the list held in memory, so the list must already have been loaded by initData, which
 * onCreate and onResume call before any edit can happen.
 */
package solrivo.replymessage.autoreplysms.screens;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import solrivo.replymessage.autoreplysms.R;
import solrivo.replymessage.autoreplysms.adapter.ContentReplyMessageAdapter;
import solrivo.replymessage.autoreplysms.customview.ButtonIos;
import solrivo.replymessage.autoreplysms.customview.RadioButtonIos;
import solrivo.replymessage.autoreplysms.data.ContentReplyMessage;
import solrivo.replymessage.autoreplysms.data.ReplyDataModel;
import solrivo.replymessage.autoreplysms.data.SharedPreferencesUtil;

/**
 * One onClick handles taps on the back button and the three editable rows. The checkboxes are
 * registered here as well but match no branch in onClick; their changes are handled by the change
 * listeners set in onCreate.
 */
public class DetailProfileActivity extends Activity implements View.OnClickListener {


    /**
     * Static because the static nested TimePickerFragment writes the chosen time into this list.
     * initData replaces it with a fresh copy from storage.
     */
    private static List<ReplyDataModel> mListAutoReplyMSM = new ArrayList<ReplyDataModel>();
    private TextView txt_name_profile;
    private RelativeLayout rltContentProfile;
    private ImageButton btnBackDetail;
    private CheckBox cbCheckSms;
    private CheckBox cbCheckMisscall;
    private RelativeLayout rltContentSms;
    private TextView txtContentReply;
    /**
     * Static for the same reason: TimePickerFragment.onTimeSet updates this label directly.
     */
    private static TextView txtPutTimeService;
    private RelativeLayout rltPutTimeService;
    private CheckBox cb_check_notification;
    /**
     * Raw "pos" extra string, kept only to be parsed into positionInteger.
     */
    private String position = "";
    /**
     * Index of the shown profile in mListAutoReplyMSM, parsed from the "pos" extra. It is static
     * so TimePickerFragment can reach it.
     */
    private static int positionInteger = 0;
    private ContentReplyMessageAdapter mContentReplyMessageAdapter;
    /**
     * Recently used reply texts, reloaded each time the reply dialog opens. The adapter wraps this
     * same list, so removing or adding here changes what the dialog shows.
     */
    private List<ContentReplyMessage> mListContentMessage = new ArrayList<ContentReplyMessage>();

    /**
     * Must run after setContentView, because findViewById searches the layout set there. initData
     * and onClick rely on these fields being filled.
     */
    private void findViews() {
        txt_name_profile = (TextView) findViewById(R.id.txt_name_profile);
        btnBackDetail = (ImageButton) findViewById(R.id.btn_back_detail);
        rltContentProfile = (RelativeLayout) findViewById(R.id.rlt_content_profile);
        cbCheckSms = (CheckBox) findViewById(R.id.cb_check_sms);
        cbCheckMisscall = (CheckBox) findViewById(R.id.cb_check_misscall);
        rltContentSms = (RelativeLayout) findViewById(R.id.rlt_content_sms);
        txtContentReply = (TextView) findViewById(R.id.txt_content_reply);
        rltPutTimeService = (RelativeLayout) findViewById(R.id.rlt_put_time_service);
        txtPutTimeService = (TextView) findViewById(R.id.txt_put_time_service);
        cb_check_notification = (CheckBox) findViewById(R.id.cb_check_notification);

        btnBackDetail.setOnClickListener(this);
        rltContentProfile.setOnClickListener(this);
        rltContentSms.setOnClickListener(this);
        rltPutTimeService.setOnClickListener(this);
        cbCheckSms.setOnClickListener(this);
        cbCheckMisscall.setOnClickListener(this);
        cb_check_notification.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns RESULT_OK with an empty intent and closes, the same as onBackPressed.
        if (v == btnBackDetail) {
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();
        } else if (v == rltContentProfile) {
            clickUpdateProfile();
        } else if (v == rltContentSms) {
            clickUpdateContentSMSReply();
        } else if (v == rltPutTimeService) {
            onClickedChangeTimeFormat();
        }
    }

    /**
     * Replaces the static list with the stored one on every call, so later saves write onto
     * current data rather than an older copy. get(positionInteger) throws
     * IndexOutOfBoundsException unless the index is below the stored list's size.
     */
    public void initData() {
        mListAutoReplyMSM = SharedPreferencesUtil.getListAutoReply();
        txt_name_profile.setText(mListAutoReplyMSM.get(positionInteger).getProfileName());
        cbCheckSms.setChecked(mListAutoReplyMSM.get(positionInteger).isCheckReplySMS());
        cbCheckMisscall.setChecked(mListAutoReplyMSM.get(positionInteger).isCheckReplayMisscall());
        txtContentReply.setText(mListAutoReplyMSM.get(positionInteger).getContentSMS());
        txtPutTimeService.setText(mListAutoReplyMSM.get(positionInteger).getTimeText());
        cb_check_notification.setChecked(mListAutoReplyMSM.get(positionInteger).isChecknotification());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail_profile);
        findViews();
        position = getIntent().getStringExtra("pos");
        // Integer.parseInt throws NumberFormatException if the extra is absent (null) or not a
        // number. Callers must pass the index as a decimal string, for example "0" for the first
        // profile.
        positionInteger = Integer.parseInt(position);
        initData();

        // These listeners are attached after the first initData, so filling the boxes does not
        // write back. On later onResume calls they fire only if the stored value differs from the
        // shown one, and they then save the list just loaded.
        cbCheckSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mListAutoReplyMSM.get(positionInteger).setCheckReplySMS(isChecked);
                SharedPreferencesUtil.setListAutoReply(mListAutoReplyMSM);
            }
        });
        cbCheckMisscall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mListAutoReplyMSM.get(positionInteger).setCheckReplayMisscall(isChecked);
                SharedPreferencesUtil.setListAutoReply(mListAutoReplyMSM);
            }
        });
        cb_check_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mListAutoReplyMSM.get(positionInteger).setChecknotification(isChecked);
                SharedPreferencesUtil.setListAutoReply(mListAutoReplyMSM);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start the list is loaded twice. On
        // later returns it picks up anything saved while this screen was hidden.
        initData();

    }

    /**
     * click Event open Dialog to update profilename save data.
     */
    public void clickUpdateProfile() {
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.dialog_settext);
        final EditText edtDialogSettext = (EditText) dialog.findViewById(R.id.edt_dialog_settext);
        Button btnDialogTextOk = (Button) dialog.findViewById(R.id.btn_dialog_text_ok);
        Button btnDialogTextCancel = (Button) dialog.findViewById(R.id.btn_dialog_text_cancel);
        // Prefills the current name and puts the cursor at its end. For "New Profile" the
        // selection goes to index 11.
        edtDialogSettext.setText(txt_name_profile.getText().toString());
        edtDialogSettext.setSelection(txt_name_profile.getText().length());

        btnDialogTextOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name shows a toast and leaves the dialog open. Text made only of spaces
                // is not equal to "" and is accepted.
                if (!edtDialogSettext.getText().toString().equals("")) {
                    // The in-memory list is changed first and then saved whole; the label is
                    // refreshed from the model afterwards.
                    mListAutoReplyMSM.get(positionInteger).setProfileName(edtDialogSettext.getText().toString());
                    SharedPreferencesUtil.setListAutoReply(mListAutoReplyMSM);
                    txt_name_profile.setText(mListAutoReplyMSM.get(positionInteger).getProfileName());
                    dialog.dismiss();
                } else {
                    Toast.makeText(DetailProfileActivity.this, "Please, Enter Profile!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        btnDialogTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * click event  open dialog to update Reply message
     */
    public void clickUpdateContentSMSReply() {
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.dialog_reply_message);
        TextView txtTitleDialogReplyMessage = (TextView) dialog.findViewById(R.id.txt_title_dialog_reply_message);
        final EditText editContentSms = (EditText) dialog.findViewById(R.id.edit_content_sms);
        ListView lvRecentlyUsed = (ListView) dialog.findViewById(R.id.lv_recently_used);
        // The adapter built below wraps the list loaded here, so the rows come from the latest
        // stored copy.
        mListContentMessage = SharedPreferencesUtil.getLISTCONTENSMS();

        lvRecentlyUsed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
                // Tapping a recent message only copies its text into the edit box; nothing is
                // saved until Yes.
                editContentSms.setText(mContentReplyMessageAdapter.getItem(pos).getsContentReplySMS());
            }
        });
        lvRecentlyUsed.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                AlertDialog.Builder builder = new AlertDialog.Builder(DetailProfileActivity.this);
                builder.setMessage("Delete Profile ?");
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the row from the list the adapter shares, refreshes the list
                        // view, then saves the shorter list.
                        mListContentMessage.remove(position);
                        mContentReplyMessageAdapter.notifyDataSetChanged();
                        SharedPreferencesUtil.setLISTCONTENSMS(mListContentMessage);
                    }
                });
                builder.create().show();

                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        // The item listeners above read mContentReplyMessageAdapter when they run, not when they
        // are attached, so they find this adapter.
        mContentReplyMessageAdapter = new ContentReplyMessageAdapter(this, mListContentMessage);
        lvRecentlyUsed.setAdapter(mContentReplyMessageAdapter);
        editContentSms.setText(mListAutoReplyMSM.get(positionInteger).getContentSMS());
        // Puts the cursor at the end of the stored reply. getContentSMS must return a non-null
        // string here, or length() fails.
        editContentSms.setSelection(mListAutoReplyMSM.get(positionInteger).getContentSMS().length());
        Button no, yes;
        no = (Button) dialog.findViewById(R.id.btn_no);
        yes = (Button) dialog.findViewById(R.id.btn_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenating with "" turns the Editable into a String for the model.
                mListAutoReplyMSM.get(positionInteger).setContentSMS("" + editContentSms.getText());
                txtContentReply.setText("" + editContentSms.getText());
                dialog.dismiss();
                SharedPreferencesUtil.setListAutoReply(mListAutoReplyMSM);
                // remember the message in the recently used list unless it is already there
                boolean flag = true;
                for (int i = 0; i < mListContentMessage.size(); i++) {
                    // Both sides are trimmed, so " Busy " matches "Busy". The match is
                    // case-sensitive, so "busy" is added as a new entry.
                    if (editContentSms.getText().toString().trim().equals(mListContentMessage.get(i).getsContentReplySMS().trim())) {
                        flag = false;
                        break;
                    } else {
                        flag = true;
                    }
                }
                if (flag) {
                    ContentReplyMessage contentsms = new ContentReplyMessage();
                    // The recent list stores the trimmed text, while the profile keeps the
                    // untrimmed text saved above.
                    contentsms.setsContentReplySMS(editContentSms.getText().toString().trim());
                    mListContentMessage.add(contentsms);
                    SharedPreferencesUtil.setLISTCONTENSMS(mListContentMessage);
                }
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * event Open dialog to set time for sending messages to replied
     */
    private void onClickedChangeTimeFormat() {
        // The dialog has no title bar and does not close on a tap outside it; only Cancel or a
        // back press closes it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_set_scheduling_reply);
        final RadioButtonIos rdb_30 = (RadioButtonIos) dialog.findViewById(R.id.rdb_30_minutes);
        final RadioButtonIos rdb_60 = (RadioButtonIos) dialog.findViewById(R.id.rdb_60_minutes);
        final RadioButtonIos rdb_120 = (RadioButtonIos) dialog.findViewById(R.id.rdb_120_minutes);
        final RadioButtonIos rdb_one_day = (RadioButtonIos) dialog.findViewById(R.id.rdb_one_day);
        final RadioButtonIos rdb_two_day = (RadioButtonIos) dialog.findViewById(R.id.rdb_two_day);
        final RadioButtonIos rdb_alway = (RadioButtonIos) dialog.findViewById(R.id.rdb_alway);
        final RadioButtonIos rdb_custom = (RadioButtonIos) dialog.findViewById(R.id.rdb_custom_time);
        // Checks the option matching the stored interval in milliseconds: 30*60*1000 = 1,800,000
        // for 30 minutes, up to 48*60*60*1000 = 172,800,000 for two days. A value of -1 selects
        // "Alway", and any other value, such as one from TimePickerFragment, selects custom.
        if (mListAutoReplyMSM.get(positionInteger).getTimeReal() == 30 * 60 * 1000) {
            rdb_30.setChecked(true);
        } else if (mListAutoReplyMSM.get(positionInteger).getTimeReal() == 60 * 60 * 1000) {
            rdb_60.setChecked(true);
        } else if (mListAutoReplyMSM.get(positionInteger).getTimeReal() == 120 * 60 * 1000) {
            rdb_120.setChecked(true);
        } else if (mListAutoReplyMSM.get(positionInteger).getTimeReal() == 24 * 60 * 60 * 1000) {
            rdb_one_day.setChecked(true);
        } else if (mListAutoReplyMSM.get(positionInteger).getTimeReal() == 48 * 60 * 60 * 1000) {
            rdb_two_day.setChecked(true);
        } else if (mListAutoReplyMSM.get(positionInteger).getTimeReal() == -1) {
            rdb_alway.setChecked(true);
        } else {
            rdb_custom.setChecked(true);
        }

        ButtonIos btnChangetimeformatCancel = (ButtonIos) dialog.findViewById(R.id.btn_changetimeformat_cancel);
        // The initial check above happens before any change listener is attached, so showing the
        // current choice saves nothing.
        dialog.show();
        btnChangetimeformatCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // Each preset does the same three steps: set the label on screen, set the millisecond
        // value and its text in the model, then save the whole list. Only the call with isChecked
        // true acts; the call for a button losing its check does nothing.
        rdb_30.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txtPutTimeService.setText("30 Minutes");
                    mListAutoReplyMSM.get(positionInteger).setTimeReal(30 * 60 * 1000);
                    mListAutoReplyMSM.get(positionInteger).setTimeText("30 Minutes");
                    SharedPreferencesUtil.setListAutoReply(mListAutoReplyMSM);
                }
            }
        });
        rdb_60.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txtPutTimeService.setText("1 Hours");
                    mListAutoReplyMSM.get(positionInteger).setTimeReal(60 * 60 * 1000);
                    mListAutoReplyMSM.get(positionInteger).setTimeText("1 Hours");
                    SharedPreferencesUtil.setListAutoReply(mListAutoReplyMSM);
                }
            }
        });
        rdb_120.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txtPutTimeService.setText("2 Hours");
                    mListAutoReplyMSM.get(positionInteger).setTimeReal(120 * 60 * 1000);
                    mListAutoReplyMSM.get(positionInteger).setTimeText("2 Hours");
                    SharedPreferencesUtil.setListAutoReply(mListAutoReplyMSM);
                }
            }
        });
        rdb_one_day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txtPutTimeService.setText("One Day");
                    mListAutoReplyMSM.get(positionInteger).setTimeReal(24 * 60 * 60 * 1000);
                    mListAutoReplyMSM.get(positionInteger).setTimeText("One Day");
                    SharedPreferencesUtil.setListAutoReply(mListAutoReplyMSM);
                }
            }
        });
        rdb_two_day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txtPutTimeService.setText("Two Days");
                    mListAutoReplyMSM.get(positionInteger).setTimeReal(48 * 60 * 60 * 1000);
                    mListAutoReplyMSM.get(positionInteger).setTimeText("Two Days");
                    SharedPreferencesUtil.setListAutoReply(mListAutoReplyMSM);
                }
            }
        });
        rdb_alway.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txtPutTimeService.setText("Alway");
                    mListAutoReplyMSM.get(positionInteger).setTimeReal(-1);
                    mListAutoReplyMSM.get(positionInteger).setTimeText("Alway");
                    SharedPreferencesUtil.setListAutoReply(mListAutoReplyMSM);
                }
            }
        });
        // Custom uses a click listener rather than a check listener, so tapping it opens the
        // picker even when it is already checked. Nothing is saved until onTimeSet runs.
        rdb_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dFragment = new TimePickerFragment();
                dFragment.show(getFragmentManager(), "Time Picker");
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Static nested, as the framework requires for a fragment it may recreate. It therefore
     * reaches the profile only through the activity's static list, index and label fields.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens at the current time of day and uses 24-hour or 12-hour style
            // according to the device setting.
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
        }

        /**
         * The picked hour and minute are stored as a span of time. For example, 2 and 30 give
         * 2*3,600,000 + 30*60,000 = 9,000,000 ms, shown as "2 Hours 30 Minutes". The largest pick,
         * 23:59, gives 86,340,000, which fits in an int. A pick of 0:30 gives 1,800,000, the same
         * as the 30-minute preset, so the next dialog shows that preset as checked.
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            int hoursMillis = hourOfDay * 60 * 60 * 1000;
            int minutesMillis = minute * 60 * 1000;
            int timereal = hoursMillis + minutesMillis;
            mListAutoReplyMSM.get(positionInteger).setTimeReal(timereal);
            mListAutoReplyMSM.get(positionInteger).setTimeText(hourOfDay + " Hours " + minute + " Minutes");
            txtPutTimeService.setText(hourOfDay + " Hours " + minute + " Minutes");
            SharedPreferencesUtil.setListAutoReply(mListAutoReplyMSM);
        }
    }
}
