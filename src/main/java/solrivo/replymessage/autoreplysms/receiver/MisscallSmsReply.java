/*
 * Replies by SMS to missed calls. Each phone-state broadcast loads the stored profiles and the
 * list of numbers already answered, and drops entries older than ten minutes. When the first
 * checked profile has isCheckReplayMisscall set, the handler follows the call through RINGING,
 * OFFHOOK and IDLE. A call that rang and went idle without going off-hook is treated as missed.
 * Its number was saved to preferences on RINGING. Unless that number is already in the list, it is
 * added with the current time and sent the profile's getContentSMS text, so it is not answered
 * again within ten minutes. showNotification adds an optional notice when isChecknotification is
 * set.
 */
package solrivo.replymessage.autoreplysms.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import solrivo.replymessage.autoreplysms.R;
import solrivo.replymessage.autoreplysms.data.ListNumberMissCall;
import solrivo.replymessage.autoreplysms.data.ReplyDataModel;
import solrivo.replymessage.autoreplysms.data.SharedPreferencesUtil;
import solrivo.replymessage.autoreplysms.ultils.Ultils;

public class MisscallSmsReply extends BroadcastReceiver {
    /**
     * ring and callReceived are static so they carry over between the separate broadcasts of one
     * call; the instance fields are reassigned on every onReceive.
     */
    static boolean ring = false;
    static boolean callReceived = false;
    String phoneNumber = "";
    static String state1 ="";
    List<ReplyDataModel> mReplyDataModelList = new ArrayList<>();
    ReplyDataModel sCurentDataModel;
    List<ListNumberMissCall> mListNumberMissCall = new ArrayList<>();
    static NotificationManager notificationManager;
    static NotificationCompat.Builder builder;
    static RemoteViews remoteViews;
    @Override
    public void onReceive(Context context, Intent intent) {
        new SharedPreferencesUtil(context);

        mListNumberMissCall = SharedPreferencesUtil.getLIST_NUMBER_MISSCALL();
        mReplyDataModelList = SharedPreferencesUtil.getListAutoReply();
        boolean hasActiveProfile = false;
        sCurentDataModel = new ReplyDataModel();
        for (ReplyDataModel modelReply : mReplyDataModelList) {
            if (modelReply.isCheckProfile()) {
                hasActiveProfile = true;
                sCurentDataModel = modelReply;
                break;
            } else {
                hasActiveProfile = false;
            }
        }

        // With no stored numbers, this broadcast seeds the stored list with a "00" entry; the phone
        // state below is still handled.
        if (mListNumberMissCall.isEmpty()){
            // The seed is saved as a separate list, so mListNumberMissCall stays empty for the
            // rest of this broadcast, and a missed call ending here takes the empty-list branch
            // below.
            List<ListNumberMissCall> seedList = new ArrayList<>();
            ListNumberMissCall missCall = new ListNumberMissCall();
            missCall.setNumberMissCall( "00");
            missCall.setTimeMisscall(System.currentTimeMillis());
            seedList.add(missCall);
            SharedPreferencesUtil.setLIST_NUMBER_MISSCALL(seedList);

        }
            // drop numbers older than ten minutes
            for (int i = 0; i < mListNumberMissCall.size(); i++) {
                // 600000 ms is ten minutes. With the current time at 1,600,000, an entry timed at
                // 1,000,000 or earlier is removed and one at 1,000,001 is kept. The seeded "00"
                // entry expires the same way.
                if (System.currentTimeMillis() -600000>= mListNumberMissCall.get(i).getTimeMisscall()) {
                    mListNumberMissCall.remove(i);
                    // Stepping i back rechecks the index that the next entry shifted into after
                    // the removal, so two expired neighbours are both dropped.
                    i--;
                    SharedPreferencesUtil.setLIST_NUMBER_MISSCALL(mListNumberMissCall);
                }
            }
            Log.e("Number10 : " , ""+mListNumberMissCall.size());
            if (hasActiveProfile) {
                Log.e("Number11 : " ,""+hasActiveProfile);
                // If no profile is active or missed-call replies are off, ring and callReceived
                // are not updated by this broadcast.
                if (sCurentDataModel.isCheckReplayMisscall()) {
                    String state = intent.getStringExtra("state");
                    if (state != null) {

                        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                            ring = true;
                            // The number is written to preferences because the IDLE broadcast that
                            // uses it arrives later; phoneNumber is set only in this branch.
                            phoneNumber = intent.getExtras().getString("incoming_number");
                            SharedPreferencesUtil.setNUMBERMISSCALL(phoneNumber);
                        }
                        if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                            callReceived = true;
                        }
                        if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                            // RINGING then IDLE is a missed call and gets a reply; RINGING,
                            // OFFHOOK, IDLE is an answered call and sends nothing.
                            if (ring == true && callReceived == false) {
                                boolean alreadyReplied =false;
                                // Reached when no entry is stored, e.g. when every stored entry has expired.
                                if (mListNumberMissCall.isEmpty()) {
                                    ListNumberMissCall missCall =  new ListNumberMissCall();
                                    missCall.setNumberMissCall(SharedPreferencesUtil.getNUMBERMISSCALL());
                                    missCall.setTimeMisscall(System.currentTimeMillis());
                                    mListNumberMissCall.add(missCall);
                                    SharedPreferencesUtil.setLIST_NUMBER_MISSCALL(mListNumberMissCall);
                                    Ultils.sendSMS(SharedPreferencesUtil.getNUMBERMISSCALL(),sCurentDataModel.getContentSMS());
                                    Log.e("Number0 : " ,""+sCurentDataModel.isChecknotification());
                                    if (sCurentDataModel.isChecknotification()){
                                        Log.e("Number1" , "It was A MISSED CALL from : " + SharedPreferencesUtil.getNUMBERMISSCALL()+ "LIST NUMBER MISSCALL EMPTY");
                                        showNotification(context, context.getString(R.string.app_name),context.getString(R.string.content_notification_misscall));

                                    }
                                } else {
                                    for (ListNumberMissCall storedMissCall :mListNumberMissCall){
                                        // Numbers must match exactly, so one caller is answered at
                                        // most once while their entry is under ten minutes old. A
                                        // miss at 10:00 gets a reply and one at 10:05 gets none.
                                        // At 10:11 the old entry has just been dropped above, so a
                                        // reply is sent.
                                        if (SharedPreferencesUtil.getNUMBERMISSCALL().equals(storedMissCall.getNumberMissCall())){
                                            alreadyReplied = true;
                                            break;
                                        } else {
                                            alreadyReplied = false;
                                        }
                                    }
                                    // The steps match the empty-list branch: the number is
                                    // recorded with the current time and saved before the SMS goes
                                    // out, then the notice is posted.
                                    if (alreadyReplied== false ){
                                        ListNumberMissCall missCall = new ListNumberMissCall();
                                        missCall.setNumberMissCall(SharedPreferencesUtil.getNUMBERMISSCALL());
                                        missCall.setTimeMisscall(System.currentTimeMillis());
                                        mListNumberMissCall.add(missCall);
                                        SharedPreferencesUtil.setLIST_NUMBER_MISSCALL(mListNumberMissCall);
                                        Ultils.sendSMS(SharedPreferencesUtil.getNUMBERMISSCALL(),sCurentDataModel.getContentSMS());
                                        Log.e("Number0 : " ,""+sCurentDataModel.isChecknotification());
                                        if (sCurentDataModel.isChecknotification()){
                                            Log.e("Number1" , "It was A MISSED CALL from : " + SharedPreferencesUtil.getNUMBERMISSCALL()+ "LIST NUMBER MISSCALL EMPTY");
                                            showNotification(context, context.getString(R.string.app_name),context.getString(R.string.content_notification_misscall));

                                        }
                                    }
                                }
                            }
                            // the call is over, start tracking the next one afresh
                            ring = false;
                            callReceived = false;
                        }
                    }
                }
            }
    }


    public static void showNotification(Context context , String ContentTitle, String message){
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
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // The id is the R.string.app_name resource value, so each missed-call notice replaces the
        // last one posted under that id.
        notificationManager.notify(R.string.app_name,notification);
    }

}
