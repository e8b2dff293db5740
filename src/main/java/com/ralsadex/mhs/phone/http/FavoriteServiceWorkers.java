/*
 * Runs the favorites API calls off the caller's thread. Each nested CallbackWorker takes the
 * listener at args[0] and the access token at args[1], fills a form map and posts it to one fixed
 * endpoint. It then wraps the outcome in a ReflectiveCallback for one FavoriteService callback
 * interface. The list queries parse the body with Gson through this package's TypeToken
 * subclasses. The batch deletes parse it as a JSONObject, and the drug delete reports only a
 * status. Every worker reports 200 on success, ErrorTools.getErrorCode for any other response, and
 * 500 when anything in createCallback throws.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.db.bean.Drug;
import com.ralsadex.mhs.phone.http.bean.doctor.Doctor;
import com.ralsadex.mhs.phone.http.bean.forum.Cure;
import com.ralsadex.mhs.phone.http.bean.news.News;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 提供收藏相关的api服务
 */
public class FavoriteServiceWorkers
{

    /**
     * One log tag is shared by all workers; each worker's class name is logged under it as the
     * first debug line.
     */
    private static final String TAG = "FavoriteServiceWorker";

    /**
     * Each worker posts only to its own endpoint constant. These are static but not final, so they
     * can be reassigned at runtime.
     */
    private static String       NEWS_FAVORITES_URL            = "http://api.health-app.example:80/1/news/favorites";
    private static String       NEWS_BATCH_DELETE_URL         = "http://api.health-app.example:80/1/news/batch_delete";
    private static String       DOCTOR_FAVORITES_URL          = "http://api.health-app.example:80/1/doctor/favorites";
    private static String       DOCTOR_BATCH_DELETE_URL       = "http://api.health-app.example:80/1/doctor/batch_delete";
    private static String       DRUG_FAVORITES_URL            = "http://api.health-app.example:80/1/drugs/favorites";
    private static String       DRUG_FAVORITE_DELETE_URL      = "http://api.health-app.example:80/1/drugs/favorite/delete";
    
    private static String CURE_FAVORITES_URL = "http://api.health-app.example:80/1/forum/zone_cure/favorites";
    private static String CURE_BATCH_DELETE_URL = "http://api.health-app.example:80/1/forum/zone_cure/batch_delete";

    /**
     * 删除资讯收藏
     * <p>
     * url: /1/news/batch_delete
     * 方法: post
     * <p>
     * 参数列表:
     * <p>
     * ids -> String (必选)
     */
    public static class DeleteNewsFavoritesWorker extends CallbackWorker
    {
        /**
         * Holds the runtime class name. It is only used for the opening debug log of
         * createCallback.
         */
        private String workerName = getClass().getName();

        /**
         * DeleteNewsFavoritesWorker:第一个参数为asyp+callback接口,参数必须实现FavoriteService.FavoriteJsonCallback接口 ,第二个参数为
         * token,第三个参数为ids(示例:1,2,3,4)
         */
        public DeleteNewsFavoritesWorker(Object... args)
        {
            super(args);
        }

        /**
         * Deletes news favorites by posting the ids string. The reply body is parsed as a
         * JSONObject and delivered through FavoriteJsonCallback with code 200.
         */
        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(TAG, workerName);

            JSONObject result = null;

