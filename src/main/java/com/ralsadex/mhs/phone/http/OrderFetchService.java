/*
 * Thin front end that wraps each fetch in a ConsultApi task and hands it to the inherited execute.
 * fetchByName passes its raw string, while the other two methods pass a GenicIdReq bean. Results
 * arrive through the listener.
 */
package com.ralsadex.mhs.phone.http;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.phone.http.bean.GenicIdReq;

public class OrderFetchService extends AsyncExecutor
{
    public void fetchByName(String orderid, DataResponseListener l)
    {
        execute(new ConsultApi.WeekAppointmentsTask(l, orderid));
    }

    public void fetchById(GenicIdReq tReq, DataResponseListener l)
    {
        execute(new ConsultApi.AppointmentInfoTask(l,tReq));
    }

    public void fetchStatus(GenicIdReq tReq, DataResponseListener l)
    {
        execute(new ConsultApi.MedicalRecordTask(l, tReq));
    }
}
