/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package solrivo.replymessage.autoreplysms;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="solrivo.replymessage.autoreplysms.permission.C2D_MESSAGE";
    }
}
