/*
 * Singleton holding the pending result Handler and the last result map. setMap takes the handler
 * out under the lock and sends outside it, so each registration gets at most one message, with
 * what 0.
 */
package com.ralsadex.pay.sdk.entity;

import android.os.Handler;

import java.util.Map;

/**
 * 支付结果中心：支付页面把结果（"PAYSTATE"：0 成功，1 失败，2 进行中）交给 setMap，
 * 结果以 Message.obj 发给发起支付时登记的 Handler。
 */
public class CenterEntity {
    private static CenterEntity instance;

    private Handler handler;
    private Map<String, Object> map;

    public static synchronized CenterEntity getInstance() {
        if (instance == null) {
            instance = new CenterEntity();
        }
        return instance;
    }

    /** 登记接收支付结果的 Handler */
    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** 保存支付结果并发给登记的 Handler（只发一次） */
    public void setMap(Map<String, Object> map) {
        Handler target;
        synchronized (this) {
            this.map = map;
            target = handler;
            handler = null;
        }
        // A second setMap without a new setHandler only replaces the stored map.
        if (target != null) {
            target.obtainMessage(0, map).sendToTarget();
        }
    }

    public synchronized Map<String, Object> getMap() {
        return map;
    }
}
