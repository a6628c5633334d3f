/*
 * Checks the first decisions StartActivity makes, using ScreenTest's helpers: device sets the id,
 * open builds an activity and next takes the next started intent. A known id leads to
 * CreateOrLogin, while no id opens a store page and finishes. A listed wrong id shows a toast,
 * opens a search and finishes. The token test follows login and role choice back to StartActivity,
 * then checks that the stored messaging token reaches both the token upload and an upstream
 * message.
 */
package com.welvivex.cerberus.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: StartActivity's device-id gate, then the status reply's first route. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ScreenTest {

    @Test
    public void freshDeviceLandsOnCreateOrLogin() throws Exception {
        device("352099001761481");
        open(StartActivity.class, new Intent());
        assertEquals(CreateOrLogin.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theLaunchStoresTheMessagingTokenThatTheBackendAndUpstreamMessagesGet() throws Exception {
        device("MUM");
        open(StartActivity.class, new Intent());
        assertEquals(CreateOrLogin.class.getName(), next().getComponent().getClassName());
        AccountTest.login(open(Login.class, new Intent()), "family", "secret");
        RoleSelection roles = open(RoleSelection.class, next());
        roles.findViewById(R.id.secondCard).performClick();
        roles.findViewById(R.id.fab).performClick();
        Intent start = next();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        open(StartActivity.class, start);
        // The token is read from the conf preferences as stored by the second launch; it must be
        // non-empty before the backend's copy is compared with it.
        String token = conf.getString("fcm", "");
        assertFalse(token.isEmpty());
        // The upload can lag the launch, so the test idles until the backend holds the same token
        // under MUM rather than checking once.
        idleUntil(() -> token.equals(backend.tokens.get("MUM")));
        bg(() -> {
            // The payload's d field names MUM as sender, which is the key backend.messages files
            // the message under; building and enqueuing runs on bg, off the main thread.
            new FCMBufferedSenderWorker(context, Map.of("messageId", "E11", "t", "erq", "d", "MUM", "packageName", "com.game")).enqueue();
            return null;
        });
        await(() -> !backend.messages.getOrDefault("MUM", List.of()).isEmpty());
        assertEquals(token, backend.messages.get("MUM").get(0).getString("token"));
    }

    @Test
    public void noDeviceIdOpensTheCompanionAppsStorePageAndCloses() throws Exception {
        StartActivity start = open(StartActivity.class, new Intent());
        // The store page is reached through an implicit intent, so next() carries data and no
        // component.
        assertEquals("market://details?id=com.ssurebrec", next().getDataString());
        assertTrue(start.isFinishing());
    }

    @Test
    public void aListedWrongIdIsToldAndCloses() throws Exception {
        device("004999010640000");
        StartActivity start = open(StartActivity.class, new Intent());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Wrong device id"));
        // The search query is the rejected id itself; the activity then finishes as in the no-id
        // case.
        assertEquals("http://www.google.com/search?q=004999010640000+android", next().getDataString());
        assertTrue(start.isFinishing());
    }
}
