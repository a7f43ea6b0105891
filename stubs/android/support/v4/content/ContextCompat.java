package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support library's ContextCompat, which Maven Central does not serve:
 * hands on to the framework's own check (SDK 23+).
 */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
