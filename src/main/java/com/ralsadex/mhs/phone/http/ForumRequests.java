/*
 * Each worker in this class sends one forum HTTP request built from its positional constructor
 * arguments and parses the reply with Gson or org.json. It returns a ReflectiveCallback that
 * carries a status code and the parsed result for the listener passed as params[0]. Every worker
 * reads the shared TAG and the static endpoint strings, and each one follows the same path: it
 * builds a query string or a form map, posts it through HttpTools, and checks the status. On a
 * non-200 reply it reports ErrorTools.getErrorCode(response), on success it reports 200, and any
 * exception inside the try block is reported as 500. Callers must pass each argument as the exact
 * boxed type that its worker casts to.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.ForumCallbacks.*;
import com.ralsadex.mhs.phone.http.bean.forum.AutheDoctor;
import com.ralsadex.mhs.phone.http.bean.forum.Board;
import com.ralsadex.mhs.phone.http.bean.forum.Cure;
import com.ralsadex.mhs.phone.http.bean.forum.CureEvaluate;
import com.ralsadex.mhs.phone.http.bean.forum.DrugBean;
import com.ralsadex.mhs.phone.http.bean.forum2.Topic;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/*
 * 论坛相关的网络请求
 */
public class ForumRequests {
    
    /**
     * Every worker logs under this one tag, so log lines from all of them appear together and are
     * told apart only by the className each worker logs on entry.
     */
    private static final String TAG = "HealthForumServiceWorker";  

    /**
     * Endpoint constants are neither final nor private in every case, and each worker reads the
     * ones it needs at call time, so changing a value here changes the request of every worker
     * that uses it.
     */
    private static String zoneCureUrl = "http://api.healthforum.example:80/1/forum/zone_cure";
    private static String zoneCureByIdUrl = "http://api.healthforum.example:80/1/forum/zone_cure/by_id";
    private static String zoneCureByNameUrl = "http://api.healthforum.example:80/1/forum/zone_cure/by_name";
    private static String zoneCureFavoritesUrl = "http://api.healthforum.example:80/1/forum/zone_cure/favorites";
    private static String zoneCureEvaluaUrl = "http://api.healthforum.example:80/1/forum/zone_cure/evalua";
    private static String zoneCureEvaluaInfoUrl = "http://api.healthforum.example:80/1/forum/zone_cure/evalua/info";
    /**
     * This is the only endpoint with public access; PlateViewsWorker reads it to record a page
     * view for a plate.
     */
    public static String pageViewsUrl = "http://api.healthforum.example:80/1/forum/plate/page_views";
    private static String postSupportUrl = "http://api.healthforum.example:80/1/forum/post/support";
    private static String threadSupportUrl = "http://api.healthforum.example:80/1/forum/thread/support";
    private static String threadByPlateUrl = "http://api.healthforum.example:80/1/forum/thread/by_plate";
    /**
     * ThreadListWorker uses this endpoint for code 2.
     */
    private static String postDigestUrl = "http://api.healthforum.example:80/1/forum/post/diges";
    private static String postLastReplyUrl = "http://api.healthforum.example:80/1/forum/post/last_reply";
    private static String plateNumberByIdUrl = "http://api.healthforum.example:80/1/forum/plate/number/by_id";
    private static String topThreadUrl = "http://api.healthforum.example:80/1/forum/thread/top_thread";
    private static String threadsByKeyUrl = "http://api.healthforum.example:80/1/forum/threads/by_key";
    private static String zoneDoctorByIdUrl = "http://api.healthforum.example:80/1/forum/zone_doctor/by_id";
    private static String zoneDoctorByNameUrl = "http://api.healthforum.example:80/1/forum/zone_doctor/by_name";
    private static String plateDrugsUrl = "http://api.healthforum.example:80/1/forum/plate_drugs";
    private static String plateDrugsByNameUrl = "http://api.healthforum.example:80/1/forum/plate_drugs/by_name";
    private static String threadInfoUrl = "http://api.healthforum.example:80/1/forum/thread/info";
    private static String myFavoriteUrl = "http://api.healthforum.example:80/1/forum/thread/my_favorite";
    private static String threadFavoriteUrl = "http://api.healthforum.example:80/1/forum/thread/favorite";
    private static String threadDeleteUrl = "http://api.healthforum.example:80/1/forum/thread/delete";
    private static String threadReleaseUrl = "http://api.healthforum.example:80/1/forum/thread/release";
    private static String threadReplyUrl = "http://api.healthforum.example:80/1/forum/thread/reply";
    private static String threadAlreadyFavoriteInfoUrl = "http://api.healthforum.example:80/1/forum/thread/already_favorite/info";
    /**
     * This constant and the next two are status endpoints; FavoriteStatusWorker chooses one of
     * them by its type argument.
     */
    private static String doctorFavoritesStatusUrl = "http://api.healthforum.example:80/1/doctor/favorites/status";
    private static String zoneCureFavoritesStatusUrl = "http://api.healthforum.example:80/1/forum/zone_cure/favorites/status";
    private static String newsFavoritesStatusUrl = "http://api.healthforum.example:80/1/news/favorites/status";
    /**
     * Only FavoriteStatusWorker reads this prefix, and it appends a fixed path to it for the drug
     * favorite status (type 5).
     */
    private static String baseUrl = "http://api.healthforum.example:80/1";
    /**
     * ThreadListWorker uses this for code 5 and myReplyUrl for code 6; both are sent the fixed
     * name field instead of a plateId.
     */
    private static String myThreadUrl = "http://api.healthforum.example:80/2/forum/thread/my_thread";
    private static String myReplyUrl = "http://api.healthforum.example:80/1/forum/thread/my_reply";

    /**
     * ====================================================
     * 医生资料（按板块）
     * ==================================================== 
     */
    public static class ZoneDoctorByIdWorker extends CallbackWorker {

        /**
         * The className holds the runtime class name and is used only in log messages.
         */
        private String className = this.getClass().getName();

        /**
         * The arguments go unchanged to CallbackWorker, which hands them back to createCallback:
         * [0] is the listener, [1] plateId, [2] pageNum and [3] pageSize.
         */
        public ZoneDoctorByIdWorker(Object... params) {
            super(params);
        }

        /**
         * This method builds a GET-style query string, posts it with no form body and decodes a
         * JSON array of AutheDoctor. It answers through AutheDoctorListCallbackB, which is a
         * different callback type from the one the by-name worker uses.
         */
        @Override
        public Runnable createCallback(Object[] params) {

            Logger.debug(TAG, className);

            // The list stays null until Gson succeeds, so both the error branch and the catch
            // branch pass null to the listener.
            List<AutheDoctor> autheDoctors = null;
            
           try {

                // Values are appended with their toString form and are not URL-encoded; for
                // example plateId 3, pageNum 1 and pageSize 20 give
                // "?plateId=3&pageNum=1&pageSize=20".
                StringBuffer sb = new StringBuffer();            			
				sb.append(zoneDoctorByIdUrl);
				sb.append("?").append("plateId=").append(params[1]);
				sb.append("&pageNum=").append(params[2]);
				sb.append("&pageSize=").append(params[3]);
				
				Logger.debug(TAG, "请求服务器url:" + sb.toString());
               
				// All request data is in the query string, so the form-parameter argument is null.
				HttpResponse2 response = HttpTools.postWithRetry(sb.toString(), null);

                String json = new String(response.body);

                Logger.debug(TAG, "服务器返回数据:" + json);
                
                // The listener gets the ErrorTools code for a non-200 status, and also for a 200
                // with an empty body, because there is nothing to parse.
                if (response == null || response.statusCode != 200
                		|| "".equals(json)) {
                	
                	Logger.debug(TAG, "服务器返回数据为空");
                	
                    return new ReflectiveCallback(AutheDoctorListCallbackB.class, params[0],
                            ErrorTools.getErrorCode(response), autheDoctors);
                }

                // Gson解析原始json数据
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // AutheDoctor objects rather than maps. The body must be a top-level JSON array;
                // an object or malformed text throws here and ends in the 500 branch.
                autheDoctors = gson.fromJson(json, new TypeToken<List<AutheDoctor>>() {
                }.getType());               

                //回调
                return new ReflectiveCallback(AutheDoctorListCallbackB.class, params[0],
                		200, autheDoctors);

            } catch (Exception e) {
                Logger.error(TAG, "服务器错误:"+e);
                // Parse errors, network exceptions and any other exception are all reported as
                // status 500 with a null list.
                return new ReflectiveCallback(AutheDoctorListCallbackB.class, params[0],
                        500, autheDoctors);
            }   
            
        }

    }
    
