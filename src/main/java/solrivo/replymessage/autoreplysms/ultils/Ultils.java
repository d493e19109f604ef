package solrivo.replymessage.autoreplysms.ultils;

import android.telephony.SmsManager;

/**
 * Helpers shared by the receivers.
 */
public class Ultils {

    /**
     * Sends content to number as one text message through the default SmsManager.
     */
    public static void sendSMS(String number, String content) {
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(number, null, content, null, null);
    }
}
