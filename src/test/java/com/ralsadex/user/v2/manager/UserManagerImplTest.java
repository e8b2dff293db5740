/*
 * Each test starts from setUp. setUp starts the backend stub, resets HttpTools' static tokens and
 * UserManagerImpl's static instance and service, and registers the test account. It then plays
 * Android's side of starting and binding LocalUserService until the manager holds the bound
 * service and a guest token. The BroadcastRegistry subclass records each received broadcast by
 * kind in events. Each test clears events just before the action it checks and inspects it
 * afterwards. Results arrive through callbacks on other threads, so every step waits on its
 * callback with Waits.until.
 */
package com.ralsadex.user.v2.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;
import com.ralsadex.user.v2.bean.GuestUserInfo;
import com.ralsadex.user.v2.svc.LocalUserService;
import com.ralsadex.user.v2.svc.UserServiceActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user SDK as an app uses it: UserManagerImpl starts and binds LocalUserService (Android's part
 * is played here: the started service runs its start, its binder answers the bind), then a login,
 * a token refresh, a user-info update and a logout run against the backend stand-in, and each one's
 * broadcast reaches its receiver of a BroadcastRegistry.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerImplTest {

    private static final String ACCOUNT = "sdk.user@example.com";
    private static final String PASSWORD = "sdk2026";

    private Application app;
    private UserManagerImpl manager;
    /**
     * Filled by the registry's callbacks in arrival order and shared by setUp and the tests, so
     * each test clears it before the step it checks.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * Each override only records a label, so the tests can see which receivers fired and, for the
     * refresh, in what order.
     */
    private final BroadcastRegistry registry = new BroadcastRegistry() {
        @Override
        protected void onLoginEvent(Context context, Intent intent) {
            events.add("login");
        }

        @Override
        protected void onSessionEvent(Context context, Intent intent) {
            events.add("session");
        }

        @Override
        protected void onLogoutEvent(Context context, Intent intent) {
            events.add("logout");
        }

        @Override
        protected void onUpdateEvent(Context context, Intent intent) {
            events.add("update");
        }
    };

    @Before
    public void setUp() {
        BackendStub.start();
        // These HttpTools fields are static and outlive a single test, so they are set again and
        // both tokens cleared before each run.
        HttpTools.appType = "ums_android";
        HttpTools.appKey = "YOUR_APP_KEY";
        HttpTools.accessToken = null;
        HttpTools.fallbackToken = null;
        HashMap<String, String> account = new HashMap<String, String>();
        account.put("loginName", ACCOUNT);
        account.put("password", PASSWORD);
        // Registers the test account directly with the stub before any service exists; the result
        // of this call is not checked.
        HttpTools.postRetry("https://api.mhealth.example:443/1/users", account);

        app = RuntimeEnvironment.getApplication();
        // Clearing both statics makes getInstance build a new manager that binds afresh instead of
        // reusing an earlier one.
        UserManagerImpl.instance = null;
        UserManagerImpl.service = null;
        // Android's part: the service the manager starts is created and started, and its binder
        // answers the manager's bind.
        ServiceController<LocalUserService> controller = Robolectric.buildService(LocalUserService.class).create();
        // Makes Robolectric hand this service's binder to any bindService aimed at its component,
        // which is how the manager's bind gets answered.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalUserService.class),
                controller.get().onBind(new Intent(app, LocalUserService.class)));
        manager = UserManagerImpl.getInstance(app);
        // getInstance started the service; the started intent is taken so the controller can run
        // the start command with that same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocalUserService.class.getName(), started.getComponent().getClassName());
        controller.withIntent(started).startCommand(0, 1);
        // Waits until the bind has set the static service and the service's start has put a token
        // into HttpTools; the assertion after it singles out the bind.
        Waits.until(() -> UserManagerImpl.service != null && HttpTools.accessToken != null);
        assertNotNull("not bound", UserManagerImpl.service);
        // The start ends with the guest's client token.
        assertFalse(manager.isLoggedIn());
        assertNotNull(manager.getToken());
        // Registered only after setUp's own start, so events holds only what the tests trigger.
        registry.register(app);
    }

    @After
    public void tearDown() {
        registry.unregister(app);
    }

    private void logIn() {
        // Zero means no answer yet; the callback replaces it with the status, and 200 means
        // success.
        final int[] result = {0};
        // login must return true, but the outcome arrives later through the callback.
        assertTrue(manager.login(ACCOUNT, PASSWORD, new StatusCallback() {
            @Override
            public void onResult(int status) {
                result[0] = status;
            }
        }));
        Waits.until(() -> result[0] != 0, 1500);
        assertEquals(200, result[0]);
    }

    @Test
    public void loginReachesTheLoginReceiver() {
        // Runs pending work left from setUp, so its broadcasts land before events is cleared.
        Waits.idle();
        events.clear();
        logIn();
        assertTrue(events.contains("login"));
        assertTrue(manager.isLoggedIn());
        GuestUserInfo user = manager.getUser();
        assertEquals(ACCOUNT, user.username);
        assertTrue(user.userId > 0);
        // The manager's token is also the one HttpTools holds after login.
        assertEquals(manager.getToken(), HttpTools.accessToken);
    }

    @Test
    public void checkLoginBeforeTheServiceIsBoundAnswersNotLoggedIn() {
        // Simulates the moment before the bind completes. answer is read right after the call, so
        // checkLogin must answer false synchronously.
        UserManagerImpl.service = null;
        final Boolean[] answer = {null};
        manager.checkLogin(new UserManagerImpl.LoginCallback() {
            @Override
            public void onLoginResult(boolean isLogin) {
                answer[0] = isLogin;
            }
        });
        assertEquals(Boolean.FALSE, answer[0]);
    }

    @Test
    public void tokenRefreshReachesTheSessionAndUpdateReceivers() {
        logIn();
        String before = manager.getToken();
        final int[] refreshed = {0};
        manager.addRefreshListener(new StatusCallback() {
            @Override
            public void onResult(int status) {
                refreshed[0] = status;
            }
        });
        events.clear();
        // Called on the service with no callback; the outcome reaches the test through the
        // listener added above.
        UserManagerImpl.service.refreshToken(null);
        Waits.until(() -> refreshed[0] != 0, 1500);

        assertEquals(200, refreshed[0]);
        // Checks exact content and order: the session broadcast arrives before the update one, and
        // no other broadcast arrives.
        assertEquals("[session, update]", events.toString());
        // The refresh must issue a new token, and the manager, HttpTools and the user info must
        // then all hold it.
        assertNotEquals(before, manager.getToken());
        assertEquals(manager.getToken(), HttpTools.accessToken);
        assertEquals(manager.getToken(), manager.getUser().accessToken);
        assertTrue(manager.isLoggedIn());
    }

    @Test
    public void userInfoUpdateReachesTheUpdateReceiver() {
        logIn();
        HashMap<String, String> nick = new HashMap<String, String>();
        nick.put("access_token", manager.getToken());
        nick.put("nickname", "Sdk Tester");
        // Changes the nickname on the server directly, so only the refresh of user info can bring
        // it to the manager.
        HttpTools.postRetry("https://api.mhealth.example:443/1/users/nickname", nick);
        events.clear();
        final int[] status = {0};
        UserManagerImpl.service.refreshUserInfo(new LocalUserService.StatusCallback() {
            @Override
            public void onStatus(int s) {
                status[0] = s;
            }

            @Override
            public void onMessage(String msg) {
            }
        });
        Waits.until(() -> status[0] != 0, 1500);

        assertEquals(200, status[0]);
        assertTrue(events.contains("update"));
        GuestUserInfo user = manager.getUser();
        assertEquals("Sdk Tester", user.nickname);
        // The fetched info keeps the account and its tokens.
        assertEquals(ACCOUNT, user.username);
        assertEquals(manager.getToken(), user.accessToken);
        assertTrue(manager.isLoggedIn());
    }

    @Test
    public void logoutReachesTheLogoutReceiverAndLeavesTheGuest() {
        logIn();
        events.clear();
        final int[] status = {0};
        UserManagerImpl.service.logout(new LocalUserService.StatusCallback() {
            @Override
            public void onStatus(int s) {
                status[0] = s;
            }

            @Override
            public void onMessage(String msg) {
            }
        });
        Waits.until(() -> status[0] != 0, 1500);

        assertTrue(events.contains("logout"));
        assertFalse(manager.isLoggedIn());
        assertEquals(GuestUserInfo.GUEST_NAME, manager.getUser().username);
        // The account is not restored at the next start.
        LocalUserService next = Robolectric.buildService(LocalUserService.class).create().startCommand(0, 2).get();
        // Waits a fixed 50 ms, since the condition is never true, giving the new service's start
        // time to run.
        Waits.until(() -> false, 50);
        assertFalse(next.isLoggedIn());
        assertEquals(GuestUserInfo.GUEST_NAME, next.getCurrentUser().username);
    }
}