    /**
     * ====================================================
     * 医生资料（按名称）
     * ==================================================== 
     */
    public static class ZoneDoctorByNameWorker extends CallbackWorker {

        private String className = this.getClass().getName();

        /**
         * The expected arguments are [0] listener, [1] plateId, [2] name, [3] pageNum and [4]
         * pageSize, one index later than the by-id worker from the name onward.
         */
        public ZoneDoctorByNameWorker(Object... params) {
            super(params);
        }

        /**
         * This follows the same flow as the by-id doctor worker, but it filters by name and
         * answers through AutheDoctorListCallback.
         */
        @Override
        public Runnable createCallback(Object[] params) {

            Logger.debug(TAG, className);

            List<AutheDoctor> autheDoctors = null;
            try {                
            	StringBuffer sb = new StringBuffer();
            			
				sb.append(zoneDoctorByNameUrl);
				sb.append("?").append("plateId=").append(params[1]);
				// Only the name is URL-encoded as UTF-8, so spaces become "+" and non-ASCII
				// characters become percent escapes. String.valueOf turns a null name into the
				// text "null" before encoding.
				sb.append("&name=").append(URLEncoder.encode(String.valueOf(params[2]), "UTF-8"));
				sb.append("&pageNum=").append(params[3]);
				sb.append("&pageSize=").append(params[4]);
				
				Logger.debug(TAG, "请求服务器url:" + sb.toString());
               
				HttpResponse2 response = HttpTools.postWithRetry(sb.toString(), null);

                String json = new String(response.body);

                Logger.debug(TAG, "服务器返回数据:" + json);
                // An empty body counts as failure even when the status is 200.
                if (response == null || response.statusCode != 200
                		|| "".equals(json)) {
                	
                	Logger.debug(TAG, "服务器返回数据为空");
                	
                    return new ReflectiveCallback(AutheDoctorListCallback.class, params[0],
                            ErrorTools.getErrorCode(response), autheDoctors);
                }
                
                // Gson解析原始json数据
                Gson gson = new Gson();
                // A JSON array of doctors is expected; any other shape throws and becomes status
                // 500.
                autheDoctors = gson.fromJson(json, new TypeToken<List<AutheDoctor>>() {
                }.getType());

                //回调
                return new ReflectiveCallback(AutheDoctorListCallback.class, params[0],
                		200, autheDoctors);

            } catch (Exception e) {
                Logger.error(TAG, "服务器错误:"+e);
                return new ReflectiveCallback(AutheDoctorListCallback.class, params[0],
                        500, autheDoctors);            	
            }   
            
        }

    }
    /**
     * ====================================================
     * 药品列表（按板块）
     * ==================================================== 
     */
    public static class PlateDrugsWorker extends CallbackWorker {

        private String className = this.getClass().getName();

        /**
         * The expected arguments are [0] listener, [1] plateId, [2] pageNum and [3] pageSize.
         */
        public PlateDrugsWorker(Object... params) {
            super(params);
        }

        /**
         * This builds the query string, posts it and decodes a JSON array of DrugBean for
         * DrugListCallbackB.
         */
        @Override
        public Runnable createCallback(Object[] params) {

            Logger.debug(TAG, className);

            List<DrugBean> drugBeans = null;
            try {
            	StringBuffer sb = new StringBuffer();	            			
				sb.append(plateDrugsUrl);
				// The values are appended without encoding, so plateId 7, pageNum 2 and pageSize
				// 10 give "?plateId=7&pageNum=2&pageSize=10".
				sb.append("?").append("plateId=").append(params[1]);
				sb.append("&pageNum=").append(params[2]);
				sb.append("&pageSize=").append(params[3]);
   
				Logger.debug(TAG, "请求服务器url:" + sb.toString());
               
				HttpResponse2 response = HttpTools.postWithRetry(sb.toString(), null);

                String json = new String(response.body);

                Logger.debug(TAG, "服务器返回数据:" + json);
                // For a non-200 status or an empty body, the error branch passes a literal null
                // list along with the ErrorTools code.
                if (response == null || response.statusCode != 200
                		|| "".equals(json)) {
                	
                	 Logger.debug(TAG, "服务器返回数据为空");
                	 
                     return new ReflectiveCallback(DrugListCallbackB.class, params[0],
                             ErrorTools.getErrorCode(response), null);
                }                
                

                // Gson解析原始json数据
                Gson gson = new Gson();
                // The response must be a bare JSON array of drug objects.
                drugBeans = gson.fromJson(json, new TypeToken<List<DrugBean>>() {
                }.getType());
                //回调
                return new ReflectiveCallback(DrugListCallbackB.class, params[0],
                		200, drugBeans);

            } catch (Exception e) {
            	Logger.error(TAG, "服务器错误:"+e);
                return new ReflectiveCallback(DrugListCallbackB.class, params[0],
                		500, drugBeans);
            }   
            
        }

    }
    
    /**
     * ====================================================
     * 药品列表（按名称）
     * ==================================================== 
     */
    public static class PlateDrugsByNameWorker extends CallbackWorker {

        private String className = this.getClass().getName();

        /**
         * The expected arguments are [0] listener, [1] plateId, [2] name, [3] pageNum and [4]
         * pageSize.
         */
        public PlateDrugsByNameWorker(Object... params) {
            super(params);
        }

        /**
         * This is the by-name variant of the drug list, and it answers through DrugListCallback
         * rather than DrugListCallbackB.
         */
        @Override
        public Runnable createCallback(Object[] params) {

            Logger.debug(TAG, className);

            List<DrugBean> drugBeans = null;
            try {
                StringBuffer sb = new StringBuffer();
            			
				sb.append(plateDrugsByNameUrl);
				sb.append("?").append("plateId=").append(params[1]);
				// The search name is the only encoded value; for example "a b" is sent as "a+b".
				sb.append("&name=").append(URLEncoder.encode(String.valueOf(params[2]), "UTF-8"));
				sb.append("&pageNum=").append(params[3]);
				sb.append("&pageSize=").append(params[4]);
				
				Logger.debug(TAG, "请求服务器url:"+sb.toString());
               
				HttpResponse2 response = HttpTools.postWithRetry(sb.toString(), null);

                String json = new String(response.body);

                Logger.debug(TAG, "服务器返回数据:"+json);
                if (response == null || response.statusCode != 200
                		|| "".equals(json)) {
                	
                	 Logger.debug(TAG, "服务器返回数据为空");
                	 
                     return new ReflectiveCallback(DrugListCallback.class, params[0],
                             ErrorTools.getErrorCode(response), null);
                }                
                

                // Gson解析原始json数据
                Gson gson = new Gson();
                // A JSON array of DrugBean is required; other shapes go to the 500 branch.
                drugBeans = gson.fromJson(json, new TypeToken<List<DrugBean>>() {
                }.getType());
                //回调
                return new ReflectiveCallback(DrugListCallback.class, params[0],
                		200, drugBeans);

            } catch (Exception e) {
            	Logger.error(TAG, "服务器错误:"+e);
                return new ReflectiveCallback(DrugListCallback.class, params[0],
                		500, drugBeans);
            }   
            
        }

    }

    
    /**
     * ====================================================
     * 板块浏览量统计
     * ==================================================== 
     */
    public static class PlateViewsWorker extends CallbackWorker {

        private String className = this.getClass().getName();

        /**
         * The expected arguments are [0] listener and [1] plateId.
         */
        public PlateViewsWorker(Object... params) {
            super(params);
        }

        /**
         * This records a view of one plate; the listener receives only a status code and no
         * payload.
         */
        @Override
        public Runnable createCallback(Object[] params) {

            Logger.debug(TAG, className);

            try {
                StringBuffer sb = new StringBuffer();
            			
				sb.append(pageViewsUrl);
				// The plate id is the only query parameter.
				sb.append("?").append("plateId=").append(params[1]);
				
				Logger.debug(TAG, "请求服务器url:"+sb.toString());
               
				HttpResponse2 response = HttpTools.postWithRetry(sb.toString(), null);

                Logger.debug(TAG, "服务器返回数据:"+new String(response.body));
                // Only the status code decides success here, because the body is not parsed and so
                // an empty body is acceptable.
                if (response == null || response.statusCode != 200) {
                	Logger.debug(TAG, "服务器返回数据为空");
                	
                    return new ReflectiveCallback(StatusCallback.class, params[0],
                    		ErrorTools.getErrorCode(response));
                }                
                //回调
                return new ReflectiveCallback(StatusCallback.class, params[0],
                		200);

            } catch (Exception e) {
            	Logger.error(TAG, "服务器错误:"+e);
                return new ReflectiveCallback(StatusCallback.class, params[0],
                		500);
            }   
            
        }

    }
    
