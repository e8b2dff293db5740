/*
 * Offers four asynchronous calls to the health tools server: drug recommendations by symptoms, and
 * uploads of walk, drinking and medicine records. Each method logs a stack-frame method name, then
 * queues a HealthToolsWorker worker with the callback first and its inputs after it, which is the
 * order the worker reads them back by index. Results return through the matching callback
 * interface as a code plus a payload.
 */
package com.ralsadex.mhs.phone.http;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.bean.healthapps.DrinkRecord;
import com.ralsadex.mhs.phone.http.bean.healthapps.MedicineRemind;
import com.ralsadex.mhs.phone.http.bean.healthapps.RecommendDrugResp;
import com.ralsadex.mhs.phone.http.bean.healthapps.WalkRecord;

import java.util.List;

public class HealthToolsService extends AsyncExecutor {
    private static final String TAG = "HealthToolsService";
    // Index of the caller's frame in the stack trace, used for logging the called method
    private static int STACK_DEPTH = 2;

    /**
     * Codes the workers report: CODE_SUCCESS after an accepted 200 reply, CODE_HTTP_ERROR for any
     * other status and also for an empty token or empty record list, and CODE_EXCEPTION when
     * anything throws.
     */
    public static class ResultCode {
        public static final int CODE_SUCCESS = 200;
        public static final int CODE_HTTP_ERROR = 201;
        public static final int CODE_EXCEPTION = 404;
        public static final int CODE_SERVER_ERROR = 500;
    }

    public interface RecommendDrugCallback {
        public void onResult(Integer error, List<RecommendDrugResp> recommendDrug);
    }

    /**
     * Arguments go to RecommendDrugWorker as callback, callSymptoms, pageNum, pageSize; the worker
     * reads them at indices 0 to 3.
     */
    public void recommendDrugs(String callSymptoms, int pageNum, int pageSize, RecommendDrugCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthToolsWorker.RecommendDrugWorker(callback, callSymptoms, pageNum, pageSize));
    }

    /**
     * body holds the server's reply text on success, which the worker accepts only when it is
     * exactly "success"; on failure it is null.
     */
    public interface DailyHealthCallback {
        public void onResult(Integer error, String body);
    }

    /**
     * An empty accessToken, or a null or empty walkList, makes the worker report CODE_HTTP_ERROR
     * without sending anything.
     */
    public void uploadDailyHealth(String accessToken, List<WalkRecord> walkList, DailyHealthCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthToolsWorker.UploadDailyHealthWorker(callback, accessToken, walkList));
    }

    public interface DrinkCallback {
        public void onResult(Integer error, String body);
    }

    public void uploadDrinks(String accessToken, List<DrinkRecord> drinkList, DrinkCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthToolsWorker.UploadDrinkWorker(callback, accessToken, drinkList));
    }

    public interface TakeMedicineCallback {
        public void onResult(Integer error, String body);
    }

    /**
     * The medicine pictures named in the list are zipped and sent along with the records.
     */
    public void uploadTakeMedicine(String accessToken, List<MedicineRemind> medicineList, TakeMedicineCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthToolsWorker.UploadTakeMedicineWorker(callback, accessToken, medicineList));
    }
}
