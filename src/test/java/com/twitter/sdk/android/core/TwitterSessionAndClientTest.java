/*
 * Checks that TwitterSession survives a serializer round trip and that its equality includes the
 * user name. It then checks that user and guest TwitterApiClient instances both target the API
 * host, return the same AccountService on repeated calls, and read JSON through the client's Gson
 * adapters.
 */
package com.twitter.sdk.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.twitter.sdk.android.core.internal.TwitterApi;
import com.twitter.sdk.android.core.services.AccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class TwitterSessionAndClientTest {

    /**
     * Shared fixture: user id 42, user name "student", used by every test below.
     */
    private final TwitterSession session =
            new TwitterSession(new TwitterAuthToken("token", "secret"), 42L, "student");

    @Test
    public void serializerWritesSessionsThatReadBackEqual() {
        TwitterSession.SessionSerializer serializer = new TwitterSession.SessionSerializer();
        String json = serializer.serialize(session);
        assertTrue(json.contains("\"user_name\":\"student\""));
        TwitterSession read = serializer.deserialize(json);
        assertEquals(session, read);
        assertEquals(session.hashCode(), read.hashCode());

        // Serializing null or a session without a token gives an empty string. Deserializing
        // empty, null or truncated JSON returns null instead of throwing.
        assertEquals("", serializer.serialize(null));
        assertEquals("", serializer.serialize(new TwitterSession(null, 42L, "student")));
        assertNull(serializer.deserialize(""));
        assertNull(serializer.deserialize(null));
        assertNull(serializer.deserialize("{\"user_name\":"));
    }

    @Test
    public void sessionsDifferingOnlyInUserNameAreUnequal() {
        TwitterAuthToken token = new TwitterAuthToken("token", "secret");
        assertNotEquals(session, new TwitterSession(token, 42L, "teacher"));
        assertNotEquals(session, new TwitterSession(token, 42L, null));
        // A null user name is compared null-safely, so two sessions with null names are still
        // equal.
        assertEquals(new TwitterSession(token, 42L, null), new TwitterSession(token, 42L, null));
    }

    /**
     * Minimal model whose single List field shows how the client's converter handles a null list.
     */
    static class Tweet {
        List<String> hashtags;
    }

    @Test
    public void clientsForUserAndGuestShareOneAccountServiceEach() throws Exception {
        // Runs the same checks for the user-session constructor and for the guest constructor.
        for (TwitterApiClient client : new TwitterApiClient[]{new TwitterApiClient(session), new TwitterApiClient()}) {
            // HttpUrl gives a bare host the path "/", so the expected base URL ends with a slash.
            assertEquals(new TwitterApi().getBaseHostUrl() + "/", client.retrofit.baseUrl().toString());
            AccountService service = client.getAccountService();
            assertSame(service, client.getAccountService());

            // Responses are read with the client's Gson adapters: a null list reads as empty.
            Tweet tweet = (Tweet) client.retrofit.responseBodyConverter(Tweet.class, new Annotation[0])
                    .convert(ResponseBody.create(MediaType.parse("application/json"), "{\"hashtags\":null}"));
            assertTrue(tweet.hashtags.isEmpty());
        }
    }
}