  /**
   * ====================================================
   * 治疗法--评价	
   * ==================================================== 
   * POST参数: plateId, zoneCureId, userId, help, evaluate
   */
      public static class CureEvaluateWorker extends CallbackWorker {
          
          private String className = this.getClass().getName();
  
          /**
           * The expected arguments are [0] listener, [1] access token (String), [2] plateId
           * (Integer), [3] zoneCureId (Long), [4] userId (Long), [5] help score (Integer) and [6]
           * evaluate text (String).
           */
          public CureEvaluateWorker(Object... params) {
              super(params);
          }
  
          /**
           * This submits a rating and comment for a cure as form fields and returns the server's
           * JSON object through JsonCallbackQ.
           */
          @Override
          public Runnable createCallback(Object[] params) {
  
              Logger.debug(TAG, className);
  
              String accessToken = (String) params[1]; // 用户access_token
              // These casts run before the try block, so a wrong boxed type (for example an
              // Integer where a Long is expected) is thrown out of createCallback instead of
              // becoming a 500 callback.
              int plateId = (Integer)params[2];//板块id
              long zoneCureId = (Long)params[3];//治疗法id
              long uid = (Long)params[4];//用户id
              int help = (Integer)params[5];//评价分数
              String evaluate = (String)params[6];//评论内容
  
              JSONObject json = null;
              try {               
                  
                  // Numbers become form strings by concatenation, for example zoneCureId 42L
                  // becomes "42"; the evaluate text is put into the map as given.
                  HashMap<String, String> hashParam = new HashMap<String, String>();
                  hashParam.put("plateId", plateId+"");
                  hashParam.put("zoneCureId", zoneCureId+"");
                  hashParam.put("userId",uid+"");
                  hashParam.put("help",help+"");    
                  hashParam.put("evaluate", evaluate);
                  
                  // The data travels as form parameters here rather than in the query string.
                  HttpResponse2 response = HttpTools.postRetry(zoneCureEvaluaUrl,
                          hashParam);
                  
                  String res = new String(response.body);
                  // Only the status is checked on this path; an empty 200 body reaches the
                  // JSONObject parse below and fails there with status 500.
                  if (response == null || response.statusCode != 200) {
                      // 失败,服务器返回错误
                      Logger.error(TAG, className + " [" + response.statusCode + "] "+res);
                      return new ReflectiveCallback(JsonCallbackQ.class, params[0],
                              ErrorTools.getErrorCode(response), json);
                  }
                  // 回调
                  json = new JSONObject(res);
                  return new ReflectiveCallback(JsonCallbackQ.class, params[0], 200,
                          json);
              }
              catch (Exception e) {
                  Logger.error(TAG, "服务器错误" + e);
                  return new ReflectiveCallback(JsonCallbackQ.class, params[0],
                          500, json);
              }
              
          }
  
      }
      
  /** 
   * ====================================================
   * 治疗法----点评列表	
   * ==================================================== 
   */
    public static class CureEvaluateInfoWorker extends CallbackWorker {
        
        private String className = this.getClass().getName();

        /**
         * The expected arguments are [0] listener, [1] zoneCureId (Long), [2] pageNum (Integer)
         * and [3] pageSize (Integer).
         */
        public CureEvaluateInfoWorker(Object... params) {
            super(params);
        }

        /**
         * This fetches one page of evaluations for a cure and decodes them as a JSON array of
         * CureEvaluate.
         */
        @Override
        public Runnable createCallback(Object[] params) {

            Logger.debug(TAG, className);

            List<CureEvaluate> cureEvaluates = null;
            try {                
                // These casts sit inside the try block, so a wrong argument type is reported to
                // the listener as 500.
                long zoneCureId = (Long)params[1];//治疗法id
                int pageNum = (Integer)params[2];//页次
                int pageSize = (Integer)params[3];//每页条数
            
            	// 封装请求参数,也是HTTP的keyvalue
                HashMap<String, String> mapParams = new HashMap<String, String>();
                mapParams.put("zoneCureId", zoneCureId + "");
                mapParams.put("pageNum", pageNum + "");
                mapParams.put("pageSize", pageSize + "");
                
                Logger.debug(TAG, "请求服务器url:"+zoneCureEvaluaInfoUrl+",zoneCureId="+zoneCureId+",pageNum="+pageNum);
                HttpResponse2 response = HttpTools.postWithRetry(zoneCureEvaluaInfoUrl,
                        mapParams);
                String json = new String(response.body);

                Logger.debug(TAG, "服务器返回数据:"+json);
                
                // A non-200 status or an empty body sends the ErrorTools code with a null list.
                if (response == null || response.statusCode != 200
                		|| "".equals(json)) {
                	
                	Logger.debug(TAG, "服务器返回数据为空");
                	
                    return new ReflectiveCallback(CureEvaluateListCallback.class, params[0],
                            ErrorTools.getErrorCode(response), cureEvaluates);
                }

                // Gson解析原始json数据
                Gson gson = new Gson();
                // Gson maps each array element to CureEvaluate; a non-array body throws into the
                // catch.
                cureEvaluates = gson.fromJson(json, new TypeToken<List<CureEvaluate>>() {
                }.getType());
                
                //回调
                return new ReflectiveCallback(CureEvaluateListCallback.class, params[0],
                		200, cureEvaluates);

            } catch (Exception e) {
                Logger.error(TAG, "服务器错误:"+e);
                return new ReflectiveCallback(CureEvaluateListCallback.class, params[0],
                		500, cureEvaluates);        	
                
            }           
        }

    }

    /**
     * ====================================================
     * 帖子或回复点赞
     * ==================================================== 
     */
public static class ThreadSupportWorker extends CallbackWorker {

    private String className = this.getClass().getName();

    /**
     * The expected arguments are [0] listener, [1] access token, [2] tid (String), [3] pid
     * (String) and [4] supportType (Integer), where 1 likes a thread and 2 likes a reply.
     */
    public ThreadSupportWorker(Object... params) {
        super(params);
    }

    /**
     * This sends a like for a thread or a reply; the listener receives only a status code, and the
     * result slot is always null.
     */
    @Override
    public Runnable createCallback(Object[] params) {

        Logger.debug(TAG, className);

        try {               
            String accessToken = (String) params[1]; // 用户access_token
            // The casts are inside the try block, so a non-String id or a non-Integer type is
            // reported as 500.
            String tid = (String)params[2];//帖子id
            String pid = (String)params[3];//回复id
            int supportType = (Integer)params[4];//1：帖子 2：回复
            
            HashMap<String, String> hashParam = new HashMap<String, String>();
            // Both ids are always sent whatever the type; a null id is sent as the text "null"
            // because of the concatenation.
            hashParam.put("tid", tid+"");
            hashParam.put("pid", pid+"");           
            
            // The supportType selects the endpoint, and any value other than 1 or 2 leaves the URL
            // as an empty string.
            String supportUrl = "";
			if (supportType == 1) { // 1：帖子
				supportUrl = threadSupportUrl;				
			} else if (supportType == 2) { // 2：回复
				supportUrl = postSupportUrl;
			}
						
            Logger.debug(TAG, "请求服务器url:"+supportUrl+",tId="+tid);
            
            HttpResponse2 response = HttpTools.postRetry(supportUrl,
                    hashParam);
            Logger.debug(TAG, "服务器返回数据:"+new String(response.body));
            
            // Success depends only on the status code, because the body is only logged.
            if (response == null || response.statusCode != 200) {
                // 失败,服务器返回错误
                Logger.debug(TAG, "服务器返回数据为空");
                return new ReflectiveCallback(JsonCallbackL.class, params[0],
                        ErrorTools.getErrorCode(response), null);
            }
            // 回调
            return new ReflectiveCallback(JsonCallbackL.class, params[0], 200,
                    null);
        }
        catch (Exception e) {
            Logger.error(TAG, "服务器错误" + e);
            return new ReflectiveCallback(JsonCallbackL.class, params[0],
                    500, null);
        }
        
    }

}
  /**
   * ====================================================
   * 帖子/精华/最新回复/置顶帖/我的帖子/我的回复列表
   * ==================================================== 
   */
    public static class ThreadListWorker extends CallbackWorker {
        
