/*
 * Static accessors over one private preference file, with lists stored as Gson JSON strings and
 * single values stored as strings. The constructor must run before any static method, because it
 * is the only place the shared preferences and editor are set; a later construction replaces both.
 * Each setter writes through the one shared editor and commits synchronously. The list getters
 * rebuild fresh objects from the stored JSON on every call.
 */
package solrivo.replymessage.autoreplysms.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtil {
    private static final String SPNAME = "AutoReplySMSPref";
    private static SharedPreferences mSP;
    /**
     * One editor is shared by all setters, so a commit also writes anything another setter put but
     * did not commit.
     */
    private static SharedPreferences.Editor mEditor;
    private static final String LISTCONTENSMS = "LISTCONTENSMS";
    private static final String NUMBERMISSCALL = "NUMBERMISSCALL";
    private static final String LIST_NUMBER_MISSCALL="LIST_NUMBER_MISSCALL";
    private static String LISTAUTOREPLY="LISTAUTOREPLY";
    // The stored key keeps its spelling, so flags saved under it still load.
    private static final String IS_INSTALL_THE_FIRST = "IS_INSATLL_THE_FRIST";
    private static final String CURRENT_PROFILE = "CURRENT_PROFILE";


    Context mcontext;

    /**
     * Sets the static fields rather than only this instance's, which is what makes the static
     * methods usable.
     */
    public SharedPreferencesUtil(Context mContext) {
        this.mcontext = mContext;
        mSP = mcontext.getSharedPreferences(
                SPNAME, Context.MODE_PRIVATE);
        mEditor = mSP.edit();
    }

    /**
     * The whole stored list is replaced, so callers pass every profile, not just the changed one.
     */
    public static void setListAutoReply(List<ReplyDataModel> mList) {
        Gson gson = new Gson();
        mEditor.putString(LISTAUTOREPLY, gson.toJson(mList));
        mEditor.commit(); // applies changes
    }

    public static List<ReplyDataModel> getListAutoReply() {
        List<ReplyDataModel> listAutoReply = new ArrayList<>();
        Gson gson = new Gson();
        // A missing key yields " ". Gson reads that blank input as null, so callers get the empty
        // list instead.
        String strJson = mSP.getString(LISTAUTOREPLY, " ");
        Type type = new TypeToken<List<ReplyDataModel>>() {
        }.getType();
        List<ReplyDataModel> mList = gson.fromJson(strJson, type);
        return mList == null ? listAutoReply : mList;
    }
    public static void setLIST_NUMBER_MISSCALL(List<ListNumberMissCall> mList) {
        Gson gson = new Gson();
        mEditor.putString(LIST_NUMBER_MISSCALL, gson.toJson(mList));
        mEditor.commit(); // applies changes
    }

    public static List<ListNumberMissCall> getLIST_NUMBER_MISSCALL() {
        List<ListNumberMissCall> listNumberMissCalls = new ArrayList<>();
        Gson gson = new Gson();
        // Also the empty list when no missed calls have been saved.
        String strJson = mSP.getString(LIST_NUMBER_MISSCALL, " ");
        Type type = new TypeToken<List<ListNumberMissCall>>() {
        }.getType();
        List<ListNumberMissCall> mList = gson.fromJson(strJson, type);
        return mList == null ? listNumberMissCalls : mList;
    }
    public static void setLISTCONTENSMS(List<ContentReplyMessage> mList) {
        Gson gson = new Gson();
        mEditor.putString(LISTCONTENSMS, gson.toJson(mList));
        mEditor.commit(); // applies changes
    }

    /**
     * Unlike the two list getters above, this returns Gson's result directly, so callers get null
     * when no texts have been saved.
     */
    public static List<ContentReplyMessage> getLISTCONTENSMS() {
        Gson gson = new Gson();
        String strJson = mSP.getString(LISTCONTENSMS, " ");
        Type type = new TypeToken<List<ContentReplyMessage>>() {
        }.getType();
        return gson.fromJson(strJson, type);
    }

    public static void setCURRENT_PROFILE(String value) {
        mEditor.putString(CURRENT_PROFILE, value);
        mEditor.commit(); // applies changes
    }

    /**
     * Falls back to the string "0" when no profile has been saved.
     */
    public static String getCURRENT_PROFILE() {
        return mSP.getString(CURRENT_PROFILE, "0");
    }

    public static void setIS_INSTALL_THE_FIRST(String value) {
        mEditor.putString(IS_INSTALL_THE_FIRST, value);
        mEditor.commit(); // applies changes
    }

    /**
     * Falls back to "0" when the flag has never been saved.
     */
    public static String getIS_INSTALL_THE_FIRST() {
        return mSP.getString(IS_INSTALL_THE_FIRST, "0");
    }


    public static void setNUMBERMISSCALL(String value) {
        mEditor.putString(NUMBERMISSCALL, value);
        mEditor.commit(); // applies changes
    }

    public static String getNUMBERMISSCALL() {
        // Falls back to an empty string when no number has been saved.
        return mSP.getString(NUMBERMISSCALL, "");
    }
}
