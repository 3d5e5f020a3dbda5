/*
 * Under Robolectric, expects starting MyFirebaseInstanceIdService to start FirebaseIntentService,
 * and that service, once run, to store the current FirebaseInstanceId token under firebase_token
 * in the private firebase_pref preferences. Robolectric only records started services, so the test
 * takes the recorded intent and runs the intent service by hand.
 */
package abs22.abs22.Services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Test
    public void refreshKeepsTheToken() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs onCreate before startCommand drives onStartCommand with flags 0 and
        // startId 1.
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);

        // Gives null when nothing was started, so the next line fails with a NullPointerException
        // rather than an assertion.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FirebaseIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(FirebaseIntentService.class, started).create().handleIntent();

        // The null default makes a missing stored token fail the comparison unless getToken is
        // null too.
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                app.getSharedPreferences("firebase_pref", Context.MODE_PRIVATE).getString("firebase_token", null));
    }
}
