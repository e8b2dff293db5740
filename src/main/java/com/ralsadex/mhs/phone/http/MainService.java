/*
 * Front for the main screen's server requests. Each public method wraps its arguments and callback
 * in a MainServiceWorker task, passes it to AsyncExecutor.execute and returns at once. Results
 * arrive only through the callback interfaces declared here. Each interface takes an Integer
 * result code and most also take a typed payload. Most methods first log a method name through
 * Logger.debug. The two disease-probability methods turn optional arguments into strings before
 * the task is built.
 */
package com.ralsadex.mhs.phone.http;

import android.content.Context;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.db.bean.Disease;
import com.ralsadex.mhs.phone.db.bean.Drug;
import com.ralsadex.mhs.phone.db.bean.DrugClassify;
import com.ralsadex.mhs.phone.http.bean.doctor.DoctorInfo;
import com.ralsadex.mhs.phone.http.bean.main.DiseaseProbResp;
import com.ralsadex.mhs.phone.http.bean.main.SearchHotKeyResp;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Main http service
 * @decs 主页服务
 */
public class MainService extends AsyncExecutor {

    /**
     * define callback
     */
    public static interface SearchHotKeyCallback {
        /**
         * Answer to fetchSearchHotKeys for the requested page.
         */
        void onResult(Integer resultCode, SearchHotKeyResp searchHotKeyResp);
    }

    /**
     * Answer to fetchDrug with the drug found for the approval code.
     */
    public static interface DrugCallback {
        void onResult(Integer resultCode, Drug drug);
    }

    /**
     * Has the same shape as StringMapResultCallback, but this one serves fetchDrugDetailMap and
     * the other serves fetchDrugInfoMap, so call sites cannot swap them.
     */
    public static interface StringMapCallback {
        void onResult(Integer resultCode, Map<String, String> result);
    }

    /**
     * Answer to fetchDrugList.
     */
    public static interface DrugListCallback {
        void onResult(Integer resultCode, List<Drug> drugList);
    }

    /**
     * Answer to fetchDrugClassifies.
     */
    public static interface DrugClassifyListCallback {
        void onResult(Integer resultCode, List<DrugClassify> drugClassifyList);
    }

    /**
     * Serves fetchDiseaseListPaged, while the identically shaped DiseaseListResultCallback serves
     * fetchDiseaseList.
     */
    public static interface DiseaseListCallback {
        void onResult(Integer resultCode, List<Disease> diseaseList);
    }

    /**
     * Answer to fetchDiseaseProb2, carrying the worker's own response type.
     */
    public static interface DiseaseProbResp2Callback {
        void onResult(Integer resultCode, MainServiceWorker.DiseaseProbResp2 base);
    }

    /**
     * Answer to fetchDiseaseProb.
     */
    public static interface DiseaseProbCallback {
        void onResult(Integer resultCode, DiseaseProbResp base);
    }

    /**
     * Answer to fetchDrugComments, as an array of DrugComment.
     */
    public static interface DrugCommentsCallback {
        void onResult(Integer resultCode, DrugComment[] comments);
    }

    /**
     * SaveCallback, ActionCallback and StatusCallback carry only a code and serve submitFeedback,
     * submitDoctorInfo and sendRecord respectively.
     */
    public static interface SaveCallback {
        void onResult(Integer resultCode);
    }

    public static interface ActionCallback {
        void onResult(Integer resultCode);
    }

    /**
     * Serves fetchLevelsWithName, while LevelsResultCallback has the same shape and serves
     * fetchLevels.
     */
    public static interface LevelsCallback {
        void onResult(Integer resultCode, MainServiceWorker.Level[] levels);
    }

    public static interface LevelsResultCallback {
        void onResult(Integer resultCode, MainServiceWorker.Level[] levels);
    }

    public static interface DiseaseListResultCallback {
        void onResult(Integer resultCode, List<Disease> diseaseList);
    }

    public static interface StringMapResultCallback {
        void onResult(Integer resultCode, Map<String, String> result);
    }

    public static interface StatusCallback {
        void onResult(Integer resultCode);
    }

    /**
     * Shared by postForm and getForm for the raw response text.
     */
    public static interface TextCallback {
        void onResult(Integer resultCode, String result);
    }

    /**
     * response data structure
     */
    public static class DrugComment implements Serializable {
        /**
         * All fields are boxed, so any of them may be null in an entry.
         */
        public Long userId;
        public String userName;

        public Long drugId;