        private String className = this.getClass().getName();
  
        /**
         * The expected arguments are [0] listener, [1] plateId (String), [2] code (Integer, from 1
         * to 6), [3] pageNum, [4] pageSize, [5] uid (String) and [6] version (String).
         */
        public ThreadListWorker(Object... params) {
            super(params);
        }
  
        /**
         * This serves six list kinds through one worker. The code selects the endpoint and the
         * form fields, and it also selects the reply format: code 4 returns a bare array, and
         * every other code returns an object with a "data" array.
         */
        @Override
        public Runnable createCallback(Object[] params) {
  
            Logger.debug(TAG, className);
            
            JSONObject json = null;
            try {
                String plateId = (String)params[1];//板块id
                // Read together with the branches below: 1 is the plate's threads, 2 digest, 3
                // latest replies, 4 top threads, 5 the user's threads and 6 the user's replies.
                int code = (Integer)params[2];//指定查询code
                int pageNum = (Integer)params[3];//页次
                int pageSize = (Integer)params[4];//每页条数
                String uid = (String)params[5];
                String version = (String)params[6];
            
            	String url = "";
                HashMap<String, String> mapParams = new HashMap<String, String>();
                // The page number is sent under the name currentPage, not pageNum.
                mapParams.put("currentPage", pageNum + "");
                mapParams.put("pageSize", pageSize + "");
                // Codes 1 to 4 are scoped by plateId. Codes 5 and 6 instead send the fixed name
                // "doctor_community" and no plateId, and a code outside 1 to 6 leaves the URL
                // empty.
                if(code==1){
                    url = threadByPlateUrl;//1.帖子列表
                    mapParams.put("plateId", plateId+"");
                }else if(code==2){
                    url = postDigestUrl;//2.精华列表
                    mapParams.put("plateId", plateId+"");
                }else if(code==3){
                    url = postLastReplyUrl;//3.最新回复列表
                    mapParams.put("plateId", plateId+"");
                }else if(code==4){
                    url = topThreadUrl;//4.置顶帖子列表
                    mapParams.put("plateId", plateId+"");
                }else if(code==5){
                    mapParams.put("name", "doctor_community");
                    url = myThreadUrl;//5.个人发帖列表
                }else if(code==6){
                	 mapParams.put("name", "doctor_community");
                	 url = myReplyUrl;//6.个人回复列表
                }
                
                Logger.debug(TAG, "请求服务器url:"+url+",plateId="+plateId);
                HttpResponse2 response = HttpTools.postWithRetry(url,mapParams);
                String res = new String(response.body);
                Logger.debug(TAG, "服务器返回数据:"+res);
                // A non-200 status or an empty body reports the ErrorTools code with a null list.
                if (response == null || response.statusCode != 200
                		|| "".equals(res)) {
                	Logger.debug(TAG, "服务器返回数据为空");
                	return new ReflectiveCallback(TopicListCallbackB.class, params[0], ErrorTools.getErrorCode(response), null);
                }
                
                // This empty list is what the listener receives with status 200 when a non-top
                // reply has no "data" key.
                List<Topic> topics = new ArrayList<Topic>();
                // Top threads arrive as a bare array, and each element's nested post supplies the
                // message, author, authorid and dateline that list rows need; for example a row
                // whose post has author "x" also gets author "x" on the row itself.
                if(code == 4){ //处理置顶帖数据结构
                	Gson gson = new Gson();
                    topics = gson.fromJson(res, new TypeToken<List<Topic>>(){}.getType());
                	//转换：用首楼数据补全帖子信息
                    for (Topic toppingBean : topics) {
                    	// A top-thread element without a post gives null here, the next line
                    	// throws, and the whole request is reported as 500.
                    	Topic post = toppingBean.getPost();
        				toppingBean.setMessage(post.getMessage());
        				toppingBean.setAuthor(post.getAuthor());
        				toppingBean.setAuthorid(post.getAuthorid());
        				toppingBean.setDateline(post.getDateline());
        			}	
        				
	            	return new ReflectiveCallback(TopicListCallbackB.class, params[0],200,topics);
                }else{
                	// For codes other than 4, the body is parsed as an object and only its "data"
                	// member is read as the list; paging fields outside "data" are not used.
                	json = new JSONObject(new String(response.body));
    				if (json.has("data")) {
						// getString returns the array's JSON text, which Gson then parses again
						// into Topic objects.
						String result = json.getString("data");	
	                	List<Topic> topicList = new ArrayList<Topic>();
	                	Gson gson = new Gson();
	                    topicList = gson.fromJson(result, new TypeToken<List<Topic>>(){}.getType());
	        			return new ReflectiveCallback(TopicListCallbackB.class, params[0],200,topicList);
    				}    			
                }
                
                // This line is reached only when a non-top reply parsed as an object without
                // "data", so it reports 200 with an empty list.
                return new ReflectiveCallback(TopicListCallbackB.class, params[0], 200,
                      topics);
                
  
            } catch (Exception e) {
                Logger.error(TAG, "服务器错误" + e);
                // The catch passes json, which is the parsed JSONObject if parsing finished before
                // the failure and null otherwise, instead of a list.
                return new ReflectiveCallback(TopicListCallbackB.class, params[0],
                      500, json);
            }
            
        }
  
    }

    /**
     * ====================================================
     * 查询帖子详情
     * ==================================================== 
	 */
    public static class ThreadInfoWorker extends CallbackWorker {
        
        private String className = this.getClass().getName();
  
        /**
         * The expected arguments are [0] listener, [1] tid (Integer), [2] uId (Integer), [3]
         * pageNum (Integer), [4] pageSize (Integer) and [5] uid (String).
         */
        public ThreadInfoWorker(Object... params) {
            super(params);
        }
  
