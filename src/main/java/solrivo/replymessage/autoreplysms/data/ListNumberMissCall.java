/*
 * Pairs a missed-call number with its time as a long. SharedPreferencesUtil saves and loads lists
 * of these as JSON through Gson, which uses the field names as written as the JSON keys, so
 * renaming a field stops older saved entries from loading into it.
 */
package solrivo.replymessage.autoreplysms.data;

public class ListNumberMissCall {
    private long TimeMisscall;
    private String NumberMissCall;

    public long getTimeMisscall() {
        return TimeMisscall;
    }

    public void setTimeMisscall(long timeMisscall) {
        TimeMisscall = timeMisscall;
    }

    public String getNumberMissCall() {
        return NumberMissCall;
    }

    public void setNumberMissCall(String missCall) {
        this.NumberMissCall = missCall;
    }
}