        public Integer efficacy;

        public Integer sideEffect;

        public String additionalRemark;

        public Long createTime;
    }

    /**
     * Named HTTP status numbers for callers comparing a resultCode.
     */
    public static class StatusCode {
        public static final int OK = 200;
        public static final int CREATED = 201;
        public static final int NOT_FOUND = 404;
        public static final int SERVER_ERROR = 500;
    }

    private Context context;

    private String TAG = MainService.class.getSimpleName();

    /**
     * Chooses which frame of Thread.getStackTrace the debug lines report by method name; changing
     * it logs a different frame's name.
     */
    private static int CALLER_FRAME_INDEX = 2;

    public MainService(Context context) {
        this.context = context;
    }

    /**
     * get the key of hot key words for search
     * 
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    public void fetchSearchHotKeys(int pageNum, int pageSize, SearchHotKeyCallback callback) {
        // The only method here that skips the debug log. The page number and size reach the task
        // unchanged.
        MainServiceWorker.FetchHotSearchKeys task = new MainServiceWorker.FetchHotSearchKeys(
                callback, pageNum, pageSize);
        execute(task);
    }

    /**
     * search the drug by drug's key
     * 
     * @param approvalCode
     * @param callback
     */
    public void fetchDrug(String approvalCode, DrugCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        MainServiceWorker.FetchDrugByApprovalCode task = new MainServiceWorker.FetchDrugByApprovalCode(
                callback, approvalCode);
        execute(task);
    }

    /**
     * get drug info
     * 
     * @param key
     * @param callback
     */
    public void fetchDrugInfoMap(Long key, StringMapResultCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        // Uses FetchDrugInfo and answers through StringMapResultCallback.
        MainServiceWorker.FetchDrugInfo task = new MainServiceWorker.FetchDrugInfo(callback, key);
        execute(task);
    }

    /**
     * fetch drug name list if drug name like limit param
     * 
     * @param limit
     * @param callback
     */
    public void fetchDrugList(String limit, DrugListCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        // The name filter goes to SearchDrugsByName as given.
        MainServiceWorker.SearchDrugsByName task = new MainServiceWorker.SearchDrugsByName(callback,
                limit);
        execute(task);
    }

    /**
     * fetch drug first classify
     * 
     * @param limit
     *            1st classify name
     * @param childId
     * @param parentId
     * @param callback
     */
    public void fetchDrugClassifies(String limit, Long childId, Long parentId,
            DrugClassifyListCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        // All three filters go to the task as given, nulls included.
        MainServiceWorker.SearchDrugClassifies task = new MainServiceWorker.SearchDrugClassifies(
                callback, limit, childId, parentId);
        execute(task);
    }

    /**
     * fetch drug detail
     * 
     * @param key
     * @param callback
     */
    public void fetchDrugDetailMap(Long key, StringMapCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        // Sends the key to the FetchDiseaseInfo worker and answers through StringMapCallback.
        MainServiceWorker.FetchDiseaseInfo task = new MainServiceWorker.FetchDiseaseInfo(callback,
                key);
        execute(task);
    }

    /**
     * fetch disease list
     * 
     * @param limit
     *            the disease's name likes
     * @param callback
     */
    public void fetchDiseaseList(String limit, DiseaseListResultCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        MainServiceWorker.SearchDiseasesByName task = new MainServiceWorker.SearchDiseasesByName(
                callback, limit);
        execute(task);
    }

    /**
     * fetch disease list
     * 
     * @param limit
     *            the disease's name likes
     * @param pageSize
     * @param pageNum
     * @param callback
     */

    public void fetchDiseaseListPaged(String limit, Long pageSize, Long pageNum,
            DiseaseListCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        // Same filter as fetchDiseaseList, plus paging, handled by SearchDiseasesPaged.
        MainServiceWorker.SearchDiseasesPaged task = new MainServiceWorker.SearchDiseasesPaged(
                callback, limit, pageSize, pageNum);
        execute(task);
    }

    /**
     * check user's disease probability
     * 
     * @param symptoms
     *            symptoms be had;
     * @param sex
     *            user's gender, if null, don't take account into
     * @param age
     *            user's age of month, if null, don't take account into
     * @param stag
     *            user's state, sample: 怀孕期间、未成年
     * @param callback
     */
    public void fetchDiseaseProb(String symptoms, Boolean sex, Integer age, String stag, int pageNum,
            int pageSize, DiseaseProbCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());

