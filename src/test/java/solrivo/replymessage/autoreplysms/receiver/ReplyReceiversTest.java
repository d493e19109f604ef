/*
 * Drives the app's broadcast handling end to end. Each test fakes an SMS or phone-state broadcast,
 * runs the main looper so receivers handle it, and then reads what the shadow SmsManager sent and
 * what the NotificationManager posted. Profile flags are changed by rewriting the stored profile
 * list, and stored lists are removed to mimic a fresh install. The last test fires the scheduled
 * alarm's PendingIntent to see when a profile turns itself off. Sends are checked through sentTo,
 * which clears the recorded message so each check sees only what the latest broadcast caused.
 */
package solrivo.replymessage.autoreplysms.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import solrivo.replymessage.autoreplysms.AppStart;
import solrivo.replymessage.autoreplysms.R;
import solrivo.replymessage.autoreplysms.data.ListNumberMissCall;
import solrivo.replymessage.autoreplysms.data.ReplyDataModel;
import solrivo.replymessage.autoreplysms.data.SharedPreferencesUtil;
import solrivo.replymessage.autoreplysms.screens.AutoReplyActivity;
import solrivo.replymessage.autoreplysms.screens.DetailProfileActivity;

/** The app is started and its seeded profile switched on from the list before each test. */
@RunWith(RobolectricTestRunner.class)
public class ReplyReceiversTest {
    /**
     * Text the seeded profile is expected to send; sentTo fails on any send whose text differs.
     */
    private static final String REPLY = "I'm sleep, Please try again";
    /**
     * A GSM SMS-DELIVER from 5551234: no SMSC, first octet 04, sender 07 81 551532F4, PID 00,
     * DCS 00, time stamp, and "hi" as two 7-bit characters.
     */
    private static final String PDU = "00040781551532F4" + "0000" + "62217122150000" + "02E834";

    /**
     * Profile list from the launch; its row 0 holds the seeded profile.
     */
    private AutoReplyActivity list;
    /**
     * Shadow of the default SmsManager, which records only the last text message sent.
     */
    private ShadowSmsManager sms;

    @Before
    public void startWithTheProfileOn() {
        list = AppStart.profileList();
        // The seeded profile starts off, so it is switched on to give the receivers an active
        // profile.
        switchProfile();
        sms = shadowOf(SmsManager.getDefault());
        // Clears any recorded message so sentTo reports only sends made by the test body.
        sms.clearLastSentTextMessageParams();
    }

    private void switchProfile() {
        // Clicks the switch in the row as now laid out; each call toggles, so a second call turns
        // the profile back off.
        AppStart.row(list.idListview, 0).findViewById(R.id.swc_profile).performClick();
    }

    /**
     * Rewrites the three flags of profile 0 and saves the whole list back; its on switch is left
     * as it is.
     */
    private static void editProfile(boolean replySms, boolean replyMisscall, boolean notification) {
        List<ReplyDataModel> profiles = SharedPreferencesUtil.getListAutoReply();
        profiles.get(0).setCheckReplySMS(replySms);
        profiles.get(0).setCheckReplayMisscall(replyMisscall);
        profiles.get(0).setChecknotification(notification);
        SharedPreferencesUtil.setListAutoReply(profiles);
    }

