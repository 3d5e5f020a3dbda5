/*
 * When Firebase reports a token refresh, starts FirebaseIntentService so the token is fetched and
 * stored on a worker thread.
 */
package abs22.abs22.Services;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    String token;

    @Override
    public void onTokenRefresh() {
        startService(new Intent(this, FirebaseIntentService.class));
    }
}
