package com.ralsadex.mhs.phone.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralsadex.mhs.phone.User;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The account requests of UserService against the backend stand-in: the results reach the callbacks the
 * callers implement (UserService's own interfaces).
 */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    private UserService service;

    @Before
    public void setUp() {
        BackendStub.start();
        service = new UserService(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the worker's result has been delivered there. */
    static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Allows 30 s. Each round delivers posted callbacks on the main looper and sleeps 20 ms so
        // the worker threads can progress. A result that never arrives fails with "no callback".
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no callback", result.get());
        return result.get();
    }

    static User login(UserService service, String account, String password, AtomicReference<Integer> code)
            throws InterruptedException {
        // Code and user go into one array, so a null user still counts as delivered; await treats
        // only a null reference as still waiting.
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        service.loginWithPassword(0, account, password, new UserService.UpdateCallback() {
            @Override
            public void onResult(Integer responseCode, User user) {
                result.set(new Object[]{responseCode, user});
            }
        });
        Object[] r = await(result);
        // The code is returned through the caller's reference because the return value is the
        // user.
        code.set((Integer) r[0]);
        return (User) r[1];
    }

    @Test
    public void registeredAccountLogsInWithItsIdSexAndNameType() throws Exception {
        // Builds a new 11-digit number on every run so registration is not refused as a duplicate.
        // For example, a nanoTime ending in 123456789 gives 23456789 after the modulo, which
        // becomes "13923456789". The mask keeps the value non-negative, so the format never prints
        // a minus sign.
        String phone = "139" + String.format("%08d", (System.nanoTime() & Long.MAX_VALUE) % 100000000L);
        Object[] registered = register(phone);
        assertEquals(200, registered[0]);
        User newUser = (User) registered[1];
        assertEquals(User.NameType.phone, newUser.nameType);
        // Registering gives back the user, but does not log them in.
        assertFalse(newUser.loggedIn);

        AtomicReference<Integer> code = new AtomicReference<Integer>();
        User user = login(service, phone, "pass1234", code);
        assertEquals(200, (int) code.get());
        assertEquals(newUser.userId, user.userId);
        assertEquals(phone, user.userName);
        assertEquals(User.NameType.phone, user.nameType);
        assertFalse(user.accessToken.isEmpty());
        // sex 1 is female (false); the server's isActive 0 marks the account verified
        assertFalse(user.sex);
        assertTrue(user.verifiedFlag);
        assertEquals(phone, user.mobile);

        // The same name again is refused with the server's code, and no user.
        Object[] again = register(phone);
        assertEquals(10030, again[0]);
        assertEquals(null, again[1]);
    }

    private Object[] register(String account) throws InterruptedException {
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        // The sex value 1 passed here is what the later assertFalse(user.sex) checks.
        service.registerWithSex(account, "pass1234", 1, new UserService.LoginCallback() {
            @Override
            public void onResult(Integer responseCode, User user) {
                result.set(new Object[]{responseCode, user});
            }
        });
        return await(result);
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() throws Exception {
        AtomicReference<Integer> code = new AtomicReference<Integer>();
        User user = login(service, "demo@example.com", "demo1234", code);

        // The first logout uses the token the login just returned.
        assertEquals(200, logout(user.accessToken));
        // The token no longer holds: a second logout with it is refused as invalid.
        assertEquals(UserService.ResultCode.CODE_TOKEN_INVALID, logout(user.accessToken));
    }

    private int logout(String token) throws InterruptedException {
        // Only a non-null code counts as delivered, so a null code would end in the 30 s timeout.
        final AtomicReference<Integer> result = new AtomicReference<Integer>();
        service.logout(token, new UserService.AddressCallback() {
            @Override
            public void onResult(Integer responseCode) {
                result.set(responseCode);
            }
        });
        return await(result);
    }
}
