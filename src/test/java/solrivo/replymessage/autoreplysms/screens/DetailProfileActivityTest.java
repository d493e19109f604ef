/*
 * Covers the profile screen's editors: the rename dialog, three check boxes, the reply-text dialog
 * with its recent-texts list, and the time dialog with its presets and time picker. Each edit is
 * checked in storage through stored(), which reads profile 1, and, where the screen shows it, in
 * the matching text view. Checks on profile 0 show that an edit reaches the opened profile and no
 * other. The recent-texts list is read on its own, since deleting or adding there changes one list
 * that is not kept per profile.
 */
package solrivo.replymessage.autoreplysms.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import solrivo.replymessage.autoreplysms.AppStart;
import solrivo.replymessage.autoreplysms.R;
import solrivo.replymessage.autoreplysms.data.ContentReplyMessage;
import solrivo.replymessage.autoreplysms.data.ReplyDataModel;
import solrivo.replymessage.autoreplysms.data.SharedPreferencesUtil;

/** Each test opens the second of two profiles from the list, so the edits must land on that one. */
@RunWith(RobolectricTestRunner.class)
public class DetailProfileActivityTest {
    private DetailProfileActivity detail;

    @Before
    public void openSecondProfile() {
        AutoReplyActivity list = AppStart.profileList();
        AutoReplyActivityTest.addProfile(list, "Work");
        detail = AppStart.openRow(list, 1);
    }

    private static ReplyDataModel stored() {
        // Reads storage on each call, so values show the last save.
        return SharedPreferencesUtil.getListAutoReply().get(1);
    }

    private String shown(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void renameSavesANonEmptyNameAndRefusesAnEmptyOne() {
        detail.findViewById(R.id.rlt_content_profile).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_dialog_settext);
        assertEquals("Work", name.getText().toString());
        // An empty name is refused: a toast appears, the dialog stays open, and the stored name is
        // unchanged.
        name.setText("");
        dialog.findViewById(R.id.btn_dialog_text_ok).performClick();
        assertEquals("Please, Enter Profile!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("Work", stored().getProfileName());

        // The same dialog is reused; a valid name closes it and updates storage and the header
        // text.
        name.setText("Home");
        dialog.findViewById(R.id.btn_dialog_text_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Home", stored().getProfileName());
        assertEquals("Home", shown(R.id.txt_name_profile));
        // Profile 0 keeps its name, so the edit went to the opened profile.
        assertEquals("New Profile", SharedPreferencesUtil.getListAutoReply().get(0).getProfileName());
    }

    @Test
    public void checkBoxesSaveTheReplyAndNotificationSwitches() {
        // Each click flips one flag from its default: SMS and missed-call replies start on and
        // notifications off, so afterwards the first two are off and the third on.
        detail.findViewById(R.id.cb_check_sms).performClick();
        detail.findViewById(R.id.cb_check_misscall).performClick();
        detail.findViewById(R.id.cb_check_notification).performClick();
        ReplyDataModel profile = stored();
        assertFalse(profile.isCheckReplySMS());
        assertFalse(profile.isCheckReplayMisscall());
        assertTrue(profile.isChecknotification());
        // Profile 0 keeps its SMS reply on.
        assertTrue(SharedPreferencesUtil.getListAutoReply().get(0).isCheckReplySMS());
    }

    @Test
    public void replyTextDialogCopiesDeletesAndSavesTexts() {
        detail.findViewById(R.id.rlt_content_sms).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText editor = dialog.findViewById(R.id.edit_content_sms);
        ListView recent = dialog.findViewById(R.id.lv_recently_used);
        // The editor opens prefilled with this text, and the recent list holds the three seeded
        // texts.
        assertEquals("I'm sleeping, Please try again", editor.getText().toString());
        assertEquals(3, recent.getAdapter().getCount());

        // Tapping a recent text copies it into the editor.
        recent.performItemClick(AppStart.row(recent, 1), 1, 1);
        assertEquals("I'm very busy now...", editor.getText().toString());

        recent.getOnItemLongClickListener().onItemLongClick(recent, AppStart.row(recent, 0), 0, 0);
        // Long-press plus Yes deletes that text from storage and from the dialog's list, leaving
        // two.
        AppStart.clickYes(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, SharedPreferencesUtil.getLISTCONTENSMS().size());
        assertEquals(2, recent.getAdapter().getCount());

        // A new text is saved as the profile's reply, shown, and appended to the recent list: 2 +
        // 1 = 3, at index 2.
        editor.setText("On holiday");
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("On holiday", stored().getContentSMS());
        assertEquals("On holiday", shown(R.id.txt_content_reply));
        List<ContentReplyMessage> texts = SharedPreferencesUtil.getLISTCONTENSMS();
        assertEquals(3, texts.size());
        assertEquals("On holiday", texts.get(2).getsContentReplySMS());
    }

    @Test
    public void aReplyTextAlreadyInTheRecentListIsNotAddedTwice() {
        detail.findViewById(R.id.rlt_content_sms).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_content_sms)).setText(" I'm very busy now... ");
        dialog.findViewById(R.id.btn_yes).performClick();
        // The profile keeps the text exactly, spaces included, but the recent list stays at three,
        // so the duplicate check must match it to the existing text despite the surrounding
        // spaces.
        assertEquals(" I'm very busy now... ", stored().getContentSMS());
        assertEquals(3, SharedPreferencesUtil.getLISTCONTENSMS().size());
    }

    @Test
    public void timeDialogSavesEachPresetAndACustomDuration() {
        detail.findViewById(R.id.rlt_put_time_service).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each row holds a radio id, the stored milliseconds and the label; for example 24 × 60 ×
        // 60 × 1000 = 86,400,000 for One Day, and -1 for Alway.
        Object[][] presets = {
                {R.id.rdb_30_minutes, 30 * 60 * 1000, "30 Minutes"},
                {R.id.rdb_60_minutes, 60 * 60 * 1000, "1 Hours"},
                {R.id.rdb_120_minutes, 120 * 60 * 1000, "2 Hours"},
                {R.id.rdb_one_day, 24 * 60 * 60 * 1000, "One Day"},
                {R.id.rdb_two_day, 48 * 60 * 60 * 1000, "Two Days"},
                {R.id.rdb_alway, -1, "Alway"},
        };
        for (Object[] preset : presets) {
            dialog.findViewById((Integer) preset[0]).performClick();
            // preset[1] is an Object, so assertEquals(Object, Object) is chosen, which passes only
            // if getTimeReal boxes to an equal Integer.
            assertEquals(preset[1], stored().getTimeReal());
            assertEquals(preset[2], stored().getTimeText());
            assertEquals(preset[2], shown(R.id.txt_put_time_service));
        }

        dialog.findViewById(R.id.rdb_custom_time).performClick();
        // The picker is shown through the main looper, so the looper is idled before the dialog is
        // fetched.
        ShadowLooper.idleMainLooper();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picked time counts as a duration: (1 × 60 + 30) × 60 × 1000 = 5,400,000 ms.
        picker.updateTime(1, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The set button's result reaches the listener through the main looper.
        ShadowLooper.idleMainLooper();
        assertEquals(90 * 60 * 1000, stored().getTimeReal());
        assertEquals("1 Hours 30 Minutes", stored().getTimeText());
        assertEquals("1 Hours 30 Minutes", shown(R.id.txt_put_time_service));
    }
}