            try
            {
                String access_token = (String) args[1];

                String ids = (String) args[2];

                HashMap<String, String> params = new HashMap<String, String>();

                // ids goes to the server as one string, e.g. "1,2,3,4", with no splitting or
                // checking here. A null ids becomes a null map value.
                params.put("ids", ids);

                Logger.debug(TAG, "请求服务器url:" + NEWS_BATCH_DELETE_URL + ",ids=" + ids);
                // The delete workers call HttpTools.postRetry, while the list queries call
                // postWithRetry. How each one retries is decided in HttpTools.
                HttpResponse2 hr = HttpTools.postRetry(NEWS_BATCH_DELETE_URL, params);
                String body = new String(hr.content);
                Logger.debug(TAG, "服务器返回数据:" + body);

                // Success needs status 200 and a non-empty body. Any other response is turned into
                // a code by ErrorTools.getErrorCode, and the listener gets that code with a null
                // payload.
                if (hr != null && hr.statusCode == 200 && !"".equals(body))
                {
                    // new JSONObject throws JSONException for a body that is not a JSON object.
                    // That exception lands in the catch, so the caller sees 500 rather than a
                    // parse-specific code.
                    result = new JSONObject(body);
                    return new ReflectiveCallback(FavoriteService.FavoriteJsonCallback.class, args[0], 200, result);
                }
                else
                {
                    Logger.debug(TAG, "服务器返回数据为空");
                    return new ReflectiveCallback(FavoriteService.FavoriteJsonCallback.class, args[0], ErrorTools.getErrorCode(hr), null);
                }
            }
            catch (Exception e)
            {
                // Catches any failure, such as a wrong type in args, an I/O error or a parse
                // error, and reports it as 500. result is null at this point unless the JSONObject
                // was already built.
                Logger.error(TAG, "服务器错误" + e);
                return new ReflectiveCallback(FavoriteService.FavoriteJsonCallback.class, args[0], 500, result);
            }
        }
    }

    /**
     * 查询资讯收藏
     * <p>
     * url: /1/news/favorites
     * 方法: post
     * <p>
     * 参数列表:
     * <p>
     * access_token -> String (必选)
     */
    public static class NewsFavoritesWorker extends CallbackWorker
    {
        private String workerName = getClass().getName();

        /**
         * NewsFavoritesWorker:第一个参数为asyp+callback接口,参数必须实现FavoriteService.NewsListCallback接口,第二个参数为token
         */
        public NewsFavoritesWorker(Object... args)
        {
            // The argument layout matches the delete worker minus ids: [0] a
            // FavoriteService.NewsListCallback listener, [1] the access token.
            super(args);
        }

        /**
         * Queries the user's news favorites by posting only access_token. The body is parsed as a
         * JSON array of News and the list goes to NewsListCallback.
         */
        @SuppressWarnings("unchecked")
        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(TAG, workerName);

            List<News> result = null;

            try
            {
                String access_token = (String) args[1];

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("access_token", access_token);

                HttpResponse2 hr = HttpTools.postWithRetry(NEWS_FAVORITES_URL, params);
                String body = new String(hr.content);
                Logger.debug(TAG, "服务器返回数据:" + body);

                if (hr != null && hr.statusCode == 200 && !"".equals(body))
                {
                    // NewsListTypeToken supplies the List<News> type, so Gson builds News elements
                    // instead of generic maps. An empty JSON array still yields 200 with an empty
                    // list.
                    result = new Gson().fromJson(body, new NewsListTypeToken(this).getType());

                    // The element count is logged only on the success path, before the callback is
                    // built.
                    Logger.debug(TAG, "服务器返回成功:" + result.size());
                    return new ReflectiveCallback(FavoriteService.NewsListCallback.class, args[0], 200, result);
                }
                else
                {
                    Logger.debug(TAG, "服务器返回数据为空");
                    return new ReflectiveCallback(FavoriteService.NewsListCallback.class, args[0], ErrorTools.getErrorCode(hr), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(TAG, "服务器错误" + e);
                // Parse, network and cast failures all reach the listener as 500 with a null list.
                return new ReflectiveCallback(FavoriteService.NewsListCallback.class, args[0], 500, result);
            }
        }
    }

    /**
     * 查询医生收藏
     * <p>
     * url: /1/doctor/favorites
     * 方法: post
     * <p>
     * 参数列表:
     * <p>
     * access_token -> String (必选)
     */
    public static class DoctorFavoritesWorker extends CallbackWorker
    {
        private String workerName = getClass().getName();

        /**
         * [0] is a FavoriteService.DoctorListCallback listener and [1] is the access token;
         * nothing else is read.
         */
        public DoctorFavoritesWorker(Object... args)
        {
            super(args);
        }

        /**
         * Queries doctor favorites the same way as the news query. It uses DoctorListTypeToken and
         * delivers the List<Doctor> through DoctorListCallback.
         */
        @SuppressWarnings("unchecked")
        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(TAG, workerName);

            List<Doctor> result = null;

            try
            {
                String access_token = (String) args[1];

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("access_token", access_token);

                HttpResponse2 hr = HttpTools.postWithRetry(DOCTOR_FAVORITES_URL, params);
                String body = new String(hr.content);

                Logger.debug(TAG, "服务器返回数据:" + body);

                // As in the other queries, a 200 with an empty body counts as failure and is sent
                // through ErrorTools.getErrorCode.
                if (hr != null && hr.statusCode == 200 && !"".equals(body))
                {
                    result = new Gson().fromJson(body, new DoctorListTypeToken(this).getType());
                    return new ReflectiveCallback(FavoriteService.DoctorListCallback.class, args[0], 200, result);
                }
                else
                {
                    Logger.debug(TAG, "服务器返回数据为空");
                    return new ReflectiveCallback(FavoriteService.DoctorListCallback.class, args[0], ErrorTools.getErrorCode(hr), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(TAG, "服务器错误:" + e);
                return new ReflectiveCallback(FavoriteService.DoctorListCallback.class, args[0], 500, result);
            }
        }
    }

    /**
     * 删除医生收藏
     * <p>
     * url: /1/doctor/batch_delete
     * 方法: post
     * <p>
     * 参数列表:
     * <p>
     * access_token -> String (必选)
     * doctorShares[i].id -> long (必选)
     */
    public static class DeleteDoctorFavoritesWorker extends CallbackWorker
    {
        private String workerName = getClass().getName();

        /**
         * [0] is a FavoriteService.JsonResultCallback listener, [1] is the access token and [2] is
         * a primitive long[] of doctor favorite ids.
         */
        public DeleteDoctorFavoritesWorker(Object... args)
        {
            super(args);
        }

        /**
         * Deletes several doctor favorites in one post. Each id gets its own indexed form key, and
         * the JSON reply goes to JsonResultCallback.
         */
        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(TAG, workerName);

            JSONObject result = null;

            try
            {
                String access_token = (String) args[1];

                // args[2] must be a long[]. A Long[] or a List fails the cast and is reported as
                // 500.
                long[] ids = (long[]) args[2];

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("access_token", access_token);

                int len = ids.length;

                // Builds indexed keys. For ids {7, 9} the form gets doctorShares[0].id=7 and
                // doctorShares[1].id=9. An empty array posts only the token.
                for (int i = 0; i < len; i++)
                {
                    params.put("doctorShares[" + i + "].id", ids[i] + "");
                }
                HttpResponse2 hr = HttpTools.postRetry(DOCTOR_BATCH_DELETE_URL, params);
                String body = new String(hr.content);

                Logger.debug(TAG, "服务器返回数据:" + body);

                if (hr != null && hr.statusCode == 200 && !"".equals(body))
                {
                    result = new JSONObject(body);
                    // This worker answers through JsonResultCallback, while the news and cure
                    // deletes use FavoriteJsonCallback and JsonCallback respectively.
                    return new ReflectiveCallback(FavoriteService.JsonResultCallback.class, args[0], 200, result);
                }
                else
                {
                    Logger.debug(TAG, "服务器返回数据为空");
                    return new ReflectiveCallback(FavoriteService.JsonResultCallback.class, args[0], ErrorTools.getErrorCode(hr), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(TAG, "服务器错误" + e);
                return new ReflectiveCallback(FavoriteService.JsonResultCallback.class, args[0], 500, result);
            }
        }
    }


    /**
     * 获取药品收藏列表接口
     * <p>
     * url: /1/drugs/favorites
     * 方法: post
     * <p>
     * 参数列表:
     * <p>
     * access_token -> String (必选)
     */
    public static class DrugFavoritesWorker extends CallbackWorker
    {
        private String workerName = getClass().getName();

        /**
         * [0] is a FavoriteService.DrugListCallback listener and [1] is the access token.
         */
        public DrugFavoritesWorker(Object... args)
        {
            super(args);
        }

        /**
         * Queries drug favorites by posting access_token. The body is parsed into Drug objects,
         * which come from the db bean package rather than an http bean, and the list is delivered
         * through DrugListCallback.
         */
        @SuppressWarnings("unchecked")
        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(TAG, workerName);

            List<Drug> result = null;

            try
            {
                String access_token = (String) args[1];

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("access_token", access_token);
                
                Logger.debug(TAG, "请求服务器url:" + DRUG_FAVORITES_URL);
                HttpResponse2 hr = HttpTools.postWithRetry(DRUG_FAVORITES_URL, params);
                String body = new String(hr.content);
                Logger.debug(TAG, "服务器返回数据:" + body);

                if (hr != null && hr.statusCode == 200 && !"".equals(body))
                {
                    // DrugListTypeToken gives Gson the List<Drug> type. Any JSON that does not
                    // match it throws and is reported as 500.
                    result = new Gson().fromJson(body, new DrugListTypeToken(this).getType());
                    return new ReflectiveCallback(FavoriteService.DrugListCallback.class, args[0], 200, result);
                }
                else
                {
                    Logger.debug(TAG, "服务器返回数据为空");
                    return new ReflectiveCallback(FavoriteService.DrugListCallback.class, args[0], ErrorTools.getErrorCode(hr), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(TAG, "服务器错误:" + e);
                return new ReflectiveCallback(FavoriteService.DrugListCallback.class, args[0], 500, result);
            }
        }
    }

    /**
     * 删除药品收藏
     * <p>
     * url: /1/drugs/favorite/delete
     * 方法: post
     * <p>
     * 参数列表:
     * <p>
     * access_token -> String (必选)
     * drugId - > long (必选)
     */
    public static class DeleteDrugFavoriteWorker extends CallbackWorker
    {
        private String workerName = getClass().getName();

        /**
         * [0] is a FavoriteService.StatusCallback listener, [1] is the access token and [2] is a
         * single boxed Long drug id.
         */
        public DeleteDrugFavoriteWorker(Object... args)
        {
            super(args);
        }

        /**
         * Deletes one drug favorite. Unlike the batch deletes, it sends a single drugId and
         * reports only a status code.
         */
        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(TAG, workerName);

            try
            {
                String access_token = (String) args[1];

                // The cast and auto-unboxing need a Long at args[2]. An Integer or a null throws,
                // and the listener gets 500.
                long drugId = (Long)args[2];

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("access_token", access_token);
                // The id is sent in decimal form, e.g. 42 becomes "42".
                params.put("drugId", drugId+"");

                Logger.debug(TAG, "请求服务器url:" + DRUG_FAVORITE_DELETE_URL + ",drugId="+drugId);
                HttpResponse2 hr = HttpTools.postRetry(DRUG_FAVORITE_DELETE_URL, params);
                
                String body = new String(hr.content);

                Logger.debug(TAG, "服务器返回数据:" + body);

                // The body is logged but neither required nor parsed. Status 200 alone means
                // success, so an empty reply still reports 200.
                if (hr != null && hr.statusCode == 200)
                {
                    // The StatusCallback gets only a result code, with no payload argument.
                    return new ReflectiveCallback(FavoriteService.StatusCallback.class, args[0], 200);
                }
                else
                {
                    Logger.debug(TAG, "服务器返回数据为空");
                    return new ReflectiveCallback(FavoriteService.StatusCallback.class, args[0], ErrorTools.getErrorCode(hr));
                }
            }
            catch (Exception e)
            {
                Logger.error(TAG, "服务器错误" + e);
                return new ReflectiveCallback(FavoriteService.StatusCallback.class, args[0], 500);
            }
        }
    }
    
    /**
     * 获取治愈率高的方法收藏列表
     * <p>
     * url: /1/forum/zone_cure/favorites
     * 方法: post
     * <p>
     * 参数列表:
     * <p>
     * access_token -> String (必选)
     */
    public static class CureFavoritesWorker extends CallbackWorker
    {
        private String workerName = getClass().getName();

        /**
         * CureFavoritesWorker:第一个参数为asyp+callback接口,参数必须实现FavoriteService.CureListCallback接口,第二个参数为token
         */
        public CureFavoritesWorker(Object... args)
        {
            // As the constructor comment says, [0] must implement CureListCallback and [1] is the
            // token; no third argument is read.
            super(args);
        }

        /**
         * Queries cure-method favorites with the same flow as the other list workers. It logs the
         * HTTP status code along with the body.
         */
        @SuppressWarnings("unchecked")
        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(TAG, workerName);

            List<Cure> result = null;

            try
            {
                String access_token = (String) args[1];

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("access_token", access_token);

                Logger.debug(TAG, "请求服务器url:" + CURE_FAVORITES_URL);
                HttpResponse2 hr = HttpTools.postWithRetry(CURE_FAVORITES_URL, params);
                String body = new String(hr.content);
                Logger.debug(TAG, "服务器返回数据:" + body +",code="+hr.statusCode);

                if (hr != null && hr.statusCode == 200 && !"".equals(body))
                {
                    // CureListTypeToken provides the List<Cure> type for Gson. The parsed list
                    // goes to CureListCallback with 200.
                    result = new Gson().fromJson(body, new CureListTypeToken(this).getType());
                    return new ReflectiveCallback(FavoriteService.CureListCallback.class, args[0], 200, result);
                }
                else
                {
                    Logger.debug(TAG, "服务器返回数据为空");
                    return new ReflectiveCallback(FavoriteService.CureListCallback.class, args[0], ErrorTools.getErrorCode(hr), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(TAG, "服务器错误:" + e);
                return new ReflectiveCallback(FavoriteService.CureListCallback.class, args[0], 500, result);
            }
        }
    }
    
    /**
     * 删除治愈方法收藏
     * <p>
     * url: /1/forum/zone_cure/batch_delete
     * 方法: post
     * <p>
     * 参数列表:
     * <p>
     * access_token -> String (必选)
     * zoneCureFamousVos[i].id - > long (必选)
     */
    public static class DeleteCureFavoritesWorker extends CallbackWorker
    {
        private String workerName = getClass().getName();

        /**
         * [0] is a FavoriteService.JsonCallback listener, [1] is the access token and [2] is a
         * primitive long[] of cure favorite ids.
         */
        public DeleteCureFavoritesWorker(Object... args)
        {
            super(args);
        }

        /**
         * Batch-deletes cure favorites. The form layout is the same as the doctor delete under a
         * different key prefix, and the JSON reply goes through JsonCallback.
         */
        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(TAG, workerName);

            JSONObject result = null;

            try
            {
                String access_token = (String) args[1];

                long[] zoneCureFamousVos = (long[])args[2];

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("access_token", access_token);
    
                // For ids {3, 5} the form gets zoneCureFamousVos[0].id=3 and
                // zoneCureFamousVos[1].id=5. Keys are numbered by array position, starting at 0.
                for(int i = 0; i < zoneCureFamousVos.length; i++) {
                	params.put("zoneCureFamousVos[" + i + "].id", zoneCureFamousVos[i]+"");
                }
                
                HttpResponse2 hr = HttpTools.postRetry(CURE_BATCH_DELETE_URL, params);
                
                String body = new String(hr.content);

                Logger.debug(TAG, "服务器返回数据:" + body);

                // Needs status 200 and a non-empty body, and the body must parse as a JSON object.
                // Otherwise the error code or 500 goes out with a null payload.
                if (hr != null && hr.statusCode == 200 && !"".equals(body))
                {
                	result = new JSONObject(body);
                    return new ReflectiveCallback(FavoriteService.JsonCallback.class, args[0], 200, result);
                }
                else
                {
                    Logger.debug(TAG, "服务器返回数据为空");
                    return new ReflectiveCallback(FavoriteService.JsonCallback.class, args[0], ErrorTools.getErrorCode(hr), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(TAG, "服务器错误" + e);
                return new ReflectiveCallback(FavoriteService.JsonCallback.class, args[0], 500, result);
            }
        }
    }

}
