package solrivo.replymessage.autoreplysms.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Static access to one preferences file; lists are stored as Gson JSON strings.
 */
public class SharedPreferencesUtil {
    private static final String SPNAME = "AutoReplySMSPref";
    private static SharedPreferences mSP;
    private static SharedPreferences.Editor mEditor;
    private static final String LISTCONTENSMS = "LISTCONTENSMS";
    private static final String NUMBERMISSCALL = "NUMBERMISSCALL";
    private static final String LIST_NUMBER_MISSCALL="LIST_NUMBER_MISSCALL";
    private static String LISTAUTOREPLY="LISTAUTOREPLY";
    private static final String IS_INSATLL_THE_FRIST = "IS_INSATLL_THE_FRIST";
    private static final String CURRENT_PROFILE = "CURRENT_PROFILE";


    Context mcontext;

    /**
     * Sets the static preferences and editor that every static method uses. Calling any of them
     * before the first instance exists throws NullPointerException, and a later instance replaces
     * both.
     */
    public SharedPreferencesUtil(Context mContext) {
        this.mcontext = mContext;
        mSP = mcontext.getSharedPreferences(
                SPNAME, Context.MODE_PRIVATE);
        mEditor = mSP.edit();
    }

    public static void setListHistoryCard(List<ReplyDataModel> mList) {
        Gson gson = new Gson();
        mEditor.putString(LISTAUTOREPLY, gson.toJson(mList));
        // commit writes synchronously on the calling thread.
        mEditor.commit(); // applies changes
    }

    public static List<ReplyDataModel> getListHistoryCard() {
        List<ReplyDataModel> listHistoryCard = new ArrayList<>();
        Gson gson = new Gson();
        // A missing key yields " ". Gson reads that blank input as null, so callers get the empty
        // list instead.
        String strJson = mSP.getString(LISTAUTOREPLY, " ");
        Type type = new TypeToken<List<ReplyDataModel>>() {
        }.getType();
        // Unknown JSON fields are ignored, and missing ones keep Java defaults: false, 0 or null.
        List<ReplyDataModel> mList = gson.fromJson(strJson, type);
        return mList == null ? listHistoryCard : mList;
    }
    public static void setLIST_NUMBER_MISSCALL(List<ListNumberMissCall> mList) {
        Gson gson = new Gson();
        mEditor.putString(LIST_NUMBER_MISSCALL, gson.toJson(mList));
        mEditor.commit(); // applies changes
    }

    public static List<ListNumberMissCall> getLISTNUMBER_MISSCALL() {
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

    public static List<ContentReplyMessage> getLISTCONTENSMS() {
        List<ContentReplyMessage> listContentSMSIgnor = new ArrayList<>();
        Gson gson = new Gson();
        // Also null when no reply texts have been saved.
        String strJson = mSP.getString(LISTCONTENSMS, " ");
        Type type = new TypeToken<List<ContentReplyMessage>>() {
        }.getType();
        List<ContentReplyMessage> mList = gson.fromJson(strJson, type);
        return mList;
    }

    public static void setCURRENT_PROFILE(String pass) {
        mEditor.putString(CURRENT_PROFILE, pass);
        mEditor.commit(); // applies changes
    }

    public static String getCURRENT_PROFILE() {
        // "0" when never set.
        String pin = mSP.getString(CURRENT_PROFILE, "0");
        return pin;
    }

    public static void setIS_INSATLL_THE_FRIST(String pass) {
        mEditor.putString(IS_INSATLL_THE_FRIST, pass);
        mEditor.commit(); // applies changes
    }

    public static String getIS_INSATLL_THE_FRIST() {
        String pin = mSP.getString(IS_INSATLL_THE_FRIST, "0");
        return pin;
    }


    public static void setNUMBERMISSCALL(String pass) {
        mEditor.putString(NUMBERMISSCALL, pass);
        mEditor.commit(); // applies changes
    }

    public static String getNUMBERMISSCALL() {
        // The empty string when never set, unlike the "0" defaults above.
        String pin = mSP.getString(NUMBERMISSCALL, "");
        return pin;
    }
}
