/*
 * Base AsyncTask for a single HTTP call whose outcome goes to a callback passed as the last
 * execute argument. doRequest runs on the background thread. Subclasses supply the method and URL
 * and build the parameters. The response is then turned into a result through parseResult or,
 * failing that, the postProcess, parseFallback and parseError hooks. onPostExecute runs on the UI
 * thread and hands the stored status code and result to the callback.
 */
package com.ralsadex.mhs.phone.http;

import android.os.AsyncTask;

import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.HttpTools;

import java.io.File;
import java.util.Map;

public abstract class HttpApi extends AsyncTask<Object, Void, Integer> {
    protected static enum Func {
        get, post, securityGet, securityPost, postFile
    }

    private int statusCode;
    private Object result = null;

    private Object callback;

    @Override
    protected Integer doInBackground(Object... params) {
        return doRequest(params);
    }

    @Override
    protected void onPostExecute(Integer statusCode) {
        onResult(statusCode);
    }

    // --- protected --
    protected Integer doRequest(Object... params) {
        // The callback must be the last argument, and an empty params array throws here.
        this.callback = params[params.length - 1];

        Func func = getFunc();
        String url = getUrl();

        Map<String, String> paramMap = buildParams(params);

        HttpResponse2 httpResponse = null;
        // Only get and post send a request in this method. Other Func values leave the response
        // null, which checkResponse turns into a 404.
        if (func == Func.get) {
            httpResponse = HttpTools.postWithRetry(url, paramMap);
        } else if (func == Func.post) {
            httpResponse = HttpTools.postRetry(url, paramMap);
        }
        HttpResponse2 checkedResponse = this.checkResponse(httpResponse);

        this.result = this.parseResult(checkedResponse);
        this.statusCode = checkedResponse.statusCode;

        // The fallback chain runs only when parseResult gave nothing and the real response was a
        // 200; a substituted 404 skips it. The status code may then be replaced by the
        // post-processed response's code.
        if (this.result == null && httpResponse != null && httpResponse.statusCode == 200) {
            checkedResponse = postProcess(checkedResponse);

            result = parseFallback(checkedResponse);
            statusCode = checkedResponse.statusCode;

            if (result == null) {
                String body = decode(new String(checkedResponse.body));

                result = parseError(checkedResponse.statusCode, body);

                if (result != null) {
                }
            }
        }

        return statusCode;
    }

    /**
     * Runs on the UI thread. A callback that is not a ResultCallback gets nothing.
     */
    protected void onResult(Integer statusCode) {
        if (callback != null && callback instanceof ResultCallback) {
            ((ResultCallback) callback).onResult(this.statusCode, result);
        }
    }

    /**
     * build http request params
     */
    protected Map<String, String> buildParams(Object... params) {
        return null;
    }

    protected Map<String, File> buildFiles(Object... params) {
        return null;
    }

    /**
     * replace a missing response with a 404 response
     */
    protected HttpResponse2 checkResponse(HttpResponse2 httpResponse) {
        if (httpResponse == null) {
            httpResponse = new HttpResponse2();
            httpResponse.statusCode = 404;
        }
        return httpResponse;
    }

    protected Object parseResult(HttpResponse2 httpResponse) {
        return null;
    };

    /**
     * decrypt or encode when return the response
     */
    protected HttpResponse2 postProcess(HttpResponse2 httpResponse) {
        return httpResponse;
    }

    /**
     * parse HttpResponse2
     * 
     * @return response result
     */
    protected Object parseFallback(HttpResponse2 httpResponse) {
        return null;
    }

    protected String decode(String value) {
        return value;
    };

    /**
     * Define in sub-class
     * 
     * @param statusCode
     *            HttpStatus code
     * @param response
     *            decoded response body
     */
    protected Object parseError(int statusCode, String response) {
        return null;
    }

    protected abstract Func getFunc();

    protected abstract String getUrl();

}
