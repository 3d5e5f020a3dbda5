/*
 * Reads one value from the app's private preferences, so any Context of the app sees the same
 * stored user.
 */
package abs22.abs22.Utils;

import android.content.Context;

public class Utility {

    // Get the signed-in user's id kept locally, "" when none is kept
    public static String getUserID(Context context) {
        return context.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getString("user_id", "");
    }
}
