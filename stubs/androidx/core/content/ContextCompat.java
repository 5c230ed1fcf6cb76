package androidx.core.content;

import android.content.Context;

/** Stand-in for androidx.core (not served here): asks the platform for the permission. */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
