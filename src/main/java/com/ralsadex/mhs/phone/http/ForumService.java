/*
 * Queues forum requests on a background executor. Each public fetch or submit method logs a name
 * taken from the call stack, builds one ForumRequests worker from its arguments plus the caller's
 * callback, and passes that worker to the inherited AsyncExecutor.execute. Results come back only
 * through the nested callback interfaces, each of which receives an Integer status and a payload
 * typed to the request. Several callback interfaces share an identical signature but are distinct
 * types, so each method accepts only its own interface.
 */
package com.ralsadex.mhs.phone.http;

import android.content.Context;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.db.bean.Drug;
import com.ralsadex.mhs.phone.http.bean.authedoctor.AutheDoctor;
import com.ralsadex.mhs.phone.http.bean.forum.Board;
import com.ralsadex.mhs.phone.http.bean.forum.Cure;
import com.ralsadex.mhs.phone.http.bean.forum.CureEvaluate;
import com.ralsadex.mhs.phone.http.bean.forum.FavoriteTopic;
import com.ralsadex.mhs.phone.http.bean.forum2.Reply;
import com.ralsadex.mhs.phone.http.bean.forum2.Topic;

import java.util.List;

import org.json.JSONObject;

/**
 * 社区服务接口
 */
public class ForumService extends AsyncExecutor {
    /**
     * Log tag passed to Logger.log by every method below.
     */
    private String tag = "HealthForumService";
    /**
     * Index of the stack-trace frame whose method name gets logged. It is static and not final, so
     * changing it affects every ForumService instance.
     */
    private static int STACK_INDEX = 4;
    private Context context;


    /**
     * 按名称拉取Cure列表的回调接口
     */
    public interface CureListCallback {
        void onResult(Integer status, List<Cure> cures);
    }
    /**
     * 拉取Cure列表的回调接口
     */
    public interface CureListCallbackB {
        void onResult(Integer status, List<Cure> cures);
    }

    /**
     *  根据id拉取单个Cure的回调接口
     */
    public interface CureCallback {
        void onResult(Integer status, Cure cure);
    }

    /**
     * Only stores the context; no request is queued until one of the methods below is called.
     */
    public ForumService(Context context) {
        this.context = context;
    }

    /**
     * Pages Cures for an account and item through CureListWorker; pageNum and pageSize reach the
     * worker unchanged, with no range check here.
     */
    public void fetchCures(int account, int item, int pageNum, int pageSize, ForumService.CureListCallbackB callback) {

        // Early entries of getStackTrace can belong to the trace-taking calls themselves, so the
        // method that index 4 names depends on the runtime and on call depth. Moving this line
        // into a helper would shift the logged name by one frame, and a trace with fewer than five
        // entries would throw ArrayIndexOutOfBoundsException.
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        // The callback is only stored in the worker; this method never invokes it itself.
        execute(new ForumRequests.CureListWorker(callback, account, item, pageNum, pageSize));
    }

    /**
     * 根据id拉取单个Cure
     */
    public void fetchCureById(int accountId, long cureId, int flag, ForumService.CureCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        // cureId is a long while accountId and flag are ints, passed in exactly this order.
        execute(new ForumRequests.CureByIdWorker(callback, accountId, cureId, flag));
    }

    /**
     * 根据关键字查询Cure列表
     */
    public void fetchCureListByName(int accountId, String keyword, int pageNum, int pageSize, ForumService.CureListCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        // keyword is forwarded as given, with no null or empty check here.
        execute(new ForumRequests.CureByNameWorker(callback, accountId, keyword, pageNum, pageSize));
    }

