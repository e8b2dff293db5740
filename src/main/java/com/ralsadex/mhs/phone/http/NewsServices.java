/*
 * Three background workers fetch news data from a fixed HTTP server and turn the outcome into a
 * ReflectiveCallback that names a NewsService callback class. Each createCallback reads positional
 * parameters and forwards param[0] untouched to the callback. It posts to a URL built from the
 * static URL constants. A status of 200 with a non-empty body is parsed into a result and paired
 * with code 200. Any other response gets the code ErrorTools derives from it and a null result,
 * and any exception becomes code 500 with a null result.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.bean.news.News;
import com.ralsadex.mhs.phone.http.bean.news.NewsCat;
import com.ralsadex.mhs.phone.http.bean.news.NewsTypes;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 资讯业务
 */
public class NewsServices {
    private static final String LOG_TAG = "NewsServiceWorker";
    private static String CATEGORYS_URL = "http://api.health.example:80/1/news/categorys";
    private static String TODAY_URL = "http://api.health.example:80/1/news/today";
    private static String TYPE_URL = "http://api.health.example:80/1/news/type";
    /**
     * Ends with the newsId query key, so the id string is appended directly after it, as
     * NewsInfoWorker does.
     */
    public static String NEWS_INFO_URL = "http://api.health.example:80/1/news/info?newsId=";

    /**
     * 获取资讯的类别
     */
    public static class NewsCategoryWorker extends CallbackWorker {
        private String workerName = this.getClass().getName();
        public NewsCategoryWorker(Object... param) {
            super(param);
        }

        @Override
        public Runnable createCallback(Object... param) {
            Logger.debug(LOG_TAG, workerName);
            List<NewsCat> newsCatList = null;
            try {
                Logger.debug(LOG_TAG, "请求服务器url:" + CATEGORYS_URL);
                HttpResponse2 resp = HttpTools.postWithRetry(CATEGORYS_URL, null);
                // The body is converted before the null check below, so a null response or null
                // data throws here and is reported through the catch as 500.
                String data = new String(resp.data);
                Logger.debug(LOG_TAG, "服务器返回数据:"+data);
                if (resp != null && resp.code == 200 && !"".equals(data)) {
                    // The token's getType gives Gson the generic list type to build, so each JSON
                    // array element becomes a NewsCat.
                    newsCatList = new Gson().fromJson(data, new NewsCategoryListToken(this).getType());
                    Logger.debug(LOG_TAG,"服务器返回成功:"+newsCatList.size());
                    return new ReflectiveCallback(NewsService.NewsCatListCallback.class, param[0], 200, newsCatList);
                } else {
                    Logger.debug(LOG_TAG, "服务器返回数据为空");
                    // Reached for a non-200 status or an empty body; the callback still gets
                    // param[0] so the caller can match the reply.
                    return new ReflectiveCallback(NewsService.NewsCatListCallback.class, param[0], ErrorTools.getErrorCode(resp), null);
                }
            } catch (Exception e) {
                Logger.error(LOG_TAG, "服务器错误" + e);
                return new ReflectiveCallback(NewsService.NewsCatListCallback.class, param[0], 500, null);
            }
        }
    }


    public static class NewsListWorker extends CallbackWorker{
        private String workerName = this.getClass().getName();
        public NewsListWorker(Object... param) {
            super(param);
        }

        @Override
        public Runnable createCallback(Object... param) {
            Logger.debug(LOG_TAG, workerName);
            List<News> newsList = null;
            try {
                // Expects param[1] Integer, param[2] String and param[3] Long; a wrong type or a
                // short array throws and ends as code 500.
                int op = (Integer)param[1];
                String type = (String)param[2];
                long newsId = (Long)param[3];
                StringBuffer url = new StringBuffer();
                // The today tag has its own endpoint and sends no type, e.g. op 1 and newsId 5
                // give TODAY_URL?operate=1&newsId=5. Any other type "x" gives
                // TYPE_URL?operate=1&type=x&newsId=5.
                if(NewsTypes.todayTag.equals(type)) {
                    url.append(TODAY_URL);
                    url.append("?").append("operate=").append(op);
                    url.append("&newsId=").append(newsId);
                } else {
                    url.append(TYPE_URL);
                    url.append("?").append("operate=").append(op);
                    url.append("&type=").append(type);
                    url.append("&newsId=").append(newsId);
                }
                Logger.debug(LOG_TAG, "请求服务器url:" + url.toString());
                HttpResponse2 resp = HttpTools.postWithRetry(url.toString(), null);
                String data = new String(resp.data);
                Logger.debug(LOG_TAG, "服务器返回数据:code:["+resp.code+"],data:"+data);
                if (resp != null && resp.code == 200 && !"".equals(data)) {
                    newsList = new Gson().fromJson(data, new NewsListToken(this).getType());
                    Logger.debug(LOG_TAG, "服务器返回成功:"+newsList.size());
                    return new ReflectiveCallback(NewsService.NewsListCallback.class, param[0], 200, newsList);
                } else {
                    Logger.debug(LOG_TAG, "服务器返回数据为空");
                    return new ReflectiveCallback(NewsService.NewsListCallback.class, param[0], ErrorTools.getErrorCode(resp), null);
                }
            } catch (Exception e) {
                Logger.error(LOG_TAG, "服务器错误" + e);
                return new ReflectiveCallback(NewsService.NewsListCallback.class, param[0], 500, null);
            }
        }
    }

    public static class NewsInfoWorker extends CallbackWorker {
        private String workerName = this.getClass().getName();
        public NewsInfoWorker(Object... param) {
            super(param);
        }

        @Override
        public Runnable createCallback(Object... param) {
            Logger.debug(LOG_TAG, workerName);
            JSONObject newsInfoJson = null;
            try {
                // Here both the token and the news id arrive as Strings, unlike the numeric id
                // used by NewsListWorker.
                String token = (String)param[1];
                String newsId = (String)param[2];

                HashMap<String, String> kvPairs = new HashMap<String, String>();
                // The token travels as a posted key-value pair rather than in the URL, which is
                // why the log line masks it.
                kvPairs.put("access_token", token);

                Logger.debug(LOG_TAG, "请求服务器url:" + NEWS_INFO_URL+newsId+",access_token=***");
                // Uses HttpTools.postRetry with the form pairs, where the other workers call
                // postWithRetry with null.
                HttpResponse2 resp = HttpTools.postRetry(NEWS_INFO_URL + newsId, kvPairs);
                String data = new String(resp.data);
                Logger.debug(LOG_TAG, "服务器返回数据:"+data);
                if (resp != null && resp.code == 200 && !"".equals(data)) {
                    newsInfoJson = new JSONObject(data);
                    return new ReflectiveCallback(NewsService.JsonResultCallback.class, param[0], 200, newsInfoJson);
                } else {
                    Logger.debug(LOG_TAG, "服务器返回数据为空");
                    return new ReflectiveCallback(NewsService.JsonResultCallback.class, param[0], ErrorTools.getErrorCode(resp), null);
                }
            } catch (Exception e) {
                Logger.error(LOG_TAG, "服务器错误" + e);
                // newsInfoJson is always null at this point, because a successful parse returns
                // immediately.
                return new ReflectiveCallback(NewsService.JsonResultCallback.class, param[0], 500, newsInfoJson);
            }
        }
    }
}
