/*
 * HTTP workers for consultation orders: creating, listing, cancelling and querying orders, the
 * post-payment callback, and health-record authorization. Each worker takes a request bean or an
 * argument array, turns it into a string map of form parameters, and sends it to one of the
 * consult endpoints below. A 200 reply with a non-empty body is parsed with Gson into a response
 * bean and wrapped in a ResponseTask with HTTP_OK. A null or non-200 reply maps through
 * ErrorTools.getErrorStatus with no data, and any exception becomes status 201 with no data.
 * AuthorizationTask differs: it returns a ReflectiveCallback aimed at
 * ConsultService.AuthorizationCallback rather than a ResponseTask.
 */
package com.ralsadex.mhs.phone.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.HttpRequestWorker;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.http.bean.GenicIdListDataReq;
import com.ralsadex.mhs.phone.http.bean.GenicIdReq;
import com.ralsadex.mhs.phone.http.bean.GenicListDataReq;
import com.ralsadex.mhs.phone.http.bean.GenicResultResp;
import com.ralsadex.mhs.phone.http.bean.consulation.ConsuOrderCancelReq;
import com.ralsadex.mhs.phone.http.bean.consulation.ConsuOrderMakeReq;
import com.ralsadex.mhs.phone.http.bean.consulation.ConsuOrderResp;
import com.ralsadex.mhs.phone.http.bean.consulation.HistoryConsuOrderResp;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class ConsultOrderHttp
{
    /**
     * BASE_URL and BASE_URL_S hold the same value, and only AUTHORIZATION_URL uses BASE_URL_S.
     * ORDER_CREATE_URL equals ORDER_URL, so order creation and order listing post to the same path
     * and differ only in their parameters. For example, ORDER_CALLBACK_URL resolves to BASE_URL +
     * "/consult/order/callback".
     */
    private static final String 
        BASE_URL = "https://api.health-platform.example:443/1",
        BASE_URL_S = "https://api.health-platform.example:443/1",
        CONSULT_URL = "/consult",
        ORDER_URL = BASE_URL + CONSULT_URL + "/order",
        ORDER_CALLBACK_URL = ORDER_URL + "/callback",
        ORDER_CREATE_URL = ORDER_URL,
        AUTHORIZATION_URL = BASE_URL_S + "/health_record/patiente/authorization",
        
        /** 家人订单列表**/
    	FAMILY_ORDER_URL=BASE_URL+CONSULT_URL+"/family/order",
    	
    	/** 取消预约的**/
        APPOINTMENT_CANCEL_URL = BASE_URL+ CONSULT_URL + "/appointment/cancel",
    			
    	
    	/** 订单详情**/
    	ORDER_INFO_URL=BASE_URL+CONSULT_URL+"/order/info",
    	
    	/** 家人订单详情**/
    	FAMILY_ORDER_INFO_URL=BASE_URL+CONSULT_URL+"/family/order/info";
    
   
    
    

    /**
     * 订单创建
     *
     */
    public static class MakeOrderTask extends HttpRequestWorker
    {

        public MakeOrderTask(DataResponseListener l, BaseHttpDSReq req)
        {
            super(l, req);
        }

        @Override
        protected ResponseTask createTask(BaseHttpDSReq req)
        {
            ResponseTask rt = null;

            try
            {
                // A request that is not a ConsuOrderMakeReq throws ClassCastException here, and
                // the catch turns that into status 201.
                ConsuOrderMakeReq tReq = (ConsuOrderMakeReq) req;
                Map<String, String> params = new HashMap<String, String>();
                
                // parentId is sent only when positive, so 0 or a negative value leaves the key out
                // entirely.
                if(tReq.parentId > 0)
                {
                	params.put("parentId", tReq.parentId + "");
                }
                
                params.put("doctorId", tReq.doctorId + "");
                params.put("serviceId", tReq.serviceId + "");
                params.put("comboId", tReq.comboId + "");
                // The server key is "sex" although the bean field is gender.
                params.put("sex", tReq.gender + "");
                params.put("age", tReq.age + "");
                params.put("purchaseNumber", tReq.purchaseNumber + "");
                
                params.put("stdDeptId", tReq.stdDeptId+""); //科室ID
                // stdDeptId is always sent, even when it is 0, but stdDeptName is only sent when
                // it is non-empty. The optional text fields below follow the same rule and are
                // omitted when null or "".
                if(!TextUtils.isEmpty(tReq.stdDeptName)) //科室name
                	params.put("stdDeptName", tReq.stdDeptName);
                
                params.put("memberId", tReq.memberId + "");
                params.put("authorization", tReq.authorization + "");

                if (!TextUtils.isEmpty(tReq.question))
                    params.put("question", tReq.question);
                
                if(!TextUtils.isEmpty(tReq.channelName)){
                	params.put("channelName", tReq.channelName);
                }
                
                if (!TextUtils.isEmpty(tReq.date))
                    params.put("date", tReq.date);
                if (!TextUtils.isEmpty(tReq.start))
                    params.put("start", tReq.start + "");
                if (!TextUtils.isEmpty(tReq.answerPhone))
                    params.put("answerPhone", tReq.answerPhone + "");
                if (!TextUtils.isEmpty(tReq.addr))
                    params.put("addr", tReq.addr);
                if (!TextUtils.isEmpty(tReq.equipments))
                	params.put("equipments", tReq.equipments);
                HttpResponse2 response;
                // Order creation with attachments goes out as a multipart upload, and an empty or
                // null accessory list falls back to a plain postRetry form post.
                if (tReq.accessory != null && tReq.accessory.size() >= 1)
                {
                    File [] files = new File[tReq.accessory.size()];
                    String [] names = new String[tReq.accessory.size()];
                    // Each accessory path becomes a File under the same field name. For example,
                    // two paths give files[0] and files[1], with names[0] and names[1] both set to
                    // "imagefiles".
                    for (int i = 0; i < tReq.accessory.size(); i++)
                    {
                        files[i] = new File(tReq.accessory.get(i));
                        names[i] = "imagefiles";
                    }

                    response = HttpTools.uploadFiles(ORDER_CREATE_URL, params,
                            names, files);
                }
                else
                {
                    response = HttpTools.postRetry(ORDER_CREATE_URL, params);
                }
                // A null body makes new String throw, which lands in the catch as 201. An empty
                // body instead takes the getErrorStatus branch.
                if (response != null
                        && response.status == HttpURLConnection.HTTP_OK
                        && !TextUtils.isEmpty(new String(response.body)))
                {
                    String body = new String(response.body);
                    Gson json = new Gson();
                    ConsuOrderResp resp = json.fromJson(body,
                            ConsuOrderResp.class);
                    rt = new ResponseTask(HttpURLConnection.HTTP_OK, resp);

                }
                else
                {
                    rt = new ResponseTask(ErrorTools.getErrorStatus(response),
                            null);
                }
            }
            catch (Exception exp)
            {
                // Cast, network or Gson parse failures all report 201 with null data, so the
                // listener cannot tell them apart.
                rt = new ResponseTask(201, null);
            }
            return rt;
        }

    }

    /**
     * 订单列表
     * 
     */
    public static class OrderListTask extends HttpRequestWorker
    {

        public OrderListTask(DataResponseListener l, BaseHttpDSReq req)
        {
            super(l, req);
        }

        @Override
        protected ResponseTask createTask(BaseHttpDSReq req)
        {
            ResponseTask rt = null;

            try
            {
                GenicListDataReq tReq = (GenicListDataReq) req;
                Map<String, String> params = new HashMap<String, String>();
               
                // Paging values are sent as given, and the reply is parsed as
                // HistoryConsuOrderResp.
                params.put("currentPage", tReq.currentPage + "");
                params.put("pageSize",tReq.pageSize +"");

                HttpResponse2 response = HttpTools.postWithRetry(
                		ORDER_URL, params);
                if (response != null
                        && response.status == HttpURLConnection.HTTP_OK
                        && !TextUtils.isEmpty(new String(response.body)))
                {
                    String body = new String(response.body);
                    Gson json = new Gson();
                    HistoryConsuOrderResp resp = json.fromJson(body,
                            HistoryConsuOrderResp.class);
                    rt = new ResponseTask(HttpURLConnection.HTTP_OK, resp);

                }
                else
                {
                    rt = new ResponseTask(ErrorTools.getErrorStatus(response),
                            null);
                }
            }
            catch (Exception exp)
            {
                // Of the bean-based tasks here, this one is the only one that prints the stack
                // trace before reporting 201.
                exp.printStackTrace();
                rt = new ResponseTask(201, null);
            }
            return rt;
        }

    }
    
    /**
     * 家人订单列表
     * 
     */
    public static class FamilyOrderListTask extends HttpRequestWorker
    {

        public FamilyOrderListTask(DataResponseListener l, BaseHttpDSReq req)
        {
            super(l, req);
        }

        @Override
        protected ResponseTask createTask(BaseHttpDSReq req)
        {
            ResponseTask rt = null;

            try
            {
                GenicIdListDataReq tReq = (GenicIdListDataReq) req;
                Map<String, String> params = new HashMap<String, String>();
                // The request's id field is sent as serviceType, so callers must put the service
                // type in id and not an order id.
                params.put("serviceType", tReq.id+"");
                params.put("currentPage", tReq.currentPage + "");
                params.put("pageSize",tReq.pageSize +"");
                
                HttpResponse2 response = HttpTools.postWithRetry(FAMILY_ORDER_URL, params);
                if (response != null
                        && response.status == HttpURLConnection.HTTP_OK
                        && !TextUtils.isEmpty(new String(response.body)))
                {
                    String body = new String(response.body);
                    Gson json = new Gson();
                    HistoryConsuOrderResp resp = json.fromJson(body,
                            HistoryConsuOrderResp.class);
                    rt = new ResponseTask(HttpURLConnection.HTTP_OK, resp);

                }
                else
                {
                    rt = new ResponseTask(ErrorTools.getErrorStatus(response),
                            null);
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
     * 取消预约
     * 
     */
    public static class CancelAppointmentTask extends HttpRequestWorker
    {

        public CancelAppointmentTask(DataResponseListener l, BaseHttpDSReq req)
        {
            super(l, req);
        }

        @Override
        protected ResponseTask createTask(BaseHttpDSReq req)
        {
            ResponseTask rt = null;

            try
            {
                ConsuOrderCancelReq tReq = (ConsuOrderCancelReq) req;
                Map<String, String> params = new HashMap<String, String>();
               
                // Both ids are sent as text. The reply is only a GenericResultResp, not the
                // updated order.
                params.put("orderId", tReq.orderId + "");
                params.put("appointmentId",tReq.appointmentId +"");

                HttpResponse2 response = HttpTools.postRetry(
                		APPOINTMENT_CANCEL_URL, params);
                if (response != null
                        && response.status == HttpURLConnection.HTTP_OK
                        && !TextUtils.isEmpty(new String(response.body)))
                {
                    String body = new String(response.body);
                    Gson json = new Gson();
                    GenicResultResp resp = json.fromJson(body,
                    		GenicResultResp.class);
                    rt = new ResponseTask(HttpURLConnection.HTTP_OK, resp);

                }
                else
                {
                    rt = new ResponseTask(ErrorTools.getErrorStatus(response),
                            null);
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
     * 根据订单ID，查询订单详情
     * 
     */
    public static class OrderInfoTask extends HttpRequestWorker
    {

        public OrderInfoTask(DataResponseListener l, BaseHttpDSReq req)
        {
            super(l, req);
        }

        @Override
        protected ResponseTask createTask(BaseHttpDSReq req)
        {
            ResponseTask rt = null;

            try
            {
                GenicIdReq tReq = (GenicIdReq) req;
                Map<String, String> params = new HashMap<String, String>();
               
                // The request's id is sent as orderId, and the reply is parsed into the same
                // ConsuOrderResp that order creation returns.
                params.put("orderId", tReq.id + "");

                HttpResponse2 response = HttpTools.postWithRetry(
                		ORDER_INFO_URL, params);
                if (response != null
                        && response.status == HttpURLConnection.HTTP_OK
                        && !TextUtils.isEmpty(new String(response.body)))
                {
                    String body = new String(response.body);
                    Gson json = new Gson();
                    ConsuOrderResp resp = json.fromJson(body,
                    		ConsuOrderResp.class);
                    rt = new ResponseTask(HttpURLConnection.HTTP_OK, resp);

                }
                else
                {
                    rt = new ResponseTask(ErrorTools.getErrorStatus(response),
                            null);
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
     * @see 根据订单id和服务类型。提取服务单
     *
     */
    public static class FamilyOrderInfoTask extends HttpRequestWorker{
    	
		
		/**
		 * This task is built from varargs instead of a request bean, so its work happens in
		 * createTaskFromArgs.
		 */
		public FamilyOrderInfoTask(DataResponseListener l, Object... args) {
			super(l, args);
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] args) {
			
			ResponseTask rt = null ;
			
			try
            {
				Map<String,String> params = new HashMap<String,String>();
                // args[0] must be the order id and args[1] the service type. They are concatenated
                // as text, so any boxed type works, but fewer than two arguments throws inside the
                // try and yields 201.
                params.put("orderId",args[0]+"");//订单ID
				params.put("serviceType",args[1]+"");//服务类型
				
				HttpResponse2 response = HttpTools.postWithRetry(FAMILY_ORDER_INFO_URL,params);
				
				if(response!=null && response.status == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(new String(response.body))){
					
					String result = new String(response.body);
					Gson gson = new Gson() ;
					ConsuOrderResp orderInfoResp = gson.fromJson(result,ConsuOrderResp.class);
					rt = new ResponseTask(HttpURLConnection.HTTP_OK,orderInfoResp);
					
				}else{
					rt = new ResponseTask(ErrorTools.getErrorStatus(response),null);
				}
			}
			catch (Exception e)
			{
				rt = new ResponseTask(201,null);
			}
			
			return rt ;
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq req) {
			// This task never uses the bean path, so this override only satisfies the abstract
			// method and returns null.
			return null;
		}
    	
    }
    
    
    
    /**
     * 订单支付后的回调请求
     * 
     */
    public static class OrderCallbackTask extends
            HttpRequestWorker
    {

        public OrderCallbackTask(DataResponseListener l, BaseHttpDSReq req)
        {
            super(l, req);
        }

        @Override
        protected ResponseTask createTask(BaseHttpDSReq req)
        {
            ResponseTask rt = null;

            try
            {
                GenicIdReq tReq = (GenicIdReq) req;
                Map<String, String> params = new HashMap<String, String>();
                params.put("orderId", tReq.id + "");

                HttpResponse2 response = HttpTools.postRetry(
                        ORDER_CALLBACK_URL, params);
                // Success here depends only on status 200. The body is neither checked nor parsed,
                // so the listener gets HTTP_OK with null data.
                if (response != null
                        && response.status == HttpURLConnection.HTTP_OK)
                {
                    rt = new ResponseTask(HttpURLConnection.HTTP_OK, null);
                }
                else
                {
                    rt = new ResponseTask(ErrorTools.getErrorStatus(response),
                            null);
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
     * 患者健康档案授权
     *
     */
    public static class AuthorizationTask extends CallbackWorker
    {
        /**
         * args[0] is the AuthorizationCallback to notify, and args[1] through args[4] are
         * consultId, doctorId, patientId and name, in that order.
         */
        public AuthorizationTask(Object... args)
        {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] args)
        {
            // These casts run before the try, so a non-Long id or non-String name is thrown out of
            // createCallback instead of becoming status 201.
            long consultId = (Long)args[1];
            long doctorId = (Long)args[2];
            long patientId = (Long)args[3];
            String name = (String)args[4];

            ReflectiveCallback callback = null;

            try
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("consultId",""+consultId);
                params.put("doctorId",""+doctorId);
                params.put("patientId",""+patientId);
                // A null name is stored as a null map value, unlike the other parameters, which
                // are concatenated into text.
                params.put("name",name);

                // Unlike the other requests in this class, this one is sent as a GET.
                HttpResponse2 response = HttpTools.getRetry(AUTHORIZATION_URL, params);
                if (response != null
                        && response.status == HttpURLConnection.HTTP_OK
                        && !"".equals(new String(response.body)))
                {
                    AuthorizationResp resp = new Gson().fromJson(new String(
                            response.body), AuthorizationResp.class);

                    // On success the callback gets HTTP_OK and the parsed field a as its code,
                    // matching onResult(Integer status, long code).
                    callback = new ReflectiveCallback(ConsultService.AuthorizationCallback.class,
                            args[0], HttpURLConnection.HTTP_OK, resp.a);
                }
                else
                {
                    // On a failed or empty reply the code is 0, so callers must check the status
                    // before trusting the code.
                    callback = new ReflectiveCallback(ConsultService.AuthorizationCallback.class,
                            args[0], ErrorTools.getErrorStatus(response), 0);
                }
            }
            catch (Exception exp)
            {
                exp.printStackTrace();
                callback = new ReflectiveCallback(ConsultService.AuthorizationCallback.class,
                        args[0], 201, 0);
            }
            return callback;
        }

        /**
         * Minimal Gson target for the authorization reply; only the JSON key "a" is read.
         */
        class AuthorizationResp
        {
            // field name is the JSON key Gson reads
            int a;
        }
    }
}
