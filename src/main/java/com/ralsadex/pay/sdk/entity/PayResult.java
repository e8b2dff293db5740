/*
 * Splits the raw Alipay string on ';' and reads each field's text between "key={" and that item's
 * last '}'. A ';' inside a value therefore splits it.
 */
package com.ralsadex.pay.sdk.entity;

import android.text.TextUtils;

/**
 * 支付宝支付结果，格式为 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // resultStatus must be tested before result, because "resultStatus" also starts with
            // "result".
            if (item.startsWith("resultStatus")) {
                resultStatus = valueOf(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = valueOf(item, "result");
            } else if (item.startsWith("memo")) {
                memo = valueOf(item, "memo");
            }
        }
    }

    private static String valueOf(String item, String key) {
        String prefix = key + "={";
        int start = item.indexOf(prefix);
        int end = item.lastIndexOf("}");
        // Example: "resultStatus={9000}" has a prefix of length 14 and '}' at 18, giving "9000".
        // With no closing brace, end is -1 and the value is "".
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return item.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
