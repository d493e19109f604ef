/*
 * Runs when a scheduled alarm fires and switches off a timed reply profile. It finds the first
 * profile with isCheckProfile set. If that profile's getTimeReal() is above zero, it unchecks it
 * and saves the whole list back to preferences. A checked profile with zero or negative time stays
 * on.
 */
package solrivo.replymessage.autoreplysms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import solrivo.replymessage.autoreplysms.data.ReplyDataModel;
import solrivo.replymessage.autoreplysms.data.SharedPreferencesUtil;

public class MyAlramSchedulingReplyMessage extends BroadcastReceiver {
    List<ReplyDataModel> mReplyDataModelList = new ArrayList<>();
    ReplyDataModel sCurentDataModel;
    @Override
    public void onReceive(Context context, Intent intent) {
        new SharedPreferencesUtil(context);
        mReplyDataModelList = SharedPreferencesUtil.getListAutoReply();
        sCurentDataModel = new ReplyDataModel();
        for (ReplyDataModel modelReply: mReplyDataModelList) {
            if (modelReply.isCheckProfile()){
                if (modelReply.getTimeReal() > 0) {
                    modelReply.setCheckProfile(false);
                    SharedPreferencesUtil.setListAutoReply(mReplyDataModelList);
                }
                // Only the first checked profile is examined; any later checked ones are left
                // unchanged.
                break;
            }
        }

    }
}
