/*
 * Shows the saved auto-reply profiles in a list and lets the user open, add or delete them, with
 * all data read and written through SharedPreferencesUtil. onCreate sets the layout, which
 * triggers onContentChanged to look up the views and wire the back and add buttons. It then calls
 * initListDataReply, which seeds defaults on first launch or loads the saved list, binds the
 * adapter and installs tap and long-press handlers. Tapping a row starts DetailProfileActivity
 * with request code 1, and onActivityResult reloads the list when that screen returns RESULT_OK.
 * Adding and deleting both change mListReplayDataModel in place and write the whole list back to
 * preferences.
 */
package solrivo.replymessage.autoreplysms.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import solrivo.replymessage.autoreplysms.R;
import solrivo.replymessage.autoreplysms.adapter.AutoReplyAdapter;
import solrivo.replymessage.autoreplysms.data.ContentReplyMessage;
import solrivo.replymessage.autoreplysms.data.ListNumberMissCall;
import solrivo.replymessage.autoreplysms.data.ReplyDataModel;
import solrivo.replymessage.autoreplysms.data.SharedPreferencesUtil;

public class AutoReplyActivity extends Activity implements View.OnClickListener{
    public ListView idListview;
    /**
     * The list the adapter shows. Add and delete change this same object, so notifyDataSetChanged
     * is enough for them; the paths that assign a freshly loaded list build a new adapter around
     * it.
     */
    public List<ReplyDataModel> mListReplayDataModel=new ArrayList<>();
    public ImageButton btn_back;
    public AutoReplyAdapter mAutoReplyAdapter;
    public FloatingActionButton actionAddProfile ;
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        idListview = (ListView) findViewById(R.id.id_listview);
        actionAddProfile= (FloatingActionButton) findViewById(R.id.action_add_profile);
        btn_back = (ImageButton) findViewById(R.id.btn_backa);
        btn_back.setOnClickListener(this);
        actionAddProfile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       // The clicked view is matched by reference against the fields set in onContentChanged.
       if(v==actionAddProfile){
           clickAddProfile();
       }else if( v ==btn_back){
           finish();
       }

    }

    /**
     * reload profiles after returning from the profile detail screen
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Code 1 matches the startActivityForResult call in the row click handler; any other code
        // or a cancelled result leaves the list untouched.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // Preferences return a new list object, so the old adapter, still bound to the
            // previous list, is replaced and not just notified.
            mListReplayDataModel =SharedPreferencesUtil.getListAutoReply();
            mAutoReplyAdapter = new AutoReplyAdapter(this,mListReplayDataModel);
            idListview.setAdapter(mAutoReplyAdapter);
            mAutoReplyAdapter.notifyDataSetChanged();
        }
    }
    public void initListDataReply(){
        //check init app
       if(SharedPreferencesUtil.getIS_INSTALL_THE_FIRST().equals("0")){
            ContentReplyMessage mContentFristDataModel = new ContentReplyMessage();
            List<ContentReplyMessage> mListContent = new ArrayList<>();
            mContentFristDataModel.setsContentReplySMS("I'm driving now,I'll call you back later.");
            mListContent.add( mContentFristDataModel );
            mContentFristDataModel = new ContentReplyMessage();
            mContentFristDataModel.setsContentReplySMS("I'm very busy now...");
            mListContent.add( mContentFristDataModel );
           mContentFristDataModel = new ContentReplyMessage();
           mContentFristDataModel.setsContentReplySMS("I'm in meeting now...");
           mListContent.add( mContentFristDataModel );
           SharedPreferencesUtil.setLISTCONTENSMS(mListContent);
            //add one data model
           ReplyDataModel modelReplyModel = new ReplyDataModel();
           modelReplyModel.setTimeText("Alway");
           modelReplyModel.setProfileName("New Profile");
           modelReplyModel.setCheckReplayMisscall(true);
           modelReplyModel.setCheckProfile(false);
           modelReplyModel.setTimeReal(-1);
           modelReplyModel.setContentSMS("I'm sleep, Please try again");
           modelReplyModel.setCheckReplySMS(true);
           mListReplayDataModel.add(modelReplyModel);
           SharedPreferencesUtil.setListAutoReply(mListReplayDataModel);
           SharedPreferencesUtil.setIS_INSTALL_THE_FIRST("1");
           List<ListNumberMissCall> mListNumberMissCall =new ArrayList<>();
           ListNumberMissCall modelnumberlist= new ListNumberMissCall();
           // The missed-call list starts with a single entry "00" stamped with the current time.
           modelnumberlist.setNumberMissCall("00");
           modelnumberlist.setTimeMisscall(System.currentTimeMillis());
           mListNumberMissCall.add(modelnumberlist);
           SharedPreferencesUtil.setLIST_NUMBER_MISSCALL(mListNumberMissCall);
       }else{
           mListReplayDataModel =SharedPreferencesUtil.getListAutoReply();
       }
         //load current data
        mAutoReplyAdapter = new AutoReplyAdapter(this,mListReplayDataModel);
        idListview.setAdapter(mAutoReplyAdapter);
        idListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(AutoReplyActivity.this,
                        DetailProfileActivity.class);
                // The row index travels as a String under the key "pos", not as an int extra.
                bundle.putString("pos", position + "");
                intent.putExtras(bundle);
                // Request code 1 is the value onActivityResult checks before reloading.
                startActivityForResult(intent, 1);

            }
        });
        idListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AutoReplyActivity.this);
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
                        // Deleting is refused while the adapter holds one row or fewer, so this
                        // dialog never empties the list. With two profiles, one delete succeeds
                        // and the next shows "Can't Delete !".
                        if ((mAutoReplyAdapter.getCount()) <= 1) {
                            Toast.makeText(AutoReplyActivity.this, "Can't Delete !", Toast.LENGTH_LONG).show();
                        } else {
                            // position is the index captured at long-press time and is passed as
                            // an int, so remove(int) drops that row. The adapter shares this list,
                            // so notifying it is enough.
                            mListReplayDataModel.remove( position);// remove item on list
                            mAutoReplyAdapter.notifyDataSetChanged();// refresh data on list
                            //save to preferences
                            SharedPreferencesUtil.setListAutoReply(mListReplayDataModel);
                        }

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
                // Returning true consumes the long press, so the row's click handler does not also
                // open the detail screen.
                return true;
            }
        });

    }
        @Override
        protected void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to come before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);//hide title
            setContentView(R.layout.activity_auto_reply);
            // Runs after setContentView, so the views it needs were already found in
            // onContentChanged.
            initListDataReply() ;

        }

    /**
     * Opens a full-height dialog that asks for a profile name. On OK it appends a profile with the
     * same defaults as the first-launch seed, except for the reply text, then saves and refreshes.
     */
    public void clickAddProfile(){
        //setup dialog
        final   Dialog dialog = new Dialog(AutoReplyActivity.this, R.style.FullHeightDialog);
        // Setting dialog_settext.xml
        dialog.setContentView(R.layout.dialog_settext);
       final EditText edtDialogSettext=(EditText) dialog.findViewById(R.id.edt_dialog_settext);
       Button btnDialogTextOk=(Button) dialog.findViewById(R.id.btn_dialog_text_ok);
       Button btnDialogTextCancel=(Button) dialog.findViewById(R.id.btn_dialog_text_cancel);
        edtDialogSettext.setText( "New Profile");
        // Moves the cursor to the end of the prefilled "New Profile" so typing continues after it.
        edtDialogSettext.setSelection(edtDialogSettext.length());
        // implementation click OK -> add new profile
        btnDialogTextOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ReplyDataModel modelReplyModel = new ReplyDataModel();
                modelReplyModel.setTimeText("Alway");
                // The input is trimmed, so "  Work " is stored as "Work", and a blank field stores
                // an empty name.
                modelReplyModel.setProfileName( edtDialogSettext.getText().toString().trim()+"");
                modelReplyModel.setCheckReplayMisscall(true);
                modelReplyModel.setCheckProfile(false);
                modelReplyModel.setTimeReal(-1);
                modelReplyModel.setContentSMS("I'm sleeping, Please try again");
                modelReplyModel.setCheckReplySMS(true);
                // The profile goes into the list the adapter holds, so the save below persists it
                // and the notify shows it without rebinding.
                mListReplayDataModel.add(modelReplyModel);
                //save data list profile to preference
                SharedPreferencesUtil.setListAutoReply(mListReplayDataModel);
                //refresh data on list view
                mAutoReplyAdapter.notifyDataSetChanged();
                //close dialog
                dialog.dismiss();
            }
        });

        // Cancel only closes the dialog, and the list and preferences stay as they were.
        btnDialogTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //close dialog
                dialog.dismiss();
            }
        });

        // Nothing is saved until OK is pressed, since showing the dialog does not block.
        dialog.show();

    }
    }
