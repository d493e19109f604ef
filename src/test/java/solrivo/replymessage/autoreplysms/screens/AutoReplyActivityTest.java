/*
 * Exercises the profile list screen through its real views and dialogs: adding, deleting,
 * switching and opening profiles. Each result is checked both in the stored profile list and in
 * the rows the adapter lays out. Each test launches the app anew from the splash, so it starts
 * from the single seeded profile. Dialog views are reached through the latest dialog Robolectric
 * recorded, and the profile screen's result is passed back with AppStart.back.
 */
package solrivo.replymessage.autoreplysms.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import solrivo.replymessage.autoreplysms.AppStart;
import solrivo.replymessage.autoreplysms.R;
import solrivo.replymessage.autoreplysms.data.ReplyDataModel;
import solrivo.replymessage.autoreplysms.data.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class AutoReplyActivityTest {

    /**
     * Reads one row child's text as a String so it can be compared directly.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Looks the row up again on each call, so after a click and a reload the switch checked is the
     * one now on screen.
     */
    private static CompoundButton profileSwitch(AutoReplyActivity list, int i) {
        return AppStart.row(list.idListview, i).findViewById(R.id.swc_profile);
    }

    /** Adds a profile through the + button's dialog. */
    static void addProfile(AutoReplyActivity list, String name) {
        list.actionAddProfile.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_dialog_settext)).setText(name);
        // OK saves the profile; callers expect it appended as the last row.
        dialog.findViewById(R.id.btn_dialog_text_ok).performClick();
    }

    private static AlertDialog longPress(AutoReplyActivity list, int i) {
        // Calls the registered long-click listener directly with i as both position and id, then
        // checks the alert it opens by its message.
        list.idListview.getOnItemLongClickListener().onItemLongClick(list.idListview, AppStart.row(list.idListview, i), i, i);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Profile ?", shadowOf(alert).getMessage().toString());
        return alert;
    }

    @Test
    public void listShowsEachProfileInARow() {
        AutoReplyActivity list = AppStart.profileList();
        // Only the profile seeded on first start.
        assertEquals(1, list.idListview.getCount());
        View row = AppStart.row(list.idListview, 0);
        assertEquals("New Profile", text(row, R.id.txt_profile));
        assertEquals("I'm sleep, Please try again", text(row, R.id.txt_content_sms));
        // A profile with no time limit shows the word Alway.
        assertEquals("Alway", text(row, R.id.txt_time));
        assertFalse(((CompoundButton) row.findViewById(R.id.swc_profile)).isChecked());
    }

    @Test
    public void addProfileSavesTheTrimmedNameWithDefaultsAndCancelAddsNothing() {
        AutoReplyActivity list = AppStart.profileList();
        list.actionAddProfile.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_dialog_settext);
        // The name field opens prefilled with the default name.
        assertEquals("New Profile", name.getText().toString());
        // Surrounding spaces must be trimmed before saving, giving Work.
        name.setText("  Work  ");
        dialog.findViewById(R.id.btn_dialog_text_ok).performClick();
        assertFalse(dialog.isShowing());
        // New profiles are appended after the seeded one, at index 1.
        ReplyDataModel added = SharedPreferencesUtil.getListAutoReply().get(1);
        assertEquals("Work", added.getProfileName());
        assertEquals("Alway", added.getTimeText());
        // -1 is the stored time that goes with the Alway text.
        assertEquals(-1, added.getTimeReal());
        assertTrue(added.isCheckReplySMS() && added.isCheckReplayMisscall() && !added.isCheckProfile());
        assertEquals("Work", text(AppStart.row(list.idListview, 1), R.id.txt_profile));

        list.actionAddProfile.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the two stored profiles.
        dialog.findViewById(R.id.btn_dialog_text_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, SharedPreferencesUtil.getListAutoReply().size());
    }

    @Test
    public void deleteRemovesAProfileButNeverTheLastOne() {
        AutoReplyActivity list = AppStart.profileList();
        addProfile(list, "Work");
        // Deleting row 0 removes the seeded profile; storage and the adapter must both drop to
        // one.
        AppStart.clickYes(longPress(list, 0));
        List<ReplyDataModel> stored = SharedPreferencesUtil.getListAutoReply();
        assertEquals(1, stored.size());
        assertEquals("Work", stored.get(0).getProfileName());
        assertEquals(1, list.mAutoReplyAdapter.getCount());

        // Deleting the only profile left is refused with a toast, and storage is unchanged.
        AppStart.clickYes(longPress(list, 0));
        assertEquals("Can't Delete !", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SharedPreferencesUtil.getListAutoReply().size());
    }

    @Test
    public void switchingAProfileOnTurnsTheOthersOffAndSetsTheAlarm() {
        AutoReplyActivity list = AppStart.profileList();
        addProfile(list, "Work");
        long before = System.currentTimeMillis();
        profileSwitch(list, 0).performClick();
        assertTrue(SharedPreferencesUtil.getListAutoReply().get(0).isCheckProfile());
        assertEquals("Alway Turn ON Profile!", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // For an Alway profile the alarm is set at the moment of switching, so its trigger lies
        // between before and now; the 1 ms slack allows for equal clock readings.
        assertTrue(alarm.getTriggerAtMs() >= before - 1 && alarm.getTriggerAtMs() < System.currentTimeMillis());

        // Switching row 1 on turns row 0 off, so only one profile stays on, in storage and on
        // screen.
        profileSwitch(list, 1).performClick();
        List<ReplyDataModel> stored = SharedPreferencesUtil.getListAutoReply();
        assertFalse(stored.get(0).isCheckProfile());
        assertTrue(stored.get(1).isCheckProfile());
        assertFalse(profileSwitch(list, 0).isChecked());
        assertTrue(profileSwitch(list, 1).isChecked());

        // Clicking the switch of the profile that is on turns it off.
        profileSwitch(list, 1).performClick();
        assertFalse(SharedPreferencesUtil.getListAutoReply().get(1).isCheckProfile());
    }

    @Test
    public void tappingARowOpensThatProfileAndBackReloadsTheList() {
        AutoReplyActivity list = AppStart.profileList();
        addProfile(list, "Work");
        // Opens the added profile, whose name the screen must show.
        DetailProfileActivity detail = AppStart.openRow(list, 1);
        assertEquals("Work", ((TextView) detail.findViewById(R.id.txt_name_profile)).getText().toString());
        detail.findViewById(R.id.rlt_content_profile).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt_dialog_settext)).setText("Home");
        rename.findViewById(R.id.btn_dialog_text_ok).performClick();

        // Back sets RESULT_OK and finishes; the list reloads from storage on that result, so row 1
        // shows the new name.
        AppStart.back(list, detail);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
        assertEquals("Home", text(AppStart.row(list.idListview, 1), R.id.txt_profile));

        detail = AppStart.openRow(list, 0);
        // The system back key must give the same result as the on-screen back button.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }
}