        /**
         * This loads one page of a thread's replies and the thread's header information. The
         * listener gets two results: the reply list and a Topic holding the header fields and the
         * total row count.
         */
        @Override
        public Runnable createCallback(Object[] params) {
  
            Logger.debug(TAG, className);
            
            try {                
                int tId = (Integer)params[1];//帖子id
                int uId = (Integer)params[2];//用户id
                int pageNum = (Integer)params[3];//页次
                int pageSize = (Integer)params[4];//每页条数
                String uid = (String)params[5];
          
                // Both defaults are non-null, so a successful reply with missing sections still
                // gives the listener an empty list and a mostly empty Topic.
                List<Topic> cureEvaluates = new ArrayList<Topic>();
                Topic topic = new Topic();
            	HashMap<String, String> mapParams = new HashMap<String, String>();
                mapParams.put("tid", tId + "");
                // The integer uId argument, not the String at index 5, is what is sent as the uid
                // field.
                mapParams.put("uid", uId + "");
                mapParams.put("currentPage", pageNum + "");
                mapParams.put("pageSize", pageSize + "");
                
                Logger.debug(TAG, "请求服务器url:"+threadInfoUrl+",tid="+tId+",uid="+uId);
                HttpResponse2 response = HttpTools.postWithRetry(threadInfoUrl,mapParams);
                String json = new String(response.body);
                
                Logger.debug(TAG, "服务器返回数据:"+json);
                // Both results are null on a non-200 status or an empty body.
                if (response == null || response.statusCode != 200
                		|| "".equals(json)) {
                	
                	Logger.debug(TAG, "服务器返回数据为空");
                    return new ReflectiveCallback(ReplyListCallback.class, params[0],
                            ErrorTools.getErrorCode(response), null,null);
                }
                
                // Gson解析原始json数据
                JSONObject json1 = new JSONObject(json);
             // 获取page对象
                if (json1.has("page")) {
                    // The page member is taken as JSON text and parsed again into its own object
                    // before its fields are read.
                    String pageStr = json1.getString("page");
                    JSONObject pageJson = new JSONObject(pageStr);
                    if(pageJson.has("totalRow")){
                    	// The total row count is parsed from its string form, so a non-integer
                    	// value throws and ends in 500.
                    	topic.setTotalRow(Integer.parseInt(pageJson.getString("totalRow")));
                    }
                    // 解析data
                    if (pageJson.has("data")) {
                        // The reply list is the "data" array inside page, decoded by Gson into
                        // Topic rows.
                        String dataJson = pageJson.getString("data");
                        if(dataJson!=null){
                        	  Gson gson = new Gson();
                              cureEvaluates = gson.fromJson(dataJson, new TypeToken<List<Topic>>() {
                              }.getType());
                        }                      
                    }
                    // 解析baseinfo
                    if (json1.has("thread")) {
    					// The thread header is read from the top-level object, but only when
    					// "page" is also present, because this check sits inside the page branch.
    					String threadJson = json1.getString("thread");
    					JSONObject threadJ = new JSONObject(threadJson);
    					// Each header field below is read with getString and parsed as an integer
    					// where needed; if any key is missing or not numeric, the whole request
    					// becomes 500 with both results null.
    					topic.setAuthor(threadJ.getString("author"));
    					topic.setDateline(Integer.parseInt(threadJ.getString("dateline")));
    					topic.setSubject(threadJ.getString("subject"));
    					topic.setRecommendAdd(Integer.parseInt(threadJ.getString("recommendAdd")));
    					topic.setReplies(Integer.parseInt(threadJ.getString("replies")));
    					topic.setViews(Integer.parseInt(threadJ.getString("views")));
    					topic.setFid(Integer.parseInt(threadJ.getString("fid")));
    					// The tid is first set from the thread's id, and the first post's id can
    					// overwrite it a few lines below.
    					topic.setTid(Integer.parseInt(threadJ.getString("id")));
    					topic.setAuthor(threadJ.getString("author"));
    					
    					//获取首楼（帖主）数据
    					if(threadJ.has("post")&&!threadJ.getString("post").equals("null")){
	    					// The post is skipped when the key is absent and also when its string
	    					// form is the text "null", which is how a JSON null reads through
	    					// getString.
	    					JSONObject postJson = new JSONObject(threadJ.getString("post"));
		   					if(postJson.has("message")){
		   						topic.setMessage(postJson.getString("message"));	
		   					}
		   					if(postJson.has("id")){
		   						// When the first post carries an id, that id replaces the thread
		   						// id set above, so the Topic's tid holds the post id in that case.
		   						topic.setTid(Integer.parseInt(postJson.getString("id")));	
		   					}
	    					}
	
    				}
                }              
                //回调
                return new ReflectiveCallback(ReplyListCallback.class, params[0],
                		200, cureEvaluates,topic);
  
            } catch (Exception e) {
                Logger.error(TAG, "服务器错误" + e);
                return new ReflectiveCallback(ReplyListCallback.class, params[0],
                      500, null,null);            	
            }
            
        }
  
    }
    
    /**
     * ====================================================
     * 收藏列表 
     * ==================================================== 
     * name	否	String	板块名称
     */
public static class MyFavoriteThreadsWorker extends CallbackWorker {
    
    private String className = this.getClass().getName();

    /**
     * The expected arguments are [0] listener and [1] plate name (String), which may be null or
     * empty.
     */
    public MyFavoriteThreadsWorker(Object... params) {
        super(params);
    }

    /**
     * This fetches the user's favorite threads, optionally limited to one plate name, and decodes
     * a bare JSON array of Topic.
     */
    @Override
    public Runnable createCallback(Object[] params) {

        Logger.debug(TAG, className);
        
        try {                
            String parstr = (String)params[1];//板块名称
        
            List<Topic> autheDoctors = new ArrayList<Topic>();
    		
        	HashMap<String, String> hashParam = new HashMap<String, String>();
        	// A null or empty name adds no field at all, so the request is sent with an empty form
        	// map and no filter.
        	if(parstr!=null&&!parstr.equals("")){
        		hashParam.put("name", parstr);
        	}			
			
			// The value logged after "token=" is the plate name from params[1].
			Logger.debug(TAG, "请求服务器url:"+myFavoriteUrl+",token="+parstr);
           
			HttpResponse2 response = HttpTools.postWithRetry(myFavoriteUrl, hashParam);

            String json = new String(response.body);

            Logger.debug(TAG, "服务器返回数据:"+json);
                        
            // A non-200 status or an empty body gives the ErrorTools code and a null list.
            if (response == null || response.statusCode != 200
            		|| "".equals(json)) {
            	
            	Logger.debug(TAG, "服务器返回数据为空");
            	
                return new ReflectiveCallback(FavoriteTopicsCallback.class, params[0],
                        ErrorTools.getErrorCode(response), null);
            }

            // Gson解析原始json数据
            Gson gson = new Gson();
            // The favorites reply must be a top-level array, unlike the "data"-wrapped thread
            // lists.
            autheDoctors = gson.fromJson(json, new TypeToken<List<Topic>>() {
            }.getType());

            //回调
            return new ReflectiveCallback(FavoriteTopicsCallback.class, params[0],
            		200, autheDoctors);

        } catch (Exception e) {
            Logger.error(TAG, "服务器错误"+e);
            return new ReflectiveCallback(FavoriteTopicsCallback.class, params[0],
                    500, null);
        }   
        
    }

}
     /**
     * ====================================================
     *  回复
     * ==================================================== 
     */
    public static class ThreadReplyWorker extends CallbackWorker {
  
        private String className = this.getClass().getName();
  
        /**
         * The expected arguments are [0] listener, [1] token (String), [2] tid (Integer), [3]
         * plateId (Integer) and [4] message (String).
         */
        public ThreadReplyWorker(Object... params) {
            super(params);
        }
  
        /**
         * This posts a reply to a thread. PageJsonCallback receives only a status code, and its
         * result slot is always null.
         */
        @Override
        public Runnable createCallback(Object[] params) {
  
            Logger.debug(TAG, className);
  
            try {
                String parstr = (String)params[1];//token
                int tId = (Integer)params[2];//帖子id
                int plateId = (Integer)params[3];//板块id
                String message = (String)params[4];//内容
            	
            	// Only tid, plateId and message are sent as form fields.
            	HashMap<String, String> hashParam1 = new HashMap<String, String>();
            	hashParam1.put("tid", tId + "");
            	hashParam1.put("plateId", plateId + "");
            	hashParam1.put("message", message);            	
    			
    			Logger.debug(TAG, "请求服务器url:"+threadReplyUrl+",tId="+tId);
               
                HttpResponse2 response = HttpTools.postRetry(threadReplyUrl, hashParam1);
                String res = new String(response.body);

                Logger.debug(TAG, "服务器返回数据:"+res);
                
                // Only the status decides success; the reply body is logged and not parsed.
                if (response == null || response.statusCode != 200) {
                    Logger.debug(TAG, "服务器返回数据为空");
                    return new ReflectiveCallback(PageJsonCallback.class, params[0],
                            ErrorTools.getErrorCode(response), null);
                }
                // 回复成功
                
                return new ReflectiveCallback(PageJsonCallback.class, params[0],
                        200, null);
  
            } catch (Exception e) {
                Logger.error(TAG, "服务器错误" + e);
                return new ReflectiveCallback(PageJsonCallback.class, params[0],
                        500, null);
            }
            
        }
  
    }
    
    /**
     * ====================================================
     * 添加收藏
     * ==================================================== 
     */
    public static class ThreadFavoriteWorker extends CallbackWorker {
        
        private String className = this.getClass().getName();
  
        /**
         * The expected arguments are [0] listener, [1] token, [2] tid (Integer), [3] idType
         * (String) and [4] title (String).
         */
        public ThreadFavoriteWorker(Object... params) {
            super(params);
        }
  
