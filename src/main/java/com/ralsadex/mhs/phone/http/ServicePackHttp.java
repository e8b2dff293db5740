/*
 * HTTP workers for service packs: searching doctors by pack, loading a doctor's combo schemes for
 * a pack, and listing brief combos. Each worker builds form parameters, posts them, and on a 200
 * reply with a non-null, non-empty body parses the JSON with Gson into a ResponseTask with
 * HTTP_OK. A null or non-200 reply maps through ErrorTools.getErrorStatus with no data, and any
 * exception becomes 201. The scheme task parses twice: first the outer reply, then each item's
 * embedded equipment JSON using ComboPkPreferentialListType.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.HttpRequestWorker;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.http.bean.GenicArrayDataResp;
import com.ralsadex.mhs.phone.http.bean.GenicIdListDataReq;
import com.ralsadex.mhs.phone.http.bean.authedoctor.SearchDoctorsResp;
import com.ralsadex.mhs.phone.http.bean.combopks.ComboPkSchemeItem;
import com.ralsadex.mhs.phone.http.bean.combopks.ComboPkSchemesResp;
import com.ralsadex.mhs.phone.http.bean.combopks.ComboPksBrief;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务包-处理类
 *
 */
public class ServicePackHttp
{
    private static final String TAG = "ComboPksWorker";

    private static final String BASE_URL = "https://api.health-platform.example:443/1";
    private static final String DOCTOR_SEARCH_URL=BASE_URL+"/doctor/search/service_pack_id";
    private static final String COMBO_BY_PACK_URL=BASE_URL+"/service_pack/combos/by_pack";
    
    
 
    /**
     * @see 搜索医生
     */
    public static class SearchDoctorsTask extends HttpRequestWorker
    {
        public SearchDoctorsTask(
            DataResponseListener l, BaseHttpDSReq req)
        {
            super(l, req);
        }
        
        @Override
        protected ResponseTask createTask(BaseHttpDSReq req)
        {
            ResponseTask rt = null;
            try
            {
                Map<String, String> params = new HashMap<String, String>();
                // The cast sits inside the try, so a bean that is not a GenicIdListDataReq reports
                // 201. The bean's id field is sent as servicePackId.
                GenicIdListDataReq tReq = (GenicIdListDataReq)req;
                
                params.put("servicePackId", tReq.id + "");
                params.put("currentPage", tReq.currentPage + "");
                params.put("pageSize", tReq.pageSize + "");
                HttpResponse2 response = HttpTools.postWithRetry(DOCTOR_SEARCH_URL, params);
                
                // The body is null-checked before it is decoded, so a null body takes the error
                // branch rather than throwing.
                if (response != null && response.status == HttpURLConnection.HTTP_OK
                    && response.body != null && !"".equalsIgnoreCase(new String(response.body)))
                {
                    SearchDoctorsResp docResp = new Gson().fromJson(new String(response.body),
                        SearchDoctorsResp.class);
                    
                    rt = new ResponseTask(HttpURLConnection.HTTP_OK, docResp);
                }
                else
                {
                    rt = new ResponseTask(ErrorTools.getErrorStatus(response), null);
                }
            }
            catch (Exception exp)
            {
                rt = new ResponseTask(201, null);
            }
            return rt;
        }
        
    }
    
    
    /**
     * @see 套餐方案-任务
     */
    public static class ComboPkSchemesTask extends HttpRequestWorker
    {
        /**
         * Expects args[0] to be the doctor id and args[1] the pack id, both as Long.
         */
        public ComboPkSchemesTask(DataResponseListener l, Object... args)
        {
            super(l, args);
        }
        
        @Override
        protected ResponseTask createTask(BaseHttpDSReq req)
        {
            return null;
        }
        
        @Override
        protected ResponseTask createTaskFromArgs(Object[] args)
        {
            ResponseTask rt = null;
            try
            {
                Map<String, String> params = new HashMap<String, String>();
                // Passing an Integer or any other non-Long type throws ClassCastException here,
                // and the task reports 201.
                Long doctorId = (Long)args[0];
                Long packId = (Long)args[1];
                
                params.put("doctorId", doctorId + "");
                params.put("packId", packId + "");
                
                HttpResponse2 response = HttpTools.postRetry(COMBO_BY_PACK_URL, params);
                
                if (response != null && response.status == HttpURLConnection.HTTP_OK
                    && response.body != null && !"".equalsIgnoreCase(new String(response.body)))
                {
                    Gson json = new Gson();
                    ComboPkSchemesResp csReq = json.fromJson(new String(response.body),
                        ComboPkSchemesResp.class);
                    
                    // A reply without packComboList is still returned as HTTP_OK, just without any
                    // equipment lists filled in.
                    if (csReq != null && csReq.packComboList != null)
                    {
                        // The type token is built once and reused for every item in the loop.
                        Type tp = new ComboPkPreferentialListType(this).getType();
                        for(ComboPkSchemeItem item : csReq.packComboList)
                        {
                            // Each item's equipments string holds a JSON array that is parsed into
                            // the equipment list. A null string gives a null list, but malformed
                            // JSON throws and turns the whole result into 201.
                            item.equipment = json.fromJson(item.equipments, tp);
                        }
                    }
                    rt = new ResponseTask(HttpURLConnection.HTTP_OK, csReq);
                }
                else
                {
                    rt = new ResponseTask(ErrorTools.getErrorStatus(response), null);
                }
            }
            catch (Exception exp)
            {
                rt = new ResponseTask(201, null);
            }
            return rt;
        }
        
    }
    
    
    /**
     * @see 简化的套餐列表
     */
    public static class ComboPksBriefTask extends HttpRequestWorker
    {
        /**
         * Any arguments passed are ignored; the request has no parameters.
         */
        public ComboPksBriefTask(DataResponseListener l, Object... args)
        {
            super(l, args);
        }
        
        @Override
        protected ResponseTask createTask(BaseHttpDSReq req)
        {
            return null;
        }
        
        @Override
        protected ResponseTask createTaskFromArgs(Object[] args)
        {
            ResponseTask rt = null;
            
            try
            {
                Map<String, String> params = new HashMap<String, String>();
                
                // Posts an empty form to BASE_URL itself, not to one of the path constants.
                HttpResponse2 response = HttpTools.postRetry(BASE_URL, params);
                
                if (response != null && response.status == HttpURLConnection.HTTP_OK
                    && response.body != null && !"".equalsIgnoreCase(new String(response.body)))
                {
                    GenicArrayDataResp<ComboPksBrief> mResp = null;
                    Gson json = new Gson();
                    // The body must be a bare JSON array; it is parsed to a list and then wrapped
                    // in a GenicArrayDataResp for the listener.
                    Type tp = new ComboPksBriefListType(this).getType();
                    ArrayList<ComboPksBrief> list =
                        json.fromJson(new String(response.body), tp);

                    mResp = new GenicArrayDataResp<ComboPksBrief>(list);
                    rt = new ResponseTask(HttpURLConnection.HTTP_OK, mResp);
                }
                else
                {
                    rt = new ResponseTask(ErrorTools.getErrorStatus(response), null);
                }
            }
            catch (Exception exp)
            {
                rt = new ResponseTask(201, null);
            }
            
            return rt;
        }
        
    }
}
