/*
 * Checks three helpers that need no server: the sign-in cache reading shared preferences, a
 * permission contract matching the AndroidX one's action and extras, and a component processor
 * that must keep a Firebase runtime's factories working.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import app.components.TracedComponentRegistrar;
import app.signin.GoogleSignInCache;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StandAloneHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signInCacheLoadsTheStoredAccountOnly() {
        GoogleSignInCache cache = GoogleSignInCache.getInstance(context);
        // Empty preferences hold no account.
        assertNull(cache.loadSignInAccount());
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
        // The default entry holds an account id, and the account's JSON sits under
        // googleSignInAccount: plus that id.
        prefs.edit().putString("defaultGoogleSignInAccount", "42")
                .putString("googleSignInAccount:42", "{\"id\":\"42\",\"email\":\"kid@example.org\"}").commit();
        assertNotNull(cache.loadSignInAccount());
        prefs.edit().putString("googleSignInAccount:42", "{broken").commit();
        // Unparsable JSON yields null rather than an exception.
        assertNull(cache.loadSignInAccount());
    }

    @Test
    public void permissionsContractBuildsItsIntentAndParsesTheGrants() {
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
        app.contract.RequestMultiplePermissions contract = new app.contract.RequestMultiplePermissions();
        Intent intent = contract.createIntent(context, asked);
        // The intent uses the same action and extras as the AndroidX contract, so the same result
        // parsing fits.
        assertEquals(RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS, intent.getAction());
        assertArrayEquals(asked, intent.getStringArrayExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS));
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so only the first permission counts
        // as granted.
        intent.putExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, new int[] {0, -1});
        Map<?, ?> granted = contract.parseResult(Activity.RESULT_OK, intent);
        assertEquals(Map.of(asked[0], true, asked[1], false), granted);
        // A cancelled result gives an empty map even when grant results are present.
        assertTrue(contract.parseResult(Activity.RESULT_CANCELED, intent).isEmpty());
    }

    @Test
    public void tracedComponentsStillCreateTheirInstances() {
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponentRegistrar(() -> Arrays.asList(
                        Component.of("parent", String.class),
                        Component.builder(Integer.class).name("length").add(Dependency.required(String.class))
                                .factory(container -> container.get(String.class).length()).build()))
                .setProcessor(new TracedComponentRegistrar())
                .build();
        assertEquals("parent", runtime.get(String.class));
        // 6 is the length of "parent", so the dependency was resolved through the processed
        // components.
        assertEquals(Integer.valueOf(6), runtime.get(Integer.class));
    }
}
