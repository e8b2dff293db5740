/*
 * Creates a payment order on the server. createOrder hands a CreateOrderTask to
 * AsyncExecutor.execute, and the task posts orderId, orderType and payWay to orderUrl with
 * HttpTools.postRetry. It then returns a ReflectiveCallback that carries a status and a body for
 * the caller's OrderCreateListener. The listener gets 200 with the response body, 201 with null
 * for a null or non-200 response, and 404 with null when anything throws.
 */
package com.ralsadex.mhs.phone.payment;

import android.util.Log;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.android.token.HttpResponse2;

import java.util.HashMap;

/**
 * 处理订单支付的逻辑
 */
public class PaymentService extends AsyncExecutor {

    // 日志标签
    private static String serviceTag = "PaymentService";


    // 创建支付订单
    public void createOrder(String orderId, Integer orderType, Integer payWay, OrderCreateListener listener) {
        // Traces the method name of the frame at index callerIndex (2) in the current thread's
        // stack trace.
        Logger.trace(serviceTag, Thread.currentThread().getStackTrace()[callerIndex].getMethodName());
        execute(new CreateOrderTask(listener, orderId, orderType, payWay));
    }


    // 创建订单的异步任务
    private static class CreateOrderTask extends CallbackWorker {

        private String taskName = CreateOrderTask.class.getName();

        /**
         * Arguments keep createOrder's order, with the listener first and then orderId, orderType
         * and payWay, and createCallback reads them back by index.
         */
        public CreateOrderTask(Object... args) {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] data) {
            Log.i(serviceTag, taskName);
            // 解析任务参数
            String orderId = (String) data[1];
            Integer orderType = (Integer) data[2];
            Integer payWay = (Integer) data[3];
            try {
            	// 组装HTTP请求参数
                HashMap<String, String> properties = new HashMap<String, String>();
                properties.put("orderId", orderId);
                properties.put("orderType", ""+orderType);
                properties.put("payWay", ""+payWay);
            	String url = orderUrl;
                // 执行请求
                HttpResponse2 ret = HttpTools.postRetry(url, properties);
                // A null response skips both branches and ends at status 201.
                if (ret != null) {
                        if (ret.statusCode == 200) {
                            // The body bytes are decoded with the platform default charset.
                            return new ReflectiveCallback(OrderCreateListener.class, data[0], 200, new String(ret.body));
                        } else {
                            Log.e(serviceTag, taskName + " [" + ret.statusCode + "] " + new String(ret.body));
                        }
                } 
            } catch (Exception e) {
            	// Any exception, from building the request or decoding the body, becomes status
            	// 404 with no data.
            	return new ReflectiveCallback(OrderCreateListener.class, data[0], 404, null);
            }
            return new ReflectiveCallback(OrderCreateListener.class, data[0], 201, null);
        }
    }
	private static int callerIndex = 2;
	private static String orderUrl = "https://api.health-portal.example/1/payment/order";

	// 订单创建侦听器

    public interface OrderCreateListener {

        /**
         * 订单创建结果，成功则返回订单数据，失败则只返回状态码
         * @param status
         * @param payOrder
         */
        void onOrderCreated(Integer status, String payOrder);
    }

}
