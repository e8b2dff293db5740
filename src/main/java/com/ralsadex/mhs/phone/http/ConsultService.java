/*
 * Front end for consultation requests: each public method wraps its arguments in the matching
 * ConsultOrderHttp task and hands it to the inherited execute. Results reach the caller through
 * the DataResponseListener, or through AuthorizationCallback for authorization. No state is held
 * between calls.
 */
package com.ralsadex.mhs.phone.http;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.phone.http.bean.GenicIdListDataReq;
import com.ralsadex.mhs.phone.http.bean.GenicIdReq;
import com.ralsadex.mhs.phone.http.bean.GenicListDataReq;
import com.ralsadex.mhs.phone.http.bean.consulation.ConsuOrderCancelReq;
import com.ralsadex.mhs.phone.http.bean.consulation.ConsuOrderMakeReq;

public class ConsultService extends AsyncExecutor
{
    /**
     * @see 获取回调 。
     */
    public void orderCallback(GenicIdReq req, DataResponseListener l)
    {
        execute(new ConsultOrderHttp.OrderCallbackTask(l, req));
    }
    
    /**
     * @see 生成订单
     */
    public void createOrder(ConsuOrderMakeReq req, DataResponseListener l)
    {
        execute(new ConsultOrderHttp.MakeOrderTask(l, req));
    }
    
    /**
     * @see 查看订单列表
     */
    public void listOrders(GenicListDataReq req, DataResponseListener l)
    {
        execute(new ConsultOrderHttp.OrderListTask(l, req));
    }
    
    /**
     * @see 查看订单列表
     */
    public void listFamilyOrders(GenicIdListDataReq req, DataResponseListener l)
    {
        execute(new ConsultOrderHttp.FamilyOrderListTask(l, req));
    }
    
    /**
     * @see 患者健康档案授权
     */
    public void authorizePatient(long consultId, long doctorId, long patientId, String name, AuthorizationCallback callback)
    {
        // The callback goes first because AuthorizationTask reads args[0] as the callback target.
        // The long ids box to Long, which is what its casts require.
        execute(new ConsultOrderHttp.AuthorizationTask(callback, consultId, doctorId, patientId, name));
    }
    
    /**
     * @see 取消
     */
    public void cancelAppointment(ConsuOrderCancelReq req,DataResponseListener l)
    {
        execute(new ConsultOrderHttp.CancelAppointmentTask(l,req));
    }
    
    /**
     * @see 查询咨询单详情-根据咨询单id
     */
    public void getOrderInfo(GenicIdReq req,DataResponseListener l)
    {
        execute(new ConsultOrderHttp.OrderInfoTask(l,req));
    }
    
    /**
     * @see 根据订单ID和服务类型查询
     */
    public void getFamilyOrderInfo(long orderId,int serviceType,DataResponseListener l){
        // orderId boxes to Long and serviceType to Integer. FamilyOrderInfoTask only concatenates
        // them, so the differing types do no harm.
        execute(new ConsultOrderHttp.FamilyOrderInfoTask(l,orderId,serviceType));
    }

    /**
     * status is HTTP_OK, an ErrorTools status, or 201. code is the server's "a" value on success
     * and 0 otherwise.
     */
    public static interface AuthorizationCallback {
        void onResult(Integer status, long code);
    }
}
