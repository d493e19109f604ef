/*
 * One auto-reply profile: its name, reply text, time label, a delay and four flags.
 * SharedPreferencesUtil keeps the whole list as one Gson JSON string, with the field names as
 * keys, and AutoReplyAdapter reads and flips the profile flag on these objects.
 */
package solrivo.replymessage.autoreplysms.data;

public class ReplyDataModel {

    private String timeText;
    private String profileName;
    private String contentSMS;
    private boolean checkReplySMS;
    private boolean checkProfile;
    private boolean checkReplayMisscall;
    private boolean checknotification;
    /**
     * AutoReplyAdapter adds this to System.currentTimeMillis, so it is a delay in milliseconds; a
     * negative value chooses the always-on toast there.
     */
    private int timeReal;

    public int getTimeReal() {
        return timeReal;
    }

    public void setTimeReal(int timeReal) {
        this.timeReal = timeReal;
    }

    public boolean isCheckProfile() {
        return checkProfile;
    }

    public void setCheckProfile(boolean checkProfile) {
        this.checkProfile = checkProfile;
    }

    public boolean isCheckReplayMisscall() {
        return checkReplayMisscall;
    }

    public boolean isChecknotification() {
        return checknotification;
    }

    public void setChecknotification(boolean checknotification) {
        this.checknotification = checknotification;
    }

    public void setCheckReplayMisscall(boolean checkReplayMisscall) {
        this.checkReplayMisscall = checkReplayMisscall;
    }

    public boolean isCheckReplySMS() {
        return checkReplySMS;
    }

    public void setCheckReplySMS(boolean checkReplySMS) {
        this.checkReplySMS = checkReplySMS;
    }

    public String getContentSMS() {
        return contentSMS;
    }

    /**
     * Only checknotification is compared, so two profiles with different names and texts are equal
     * when that flag matches; List.indexOf, contains or remove(Object) will match the first such
     * profile.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReplyDataModel that = (ReplyDataModel) o;

        return checknotification == that.checknotification;
    }

    /**
     * Agrees with equals by hashing only the flag to 1 or 0, so a hash set holds at most two
     * profiles.
     */
    @Override
    public int hashCode() {

        return (checknotification ? 1 : 0);
    }

    public void setContentSMS(String contentSMS) {
        this.contentSMS = contentSMS;
    }


    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }


}
