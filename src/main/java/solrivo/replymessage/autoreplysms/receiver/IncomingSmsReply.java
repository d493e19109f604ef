/*
 * Answers an incoming SMS with an automatic text. onReceive loads the stored reply profiles and
 * takes the first one whose isCheckProfile is set. If that profile also has isCheckReplySMS set,
 * it reads the sender from the broadcast's PDUs and sends the profile's getContentSMS text through
 * Ultils.sendSMS. When isChecknotification is set, showNotification then posts a custom-layout
 * notice stamped with the current time; the static notification fields are overwritten on each
 * such call.
 */
package solrivo.replymessage.autoreplysms.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import solrivo.replymessage.autoreplysms.R;
import solrivo.replymessage.autoreplysms.data.ReplyDataModel;
import solrivo.replymessage.autoreplysms.data.SharedPreferencesUtil;
import solrivo.replymessage.autoreplysms.ultils.Ultils;

public class IncomingSmsReply extends BroadcastReceiver {
    static NotificationManager notificationManager;
    static NotificationCompat.Builder builder;
    static RemoteViews remoteViews;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The new instance is not kept; it is built before the static SharedPreferencesUtil calls
        // below, which are made on the class itself.
        new SharedPreferencesUtil(context);
        List<ReplyDataModel> mReplyDataModelList = SharedPreferencesUtil.getListAutoReply();
        ReplyDataModel sCurentDataModel = new ReplyDataModel();
        boolean hasActiveProfile = false;
        // The first profile with isCheckProfile set is the active one. An empty list or no checked
        // profile leaves hasActiveProfile false, so nothing is sent.
        for (ReplyDataModel modelReply : mReplyDataModelList) {
            if (modelReply.isCheckProfile()) {
                hasActiveProfile = true;
                sCurentDataModel = modelReply;
                break;
            } else {
                hasActiveProfile = false;
            }
        }
        if (hasActiveProfile) {
            // An active profile with SMS replies turned off ends the broadcast here, before any
            // PDU is read.
            if (!sCurentDataModel.isCheckReplySMS()) return;
            Bundle intentExtras = intent.getExtras();
            try {
                String messageincomming = "";
                String senderNum = "";
                if (intentExtras != null) {
                    // A missing pdus extra leaves sms null, so sms.length throws; the catch below
                    // logs it and no reply is sent.
                    Object[] sms = (Object[]) intentExtras.get("pdus");

                    // Each PDU overwrites senderNum and messageincomming, so for a message split
                    // into three PDUs only the third one's values remain, and one reply is sent
                    // after the loop rather than one per PDU.
                    for (int i = 0; i < sms.length; i++) {
                        SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) sms[i]);

                        senderNum = smsMessage.getDisplayOriginatingAddress();
                        messageincomming = smsMessage.getDisplayMessageBody();
                    }
                    Log.i("SmsReceiver", "senderNum: " + 1 + "; message: " + 1);
                    Ultils.sendSMS( senderNum,sCurentDataModel.getContentSMS());
                    if (sCurentDataModel.isChecknotification()) {
                        showNotification(context,context.getString(R.string.app_name),context.getString(R.string.content_notification_sms));
                    }
                    Log.i("SmsReceiver", "senderNum: " + 2 + "; message: " + 2);
                }
            } catch (Exception e) {
                Log.e("SmsReceiver", "Exception smsReceiver" +e);

            }
        }
    }
    public static void showNotification(Context context , String ContentTitle, String message){
        // The posting time is shown as 24-hour hours and minutes, e.g. 14:05, in the layout's time
        // field.
        DateFormat df = new SimpleDateFormat("HH:mm");
        String date = df.format(Calendar.getInstance().getTime());

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon_notification)
                .setTicker(ContentTitle)
                .setContentTitle(context.getString(R.string.app_name))
                .setAutoCancel(true);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification_remote_play);
        remoteViews.setTextViewText(R.id.txt_namesong, ContentTitle);
        remoteViews.setTextViewText(R.id.txt_tourist, message);
        remoteViews.setTextViewText(R.id.txt_time_notification,date);
        builder.setContent(remoteViews);
        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps the notice from being removed by a clear-all, while auto-cancel
        // still removes it when tapped.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // The id is always 0, so each new SMS notice replaces the previous one instead of
        // stacking.
        notificationManager.notify(0,notification);
    }
}
