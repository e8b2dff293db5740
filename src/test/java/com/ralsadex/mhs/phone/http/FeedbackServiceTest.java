/*
 * Logs in through UserServiceTest.login, puts the user's token into the static
 * HttpTools.accessToken, and sends a message with no content through FeedbackService. The finally
 * block restores the old token, so later tests in the same JVM are not affected. The send helper
 * stores the callback's two values in an array and waits for it with UserServiceTest.await.
 */
package com.ralsadex.mhs.phone.http;

import static org.junit.Assert.assertEquals;

import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.http.bean.user.FeedbackSendMessageReq;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Feedback messages the server does not take are reported back as not sent, each with its message id.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackServiceTest {

    @Test
    public void refusedFeedbackIsReportedWithItsMessageId() throws Exception {
        BackendStub.start();
        AtomicReference<Integer> code = new AtomicReference<Integer>();
        User user = UserServiceTest.login(new UserService(RuntimeEnvironment.getApplication()),
                "demo@example.com", "demo1234", code);
        // The requests carry the current token, as after UserMgr.login.
        String token = HttpTools.accessToken;
        HttpTools.accessToken = user.accessToken;
        try {
            // A message the server refuses (nothing to say) is reported as not sent, with its id for the retry.
            FeedbackSendMessageReq empty = new FeedbackSendMessageReq();
            empty.type = "other";
            empty.name = user.userName;
            // The id is passed back through the callback unchanged, so a retry can find the
            // message.
            empty.msgId = 43;
            Object[] refused = send(new FeedbackService(), empty);
            assertEquals(FeedbackService.FeedbackStatusCodes.STATUS_CREATED, refused[0]);
            // The callback delivers a Long, so the expected value must be 43L; an Integer 43 would
            // not be equal.
            assertEquals(43L, refused[1]);
        } finally {
            // Restored even when an assert fails, because the field is static and shared.
            HttpTools.accessToken = token;
        }
    }

    private static Object[] send(FeedbackService service, FeedbackSendMessageReq req) throws InterruptedException {
        // Stays null until the callback runs, which is the condition await polls for.
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        service.sendFeedbackMessage(req, new FeedbackService.SendMessageCallback() {
            @Override
            public void onSendResult(Integer resultCode, Long id) {
                result.set(new Object[]{resultCode, id});
            }
        });
        return UserServiceTest.await(result);
    }
}