    /** Removes a stored list, as on a fresh install that never saved it. */
    private static void forget(String key) {
        AppStart.app().getSharedPreferences("AutoReplySMSPref", Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    private static void broadcast(Intent intent) {
        AppStart.app().sendBroadcast(intent);
        // The broadcast is queued on the main looper, and idling runs the receivers before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static void incomingSms() {
        // Two hex digits make one byte, so the array is half the string's length; for example "FF"
        // parses to 255 and the cast stores -1.
        byte[] pdu = new byte[PDU.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            pdu[i] = (byte) Integer.parseInt(PDU.substring(2 * i, 2 * i + 2), 16);
        }
        // Packs the single PDU the way SMS_RECEIVED carries it, as an Object array under "pdus".
        broadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu}));
    }

    private static void call(String number, String... states) {
        // One phone-state broadcast per state, in order and with the same caller, so the sequence
        // reads as one call.
        for (String state : states) {
            broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        }
    }

    private static void missedCall(String number) {
        // Ringing straight to idle, with no off-hook between, is the case treated as a missed
        // call.
        call(number, TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE);
    }

    private String sentTo() {
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        sms.clearLastSentTextMessageParams();
        // No send gives null; clearing first means a repeat call without a new send also gives
        // null.
        if (sent == null) return null;
        assertEquals(REPLY, sent.getText());
        return sent.getDestinationAddress();
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) AppStart.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** The notification's own layout, built as the status bar builds it. */
    private static String notificationText(Notification notification) {
        // Inflates the RemoteViews with no parent so the text view the status bar would show can
        // be read.
        View shown = notification.contentView.apply(AppStart.app(), null);
        return ((TextView) shown.findViewById(R.id.txt_tourist)).getText().toString();
    }

    @Test
    public void incomingSmsIsAnsweredWithANotificationOnlyWhenItsFlagIsOn() {
        // With the profile as seeded, the SMS is answered but no notification is posted.
        incomingSms();
        assertEquals("5551234", sentTo());
        assertTrue(notifications().isEmpty());

        // All three flags on: the reply is still sent, and now a notification carries the SMS text
        // resource.
        editProfile(true, true, true);
        incomingSms();
        assertEquals("5551234", sentTo());
        assertEquals(AppStart.app().getString(R.string.content_notification_sms), notificationText(notifications().get(0)));
    }

    @Test
    public void noSmsReplyWhenNoProfileIsOnOrItsSmsSwitchIsOff() {
        // SMS switch off: no reply, though the profile is on.
        editProfile(false, true, false);
        incomingSms();
        assertNull(sentTo());

        // Flags restored, but the only active profile is switched off, so nothing answers.
        editProfile(true, true, false);
        switchProfile();
        incomingSms();
        assertNull(sentTo());

        // With the profile list removed there is no profile at all, and no reply is expected.
        forget("LISTAUTOREPLY");
        incomingSms();
        assertNull(sentTo());
    }

    @Test
    public void missedCallIsAnsweredOncePerNumberWithinTenMinutes() {
        // Notification flag on so the missed-call notification text can be checked.
        editProfile(true, true, true);
        missedCall("5550001");
        assertEquals("5550001", sentTo());
        assertEquals(AppStart.app().getString(R.string.content_notification_misscall), notificationText(notifications().get(0)));

        // The same number again within the window gets no reply; a different number is answered at
        // once.
        missedCall("5550001");
        assertNull(sentTo());
        missedCall("5550002");
        assertEquals("5550002", sentTo());
    }

    @Test
    public void answeredCallOrMissedCallSwitchOffGetsNoReply() {
        // Going off-hook between ringing and idle means the call was answered: no reply and no
        // notification.
        call("5550003", TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(sentTo());
        assertTrue(notifications().isEmpty());

        // Missed-call switch off with SMS still on: a missed call gets no reply.
        editProfile(true, false, false);
        missedCall("5550004");
        assertNull(sentTo());
    }

    @Test
    public void missedCallWithNoOrOnlyExpiredStoredNumbersIsAnswered() {
        // With no stored missed-call list, the first missed call is still answered.
        forget("LIST_NUMBER_MISSCALL");
        missedCall("5550006");
        assertEquals("5550006", sentTo());

        ListNumberMissCall old = new ListNumberMissCall();
        old.setNumberMissCall("5550005");
        // 11 × 60 × 1000 = 660,000 ms ago, a minute past the ten-minute window, so this entry must
        // not block a reply.
        old.setTimeMisscall(System.currentTimeMillis() - 11 * 60 * 1000);
        List<ListNumberMissCall> stored = new ArrayList<>();
        stored.add(old);
        SharedPreferencesUtil.setLIST_NUMBER_MISSCALL(stored);

        missedCall("5550005");
        assertEquals("5550005", sentTo());
        // The reply just sent is expected to store the current time, so this second call falls
        // inside the window.
        missedCall("5550005");
        assertNull(sentTo());
    }

    @Test
    public void alarmEndsATimedProfileAndLeavesAnAlwayOneOn() throws PendingIntent.CanceledException {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE));
        // Fires the alarm set when @Before switched the profile on; a profile on "Alway" (time -1)
        // must stay on.
        alarms.getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        assertTrue(SharedPreferencesUtil.getListAutoReply().get(0).isCheckProfile());

        DetailProfileActivity detail = AppStart.openRow(list, 0);
        // Picks 30 minutes in the profile screen and goes back, so the list holds the new time
        // before switching.
        detail.findViewById(R.id.rlt_put_time_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rdb_30_minutes).performClick();
        AppStart.back(list, detail);
        switchProfile(); // off, then on again with its new time
        // Read between the two clicks so the expected trigger time brackets the switch-on.
        long now = System.currentTimeMillis();
        switchProfile();
        assertEquals("Alarm Set In 30 Minutes", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The trigger must be within 5 s of now + 1,800,000 ms (30 × 60 × 1000), allowing for time
        // spent in the click.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 30 * 60 * 1000) < 5000);

        // Firing this alarm must turn the timed profile off in storage.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        assertFalse(SharedPreferencesUtil.getListAutoReply().get(0).isCheckProfile());
    }
}
