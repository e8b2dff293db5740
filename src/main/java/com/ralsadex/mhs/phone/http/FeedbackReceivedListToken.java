/*
 * Captures the generic type List<FeedbackReceivedMessageResp> as a Gson type token. The empty
 * constructor body defers to TypeToken's protected constructor, which reads the type argument from
 * this subclass.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.user.FeedbackReceivedMessageResp;

import java.util.List;

// 用于在FeedbackReceiveWorker.createCallback中，使gson解析List时能够返回泛型信息
class FeedbackReceivedListToken extends TypeToken<List<FeedbackReceivedMessageResp>> {
    FeedbackReceivedListToken(final FeedbackService.FeedbackReceiveWorker worker) {
        super();
    }
}
