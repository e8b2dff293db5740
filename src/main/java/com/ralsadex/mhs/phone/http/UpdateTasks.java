/*
 * Performs the update check on a worker and reports through UpdateCallback with a status code and
 * the two flags isNewVer and isMustUp. The request is posted with no form fields. A 200 reply
 * gives 200, true, false; any other reply gives ErrorTools.getErrorCode with both flags false, and
 * an exception gives 500 with both flags false.
 */
package com.ralsadex.mhs.phone.http;

import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;

import java.util.HashMap;
import java.util.Map;

public class UpdateTasks {
    private static final String TAG = "UpdateServiceWorker";
    private static String CATEGORYS_URL = "http://api.health.example:80/1/news/categorys";

    /**
     * 更新检测
     */
    public static class UpdateCheckWorker extends CallbackWorker {
        private String workerName = this.getClass().getName();
        public UpdateCheckWorker(Object... param) {
            super(param);
        }

        @Override
        public Runnable createCallback(Object... param) {
            Logger.debug(TAG, workerName);
            try {
                // Both arguments must be Strings; a bad cast throws and is reported as 500.
                String version = (String)param[1];
                String os = (String)param[2];
                Map<String, String> kvPairs = new HashMap<String, String>();
                Logger.debug(TAG, "请求服务器url:" + CATEGORYS_URL+",versionCode="+version+",versionName="+os);
                HttpResponse2 resp = HttpTools.postWithRetry(CATEGORYS_URL, null);
                Logger.debug(TAG, "服务器返回数据:"+new String(resp.data));
                // The body is not examined here, so any 200 reply, even an empty one, reports a
                // new version that is not mandatory.
                if (resp != null && resp.code == 200) {
                    String data = new String(resp.data);
                    return new ReflectiveCallback(UpdateService.UpdateCallback.class, param[0], 200, true, false);
                } else {
                    Logger.debug(TAG, "服务器返回数据为空");
                    return new ReflectiveCallback(UpdateService.UpdateCallback.class, param[0], ErrorTools.getErrorCode(resp), false, false);
                }
            } catch (Exception e) {
                Logger.error(TAG, "服务器错误" + e);
                return new ReflectiveCallback(UpdateService.UpdateCallback.class, param[0], 500, false, false);
            }
        }
    }

}
