/*
 * Checks the first launch: the splash seeds three reply texts, one default profile and a
 * missed-call entry, then starts the profile list and finishes. A second launch must keep what is
 * stored instead of seeding again.
 */
package solrivo.replymessage.autoreplysms.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import solrivo.replymessage.autoreplysms.AppStart;
import solrivo.replymessage.autoreplysms.R;
import solrivo.replymessage.autoreplysms.data.ReplyDataModel;
import solrivo.replymessage.autoreplysms.data.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartSeedsDefaultsAndOpensTheProfileList() {
        Activity splash = AppStart.splash();

        assertEquals(3, SharedPreferencesUtil.getLISTCONTENSMS().size());
        List<ReplyDataModel> profiles = SharedPreferencesUtil.getListAutoReply();
        assertEquals(1, profiles.size());
        ReplyDataModel profile = profiles.get(0);
        assertEquals("New Profile", profile.getProfileName());
        assertEquals("Alway", profile.getTimeText());
        assertEquals(-1, profile.getTimeReal());
        assertTrue(profile.isCheckReplySMS() && profile.isCheckReplayMisscall());
        assertEquals("00", SharedPreferencesUtil.getLIST_NUMBER_MISSCALL().get(0).getNumberMissCall());

        // Once the splash delay that AppStart.splash waits out has passed, the next started
        // activity is the profile list.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AutoReplyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity list = AppStart.open(next);
        TextView name = AppStart.row((ListView) list.findViewById(R.id.id_listview), 0).findViewById(R.id.txt_profile);
        assertEquals("New Profile", name.getText().toString());

        // Renamed and saved so a second launch shows whether seeding overwrote the list.
        profile.setProfileName("Kept");
        SharedPreferencesUtil.setListAutoReply(profiles);
        AppStart.splash();
        assertEquals("Kept", SharedPreferencesUtil.getListAutoReply().get(0).getProfileName());
        // Still three texts, so a second launch adds no copies.
        assertEquals(3, SharedPreferencesUtil.getLISTCONTENSMS().size());
    }
}
