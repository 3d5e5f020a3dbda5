/*
 * Handles a queued intent on the IntentService worker thread. It reads the current Firebase
 * instance token and saves it to the private "firebase_pref" preferences under "firebase_token".
 * Any exception is caught and printed, so a failed fetch or save stops the work quietly and
 * nothing else happens.
 */
package abs22.abs22.Services;

import abs22.abs22.Utils.Utility;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.UUID;

public class FirebaseIntentService extends IntentService {

    // Log variable
    public static final String TAG = "TAGISHERE";

    public FirebaseIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // getToken may return null if no token exists yet, and that null is still saved.
            String token = FirebaseInstanceId.getInstance().getToken();
            storeTokenInPref(token);

            Log.d(TAG, "Refreshed Token: " + token);

            String uuid = generateGUID();

            String gcm_reg_id = Utility.getUserID(this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Generate a universally unique id (UUID) | or Global Unique Identifier
    public String generateGUID(){
        return UUID.randomUUID().toString();
    }

    // Save token locally
    private void storeTokenInPref(String token) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("firebase_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("firebase_token", token);
        // commit writes synchronously, which is acceptable because this runs off the main thread.
        editor.commit();
    }
}
