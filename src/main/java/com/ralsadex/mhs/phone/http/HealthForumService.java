/*
 * Gives UI code one asynchronous entry point for each forum, cure, doctor, drug, count and upload
 * request. Every public request method does the same two steps. First it logs a method name taken
 * from the current thread's stack trace at index STACK_DEPTH. Then it hands a new
 * HealthForumWorker worker to the inherited execute, passing the caller's callback first and the
 * request arguments after it in declaration order. The methods return as soon as the worker is
 * queued, and each request has its own callback interface, through which the outcome comes back as
 * an Integer code plus a typed result.
 */
package com.ralsadex.mhs.phone.http;

import android.content.Context;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.db.bean.Drug;
import com.ralsadex.mhs.phone.http.bean.doctor.Doctor;
import com.ralsadex.mhs.phone.http.bean.forum.Cure;
import com.ralsadex.mhs.phone.http.bean.forum.CureEvaluate;
import com.ralsadex.mhs.phone.http.bean.forum.FavoriteTopic;
import com.ralsadex.mhs.phone.http.bean.forum2.Board;
import com.ralsadex.mhs.phone.http.bean.forum2.Reply;
import com.ralsadex.mhs.phone.http.bean.forum2.Topic;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class HealthForumService extends AsyncExecutor {

    private String TAG = "HealthForumService";

    // Index of the caller's frame in the stack trace, used for logging the called method
    private static int STACK_DEPTH = 4;

    private Context context;

    /**
     * Only stores the context; no request work starts until a request method calls execute.
     */
    public HealthForumService(Context context) {
        this.context = context;
    }

    /**
     * Receives the outcome of fetchBoards: an Integer code alongside the list of boards.
     */
    public interface BoardListCallback {
        public void onResult(Integer error, List<Board> boardList);
    }


    /**
     * ids goes to FetchBoardsWorker as one unsplit string, so any list format it carries is read
     * there, not here.
     */
    public void fetchBoards(String ids, BoardListCallback callback) {
        // The logged name belongs to whatever frame sits STACK_DEPTH entries down the trace, so it
        // depends on call depth; calling through an extra wrapper method changes which name is
        // logged.
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        // Returns right after queuing; the result reaches the caller only through callback.
        execute(new HealthForumWorker.FetchBoardsWorker(callback, ids));
    }

    public interface CureListCallback {
        public void onResult(Integer error, List<Cure> cures);
    }


    /**
     * Arguments reach FetchCureListWorker in the order callback, id, page, size.
     */
    public void fetchCureList(int id, int page, int size, CureListCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.FetchCureListWorker(callback, id, page, size));
    }

    public interface CureCallback {
        public void onResult(Integer error, Cure cure);
    }


    /**
     * Unlike fetchCureList, page is a long here, while id and size stay ints.
     */
    public void fetchCure(int id, long page, int size, CureCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.FetchCureWorker(callback, id, page, size));
    }

    public interface CureSearchCallback {
        public void onResult(Integer error, List<Cure> cures);
    }


    /**
     * type and keywords come before the paging pair, and all four values follow the callback
     * unchanged into SearchCuresWorker.
     */
    public void searchCures(int type, String keywords, int page, int size, CureSearchCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.SearchCuresWorker(callback, type, keywords, page, size));
    }

    /**
     * Shares its signature with IdsJsonCallback, PairJsonCallback and the two image upload
     * callbacks, but the types are distinct, so an implementation of one cannot be passed where
     * another is declared.
     */
    public interface ForumJsonCallback {
        void onResult(Integer code, JSONObject result);
    }

    /**
     * md5 is forwarded exactly as given; no hashing happens in this method.
     */
    public void fetchForumJson(String md5, int pageId, long userId, long id, ForumJsonCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.FetchForumJsonWorker(callback, md5, pageId, userId, id));
    }

    public interface CureEvaluateCallback {
        public void onResult(Integer error, List<CureEvaluate> commentList);
    }


    /**
     * refId is a long while the paging values are ints; the worker receives callback, refId, page,
     * size in that order.
     */
    public void fetchCureEvaluates(long refId, int page, int size, CureEvaluateCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.FetchCureEvaluatesWorker(callback, refId, page, size));
    }

    public interface FileUploadCallback {
        public void onResult(Integer error, JSONObject result);
    }


    /**
     * All eight request values follow the callback into UploadFilesWorker in parameter order.
     */
    public void uploadFiles(String[] keys, File[] files, int type, long pageId, long userId, int topicFlag, String name, FileUploadCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.UploadFilesWorker(callback, keys, files, type, pageId, userId, topicFlag, name));
    }

    public interface FormResultCallback {
        public void onResult(Integer error, JSONObject result);
    }

    /**
     * url, args and files are all plain strings here, so any encoding of the form fields or file
     * list is up to the caller and SubmitFormWorker.
     */
    public void submitForm(String url, String args, String files, int type, FormResultCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.SubmitFormWorker(callback, url, args, files, type));
    }

    public interface TopicListCallback {
        public void onResult(Integer error, List<Topic> topicList);
    }

    /**
     * Paging here uses offset and limit, unlike the page and size pair of the cure requests.
     */
    public void fetchTopics(String md5, int type, int offset, int limit, TopicListCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.FetchTopicsWorker(callback, md5, type, offset, limit));
    }

    public interface DoctorListCallback {
        public void onResult(Integer error, List<Doctor> doctors);
    }

    /**
     * pageId, offset and limit go to FetchDoctorsWorker in that order after the callback.
     */
    public void fetchDoctors(int pageId, int offset, int limit, DoctorListCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.FetchDoctorsWorker(callback, pageId, offset, limit));
    }

    public interface DoctorSearchCallback {
        public void onResult(Integer error, List<Doctor> doctors);
    }

    /**
     * Same paging as fetchDoctors, with keyword placed between pageId and offset.
     */
    public void searchDoctors(int pageId, String keyword, int offset, int limit, DoctorSearchCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.SearchDoctorsWorker(callback, pageId, keyword, offset, limit));
    }

    public interface DrugListCallback {
        public void onResult(Integer error, List<Drug> drugList);
    }

    /**
     * Mirrors fetchDoctors, but the result list holds Drug beans from the db package.
     */
    public void fetchDrugs(int pageId, int offset, int limit, DrugListCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.FetchDrugsWorker(callback, pageId, offset, limit));
    }

    public interface DrugSearchCallback {
        public void onResult(Integer error, List<Drug> drugList);
    }

    /**
     * Same argument layout as searchDoctors: pageId, keyword, offset, limit.
     */
    public void searchDrugs(int pageId, String keyword, int offset, int limit, DrugSearchCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.SearchDrugsWorker(callback, pageId, keyword, offset, limit));
    }

    public interface TopicSearchCallback {
        public void onResult(Integer error, List<Topic> topics);
    }

    /**
     * The range is given as start and end rather than offset and limit, and topicFlag follows
     * them.
     */
    public void searchTopics(String keywords, int start, int end, int topicFlag, TopicSearchCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.SearchTopicsWorker(callback, keywords, start, end, topicFlag));
    }

    public interface ReplyListCallback {
        /**
         * Besides the replies, receives a total as a primitive int, so a value is always present
         * even when the code reports failure.
         */
        public void onResult(Integer error, List<Reply> replies, int total);
    }

    /**
     * param sits between offset and size and is forwarded unchanged.
     */
    public void fetchReplies(int postId, int offset, int param, int size, ReplyListCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.FetchRepliesWorker(callback, postId, offset, param, size));
    }

    public interface FavoriteTopicCallback {
        public void onResult(Integer error, List<FavoriteTopic> topicList);
    }

    /**
     * Only an md5 is sent; this request has no paging values.
     */
    public void fetchFavoriteTopics(String md5, FavoriteTopicCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.FetchFavoriteTopicsWorker(callback, md5));
    }

    public interface IdsJsonCallback {
        void onResult(Integer code, JSONObject result);
    }

    /**
     * id, ids and targetIds are forwarded in that order after the callback.
     */
    public void requestByIds(int id, String ids, String targetIds, IdsJsonCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.RequestByIdsWorker(callback, id, ids, targetIds));
    }



    public interface PairJsonCallback {
        void onResult(Integer code, JSONObject result);
    }

    /**
     * url and args both go to RequestJsonPairWorker as strings.
     */
    public void requestJsonPair(String url, String args, PairJsonCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.RequestJsonPairWorker(callback, url, args));
    }

    public interface ImagesFormUploadCallback {
        void onResult(Integer code, JSONObject result);
    }

    /**
     * Seven values follow the callback: the key and image arrays, then plateId, topicId, name, id
     * and reply.
     */
    public void uploadImagesWithMeta(String[] keys, File[] images,
                                     int plateId, int topicId, String name, int id, String reply, ImagesFormUploadCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.UploadImagesWithMetaWorker(callback, keys, images, plateId, topicId, name, id, reply));
    }

    public interface ImagesUploadCallback {
        void onResult(Integer code, JSONObject result);
    }

    /**
     * Unlike uploadImagesWithMeta, takes no topic, id or reply, and adds md5 after name.
     */
    public void uploadImages(String[] keys, File[] images,
                             int plateId, String name, String md5, ImagesUploadCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.UploadImagesWorker(callback, keys, images, plateId, name, md5));
    }

    public interface IntResultCallback {
        /**
         * result is a primitive int, so every call must supply a number alongside the code.
         */
        void onResult(Integer code, int result);
    }

    /**
     * postId is a long and type an int; the count itself arrives only through IntResultCallback.
     */
    public void queryCount(String md5, long postId, int type, IntResultCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.QueryCountWorker(callback, md5, postId, type));
    }

    /**
     * Carries only a code, for requests that return no payload.
     */
    public interface SimpleCallback {
        public void onResult(Integer error);
    }

    /**
     * action is the only input and follows the callback into ExecuteActionWorker.
     */
    public void executeAction(int action, SimpleCallback callback) {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
        execute(new HealthForumWorker.ExecuteActionWorker(callback, action));
    }

}
