package com.ralsadex.user.v2.svc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;
import com.ralsadex.user.v2.bean.GuestUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The user SDK's local service against the backend stand-in: a password login makes the account the
 * current user and is restored at the next start of the service; a refused password leaves the guest.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalUserServiceTest {

    /** An account of these tests alone, so that other tests' password changes don't reach them. */
    private static final String ACCOUNT = "local.user@example.com";
    private static final String PASSWORD = "local2026";

    @Before
    public void setUp() {
        BackendStub.start();
        HttpTools.appType = "ums_android";
        HttpTools.appKey = "YOUR_APP_KEY";
        HttpTools.accessToken = null;
        HttpTools.fallbackToken = null;
        // Registered once on the stand-in (a second registration is refused as existing).
        HashMap<String, String> account = new HashMap<String, String>();
        account.put("loginName", ACCOUNT);
        account.put("password", PASSWORD);
        HttpTools.postRetry("https://api.mhealth.example:443/1/users", account);
    }

    /** Logs in through the service and returns the status its callback got. */
    private static int login(LocalUserService service, String name, String password) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger status = new AtomicInteger();
        service.login(name, password, new LocalUserService.StatusCallback() {
            @Override
            public void onStatus(int s) {
                status.set(s);
                done.countDown();
            }

            @Override
            public void onMessage(String msg) {
            }
        });
        assertTrue("no status", done.await(30, TimeUnit.SECONDS));
        return status.get();
    }

    @Test
    public void loginIsRestoredAtTheNextStart() throws Exception {
        LocalUserService service = Robolectric.buildService(LocalUserService.class).create().get();
        assertEquals(200, login(service, ACCOUNT, PASSWORD));

        assertTrue(service.isLoggedIn());
        GuestUserInfo user = service.getCurrentUser();
        assertEquals(ACCOUNT, user.username);
        assertTrue(user.userId > 0);
        assertNotNull(service.getAccessToken());
        assertEquals(service.getAccessToken(), HttpTools.accessToken);

        // A new start of the service restores the account with its unexpired token, without a request.
        HttpTools.accessToken = null;
        LocalUserService next = Robolectric.buildService(LocalUserService.class).create().startCommand(0, 1).get();
        assertTrue(next.isLoggedIn());
        assertEquals(ACCOUNT, next.getCurrentUser().username);
        assertEquals(service.getAccessToken(), HttpTools.accessToken);
    }

    @Test
    public void expiredTokenWhoseRefreshIsRefusedLogsInWithTheSavedPassword() throws Exception {
        LocalUserService service = Robolectric.buildService(LocalUserService.class).create().get();
        assertEquals(200, login(service, ACCOUNT, PASSWORD));
        service.tokenInfo.time = 0;
        service.tokenInfo.refresh_token = "refused";
        service.saveState();

        final LocalUserService next = Robolectric.buildService(LocalUserService.class).create().startCommand(0, 1).get();
        Waits.until(() -> next.isLoggedIn(), 1500);
        assertTrue(next.isLoggedIn());
        assertEquals(ACCOUNT, next.getCurrentUser().username);
        assertEquals(next.getAccessToken(), HttpTools.accessToken);
    }

    @Test
    public void refusedPasswordKeepsTheGuest() throws Exception {
        LocalUserService service = Robolectric.buildService(LocalUserService.class).create().get();
        assertEquals(201, login(service, ACCOUNT, "wrong-password"));

        assertFalse(service.isLoggedIn());
        assertEquals(GuestUserInfo.GUEST_NAME, service.getCurrentUser().username);
    }
}
