/*
 * Runs the four health tools requests in the background and turns each outcome into a callback.
 * Each worker's createCallback reads inputs from params by index, builds form fields, posts them
 * through HttpTools and classifies the reply: an accepted 200 is success, other statuses give
 * CODE_HTTP_ERROR, a null response goes through ErrorTools, and any exception gives
 * CODE_EXCEPTION. The upload workers first turn app records into request beans with the build
 * helpers; the medicine upload also zips the pictures and sends the archive. The returned Runnable
 * is a ReflectiveCallback carrying the callback interface, the caller's callback, a code and a
 * payload.
 */
package com.ralsadex.mhs.phone.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.FileTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.bean.healthapps.DrinkRecord;
import com.ralsadex.mhs.phone.http.bean.healthapps.DrinkReq;
import com.ralsadex.mhs.phone.http.bean.healthapps.MedicineRemind;
import com.ralsadex.mhs.phone.http.bean.healthapps.RecommendDrugResp;
import com.ralsadex.mhs.phone.http.bean.healthapps.TakeMedicineReq;
import com.ralsadex.mhs.phone.http.bean.healthapps.WalkRecord;
import com.ralsadex.mhs.phone.http.bean.healthapps.WalkReq;
import com.ralsadex.mhs.phone.util.RecordFormatter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthToolsWorker {
    /**
     * Used by the static helper zipTakeMedicinePics; the workers log under their own class names
     * instead.
     */
    private static final String TAG = "HealthToolsServiceWorker";

    /**
     * Endpoint for symptom-based recommendations; each upload worker posts to one of the three
     * URLs below.
     */
    private static String RECOMMEND_DRUG_URL = "http://api.healthtools.example:80/1/drugs/recommend_drug";
    private static String DAILY_HEALTH_URL = "http://api.healthtools.example:80/1/health_app/daily_health_datas";
    private static String DRINKING_URL = "http://api.healthtools.example:80/1/health_app/drinking_datas";
    private static String DRUG_USE_URL = "http://api.healthtools.example:80/1/health_app/drug_use_datas";

    /**
     * Posts symptoms with paging values and parses the JSON array reply into RecommendDrugResp
     * objects.
     */
    public static class RecommendDrugWorker extends CallbackWorker {

        private String className;
        public RecommendDrugWorker(Object...objs) {
            super(objs);
            // The fully qualified runtime class name serves as the log tag for this worker.
            this.className = getClass().getName();
        }
        /**
         * Every branch, including the catch, assigns callback, so a ReflectiveCallback for
         * RecommendDrugCallback is always returned.
         */
        @Override
        public Runnable createCallback(Object[] params) {
            Logger.debug(className, "RecommendDrugWorker runner()");
            ReflectiveCallback callback;
            try {
                // The indices follow the order recommendDrugs passes arguments: params[0] is the
                // callback, then symptoms, pageNum and pageSize. The ints were boxed when passed
                // as varargs, hence the Integer casts; a wrong type throws ClassCastException,
                // which the catch turns into CODE_EXCEPTION.
                String symptoms = (String)params[1];
                Integer pageNum = (Integer) params[2];
                Integer pageSize = (Integer) params[3];

                HashMap<String, String> args = new HashMap<String, String>();
                // Symptoms go under the "keys" field; paging values are sent as decimal strings,
                // so a pageNum of 2 becomes "2".
                args.put("keys", symptoms);
                args.put("pageNum", pageNum.toString());
                args.put("pageSize", pageSize.toString());
                Logger.debug(className, "param=" + args);

                // A null response is handled apart from a non-200 status.
                HttpResponse2 httpResponse = HttpTools.postWithRetry(RECOMMEND_DRUG_URL, args);
                if (httpResponse != null) {
                    if (httpResponse.statusCode == 200) {
                        String result = new String(httpResponse.body);
                        Logger.debug(className, "respStr=" + result);

                        // The TypeToken subclass keeps the full List<RecommendDrugResp> type, so
                        // Gson builds typed elements; malformed JSON throws into the catch, and a
                        // body of JSON null yields a null list reported with CODE_SUCCESS.
                        List<RecommendDrugResp> recommendDrugList = new Gson().fromJson(result, new RecommendDrugTypeToken(this).getType());
                        callback = new ReflectiveCallback(HealthToolsService.RecommendDrugCallback.class, params[0], HealthToolsService.ResultCode.CODE_SUCCESS, recommendDrugList);
                    } else {
                        // Any status other than 200 reports CODE_HTTP_ERROR (201) with no list, so
                        // a server 500 surfaces as 201, not as CODE_SERVER_ERROR.
                        callback = new ReflectiveCallback(HealthToolsService.RecommendDrugCallback.class, params[0], HealthToolsService.ResultCode.CODE_HTTP_ERROR, null );
                    }
                } else {
                    // Reached only when httpResponse is null; the code comes from ErrorTools.
                    int errorCode = ErrorTools.getErrorCode(httpResponse);
                    callback = new ReflectiveCallback(HealthToolsService.RecommendDrugCallback.class, params[0], errorCode, null );
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions from casts, the request or parsing all report CODE_EXCEPTION with a
                // null list.
                callback = new ReflectiveCallback(HealthToolsService.RecommendDrugCallback.class, params[0], HealthToolsService.ResultCode.CODE_EXCEPTION, null );
            }

            return callback;
        }
    }

    /**
     * Returns null for a null or empty list, which the worker treats as nothing to send. Otherwise
     * each WalkRecord maps to a WalkReq: begin time to id, title to mobile_acceleration, ids
     * through RecordFormatter.toStepCount to step_count; then Gson serializes the whole list.
     */
    private static String buildWalkJson(List<WalkRecord> walkList) {
        String result = null;

        if (walkList != null && walkList.size() != 0) {
            List<WalkReq> walkReqs = new ArrayList<WalkReq>();
            for (WalkRecord walkRecord : walkList) {
                WalkReq walkReq = new WalkReq();
                walkReq.id = walkRecord.getBeginTime();
                // date is the end time plus 1000, so an end time of 5000 gives 6000.
                walkReq.date = walkRecord.getEndTime() + 1000L;
                walkReq.mobile_acceleration = walkRecord.getTitle();
                walkReq.step_count = RecordFormatter.toStepCount(walkRecord.getIds());
                new ArrayList<WalkReq.SleepData>();
                // An empty list rather than null, so Gson writes sleepData as [] instead of
                // omitting the field.
                walkReq.sleepData = new ArrayList<WalkReq.SleepData>();
                walkReqs.add(walkReq);
            }
            result = new Gson().toJson(walkReqs);
        }

        return result;
    }

    /**
     * Sends the walk records as JSON in a form, together with the access token.
     */
    public static class UploadDailyHealthWorker extends CallbackWorker {

        private String className;
        public UploadDailyHealthWorker(Object...objs) {
            super(objs);
            this.className = getClass().getName();
        }
        @Override
        public Runnable createCallback(Object[] params) {
            Logger.debug(className, "UploadEveryDayHealthWorker runner()");
            ReflectiveCallback callback;
            try {
                String accessToken = (String)params[1];
                // Unchecked cast: only the outer List is checked here, so a list of other elements
                // fails inside buildWalkJson when an element is read as WalkRecord, and that lands
                // in the catch.
                List<WalkRecord> walkList = (List<WalkRecord>) params[2];
                HashMap<String, String> args = new HashMap<String, String>();
                String remindsJson = buildWalkJson(walkList);
                // Both values must be non-empty; an empty walk list makes remindsJson null, so no
                // request is sent and CODE_HTTP_ERROR is reported.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(remindsJson)) {
                    args.put("access_token", accessToken);
                    args.put("jsonData", remindsJson);
                    // Logging a copy lets the token show as *** while args still carries the real
                    // value in the request.
                    HashMap<String, String> loggedArgs = new HashMap<String, String>(args);
                    loggedArgs.put("access_token", "***");
                    Logger.debug(className, "param=" + loggedArgs);

                    HttpResponse2 httpResponse = HttpTools.postRetry(DAILY_HEALTH_URL, args);
                    if (httpResponse != null) {
                        if(httpResponse.statusCode == 200) {
                            String result = new String(httpResponse.body);
                            Logger.debug(className, "respStr=" + result);
                            // A 200 status is not enough: the body must be exactly "success", and
                            // any other text, such as an empty body, gets its code from
                            // ErrorTools.
                            if (result != null && result.equals("success")) {
                                callback = new ReflectiveCallback(HealthToolsService.DailyHealthCallback.class, params[0], HealthToolsService.ResultCode.CODE_SUCCESS, result);
                            } else {
                                int errorCode = ErrorTools.getErrorCode(httpResponse);
                                callback = new ReflectiveCallback(HealthToolsService.DailyHealthCallback.class, params[0], errorCode, null );
                            }
                        } else {
                            // Non-200 status: no payload is passed on.
                            callback = new ReflectiveCallback(HealthToolsService.DailyHealthCallback.class, params[0], HealthToolsService.ResultCode.CODE_HTTP_ERROR, null );
                        }
                    } else {
                        int errorCode = ErrorTools.getErrorCode(httpResponse);
                        callback = new ReflectiveCallback(HealthToolsService.DailyHealthCallback.class, params[0], errorCode, null );
                    }
                } else {
                    // Token missing or nothing to upload; this path never contacts the server.
                    callback = new ReflectiveCallback(HealthToolsService.DailyHealthCallback.class, params[0], HealthToolsService.ResultCode.CODE_HTTP_ERROR, null );
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback = new ReflectiveCallback(HealthToolsService.DailyHealthCallback.class, params[0], HealthToolsService.ResultCode.CODE_EXCEPTION, null );
            }

            return callback;
        }
    }

    /**
     * Same shape as buildWalkJson: null for a null or empty list, otherwise one DrinkReq per
     * record, with time as id, duration as date and name as record.
     */
    private static String buildDrinkJson(List<DrinkRecord> drinkList) {
        String result = null;
        if (drinkList != null && drinkList.size() != 0) {
            List<DrinkReq> drinkReqs = new ArrayList<DrinkReq>();
            for (DrinkRecord drinkRecord : drinkList) {
                DrinkReq drinkReq = new DrinkReq();
                drinkReq.id = drinkRecord.getTime();
                drinkReq.date = drinkRecord.getDuration();
                drinkReq.record = drinkRecord.getName();
                drinkReqs.add(drinkReq);
            }
            result = new Gson().toJson(drinkReqs);
        }
        return result;
    }

    /**
     * Same flow and outcome codes as UploadDailyHealthWorker, with drink records posted to
     * DRINKING_URL.
     */
    public static class UploadDrinkWorker extends CallbackWorker {

        private String className;
        public UploadDrinkWorker(Object...objs) {
            super(objs);
            this.className = getClass().getName();
        }
        @Override
        public Runnable createCallback(Object[] params) {
            Logger.debug(className, "UploadDrinkWorker runner()");
            ReflectiveCallback callback;
            try {
                String accessToken = (String)params[1];
                List<DrinkRecord> drinkList = (List<DrinkRecord>) params[2];
                HashMap<String, String> args = new HashMap<String, String>();
                String drinkJson = buildDrinkJson(drinkList);
                // An empty drink list makes drinkJson null, so the upload is skipped with
                // CODE_HTTP_ERROR.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(drinkJson)) {
                    args.put("access_token", accessToken);
                    args.put("jsonData", drinkJson);
                    HashMap<String, String> loggedArgs = new HashMap<String, String>(args);
                    loggedArgs.put("access_token", "***");
                    Logger.debug(className, "param=" + loggedArgs);

                    HttpResponse2 httpResponse = HttpTools.postRetry(DRINKING_URL, args);
                    if (httpResponse != null) {
                        if (httpResponse.statusCode == 200) {
                            String result = new String(httpResponse.body);
                            Logger.debug(className, "respStr=" + result);
                            // Only the exact body "success" counts as success here as well.
                            if (result != null && result.equals("success")) {
                                callback = new ReflectiveCallback(HealthToolsService.DrinkCallback.class, params[0], HealthToolsService.ResultCode.CODE_SUCCESS, result);
                            } else {
                                int errorCode = ErrorTools.getErrorCode(httpResponse);
                                callback = new ReflectiveCallback(HealthToolsService.DrinkCallback.class, params[0], errorCode, null );
                            }
                        } else {
                            callback = new ReflectiveCallback(HealthToolsService.DrinkCallback.class, params[0], HealthToolsService.ResultCode.CODE_HTTP_ERROR, null );
                        }
                    } else {
                        int errorCode = ErrorTools.getErrorCode(httpResponse);
                        callback = new ReflectiveCallback(HealthToolsService.DrinkCallback.class, params[0], errorCode, null );
                    }
                } else {
                    callback = new ReflectiveCallback(HealthToolsService.DrinkCallback.class, params[0], HealthToolsService.ResultCode.CODE_HTTP_ERROR, null );
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback = new ReflectiveCallback(HealthToolsService.DrinkCallback.class, params[0], HealthToolsService.ResultCode.CODE_EXCEPTION, null );
            }

            return callback;
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise each MedicineRemind becomes a
     * TakeMedicineReq in list order, with times as takeFrequency, volume as dosage, remind time as
     * nextWarnTime and status as closed.
     */
    private static String buildTakeMedicineJson(List<MedicineRemind> medicineList) {
        String result = null;
        if (medicineList != null && medicineList.size() != 0) {
            List<TakeMedicineReq> medicineReqList = new ArrayList<TakeMedicineReq>();
            for (int i = 0; i < medicineList.size(); i++) {
                MedicineRemind medicine = medicineList.get(i);
                TakeMedicineReq medicineReq = new TakeMedicineReq();
                medicineReq.id = medicine.getId();
                medicineReq.name = medicine.getName();
                medicineReq.takeFrequency = medicine.getTimes();
                medicineReq.dosage = medicine.getVolume();
                // A missing picture path becomes an empty string, so the field is always written,
                // since Gson drops null fields by default.
                medicineReq.medicinePicPath = medicine.getBitmapPath() == null ? "" : medicine.getBitmapPath();
                medicineReq.nextWarnTime = medicine.getRemindTime();
                medicineReq.closed = medicine.getStatus();
                medicineReqList.add(medicineReq);
            }
            result = new Gson().toJson(medicineReqList);
        }
        return result;
    }

    /**
     * Collects every non-empty picture path, zips them into one archive at a fixed path on
     * external storage, and returns that file, or null when no file exists there afterwards.
     */
    private static File zipTakeMedicinePics(List<MedicineRemind> medicineList) {
        List<String> bitmapList = new ArrayList<String>();
        // The worker calls this only after buildTakeMedicineJson returned JSON, so the list is
        // non-null and non-empty here.
        for (MedicineRemind medicine : medicineList) {
            String bitmapPath = medicine.getBitmapPath();
            if (!TextUtils.isEmpty(bitmapPath))
                bitmapList.add(bitmapPath);
        }
        // A failed zip is only logged; the existence check below decides what is returned.
        try {
            FileTools.zipFiles("/sdcard/MHSPhone/take_medicine/upload_take_medicine.zip", bitmapList);
        } catch (IOException e) {
            Logger.error(TAG, "", e);
        }
        File zipFile = new File("/sdcard/MHSPhone/take_medicine/upload_take_medicine.zip");
        // With no archive, null is passed to uploadFileWithRetry as the file for the "files" part.
        if (!zipFile.exists())
            zipFile = null;
        return zipFile;
    }

    /**
     * Uploads the medicine records as JSON, plus a zip of their pictures under the "files" field.
     */
    public static class UploadTakeMedicineWorker extends CallbackWorker {

        private String className;
        public UploadTakeMedicineWorker(Object...objs) {
            super(objs);
            this.className = getClass().getName();
        }
        @Override
        public Runnable createCallback(Object[] params) {
            Logger.debug(className, "UploadTakeMedicineWorker runner()");
            ReflectiveCallback callback;
            try {
                String accessToken = (String)params[1];
                List<MedicineRemind> medicineList = (List<MedicineRemind>) params[2];
                HashMap<String, String> args = new HashMap<String, String>();
                String medicineJson = buildTakeMedicineJson(medicineList);
                // An empty token or an empty list skips both the zip and the request.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(medicineJson)) {
                    args.put("access_token", accessToken);
                    args.put("jsonData", medicineJson);
                    HashMap<String, String> loggedArgs = new HashMap<String, String>(args);
                    loggedArgs.put("access_token", "***");
                    Logger.debug(className, "param=" + loggedArgs);

                    // The archive is built only after the checks above pass, so a rejected request
                    // writes no zip file.
                    HttpResponse2 httpResponse = HttpTools.uploadFileWithRetry(DRUG_USE_URL, args, "files",
                            zipTakeMedicinePics(medicineList));
                    if (httpResponse != null) {
                        if (httpResponse.statusCode == 200) {
                            String result = new String(httpResponse.body);
                            Logger.debug(className, "respStr=" + result);
                            if (result != null && result.equals("success")) {
                                callback = new ReflectiveCallback(HealthToolsService.TakeMedicineCallback.class, params[0], HealthToolsService.ResultCode.CODE_SUCCESS, result);
                            } else {
                                int errorCode = ErrorTools.getErrorCode(httpResponse);
                                callback = new ReflectiveCallback(HealthToolsService.TakeMedicineCallback.class, params[0], errorCode, null );
                            }
                        } else {
                            callback = new ReflectiveCallback(HealthToolsService.TakeMedicineCallback.class, params[0], HealthToolsService.ResultCode.CODE_HTTP_ERROR, null );
                        }
                    } else {
                        int errorCode = ErrorTools.getErrorCode(httpResponse);
                        callback = new ReflectiveCallback(HealthToolsService.TakeMedicineCallback.class, params[0], errorCode, null );
                    }
                } else {
                    // Token or records missing: reported as CODE_HTTP_ERROR with no request made.
                    callback = new ReflectiveCallback(HealthToolsService.TakeMedicineCallback.class, params[0], HealthToolsService.ResultCode.CODE_HTTP_ERROR, null );
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback = new ReflectiveCallback(HealthToolsService.TakeMedicineCallback.class, params[0], HealthToolsService.ResultCode.CODE_EXCEPTION, null );
            }

            return callback;
        }
    }
}
