/*
 * Holds the labels of the time choices, from thirty minutes through always and custom, in display
 * order.
 */
package solrivo.replymessage.autoreplysms.data;

public class Constance {

    public static String []mListStrTime={
            "30 minutes",
            "1 hour",
            "2 hours",
            "one day",
            " two day",
            "alway",
            "custom",

    };

}
