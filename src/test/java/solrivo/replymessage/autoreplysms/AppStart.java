package solrivo.replymessage.autoreplysms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import solrivo.replymessage.autoreplysms.screens.AutoReplyActivity;
import solrivo.replymessage.autoreplysms.screens.DetailProfileActivity;

/**
 * Starts the app the way its launcher icon does and follows the screens that it opens.
 */
public final class AppStart {

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the manifest's launcher activity; returns it once its splash time has run out. */
    public static Activity splash() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = open(launch);
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        return splash;
    }

    /** The profile list, as the splash opens it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T profileList() {
        return (T) open(shadowOf(splash()).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps row i of the profile list and returns the profile screen that it opens for a result. */
    public static DetailProfileActivity openRow(AutoReplyActivity list, int i) {
        list.idListview.performItemClick(row(list.idListview, i), i, i);
        return open(shadowOf(list).getNextStartedActivityForResult().intent);
    }

    /** Presses the profile screen's back button and hands its result to the list, as Android does. */
    public static void back(AutoReplyActivity list, DetailProfileActivity detail) {
        detail.findViewById(R.id.btn_back_detail).performClick();
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    /** Presses an alert's Yes button; the alert hands the click on through the main looper. */
    public static void clickYes(AlertDialog alert) {
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Row i of a list as it is laid out on screen. */
    public static View row(ListView list, int i) {
        shadowOf(list).populateItems();
        return list.getChildAt(i);
    }
}