        /**
         * This adds a favorite with form fields id, idtype and title, and reports only a status
         * code through NamedJsonCallback.
         */
        @Override
        public Runnable createCallback(Object[] params) {
  
            Logger.debug(TAG, className);
  
            try {                
                String parstr = (String)params[1];//token
                int tId = (Integer)params[2];//帖子id
                String idType = (String)params[3]; //帖子类型
                String title = (String)params[4]; //帖子title

            	HashMap<String, String> hashParam1 = new HashMap<String,String>();
                hashParam1.put("id", tId+"");
                // The type string is sent under the lower-case key idtype; FavoriteStatusWorker
                // sends "tid" under the same key when it checks thread favorites.
                hashParam1.put("idtype", idType);
                hashParam1.put("title", title);
                
                Logger.debug(TAG, "请求服务器url:" + threadFavoriteUrl + ",tId=" + tId);
                
                HttpResponse2 response = HttpTools.postRetry(threadFavoriteUrl, hashParam1);
                
                Logger.debug(TAG, "服务器返回数据:"+new String(response.body));
                
                // The body is not used, so an empty 200 reply still counts as success.
                if (response == null || response.statusCode != 200) {
                	
                	Logger.debug(TAG, "服务器返回数据为空");
                	
                    // 失败,服务器返回错误                    
                    
					return new ReflectiveCallback(NamedJsonCallback.class,
							params[0], ErrorTools.getErrorCode(response), null);
                }
                // 回调
                return new ReflectiveCallback(NamedJsonCallback.class, params[0], 200,
                      null);
              }
              catch (Exception e) {
                  
            	  Logger.error(TAG, "服务器错误" + e);
            	  
                  return new ReflectiveCallback(NamedJsonCallback.class, params[0],
                        500, null);
              }
            
        }
  
    }
    /**
     * ====================================================
     * 删除收藏
     * ==================================================== 
     */
    public static class ThreadDeleteWorker extends CallbackWorker {
        
        private String className = this.getClass().getName();
  
        /**
         * The expected arguments are [0] listener, [1] token and [2] favId (String), the id of the
         * favorite record rather than of the thread.
         */
        public ThreadDeleteWorker(Object... params) {
            super(params);
        }
  
        /**
         * This removes one favorite record and reports only a status code through KeyJsonCallback.
         */
        @Override
        public Runnable createCallback(Object[] params) {
  
            Logger.debug(TAG, className);
  
            try {
                String parstr = (String)params[1];//token
                String favId = (String)params[2];//收藏id
            	
            	HashMap<String, String> hashParam1 = new HashMap<String,String>();
                // A null favId is sent as the text "null" because of the concatenation.
                hashParam1.put("favId", favId+"");
                
                Logger.debug(TAG, "请求服务器url:"+threadDeleteUrl+",favId="+favId);
                
                HttpResponse2 response = HttpTools.postRetry(threadDeleteUrl, hashParam1);
                
                Logger.debug(TAG, "服务器返回数据:"+new String(response.body));
                
                if (response == null || response.statusCode != 200) {

                	Logger.debug(TAG, "服务器返回数据为空");

                    return new ReflectiveCallback(KeyJsonCallback.class,
							params[0], ErrorTools.getErrorCode(response), null);            	
                }
                // 回调
                return new ReflectiveCallback(KeyJsonCallback.class, params[0], 200,
                      null);
              }
              catch (Exception e) {
                  
            	  Logger.error(TAG, "服务器错误" + e);
            	  
                  return new ReflectiveCallback(KeyJsonCallback.class, params[0],
                        500, null);
              }
            
        }
  
    }
    
    /**
     * ====================================================
     * 发帖
     * ==================================================== 
     */
    public static class ThreadReleaseWorker extends CallbackWorker {
        
        private String className = this.getClass().getName();
  
        /**
         * The expected arguments are [0] listener, [1] token, [2] plateId (Integer), [3] subject
         * (String) and [4] message (String).
         */
        public ThreadReleaseWorker(Object... params) {
            super(params);
        }
  
        /**
         * This publishes a new thread in a plate; PostJsonCallback receives a status code and a
         * null result in every branch.
         */
        @Override
        public Runnable createCallback(Object[] params) {
  
            Logger.debug(TAG, className);
  
            try {                
                String parstr = (String)params[1];//token
                int plateId = (Integer)params[2];//板块id
                String subject = (String)params[3];//标题
                String message = (String)params[4];//内容
            
            	HashMap<String, String> hashParam1 = new HashMap<String, String>();
            	
            	hashParam1.put("plateId", plateId+"");
            	hashParam1.put("subject", subject);
            	hashParam1.put("message", message);  
            	
            	Logger.debug(TAG, "请求服务器url:"+threadReleaseUrl+",plateId="+plateId);
                
				HttpResponse2 response = HttpTools.postRetry(threadReleaseUrl, hashParam1);

                Logger.debug(TAG, "服务器返回数据:"+new String(response.body));
                
                // Success is judged by the status alone, because the body is only logged.
                if (response == null || response.statusCode != 200) {
                    //失败,服务器返回错误  
                    Logger.debug(TAG, "服务器返回数据为空");
                    return new ReflectiveCallback(PostJsonCallback.class, params[0],
                            ErrorTools.getErrorCode(response), null);	                            
                }
                
                // 发帖成功
                return new ReflectiveCallback(PostJsonCallback.class, params[0],
                        200, null);
                
  
            } catch (Exception e) {         	
                Logger.error(TAG, "服务器错误" + e);
                return new ReflectiveCallback(PostJsonCallback.class, params[0],
                        500, null);
            }
            
        }
  
    }
        
    /**
     * ====================================================
     * 搜索帖子
     * ==================================================== 
     */
    public static class ThreadSearchWorker extends CallbackWorker {
        
        private String className = this.getClass().getName();
        /**
         * The expected arguments are [0] listener, [1] keyName, [2] plateId (Integer), [3] pageNum
         * (Integer), [4] pageSize (Integer) and [5] searchKey (String).
         */
        public ThreadSearchWorker(Object... params) {
            super(params);
        }
  
        /**
         * This searches threads by keyword within a plate. It reads the "data" array of the reply
         * object and fills each row from its first post, the same way the top-thread branch of
         * ThreadListWorker does.
         */
        @Override  
        public Runnable createCallback(Object[] params) {
  
            Logger.debug(TAG, className);
  
            try {
                String keyName = (String)params[1];
                int plateId = (Integer)params[2];
                int pageNum = (Integer)params[3];
                int pageSize = (Integer)params[4];
                String searchKey = (String)params[5];
          
            	HashMap<String, String> hashP1 = new HashMap<String, String>();
            	// The keyword sent is keyName from index 1, and the page number goes out as
            	// currentPage.
            	hashP1.put("keyName", keyName);
            	hashP1.put("plateId", plateId+"");
            	hashP1.put("currentPage", pageNum+"");
            	hashP1.put("pageSize", pageSize+"");
            	
            	Logger.debug(TAG, "请求服务器url:"+threadsByKeyUrl+",keyName="+keyName);
                
            	HttpResponse2 response = HttpTools.postWithRetry(threadsByKeyUrl,hashP1);
            	
                String json = new String(response.body);
                Logger.debug(TAG, "服务器返回数据:"+json);
                
                // This empty list is returned with 200 when the reply object has no "data" key.
                List<Topic> brands = new ArrayList<Topic>();
                
                // A non-200 status or an empty body gives the ErrorTools code and a null list.
                if (response == null || response.statusCode != 200
						|| "".equals(json)) {
					Logger.debug(TAG, "服务器返回数据为空");
					return new ReflectiveCallback(TopicListCallback.class,
							params[0], ErrorTools.getErrorCode(response), null);
				}

				// 解析帖子列表
				JSONObject listJson = new JSONObject(json);
				// The reply must be a JSON object, and a bare array throws into the 500 branch;
				// only its "data" member is turned into topics.
				if (listJson.has("data")) {
					String dataJson = listJson.getString("data");
					
					Gson gson = new Gson();
					brands = gson.fromJson(dataJson,
							new TypeToken<List<Topic>>() {
							}.getType());
					
					//转换：用首楼数据补全帖子信息
                    for (Topic toppingBean : brands) {
                    	// Each search hit must carry a post, because a null post throws on the
                    	// next line and fails the whole search with 500.
                    	Topic post = toppingBean.getPost();
        				toppingBean.setMessage(post.getMessage());
        				toppingBean.setAuthor(post.getAuthor());
        				toppingBean.setAuthorid(post.getAuthorid());
        				toppingBean.setDateline(post.getDateline());
        			}	
				}	
				return new ReflectiveCallback(TopicListCallback.class,
						params[0], 200, brands);
              }
              catch (Exception e) {
            	  Logger.error(TAG, "服务器错误" + e);
                  return new ReflectiveCallback(TopicListCallback.class, params[0],
                        500, null);
              }
            
        }
  
    }
    
    /**
     * ====================================================
     * 按版块id获取版块统计数
     * ==================================================== 
     */
    public static class PlateNumberByIdWorker extends CallbackWorker {
        