        // Encodes sex as text: null becomes "2", true becomes "0" and false becomes "1".
        String newSex = sex == null ? "2" : ((sex == true) ? ("0") : ("1"));
        // A missing age becomes -1 and a missing stag an empty string, and the numbers then become
        // text. For example, a null age with pageNum 1 and pageSize 20 sends "-1", "1" and "20".
        // symptoms is passed as given.
        age = age == null ? -1 : age;
        stag = stag == null ? "" : stag;
        MainServiceWorker.FetchPossibleDiseases task = new MainServiceWorker.FetchPossibleDiseases(
                callback, symptoms, newSex, age + "", stag, pageNum + "", pageSize + "");
        execute(task);
    }

    public void fetchDiseaseProb2(Integer age, Long height, Boolean sex, Integer weight,
            String symptoms, DiseaseProbResp2Callback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        // Uses the same sex encoding as fetchDiseaseProb. Only weight and symptoms get defaults
        // (-1 and empty). age and height are concatenated as they are, so a null one is sent as
        // the text "null".
        String newSex = sex == null ? "2" : ((sex == true) ? ("0") : ("1"));
        weight = weight == null ? -1 : weight;
        symptoms = symptoms == null ? "" : symptoms;

        MainServiceWorker.FetchSelfCheck task = new MainServiceWorker.FetchSelfCheck(callback, age
                + "", height + "", newSex, weight + "", symptoms);

        execute(task);
    }

    public void submitFeedback(String loginToken, Long userId, Integer efficacy,
            Integer sideEffect, String comments, SaveCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        // The login token, userId, both ratings and the comment text go to SubmitDrugEvaluation in
        // that order.
        MainServiceWorker.SubmitDrugEvaluation task = new MainServiceWorker.SubmitDrugEvaluation(
                callback, loginToken, userId, efficacy, sideEffect, comments);
        execute(task);
    }

    public void fetchDrugComments(Long drugId, DrugCommentsCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        MainServiceWorker.FetchDrugComments task = new MainServiceWorker.FetchDrugComments(
                callback, drugId);
        execute(task);
    }

    public void submitDoctorInfo(String loginToken, DoctorInfo doctorInfo, Integer level,
            Integer speed, Integer atitude, String commit, ActionCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        // The whole DoctorInfo object goes to the task along with the three ratings and the
        // comment text.
        MainServiceWorker.SubmitDoctorEvaluation task = new MainServiceWorker.SubmitDoctorEvaluation(
                callback, loginToken, doctorInfo, level, speed, atitude, commit);
        execute(task);
    }

    public void sendRecord(String loginToken, Long drugId, StatusCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        // Sends the login token and drug id through AddDrugFavorite; only a result code comes
        // back.
        MainServiceWorker.AddDrugFavorite task = new MainServiceWorker.AddDrugFavorite(callback,
                loginToken, drugId);
        execute(task);
    }

    public void fetchLevels(Integer level, Long pid, LevelsResultCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        // Looks up levels by level number and parent id through FetchDoctorDropDownLevels.
        MainServiceWorker.FetchDoctorDropDownLevels task = new MainServiceWorker.FetchDoctorDropDownLevels(
                callback, level, pid);
        execute(task);
    }

    public void fetchLevelsWithName(Integer level, Long pid, String likeName, LevelsCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        // Differs from fetchLevels by the likeName filter and by using SearchSimilarDoctorItems
        // with LevelsCallback.
        MainServiceWorker.SearchSimilarDoctorItems task = new MainServiceWorker.SearchSimilarDoctorItems(
                callback, level, pid, likeName);
        execute(task);
    }

    /**
     * @param url
     *            http url
     * @param params
     *            map pair
     * @param callback
     *            TextCallback
     */
    public void postForm(String url, Map<String, String> params, TextCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        // Sends the caller's url and params unchanged; the response text arrives through
        // TextCallback.
        MainServiceWorker.PostRequestTask task = new MainServiceWorker.PostRequestTask(callback, url, params);

        execute(task);
    }

    /**
     * @param url
     *            http url
     * @param params
     *            map pair
     * @param callback
     *            TextCallback
     */
    public void getForm(String url, Map<String, String> params, TextCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_FRAME_INDEX]
                .getMethodName());
        // Counterpart of postForm built on GetRequestTask, with the same argument order.
        MainServiceWorker.GetRequestTask task = new MainServiceWorker.GetRequestTask(callback, url, params);

        execute(task);
    }
}
