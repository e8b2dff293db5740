/*
 * Drives the token session of TokenKeeper and HttpTools through the app's own request code against
 * the server that setUp starts, after setUp resets every static session field. Each test reaches
 * TokenKeeper.login either directly or through UserMgr.autoLogin. It then waits on a latch for the
 * callback, or polls the shared HttpTools.accessToken field when no callback is given. Finally it
 * compares the current user from UserMgr with the tokens HttpTools holds. Every test expects
 * TokenKeeper.state to read STATE_EXPIRED once its exchange has finished.
 */
package com.ralsadex.mhs.android.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The token session against the backend stand-in: the start of the app gets a client token for the
 * anonymous user, a login with name and password makes the account the current user, the refresh
 * timer's call renews the token, and requests whose token the server refuses are retried with a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenKeeperTest {

    /**
     * Answers the profile of the user whose access token is sent. The tests use it to prove that a
     * token belongs to the account, and to make the server refuse a token.
     */
    private static final String USER_INFO_URL = "https://api.service.example:443/1/users/info/by_access_token";
    /**
     * setUp posts loginName and password here to register ACCOUNT.
     */
    private static final String USERS_URL = "https://api.mhealth.example:443/1/users";
    /** An account of these tests alone, so that other tests' password changes don't reach them. */
    private static final String ACCOUNT = "token.keeper@example.com";
    private static final String PASSWORD = "keeper2026";

    /**
     * The Robolectric application, also handed to HttpTools.context in setUp and passed to every
     * login call.
     */
    private Context context;

    @Before
    public void setUp() {
        // Started first because the registration at the end of setUp already sends a request.
        BackendStub.start();
        context = RuntimeEnvironment.getApplication();
        // The session state is static: each test starts as a fresh install does.
        TokenKeeper.state = TokenKeeper.STATE_NONE;
        // Both tokens start null, so the anonymous and the login paths must fetch them afresh
        // rather than inherit another test's.
        HttpTools.accessToken = null;
        HttpTools.fallbackToken = null;
        HttpTools.context = context;
        // The app identity is static state like the tokens, so it is set before the registration
        // request below.
        HttpTools.appType = "ums_android";
        HttpTools.appKey = "YOUR_APP_KEY";
        // Registered once on the stand-in (a second registration is refused as existing).
        HashMap<String, String> account = new HashMap<String, String>();
        account.put("loginName", ACCOUNT);
        account.put("password", PASSWORD);
        // The answer is not checked, so setUp goes on whether the registration is accepted or
        // refused as existing; the tests only need the account to exist with PASSWORD.
        HttpTools.postRetry(USERS_URL, account);
    }

    /** Runs TokenKeeper.login as its callers do and waits for its TokenCallback. */
    private void login(String name, String password) throws InterruptedException {
        // A latch of one count turns the asynchronous login into a blocking call; the Context
        // handed to onComplete is not used.
        final CountDownLatch done = new CountDownLatch(1);
        TokenKeeper.login(context, name, password, new TokenKeeper.TokenCallback() {
            @Override
            public void onComplete(Context ctx) {
                done.countDown();
            }
        });
        // await returns false after 30 seconds, failing the test with a message instead of hanging
        // when the callback never comes.
        assertTrue("no TokenCallback", done.await(30, TimeUnit.SECONDS));
    }

    @Test
    public void appStartGetsAClientTokenForTheAnonymousUser() throws Exception {
        // As the welcome screen's PushInitRunnable does.
        final CountDownLatch done = new CountDownLatch(1);
        // Null name and password, and the only completion signal is LoginCallback.onComplete, so
        // the test blocks on the latch.
        UserMgr.autoLogin(context, null, null, new UserMgr.LoginCallback() {
            @Override
            public void onComplete() {
                done.countDown();
            }
        });
        assertTrue("autoLogin did not complete", done.await(30, TimeUnit.SECONDS));

        User user = UserMgr.getCurrentUser();
        assertEquals("anonymous", user.userName);
        assertFalse(user.loggedIn);
        // Even the anonymous session holds a non-empty access token and a fallback token.
        assertNotNull(HttpTools.accessToken);
        assertFalse(HttpTools.accessToken.isEmpty());
        assertNotNull(HttpTools.fallbackToken);
        assertEquals(TokenKeeper.STATE_EXPIRED, TokenKeeper.state);
    }

    @Test
    public void loginWithNameAndPasswordMakesTheAccountTheCurrentUser() throws Exception {
        UserMgr.init(context);
        login(ACCOUNT, PASSWORD);

        User user = UserMgr.getCurrentUser();
        assertEquals(ACCOUNT, user.userName);
        assertTrue(user.loggedIn);
        // Only a positive id is required; the test does not fix its value.
        assertTrue(user.userId > 0);
        // ACCOUNT is an address with an @, and the name type recorded for it must be email.
        assertEquals(User.NameType.email, user.nameType);
        // The user object and HttpTools must hold the same pair, or requests would carry a
        // different token than the stored user.
        assertEquals(user.accessToken, HttpTools.accessToken);
        assertEquals(user.refreshToken, HttpTools.fallbackToken);
        assertEquals(TokenKeeper.STATE_EXPIRED, TokenKeeper.state);
        // The token is the account's: the server answers the user's profile with it.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", HttpTools.accessToken);
        // getNoRetry is used so that a refused token shows up as a non-200 status, instead of
        // being renewed and retried, which would hide whether the login token itself is valid.
        assertEquals(200, HttpTools.getNoRetry(USER_INFO_URL, params).statusCode);
    }

    @Test
    public void refusedPasswordContinuesAsAnonymous() throws Exception {
        UserMgr.init(context);
        // A refused password still ends in the TokenCallback; the session then falls back to the
        // anonymous user with a token of its own.
        login(ACCOUNT, "wrong-password");

        User user = UserMgr.getCurrentUser();
        assertEquals("anonymous", user.userName);
        assertFalse(user.loggedIn);
        assertNotNull(HttpTools.accessToken);
        assertEquals(TokenKeeper.STATE_EXPIRED, TokenKeeper.state);
    }

    @Test
    public void refreshTimerRenewsTheToken() throws Exception {
        UserMgr.init(context);
        login(ACCOUNT, PASSWORD);
        // Kept so the renewal can be detected, because the refresh call below gives no callback.
        String oldToken = HttpTools.accessToken;

        // What TokenRefreshTask runs every two hours: login with no names and no callback.
        TokenKeeper.login(context, null, null, null);
        // Polls for up to 30 seconds in 20 ms steps and leaves as soon as the token changes; a
        // timeout shows up as the assertion failure below.
        long end = System.currentTimeMillis() + 30000;
        while (oldToken.equals(HttpTools.accessToken) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        assertNotEquals(oldToken, HttpTools.accessToken);
        // The renewed token is written both to the current user and to HttpTools, and the user
        // stays logged in.
        assertEquals(HttpTools.accessToken, UserMgr.getCurrentUser().accessToken);
        assertTrue(UserMgr.getCurrentUser().loggedIn);
        assertEquals(TokenKeeper.STATE_EXPIRED, TokenKeeper.state);
    }

    @Test
    public void refusedRefreshTokenStartsTheSessionAgain() throws Exception {
        UserMgr.init(context);
        // With no names the login gives the anonymous session, whose refresh token is then
        // replaced.
        login(null, null);
        // A refresh token the server does not know is refused (400): the session is resolved again
        // from the stored user (here the anonymous one), which gets a new client token.
        HttpTools.fallbackToken = "unknown-refresh-token";
        // Both copies are replaced, so neither HttpTools nor the stored user can supply the valid
        // refresh token.
        UserMgr.getCurrentUser().refreshToken = "unknown-refresh-token";
        String oldToken = HttpTools.accessToken;
        login(null, null);

        assertEquals(TokenKeeper.STATE_EXPIRED, TokenKeeper.state);
        assertNotNull(HttpTools.accessToken);
        assertNotEquals(oldToken, HttpTools.accessToken);
        // The renewed session also carries a new fallback token, not the refused one.
        assertNotEquals("unknown-refresh-token", HttpTools.fallbackToken);
    }

    @Test
    public void requestWithARefusedTokenIsRetriedWithARenewedOne() throws Exception {
        UserMgr.init(context);
        login(ACCOUNT, PASSWORD);
        // The server no longer knows the token the app holds (as after its expiry).
        HttpTools.accessToken = "stale-token";

        // No params are given, so the token comes from HttpTools itself. The server refuses the
        // stale token, the request code renews it, and the second attempt's response is what is
        // returned.
        HttpResponse2 resp = HttpTools.getRetry(USER_INFO_URL, null);

        assertNotNull(resp);
        assertEquals(200, resp.statusCode);
        // The body naming ACCOUNT shows that the retry used the account's renewed token, not an
        // anonymous one.
        assertTrue(new String(resp.body).contains(ACCOUNT));
        assertNotEquals("stale-token", HttpTools.accessToken);
    }
}