        private String className = this.getClass().getName();
        
        /**
         * The expected arguments are [0] listener, [1] a List<Board> (unchecked cast) and [2]
         * access token.
         */
        public PlateNumberByIdWorker(Object... params) {
            super(params);
        }
  
        /**
         * This fetches statistics for several plates in one request by sending their fids as a
         * comma-separated list, and decodes a bare JSON array of Board.
         */
        @Override
        public Runnable createCallback(Object[] params) {
  
            Logger.debug(TAG, className);
  
            try {
                List<Board> boards = (List<Board>)params[1];
                String accessToken = (String)params[2];
                String plate_id = "";
                // The fids are joined with commas and no trailing comma, for example boards with
                // fids 2, 5 and 9 give "2,5,9"; an empty list gives "", and a null list throws and
                // becomes 500.
                for(int i=0;i<boards.size();i++){
                	Board board = new Board();
                	board = boards.get(i);
                	plate_id += board.getFid();
                	if(i<boards.size()-1){
                		plate_id +=",";
                	}
                }
            
            	HashMap<String, String> hashP1 = new HashMap<String,String>();
            	hashP1.put("plateIds", plate_id);  
            	
            	Logger.debug(TAG, "请求服务器url:"+plateNumberByIdUrl+",plateId="+plate_id);
            	HttpResponse2 response = HttpTools.postWithRetry(plateNumberByIdUrl, hashP1);
	
	                String json = new String(response.body);
	                Logger.debug(TAG, "服务器返回数据:"+json);
	                
	                // On failure the result slot carries an empty string rather than null, and the
	                // catch branch does the same.
	                if (response == null || response.statusCode != 200
							|| "".equals(json)) {
						Logger.debug(TAG, "服务器返回数据为空");
						return new ReflectiveCallback(BoardListCallback.class,
								params[0], ErrorTools.getErrorCode(response), "");
					}
	
	                List<Board> brands = new ArrayList<Board>();
					
					Gson gson = new Gson();
					// The response must be a top-level array of Board objects.
					brands = gson.fromJson(json,
							new TypeToken<List<Board>>() {
							}.getType());
					
					return new ReflectiveCallback(BoardListCallback.class,
							params[0], 200, brands);
              }
              catch (Exception e) {
            	  Logger.error(TAG, "服务器错误" + e);
                  return new ReflectiveCallback(BoardListCallback.class, params[0],
                        500, "");
              }
            
        }
    }
    
    /**
     * 判断是否已收藏
     * <p>
     * type=1查询帖子，type=2查询医生，type=3查询治疗法，type=4查询资讯，type=5查询药品
     */
    public static class FavoriteStatusWorker extends CallbackWorker {
    
        private String className = this.getClass().getName();
    
        /**
         * The expected arguments are [0] listener, [1] access token, [2] target id (Long) and [3]
         * type (Integer, from 1 to 5).
         */
        public FavoriteStatusWorker(Object... params) {
            super(params);
        }
    
        /**
         * This asks whether an item is already a favorite. The type selects the endpoint and the
         * id field name, and CountCallback receives one integer: the favid or status from the
         * reply, 0 when neither is present, and -1 on failure.
         */
        @Override
        public Runnable createCallback(Object[] params) {
    
            Logger.debug(TAG, className);
    
            try {
                String accessToken = (String) params[1]; // 用户access_token
                // The id must be passed as a Long, because an Integer here throws
                // ClassCastException and the listener gets 500.
                long tId = (Long) params[2];//
                int type = (Integer) params[3]; // 查询类型
            
                HashMap<String, String> hashMap = new HashMap<String, String>();
                String method = "";
                // For example type 2 with id 15 posts doctorId=15 to the doctor status endpoint.
                // Only threads (type 1) also send an idtype of "tid", and a type outside 1 to 5
                // leaves the URL empty and the map empty.
                switch (type) {
                    case 1:
                        // 1.帖子
                    	method = threadAlreadyFavoriteInfoUrl;
                        hashMap.put("id", tId + "");
                        hashMap.put("idtype", "tid");         	      
                        break;
                    case 2:
                        // 2.医生
                    	method = doctorFavoritesStatusUrl;
                    	hashMap.put("doctorId", tId + "");
                		break;
                    case 3:
                        // 3.治疗法
                	    method = zoneCureFavoritesStatusUrl;
                	    hashMap.put("zoneCureId", tId + "");                			
                		break;
                    case 4:
                        // 4.资讯
                	    method = newsFavoritesStatusUrl;
                	    hashMap.put("newsId", tId + "");                	   
                		break;
                    case 5:
                        // 5.药品
                    	method = baseUrl + "/drugs/favorites/status";
                    	hashMap.put("drugId", tId + "");                		
                		break;
                    default:
                        method = "";
                        break;
                }
                
                Logger.debug(TAG, "请求服务器url:"+method+",id="+tId);
                HttpResponse2 response = HttpTools.postWithRetry(method, hashMap);
                String json = new String(response.body);
                
                Logger.debug(TAG, "服务器返回数据:"+json);
                // -1 is the failure value sent with a non-200 status or an empty body, so it can
                // be told apart from 0, which means no favid and no status.
                if (response == null || response.statusCode != 200
                		|| "".equals(json)) {
                	
                	Logger.debug(TAG, "服务器返回数据为空");
                	
                    return new ReflectiveCallback(CountCallback.class, params[0],
                            ErrorTools.getErrorCode(response), -1);
                }
                
                //获取到返回值
                JSONObject obj = new JSONObject(json);
                
                //操作成功
                int count3 = 0;
                // The favid is read first; getInt accepts a number or a numeric string, and the
                // round trip through a String gives back the same int.
                if (obj.has("favid")) {
                    
                	String count2 = obj.getInt("favid")+"";
                	count3 = Integer.valueOf(count2);	
				}else{
					count3 = 0;
                }
				
                // When status is present it overrides favid, for example {"favid":12} gives 12,
                // {"favid":12,"status":0} gives 0, and {} gives 0.
                if (obj.has("status")) { // 针对药品/医生的收藏记录返回
					String count2 = obj.getInt("status") + "";
					count3 = Integer.valueOf(count2);
				}
				
                return new ReflectiveCallback(CountCallback.class, params[0],
                		200, count3);
                
              }
              catch (Exception e) {
            	  Logger.error(TAG, "服务器错误" + e);
                  // An exception, including a non-object body or a non-integer favid or status,
                  // reports 500 with -1.
                  return new ReflectiveCallback(CountCallback.class, params[0],
                        500, -1);
              }
            
        }
    
    }

    /**
     * ====================================================
     * 治疗法--收藏
     * ==================================================== 
     */
    public static class CureFavoriteWorker extends CallbackWorker {

        private String className = this.getClass().getName();

        /**
         * The expected arguments are [0] listener, [1] access token, [2] plateId (Integer), [3]
         * zoneCureId (Long) and [4] userId (Long).
         */
        public CureFavoriteWorker(Object... params) {
            super(params);
        }

        /**
         * This adds a cure to the user's favorites with form fields and passes the server's JSON
         * object to CureFavoriteCallback.
         */
        @Override
        public Runnable createCallback(Object[] params) {

            Logger.debug(TAG, className);

            JSONObject json = null;
            try {
                String accessToken = (String) params[1]; // 用户access_token
                // These casts are inside the try block, so unlike CureEvaluateWorker a wrong
                // argument type is reported as 500.
                int plateId = (Integer) params[2];//板块id
                long zoneCureId = (Long) params[3];//治疗法id
                long uid = (Long) params[4];//用户id

                HashMap<String, String> hashParam = new HashMap<String, String>();
                hashParam.put("plateId", plateId + "");
                hashParam.put("zoneCureId", zoneCureId + "");
                hashParam.put("userId", uid + "");

                Logger.debug(TAG, "请求服务器url:" + zoneCureFavoritesUrl + ",zoneCureId=" + zoneCureId
                        + ",userId=" + uid);

                HttpResponse2 response = HttpTools.postRetry(zoneCureFavoritesUrl, hashParam);

                String res = new String(response.body);

                Logger.debug(TAG, "服务器返回数据:" + res);

                // An empty 200 body is rejected here, before the JSONObject parse.
                if (response == null || response.statusCode != 200
                        || "".equals(res)) {

                    Logger.debug(TAG, "服务器返回数据为空");

                    return new ReflectiveCallback(CureFavoriteCallback.class, params[0],
                            ErrorTools.getErrorCode(response), null);
                }
                // 回调
                json = new JSONObject(res);
                return new ReflectiveCallback(CureFavoriteCallback.class, params[0], 200,
                        json);
            } catch (Exception e) {
                Logger.error(TAG, "服务器错误" + e);
                return new ReflectiveCallback(CureFavoriteCallback.class, params[0],
                        500, json);
            }

        }

    }