    /**
     * Builds a CureFavoriteWorker; the string account, province and the two long ids pass through
     * in the order shown.
     */
    public void fetchJsonByRange(String account, int province, long publishId, long commentId, ForumService.CureFavoriteCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.CureFavoriteWorker(callback, account, province, publishId, commentId));
    }

    public void fetchCureEvaluates(long cureId, int pageNum, int pageSize, ForumService.CureEvaluateListCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.CureEvaluateInfoWorker(callback, cureId, pageNum, pageSize));
    }

    /**
     * Runs a CureEvaluateWorker with account, province, both ids, page number and keyword; its
     * result is a raw JSONObject, not a typed list.
     */
    public void fetchJsonPaged(String account, int province, long publishId, long commentId, int pageNum, String keyword, ForumService.CureEvaluateCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.CureEvaluateWorker(callback, account, province, publishId, commentId, pageNum, keyword));
    }

    /**
     * Runs a ThreadSupportWorker; forums is a String and uid an int, and the answer arrives as a
     * JSONObject.
     */
    public void submitJsonForm(String account, String token, String forums, int uid, ForumService.ThreadSupportCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.ThreadSupportWorker(callback, account, token, forums, uid));
    }

    public interface ThreadSupportCallback {
        void onResult(Integer status, JSONObject json);
    }

    /**
     * Runs a ThreadListWorker; sortBy and token pass through unchanged, and topics come back
     * through TopicListCallbackB.
     */
    public void fetchTopicsPaged(String account, int forumId, int pageNum, int pageSize, String sortBy, String token, ForumService.TopicListCallbackB callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.ThreadListWorker(callback, account, forumId, pageNum, pageSize, sortBy, token));
    }

    /**
     * Pairs ZoneDoctorByIdWorker with AutheDoctorListCallbackB, while the by-name variant uses the
     * plain callback. The same split holds for drugs and cures: the B callback goes with the plain
     * fetch, and the plain callback goes with the by-name fetch.
     */
    public void fetchAuthedDoctors(int type, int pageNum, int pageSize, ForumService.AutheDoctorListCallbackB callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.ZoneDoctorByIdWorker(callback, type, pageNum, pageSize));
    }

    public void fetchAuthedDoctorsByName(int type, String name, int pageNum, int pageSize, ForumService.AutheDoctorListCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.ZoneDoctorByNameWorker(callback, type, name, pageNum, pageSize));
    }

    public void fetchDrugs(int type, int pageNum, int pageSize, ForumService.DrugListCallbackB callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.PlateDrugsWorker(callback, type, pageNum, pageSize));
    }

    public void fetchDrugsByName(int type, String name, int pageNum, int pageSize, ForumService.DrugListCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.PlateDrugsByNameWorker(callback, type, name, pageNum, pageSize));
    }

    /**
     * Same method shape as DrugListCallbackB, so one class implementing both interfaces can serve
     * fetchDrugs and fetchDrugsByName.
     */
    public interface DrugListCallback {
        void onResult(Integer status, List<Drug> drugs);
    }

    public interface DrugListCallbackB {
        void onResult(Integer status, List<Drug> drugs);
    }

    public interface AutheDoctorListCallback {
        void onResult(Integer status, List<AutheDoctor> doctors);
    }

    public interface AutheDoctorListCallbackB {
        void onResult(Integer status, List<AutheDoctor> doctors);
    }

    /**
     * The caller's board list is handed to PlateNumberByIdWorker as a reference, together with the
     * token.
     */
    public void fetchBoards(List<Board> list, String token, ForumService.BoardListCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.PlateNumberByIdWorker(callback, list, token));
    }

    public interface BoardListCallback {
        void onResult(Integer status, List<Board> list);
    }

    /**
     * Uses ThreadSearchWorker, not ThreadListWorker, and takes no token, unlike fetchTopicsPaged.
     */
    public void fetchTopicsByBoard(String account, int boardId, int pageNum, int pageSize, String sortBy, ForumService.TopicListCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.ThreadSearchWorker(callback, account, boardId, pageNum, pageSize, sortBy));
    }

    public interface TopicListCallback {
        void onResult(Integer status, List<Topic> topics);
    }

    public interface TopicListCallbackB {
        void onResult(Integer status, List<Topic> topics);
    }

    /**
     * Runs a ThreadInfoWorker. Its ReplyListCallback receives a Topic alongside the replies,
     * unlike the other list callbacks.
     */
    public void fetchRepliesForTopic(int forumId, int pageNum, int pageSize, int threadId, String token, ForumService.ReplyListCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.ThreadInfoWorker(callback, forumId, pageNum, pageSize, threadId, token));
    }

    public interface ReplyListCallback {
        void onResult(Integer status, List<Reply> replies, Topic Topic);
    }

    /**
     * Needs only the token; no account or paging values go to MyFavoriteThreadsWorker.
     */
    public void fetchFavorites(String token, ForumService.FavoriteTopicsCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.MyFavoriteThreadsWorker(callback, token));
    }

    public interface FavoriteTopicsCallback {
        void onResult(Integer status, List<FavoriteTopic> favoriteTopics);
    }

    /**
     * Runs a ThreadFavoriteWorker; threadId is a String here.
     */
    public void fetchJsonWithName(String account, int forumId, String threadId, String token, ForumService.NamedJsonCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.ThreadFavoriteWorker(callback, account, forumId, threadId, token));
    }

    public interface NamedJsonCallback {
        void onResult(Integer status, JSONObject json);
    }

    /**
     * Runs a ThreadDeleteWorker with the topic id and token.
     */
    public void fetchJsonByKey(String topicId, String token, ForumService.KeyJsonCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.ThreadDeleteWorker(callback, topicId, token));
    }

    public interface KeyJsonCallback {
        void onResult(Integer status, JSONObject json);
    }

    /**
     * Runs a ThreadReplyWorker with account, forum id, page number and token.
     */
    public void fetchJsonPageByKey(String account, int forumId, int pageNum, String token, ForumService.PageJsonCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.ThreadReplyWorker(callback, account, forumId, pageNum, token));
    }

    public interface PageJsonCallback {
        void onResult(Integer status, JSONObject json);
    }

    /**
     * Runs a ThreadReleaseWorker; the parameters match those of fetchJsonWithName, but the worker
     * differs.
     */
    public void submitJsonWithName(String account, int forumId, String threadId, String token, ForumService.PostJsonCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.ThreadReleaseWorker(callback, account, forumId, threadId, token));
    }

    public interface PostJsonCallback {
        void onResult(Integer status, JSONObject json);
    }

    /**
     * Runs a FavoriteStatusWorker; the parameter named token is a long here, and the result is a
     * single int count.
     */
    public void fetchCountByKey(String topicId, long token, int clicks, ForumService.CountCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.FavoriteStatusWorker(callback, topicId, token, clicks));
    }

    public interface CountCallback {
        void onResult(Integer status, int count);
    }

    /**
     * Runs a PlateViewsWorker for one forum id; the callback receives only a status.
     */
    public void fetchCountOnly(int forumId, ForumService.StatusCallback callback) {
        Logger.log(tag, Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

        execute(new ForumRequests.PlateViewsWorker(callback, forumId));
    }

    public interface StatusCallback {
        void onResult(Integer status);
    }

    public interface CureEvaluateCallback {
        void onResult(Integer status, JSONObject json);
    }

    public interface CureEvaluateListCallback {
        void onResult(Integer status, List<CureEvaluate> evaluates);
    }

    public interface CureFavoriteCallback {
        void onResult(Integer status, JSONObject json);
    }
}
