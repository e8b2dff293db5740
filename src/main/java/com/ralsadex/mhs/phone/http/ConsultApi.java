/*
 * Fetches consultation data from the backend. Each nested worker turns its input into a one-entry
 * form map, posts it with HttpTools.postWithRetry, and maps the reply to a ResponseTask holding a
 * code and a parsed bean. A reply counts as success only when it is non-null, has code 200 and has
 * a non-empty body; Gson then parses that body into CaseFile, DocOrderAppointment or
 * DocWeekOrdersResp, wrapped with code 200. Other replies carry ErrorTools.getErrorCode(resp) and
 * a null result, and any exception becomes code 201 with a null result.
 */
package com.ralsadex.mhs.phone.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.HttpRequestWorker;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.phone.http.bean.GenicIdReq;
import com.ralsadex.mhs.phone.http.bean.clinic.CaseFile;
import com.ralsadex.mhs.phone.http.bean.order.DocOrderAppointment;
import com.ralsadex.mhs.phone.http.bean.order.DocWeekOrdersResp;

import java.util.HashMap;
import java.util.Map;

public class ConsultApi {
    /**
     * Endpoint for the case file of one consultation; the two below serve a single appointment and
     * a week of appointments, all on the same host and port.
     */
    private static final String medicalRecordByConsultUrl = "http://backend.example:80/1/consult/medical_record/by_consult";

    private static final String appointmentInfoUrl = "http://backend.example:80/1/consult/appointment/info";
    private static final String appointmentByWeekUrl = "http://backend.example:80/1/consult/appointment/by_week";


    /**
     * Loads the CaseFile for a consultation, sending the GenicIdReq id as the consultId form
     * field.
     */
    public static class MedicalRecordTask extends HttpRequestWorker {
        public MedicalRecordTask(DataResponseListener dataResponseListener, BaseHttpDSReq reqObject) {
            super(dataResponseListener, reqObject);
        }

        @Override
        protected ResponseTask createTask(BaseHttpDSReq reqObject) {
            ResponseTask task = null;
            try {
                // A request object of any other type throws ClassCastException here, which the
                // catch turns into code 201.
                GenicIdReq req = (GenicIdReq) reqObject;

                Map<String, String> map = new HashMap<String, String>();
                map.put("consultId", "" + req.id);

                HttpResponse2 resp = HttpTools.postWithRetry(medicalRecordByConsultUrl, map);
                // resp == null is tested first so the later field reads are skipped for a missing
                // reply; a null resp.data makes the String constructor throw, which ends in code
                // 201.
                if (resp == null || resp.code != 200 || TextUtils.isEmpty(new String(resp.data))) {
                    task = new ResponseTask(ErrorTools.getErrorCode(resp), null);
                } else {
                    // The body bytes are decoded with the platform default charset.
                    String jsonString = new String(resp.data);
                    Gson gson = new Gson();
                    CaseFile result = gson.fromJson(jsonString, CaseFile.class);

                    task = new ResponseTask(200, result);
                }
            } catch (Exception e) {
                // Covers a bad cast, a malformed JSON body and any exception thrown by the post
                // itself, all reported the same way.
                task = new ResponseTask(201, null);
            }
            return task;
        }
    }

    /**
     * Same flow as MedicalRecordTask, but the id goes out as appointmentId and the body parses
     * into DocOrderAppointment.
     */
    public static class AppointmentInfoTask extends HttpRequestWorker {
        public AppointmentInfoTask(DataResponseListener dataResponseListener, BaseHttpDSReq reqObject) {
            super(dataResponseListener, reqObject);
        }

        @Override
        protected ResponseTask createTask(BaseHttpDSReq reqObject) {
            ResponseTask task = null;
            try {
                GenicIdReq req = (GenicIdReq) reqObject;

                Map<String, String> map = new HashMap<String, String>();
                map.put("appointmentId", "" + req.id);

                HttpResponse2 resp = HttpTools.postWithRetry(appointmentInfoUrl, map);
                if (resp == null || resp.code != 200 || TextUtils.isEmpty(new String(resp.data))) {
                    task = new ResponseTask(ErrorTools.getErrorCode(resp), null);
                } else {
                    String jsonString = new String(resp.data);

                    Gson gson = new Gson();
                    DocOrderAppointment result = gson.fromJson(jsonString, DocOrderAppointment.class);

                    task = new ResponseTask(200, result);
                }
            } catch (Exception e) {
                task = new ResponseTask(201, null);
            }
            return task;
        }
    }

    /**
     * Takes its input as a varargs array instead of a BaseHttpDSReq; only reqArgs[0] is read, as
     * the date sent to the by-week endpoint.
     */
    public static class WeekAppointmentsTask extends HttpRequestWorker {
        public WeekAppointmentsTask(DataResponseListener dataResponseListener, Object... reqArgs) {
            super(dataResponseListener, reqArgs);
        }

        @Override
        protected ResponseTask createTask(BaseHttpDSReq reqObject) {
            return null;
        }

        @Override
        protected ResponseTask createTaskFromArgs(Object[] reqArgs) {
            ResponseTask task = null;
            try {
                // An empty array or a non-String first element throws here and yields code 201;
                // extra elements are ignored.
                String date = (String) reqArgs[0];

                Map<String, String> map = new HashMap<String, String>();
                map.put("date", date);

                HttpResponse2 resp = HttpTools.postWithRetry(appointmentByWeekUrl, map);
                if (resp == null || resp.code != 200 || TextUtils.isEmpty(new String(resp.data))) {
                    task = new ResponseTask(ErrorTools.getErrorCode(resp), null);
                } else {
                    String jsonString = new String(resp.data);

                    Gson gson = new Gson();
                    DocWeekOrdersResp result = gson.fromJson(jsonString, DocWeekOrdersResp.class);

                    task = new ResponseTask(200, result);
                }
            } catch (Exception e) {
                task = new ResponseTask(201, null);
            }
            return task;
        }
    }

}