    /**
     * ====================================================
     * 治疗法列表（按名称）
     * ==================================================== 
     */
    public static class CureByNameWorker extends CallbackWorker {

        private String className = this.getClass().getName();

        /**
         * The expected arguments are [0] listener, [1] plateId, [2] name, [3] pageNum and [4]
         * pageSize.
         */
        public CureByNameWorker(Object... params) {
            super(params);
        }

        /**
         * This searches cures by name, decodes a JSON array of Cure and keeps only entries with a
         * positive id before passing them to CureByNameListCallback.
         */
        @Override
        public Runnable createCallback(Object[] params) {

            Logger.debug(TAG, className);

            try {
                StringBuffer sb = new StringBuffer();
                sb.append(zoneCureByNameUrl);
                sb.append("?").append("plateId=").append(params[1]);
                // Only the name is URL-encoded; a null name is sent as the encoded text "null".
                sb.append("&name=").append(URLEncoder.encode(String.valueOf(params[2]), "UTF-8"));
                sb.append("&pageNum=").append(params[3]);
                sb.append("&pageSize=").append(params[4]);

                Logger.debug(TAG, "请求服务器url:" + sb.toString());

                HttpResponse2 response = HttpTools.postWithRetry(sb.toString(), null);

                String json = new String(response.body);

                Logger.debug(TAG, "服务器返回数据:" + json);

                // A non-200 status or an empty body gives the ErrorTools code and a null list.
                if (response == null || response.statusCode != 200
                        || "".equals(json)) {

                    Logger.debug(TAG, "服务器返回数据为空");

                    return new ReflectiveCallback(CureByNameListCallback.class, params[0],
                            ErrorTools.getErrorCode(response), null);
                }

                // Gson解析原始json数据
                Gson gson = new Gson();
                List<Cure> cures = gson.fromJson(json, new TypeToken<List<Cure>>() {
                }.getType());

                // 过滤掉无效的治疗法
                ArrayList<Cure> validCures;
                // Null entries and entries with an id of 0 or less are dropped, so ids [5, 0, -1,
                // 8] give a list of [5, 8]. An empty array gives null rather than an empty list,
                // while a non-empty array whose entries are all dropped gives an empty list.
                if (cures != null && cures.size() > 0) {
                    validCures = new ArrayList<Cure>();
                    for (Cure cure : cures) {
                        if (cure != null && cure.getId() > 0L) {
                            validCures.add(cure);
                        }
                    }
                } else {
                    validCures = null;
                }

                // The logged count is taken before filtering, so it can be larger than the list
                // the listener receives.
                Logger.debug(TAG, "服务器返回成功:" + cures.size());

                //回调
                return new ReflectiveCallback(CureByNameListCallback.class, params[0],
                        200, validCures);

            } catch (Exception e) {
                Logger.error(TAG, "服务器错误" + e);
                return new ReflectiveCallback(CureByNameListCallback.class, params[0],
                        500, null);
            }

        }

    }

    /**
     * ====================================================
     * 治疗法详情
     * ==================================================== 
     */
    public static class CureByIdWorker extends CallbackWorker {

        private String className = this.getClass().getName();

        /**
         * The expected arguments are [0] listener, [1] plateId, [2] cure id and [3] visitType.
         */
        public CureByIdWorker(Object... params) {
            super(params);
        }

        /**
         * This loads one cure as a single JSON object and passes it to CureCallback.
         */
        @Override
        public Runnable createCallback(Object[] params) {

            Logger.debug(TAG, className);

            try {
                StringBuffer sb = new StringBuffer();
                sb.append(zoneCureByIdUrl);
                // All three values are appended without encoding, so plateId 3, id 42 and
                // visitType 1 give "?plateId=3&id=42&visitType=1".
                sb.append("?").append("plateId=").append(params[1]).append("&id=").append(params[2])
                        .append("&visitType=").append(params[3]);

                Logger.debug(TAG, "请求服务器url:" + sb.toString());

                HttpResponse2 response = HttpTools.postWithRetry(sb.toString(), null);

                String json = new String(response.body);

                Logger.debug(TAG, "服务器返回数据:" + json);

                // A non-200 status or an empty body gives the ErrorTools code and a null cure.
                if (response == null || response.statusCode != 200
                        || "".equals(json)) {

                    Logger.debug(TAG, "服务器返回数据为空");

                    return new ReflectiveCallback(CureCallback.class, params[0],
                            ErrorTools.getErrorCode(response), null);
                }

                // Gson解析原始json数据
                Gson gson = new Gson();
                // A TypeToken of plain Cure has no generic part, so it decodes the same way as
                // Cure.class; the body must be a single object, and an array throws into the 500
                // branch.
                Cure cure = gson.fromJson(json, new TypeToken<Cure>() {
                }.getType());

                Logger.debug(TAG, "服务器返回成功:" + cure);

                //回调
                return new ReflectiveCallback(CureCallback.class, params[0],
                        200, cure);

            } catch (Exception e) {
                Logger.error(TAG, "服务器错误" + e);
                return new ReflectiveCallback(CureCallback.class, params[0],
                        500, null);
            }

        }

    }

    /**
     * ====================================================
     * 治疗法列表（按板块）
     * ==================================================== 
     */
    public static class CureListWorker extends CallbackWorker {

        private String className = this.getClass().getName();

        /**
         * The expected arguments are [0] listener, [1] plateId, [2] pageNum, [3] pageSize and [4]
         * type.
         */
        public CureListWorker(Object... params) {
            super(params);
        }

        /**
         * This pages through a plate's cures, filtered by the type argument, and applies the same
         * positive-id filter as CureByNameWorker before passing the result to CureListCallback.
         */
        @Override
        public Runnable createCallback(Object[] params) {

            Logger.debug(TAG, className);

            try {
                StringBuffer sb = new StringBuffer();
                sb.append(zoneCureUrl);
                sb.append("?").append("plateId=").append(params[1]);
                sb.append("&pageNum=").append(params[2]);
                sb.append("&pageSize=").append(params[3]);
                // The type is the only query field that the by-name cure search does not send.
                sb.append("&type=").append(params[4]);

                Logger.debug(TAG, "请求服务器url:" + sb.toString());

                HttpResponse2 response = HttpTools.postWithRetry(sb.toString(), null);

                String json = new String(response.body);

                Logger.debug(TAG, "服务器返回数据:" + json);

                // A non-200 status or an empty body gives the ErrorTools code and a null list.
                if (response == null || response.statusCode != 200
                        || "".equals(json)) {

                    Logger.debug(TAG, "服务器返回数据为空");

                    return new ReflectiveCallback(CureListCallback.class, params[0],
                            ErrorTools.getErrorCode(response), null);
                }

                // Gson解析原始json数据
                Gson gson = new Gson();
                List<Cure> cures = gson.fromJson(json, new TypeToken<List<Cure>>() {
                }.getType());

                // 过滤掉无效的治疗法
                ArrayList<Cure> validCures;
                // Entries that are null or have an id of 0 or less are removed; an empty array
                // gives null, while a non-empty array with no valid entries gives an empty list.
                if (cures != null && cures.size() > 0) {
                    validCures = new ArrayList<Cure>();
                    for (Cure cure : cures) {
                        if (cure != null && cure.getId() > 0L) {
                            validCures.add(cure);
                        }
                    }
                } else {
                    validCures = null;
                }

                // The count is taken from the unfiltered list, so three returned cures with one
                // invalid id log 3 while the listener receives 2.
                Logger.debug(TAG, "服务器返回成功:" + cures.size());

                //回调
                return new ReflectiveCallback(CureListCallback.class, params[0],
                        200, validCures);

            } catch (Exception e) {
                Logger.error(TAG, "服务器错误" + e);
                return new ReflectiveCallback(CureListCallback.class, params[0],
                        500, null);
            }

        }

    }
    
}
