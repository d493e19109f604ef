/*
 * Holds one reply text; SharedPreferencesUtil stores lists of these as JSON and
 * ContentReplyMessageAdapter shows each in a row.
 */
package solrivo.replymessage.autoreplysms.data;

public class ContentReplyMessage {
    private String sContentReplySMS;

    public String getsContentReplySMS() {
        return sContentReplySMS;
    }

    public void setsContentReplySMS(String sContentReplySMS) {
        this.sContentReplySMS = sContentReplySMS;
    }
}
