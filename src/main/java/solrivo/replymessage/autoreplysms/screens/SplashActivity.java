/*
 * Shows a full-screen splash and opens AutoReplyActivity after 2.5 seconds. On a first launch it
 * first seeds storage with three sample reply messages, one default profile and a starting
 * missed-call entry, then marks the install as done.
 */
package solrivo.replymessage.autoreplysms.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import solrivo.replymessage.autoreplysms.R;
import solrivo.replymessage.autoreplysms.data.ContentReplyMessage;
import solrivo.replymessage.autoreplysms.data.ListNumberMissCall;
import solrivo.replymessage.autoreplysms.data.ReplyDataModel;
import solrivo.replymessage.autoreplysms.data.SharedPreferencesUtil;

/**
 * Seeds default data on the first launch, then opens AutoReplyActivity after a fixed delay.
 */
public class SplashActivity extends Activity {

	// Splash screen timer
	private final int SPLASH_DISPLAY_LENGTH = 2500;

	/**
	 * Holds only the default profile, which is written to storage once on the first launch.
	 */
	private List<ReplyDataModel> mListReplayDataModel = new ArrayList<ReplyDataModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		// Created, with this activity passed in, before any static SharedPreferencesUtil call
		// below. The instance itself is not kept.
		new SharedPreferencesUtil(this);
		// The install flag is "0" on a first launch and is set to "1" after seeding, so this block
		// runs once unless the stored flag reads "0" again.
		if (SharedPreferencesUtil.getIS_INSTALL_THE_FIRST().equals("0")) {

			ContentReplyMessage contentReplyMessage = new ContentReplyMessage();
			List<ContentReplyMessage> mListContent = new ArrayList<ContentReplyMessage>();

			contentReplyMessage.setsContentReplySMS("I'm driving now,I'll call you back later.");
			mListContent.add(contentReplyMessage);

			ContentReplyMessage contentReplyMessage1 = new ContentReplyMessage();
			contentReplyMessage1.setsContentReplySMS("I'm very busy now...");
			mListContent.add(contentReplyMessage1);

			ContentReplyMessage contentReplyMessage2 = new ContentReplyMessage();
			contentReplyMessage2.setsContentReplySMS("I'm in meeting now...");
			mListContent.add(contentReplyMessage2);

			SharedPreferencesUtil.setLISTCONTENSMS(mListContent);

			// The default profile replies to both SMS and missed calls. Its time of -1 is the
			// value DetailProfileActivity shows as its "Alway" option.
			ReplyDataModel model = new ReplyDataModel();

			model.setTimeText("Alway");
			model.setProfileName("New Profile");
			model.setCheckReplayMisscall(true);
			model.setCheckProfile(false);
			model.setTimeReal(-1);
			model.setContentSMS("I'm sleep, Please try again");
			model.setCheckReplySMS(true);
			mListReplayDataModel.add(model);
			SharedPreferencesUtil.setListAutoReply(mListReplayDataModel);

			SharedPreferencesUtil
					.setIS_INSTALL_THE_FIRST("1");
			List<ListNumberMissCall> mListNumberMissCall = new ArrayList<ListNumberMissCall>();
			ListNumberMissCall modelnumberlist = new ListNumberMissCall();
			modelnumberlist.setNumberMissCall("00");
			modelnumberlist.setTimeMisscall(System.currentTimeMillis());
			mListNumberMissCall.add(modelnumberlist);
			SharedPreferencesUtil
					.setLIST_NUMBER_MISSCALL(mListNumberMissCall);
		}

		// The Handler is created on the main thread, so run executes there after 2500 ms. It still
		// fires if the user leaves the splash before then.
		new Handler().postDelayed(new Runnable() {

			/**
			 * Showing splash screen with a timer.
			 */

			@Override
			public void run() {
				// This method will be executed once the timer is over
				// Start your app main activity
				Intent mainIntent = new Intent(SplashActivity.this,
						AutoReplyActivity.class);
				// finish() removes the splash screen, so back from the profile list does not return
				// here.
				startActivity(mainIntent);
				// close this activity
				finish();
			}
		}, SPLASH_DISPLAY_LENGTH);
	}
}
