/*
 * Wraps a set of REST lookups and form posts for drugstores, hospitals, departments, doctors,
 * doctor reviews and registration records, each in its own CallbackWorker subclass. Every worker
 * overrides createCallback(Object[] args), where args[0] is the object handed on to the result
 * callback and the following slots hold the request values. The worker builds either a query
 * string or a parameter map and sends it through HttpTools. It decodes the body with Gson or
 * org.json and returns a ReflectiveCallback carrying a status code and the parsed result. A
 * non-200 or empty reply gives ErrorTools.getErrorCode(resp) with a null result, and any exception
 * gives SC_INTERNAL_SERVER_ERROR (500). The workers share only the static endpoint strings and
 * LOG_TAG.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.android.tools.StringUtils;
import com.ralsadex.mhs.phone.http.bean.doctor.BaseResp;
import com.ralsadex.mhs.phone.http.bean.doctor.Doctor;
import com.ralsadex.mhs.phone.http.bean.doctor.Hospital;
import com.ralsadex.mhs.phone.http.bean.doctor.NearDrugstoreReq;
import com.ralsadex.mhs.phone.http.bean.doctor.NearHospitalReq;
import com.ralsadex.mhs.phone.http.bean.doctor.SectionCat;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorApi
{
    /**
     * Shared log tag for every worker below, so filtering by it shows the requests and raw replies
     * of all of them together.
     */
    private static final String LOG_TAG = "DoctorServiceWorker";
    /**
     * Endpoint addresses read by the workers below. They are static but not final, so reassigning
     * one at runtime changes the target of every later request that reads it.
     */
    private static String drugstoreUrl = "https://api.health-portal.example:443/1/drugstores/by_coordinate";
    private static String nearHospitalUrl = "https://api.health-portal.example:443/1/hospital/nearby";
    private static String hospitalInfoUrl = "https://api.health-portal.example:443/1/hospital/info";
    private static String deptCategoryUrl = "https://api.health-portal.example:443/1/dept/category";
    private static String deptCategoryDeptUrl = "https://api.health-portal.example:443/1/dept/category_dept";
    private static String deptInfoUrl = "https://api.health-portal.example:443/1/dept/info";
    private static String doctorByDeptUrl = "https://api.health-portal.example:443/1/doctor/by_dept_id";
    private static String recommendDoctorUrl = "https://api.health-portal.example:443/1/doctor/recommend_doctor";
    private static String doctorInfoUrl = "https://api.health-portal.example:443/1/doctor/info";
    private static String favoritesUrl = "https://api.health-portal.example:443/1/doctor/favorites";
    private static String evaluateListUrl = "https://api.health-portal.example:443/1/doctor/evaluate_infos";
    /**
     * Same address as evaluateListUrl; the list worker puts its values in the query string and
     * calls postWithRetry, while the submit worker sends a form map through postRetry.
     */
    private static String evaluateSubmitUrl = "https://api.health-portal.example:443/1/doctor/evaluate_infos";
    private static String belongsHospitalsUrl = "https://api.health-portal.example:443/1/doctor/belongs_hospitals";
    private static String reserveUrl = "https://api.health-portal.example:443/2/registration/reserve";
    /**
     * Used both for adding a record (RegistrationEditWorker action 1, via postRetry) and for
     * paging the list (RegistrationListWorker, via postWithRetry with page_num and page_size).
     */
    private static String registrationInfosUrl = "https://api.health-portal.example:443/1/registration/infos";
    private static String registrationInfosAltUrl = "https://api.health-portal.example:443/1/registration/infos";
    private static String registrationDeleteUrl = "https://api.health-portal.example:443/1/registration/infos/delete";
    private static String registrationUpdateUrl = "https://api.health-portal.example:443/1/registration/infos/update";

    /**
     * 根据位置信息查询药店
     */
    public static class NearDrugstoreWorker extends CallbackWorker
    {
        /**
         * Concrete runtime class name, logged on entry to createCallback; getClass() gives the
         * subclass name if a subclass is created.
         */
        private String className = getClass().getName();

        /**
         * Forwards the caller's arguments unchanged to CallbackWorker. The layout expected in
         * createCallback is args[0] for the callback target and args[1] for a NearDrugstoreReq.
         */
        public NearDrugstoreWorker(Object... args)
        {
            super(args);
        }

        /**
         * Produces a NearDrugstoresCallback carrying a status, a drug list and the server's total
         * count, which the caller uses for paging.
         */
        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(LOG_TAG, className);
            // These are declared outside the try so the catch branch can pass on whatever was
            // parsed before the failure. For example, if decoding "results" throws after totalAll
            // was set, the callback gets 500, the total and a null list.
            List drugs = null;
            ReflectiveCallback callback;
            int totalAll = 0;
            try
            {
                NearDrugstoreReq req = (NearDrugstoreReq) args[1];
                HashMap<String, String> params = new HashMap<String, String>();

                // currentLocation is sent only when non-empty. keyWords is always put, even when
                // it is null, because HashMap accepts null values.
                if (StringUtils.isNotEmpty(req.currentLocation))
                {
                    params.put("currentLocation", req.currentLocation);
                }
                params.put("keyWords", req.keyWords);
                // Numbers are turned into strings by concatenation: a radius of 3000 becomes
                // "3000", and pageNum 2 becomes "2".
                params.put("radius", "" + req.radius);
                params.put("pageNum", "" + req.pageNum);
                params.put("pageSize", "" + req.pageSize);

                Logger.debug(LOG_TAG, "请求服务器url:" + drugstoreUrl + "当前加载第" + req.pageNum + "页");
                // The request values travel as a parameter map here, not in the URL as most other
                // workers do.
                HttpResponse2 resp = HttpTools.postRetry(drugstoreUrl, params);

                // The body bytes are decoded with the platform default charset.
                String data = new String(resp.body);
                Logger.debug(LOG_TAG, "服务器返回数据:" + data);

                // Success needs a response, status 200 and a non-empty body. Anything else takes
                // the error branch below.
                if (resp != null && resp.statusCode == HttpStatus.SC_OK && !"".equals(data))
                {
                    Gson gson = new Gson();

                    // The first decode only reads the wrapper fields status and total. The list
                    // itself is pulled out separately below.
                    BaseResp base = gson.fromJson(data, BaseResp.class);

                    // A 200 whose wrapper status is not 0 still reports SC_OK, but with a null
                    // list and a total of 0.
                    if (base != null && base.status == 0)
                    {
                        totalAll = base.total;
                        // The body is parsed a second time to get the raw "results" text.
                        // optString returns "" when the key is missing, and Gson turns "" into
                        // null.
                        JSONObject json = new JSONObject(data);

                        // The token object supplies the generic list Type, because List.class
                        // alone would lose the element type.
                        Type listToken = new DrugStoreListToken(this).getType();
                        drugs = gson.fromJson(json.optString("results"), listToken);
                    }
                    callback = new ReflectiveCallback(DoctorService.NearDrugstoresCallback.class, args[0],
                        HttpStatus.SC_OK, drugs, totalAll);
                }
                else
                {
                    Logger.debug(LOG_TAG, "服务器返回数据为空");
                    // The error path always sends a null list and a total of 0, whatever the
                    // server returned.
                    callback = new ReflectiveCallback(DoctorService.NearDrugstoresCallback.class, args[0],
                        ErrorTools.getErrorCode(resp), null, 0);
                }
            }
            catch (Exception e)
            {
                Logger.error(LOG_TAG, "服务器错误:" + e);
                e.printStackTrace();
                // Any exception, including a ClassCastException from args[1], is reported as 500
                // with the values gathered so far.
                callback = new ReflectiveCallback(DoctorService.NearDrugstoresCallback.class, args[0],
                    HttpStatus.SC_INTERNAL_SERVER_ERROR, drugs, totalAll);
            }
            return callback;
        }
    }

    /**
     * 根据地理区域经度（Longitude），纬度（Latitude），半径来获取该区域的医院
     */
    public static class NearHospitalWorker extends CallbackWorker
    {
        /**
         * args[2] selects the query. Only TYPE_CITY (1) takes the city branch; 0 and any other
         * value fall through to the coordinate query.
         */
        public static final int TYPE_NEARBY = 0;
        public static final int TYPE_CITY = 1;
        private String className = getClass().getName();

        public NearHospitalWorker(Object... args)
        {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(LOG_TAG, className);
            List hospitals = null;
            ReflectiveCallback callback;
            try
            {
                // Unboxing a null or non-Integer args[2] throws, and the catch reports that as
                // 500.
                int type = (Integer) args[2];
                NearHospitalReq req = (NearHospitalReq) args[1];

                // Values are appended as-is with no URL encoding. For example, lat 31.2, lon
                // 121.5, raidus 5000, page 1 of 20 gives
                // "?lat=31.2&lon=121.5&raidus=5000&pageNum=1&pageSize=20".
                StringBuffer urlbBuffer = new StringBuffer();
                if (type == TYPE_CITY)
                {
                    // The city branch reuses the belongs-hospitals endpoint with paging, while
                    // CityHospitalsWorker calls the same endpoint without page values.
                    urlbBuffer.append(belongsHospitalsUrl).append("?")
                        .append("cityId=").append(req.cityId);
                    urlbBuffer.append("&pageNum=").append(req.pageNum);
                    urlbBuffer.append("&pageSize=").append(req.pageSize);
                }
                else
                {
                    urlbBuffer.append(nearHospitalUrl).append("?")
                        .append("lat=").append(req.lat);
                    urlbBuffer.append("&lon=").append(req.lon);
                    urlbBuffer.append("&raidus=").append(req.raidus);
                    urlbBuffer.append("&pageNum=").append(req.pageNum);
                    urlbBuffer.append("&pageSize=").append(req.pageSize);
                }

                Logger.debug(LOG_TAG, "请求服务器url:" + urlbBuffer.toString());
                // The query is already in the URL, so no parameter map is passed.
                HttpResponse2 resp = HttpTools.postWithRetry(urlbBuffer.toString(), null);

                String data = new String(resp.body);
                Logger.debug(LOG_TAG, "服务器返回数据:code:[" + resp.statusCode + "],data:" + data);

                if (resp != null && resp.statusCode == HttpStatus.SC_OK && !"".equals(data))
                {
                    //解析返回的数据
                    Gson gson = new Gson();

                    Type listToken = new NearHospitalListToken(this).getType();
                    // The whole body is decoded as a JSON array of hospitals; there is no
                    // status/total wrapper as in the drugstore reply.
                    hospitals = gson.fromJson(data, listToken);

                    // Only the status and the list follow args[0] here; no total is passed, unlike
                    // the drugstore callback.
                    callback = new ReflectiveCallback(DoctorService.NearHospitalsCallback.class, args[0],
                        HttpStatus.SC_OK, hospitals);
                }
                else
                {
                    Logger.debug(LOG_TAG, "服务器返回数据为空");
                    callback = new ReflectiveCallback(DoctorService.NearHospitalsCallback.class, args[0],
                        ErrorTools.getErrorCode(resp), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(LOG_TAG, "服务器错误:" + e);
                callback = new ReflectiveCallback(DoctorService.NearHospitalsCallback.class, args[0],
                    HttpStatus.SC_INTERNAL_SERVER_ERROR, hospitals);
            }
            return callback;
        }
    }

    /**
     * 获取医院
     */
    public static class HospitalInfoWorker extends CallbackWorker
    {
        /**
         * Fetches one hospital by id and attaches its consult list; args[1] must be a Long.
         */
        private String className = getClass().getName();

        public HospitalInfoWorker(Object... args)
        {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(LOG_TAG, className);
            Hospital hospital = null;
            ReflectiveCallback callback;
            try
            {
                // Casting an Integer here throws ClassCastException, which ends in the 500
                // callback.
                long id = (Long) args[1];
                StringBuffer urlbBuffer = new StringBuffer(hospitalInfoUrl);
                urlbBuffer.append("?").append("id=").append(id);

                Logger.debug(LOG_TAG, "请求服务器url:" + urlbBuffer.toString());
                HttpResponse2 resp = HttpTools.postWithRetry(urlbBuffer.toString(), null);

                String data = new String(resp.body);
                Logger.debug(LOG_TAG, "服务器返回数据:" + data);

                if (resp != null && resp.statusCode == HttpStatus.SC_OK && !"".equals(data))
                {
                    //解析返回的数据
                    Gson gson = new Gson();
                    // Gson fills the plain Hospital fields first. The consult list is then decoded
                    // from the "hospitalConsults" text into the field named cousults, replacing
                    // whatever the first decode left there.
                    hospital = gson.fromJson(data, Hospital.class);

                    JSONObject json = new JSONObject(data);
                    Type listToken = new HospitalConsultListToken(this).getType();
                    // If the first decode returned null (a body of "null"), this assignment throws
                    // and the catch reports 500.
                    hospital.cousults = gson.fromJson(json.optString("hospitalConsults"), listToken);

                    callback = new ReflectiveCallback(DoctorService.HospitalCallback.class, args[0],
                        HttpStatus.SC_OK, hospital);
                }
                else
                {
                    Logger.debug(LOG_TAG, "服务器返回数据为空");
                    callback = new ReflectiveCallback(DoctorService.HospitalCallback.class, args[0],
                        ErrorTools.getErrorCode(resp), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(LOG_TAG, "服务器错误:" + e);
                // hospital may already be set here. For example, a malformed hospitalConsults
                // array gives 500 together with the partly filled Hospital.
                callback = new ReflectiveCallback(DoctorService.HospitalCallback.class, args[0],
                    HttpStatus.SC_INTERNAL_SERVER_ERROR, hospital);
            }
            return callback;
        }
    }

    /**
     * 获取城市下的医院
     */
    public static class CityHospitalsWorker extends CallbackWorker
    {
        /**
         * Lists all hospitals of one city without paging; args[1] can be any object because only
         * its toString() is used.
         */
        private String className = getClass().getName();

        public CityHospitalsWorker(Object... args)
        {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(LOG_TAG, className);
            List<Hospital> hospitals = null;
            ReflectiveCallback callback;
            try
            {
                StringBuffer urlbBuffer = new StringBuffer(belongsHospitalsUrl);
                // For example, cityId 10 gives "?cityId=10". Nothing is encoded, so the value must
                // already be URL-safe.
                urlbBuffer.append("?").append("cityId=").append(args[1]);

                Logger.debug(LOG_TAG, "请求服务器url:" + urlbBuffer.toString());
                HttpResponse2 resp = HttpTools.postWithRetry(urlbBuffer.toString(), null);

                String data = new String(resp.body);
                Logger.debug(LOG_TAG, "服务器返回数据:" + data);

                if (resp != null && resp.statusCode == HttpStatus.SC_OK && !"".equals(data))
                {
                    //解析返回的数据
                    Gson gson = new Gson();

                    Type listToken = new HospitalListToken(this).getType();
                    // The body must be a bare JSON array of hospitals; an object body makes Gson
                    // throw, which becomes 500.
                    hospitals = gson.fromJson(data, listToken);

                    callback = new ReflectiveCallback(DoctorService.HospitalListCallback.class, args[0],
                        HttpStatus.SC_OK, hospitals);
                }
                else
                {
                    Logger.debug(LOG_TAG, "服务器返回数据为空");
                    callback = new ReflectiveCallback(DoctorService.HospitalListCallback.class, args[0],
                        ErrorTools.getErrorCode(resp), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(LOG_TAG, "服务器错误:" + e);
                callback = new ReflectiveCallback(DoctorService.HospitalListCallback.class, args[0],
                    HttpStatus.SC_INTERNAL_SERVER_ERROR, hospitals);
            }
            return callback;
        }
    }

    /**
     * 获取医院科室分类
     */
    public static class DeptCategoryWorker extends CallbackWorker
    {
        /**
         * Fetches the department categories of a hospital, given a Long hospitalId in args[1].
         */
        private String className = getClass().getName();

        public DeptCategoryWorker(Object... args)
        {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(LOG_TAG, className);
            List<SectionCat> sections = null;
            ReflectiveCallback callback;
            try
            {
                long hospitalId = (Long) args[1];
                StringBuffer urlbBuffer = new StringBuffer(deptCategoryUrl);
                urlbBuffer.append("?").append("hospitalId=").append(hospitalId);

                Logger.debug(LOG_TAG, "请求服务器url:" + urlbBuffer.toString());
                HttpResponse2 resp = HttpTools.postWithRetry(urlbBuffer.toString(), null);

                String data = new String(resp.body);
                Logger.debug(LOG_TAG, "服务器返回数据:" + data);

                if (resp != null && resp.statusCode == HttpStatus.SC_OK && !"".equals(data))
                {
                    //解析返回的数据
                    Gson gson = new Gson();

                    Type listToken = new SectionCatListToken(this).getType();
                    // The reply is decoded straight into a list of SectionCat, without the nested
                    // department handling used by SectionCategoryWorker.
                    sections = gson.fromJson(data, listToken);

                    callback = new ReflectiveCallback(DoctorService.SectionCatsCallback.class, args[0],
                        HttpStatus.SC_OK, sections);
                }
                else
                {
                    Logger.debug(LOG_TAG, "服务器返回数据为空");
                    callback = new ReflectiveCallback(DoctorService.SectionCatsCallback.class, args[0],
                        ErrorTools.getErrorCode(resp), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(LOG_TAG, "服务器错误:" + e);
                callback = new ReflectiveCallback(DoctorService.SectionCatsCallback.class, args[0],
                    HttpStatus.SC_INTERNAL_SERVER_ERROR, sections);
            }
            return callback;
        }
    }

    /**
     * 获取医院分类科室
     */
    public static class SectionCategoryWorker extends CallbackWorker
    {
        /**
         * Fetches the categories of a hospital together with the departments inside each one, from
         * deptCategoryDeptUrl.
         */
        private String className = getClass().getName();

        public SectionCategoryWorker(Object... args)
        {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(LOG_TAG, className);
            List<SectionCat> sections = null;
            ReflectiveCallback callback;
            try
            {
                long hospitalId = (Long) args[1];
                StringBuffer urlbBuffer = new StringBuffer(deptCategoryDeptUrl);
                urlbBuffer.append("?").append("hospitalId=").append(hospitalId);

                Logger.debug(LOG_TAG, "请求服务器url:" + urlbBuffer.toString());
                HttpResponse2 resp = HttpTools.postWithRetry(urlbBuffer.toString(), null);

                String data = new String(resp.body);
                Logger.debug(LOG_TAG, "服务器返回数据:" + data);

                if (resp != null && resp.statusCode == HttpStatus.SC_OK && !"".equals(data))
                {
                    //解析返回的数据
                    Gson gson = new Gson();

                    // new JSONArray throws JSONException when the body is not an array, which ends
                    // in 500. An empty array "[]" gives SC_OK with an empty list.
                    JSONArray array = new JSONArray(data);
                    if (array != null)
                    {
                        sections = new ArrayList<SectionCat>();

                        int len = array.length();
                        // The department list Type is built once, outside the loop, and reused for
                        // every category.
                        Type listToken = new SectionDeptListToken(this).getType();
                        for (int i = 0; i < len; i++)
                        {
                            // optJSONObject returns null for a non-object element; json.toString()
                            // then throws and the whole call reports 500.
                            JSONObject json = array.optJSONObject(i);
                            SectionCat sectionCat = new SectionCat();

                            sectionCat = gson.fromJson(json.toString(), SectionCat.class);
                            // depts is decoded a second time with its own list type, replacing the
                            // value from the plain decode, but only when the key holds a non-empty
                            // value.
                            if (StringUtils.isNotEmpty(json.optString("depts")))
                            {
                                sectionCat.depts = gson.fromJson(json.optString("depts"), listToken);
                            }

                            // Categories keep the server's order, one entry per array element.
                            sections.add(sectionCat);
                        }

                    }
                    callback = new ReflectiveCallback(DoctorService.SectionDeptsCallback.class, args[0],
                        HttpStatus.SC_OK, sections);
                }
                else
                {
                    Logger.debug(LOG_TAG, "服务器返回数据为空");
                    callback = new ReflectiveCallback(DoctorService.SectionDeptsCallback.class, args[0],
                        ErrorTools.getErrorCode(resp), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(LOG_TAG, "服务器错误:" + e);
                callback = new ReflectiveCallback(DoctorService.SectionDeptsCallback.class, args[0],
                    HttpStatus.SC_INTERNAL_SERVER_ERROR, sections);
            }
            return callback;
        }
    }

    /**
     * 获取医院科室医生
     */
    public static class DoctorListWorker extends CallbackWorker
    {
        /**
         * Finds doctors either by keyword recommendation or by hospital and department. Args
         * layout: [1] hospitalId, [2] deptId, [3] pageNum, [4] pageSize, [5] keys, [6] age, [7]
         * sex.
         */
        private String className = getClass().getName();

        public DoctorListWorker(Object... args)
        {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(LOG_TAG, className);
            List<Doctor> doctors = null;
            ReflectiveCallback callback;
            try
            {
                StringBuffer urlbBuffer = new StringBuffer();
                // A non-empty keys string selects the recommendation endpoint, and then hospitalId
                // and deptId are ignored. Otherwise age and sex are ignored.
                if (StringUtils.isNotEmpty((String) args[5]))
                {
                    urlbBuffer.append(recommendDoctorUrl);
                    // Only keys is URL-encoded as UTF-8, so "chest pain" becomes "chest+pain". The
                    // other slots are appended through toString() unchanged.
                    urlbBuffer.append("?").append("keys=").append(URLEncoder.encode((String) args[5], "UTF-8"));
                    urlbBuffer.append("&pageNum=").append(args[3]);
                    urlbBuffer.append("&pageSize=").append(args[4]);
                    urlbBuffer.append("&age=").append(args[6]);
                    urlbBuffer.append("&sex=").append(args[7]);
                }
                else
                {
                    urlbBuffer.append(doctorByDeptUrl);
                    urlbBuffer.append("?").append("hospitalId=").append(args[1]);
                    urlbBuffer.append("&deptId=").append(args[2]);
                    urlbBuffer.append("&pageNum=").append(args[3]);
                    urlbBuffer.append("&pageSize=").append(args[4]);

                }

                Logger.debug(LOG_TAG, "请求服务器url:" + urlbBuffer.toString());
                HttpResponse2 resp = HttpTools.postWithRetry(urlbBuffer.toString(), null);

                String data = new String(resp.body);
                Logger.debug(LOG_TAG, "服务器返回数据:" + data);

                if (resp != null && resp.statusCode == HttpStatus.SC_OK && !"".equals(data))
                {
                    //解析返回的数据
                    Gson gson = new Gson();

                    Type listToken = new DoctorListToken2(this).getType();
                    // The body is decoded as a bare array of Doctor for both endpoints.
                    doctors = gson.fromJson(data, listToken);

                    callback = new ReflectiveCallback(DoctorService.DoctorListCallback.class, args[0],
                        HttpStatus.SC_OK, doctors);
                }
                else
                {
                    Logger.debug(LOG_TAG, "服务器返回数据为空");
                    callback = new ReflectiveCallback(DoctorService.DoctorListCallback.class, args[0],
                        ErrorTools.getErrorCode(resp), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(LOG_TAG, "服务器错误:" + e);
                callback = new ReflectiveCallback(DoctorService.DoctorListCallback.class, args[0],
                    HttpStatus.SC_INTERNAL_SERVER_ERROR, doctors);
            }
            return callback;
        }
    }

    /**
     * 获取医生
     */
    public static class DoctorInfoWorker extends CallbackWorker
    {
        /**
         * Fetches a single doctor by a Long doctorId in args[1].
         */
        private String className = getClass().getName();

        public DoctorInfoWorker(Object... args)
        {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(LOG_TAG, className);
            Doctor doctor = null;
            ReflectiveCallback callback;
            try
            {
                long doctorId = (Long) args[1];
                StringBuffer urlbBuffer = new StringBuffer(doctorInfoUrl);
                urlbBuffer.append("?").append("doctorId=").append(doctorId);

                Logger.debug(LOG_TAG, "请求服务器url:" + urlbBuffer.toString());
                HttpResponse2 resp = HttpTools.postWithRetry(urlbBuffer.toString(), null);

                String data = new String(resp.body);
                Logger.debug(LOG_TAG, "服务器返回数据:" + data);

                if (resp != null && resp.statusCode == HttpStatus.SC_OK && !"".equals(data))
                {
                    //解析返回的数据
                    Gson gson = new Gson();
                    // The whole body maps onto one Doctor; a body of "null" yields a null doctor
                    // reported with SC_OK.
                    doctor = gson.fromJson(data, Doctor.class);

                    callback = new ReflectiveCallback(DoctorService.DoctorCallback.class, args[0],
                        HttpStatus.SC_OK, doctor);
                }
                else
                {
                    Logger.debug(LOG_TAG, "服务器返回数据为空");
                    callback = new ReflectiveCallback(DoctorService.DoctorCallback.class, args[0],
                        ErrorTools.getErrorCode(resp), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(LOG_TAG, "服务器错误:" + e);
                callback = new ReflectiveCallback(DoctorService.DoctorCallback.class, args[0],
                    HttpStatus.SC_INTERNAL_SERVER_ERROR, doctor);
            }
            return callback;
        }
    }

    /**
     * 收藏医生
     */
    public static class FavoriteDoctorWorker extends CallbackWorker
    {
        /**
         * Marks a doctor as a favourite for the user identified by args[1] (access token) and
         * args[2] (Long doctorId).
         */
        private String className = getClass().getName();

        public FavoriteDoctorWorker(Object... args)
        {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(LOG_TAG, className);
            JSONObject jsonObj = null;
            ReflectiveCallback callback;
            try
            {
                String access_token = (String) args[1];
                long doctorId = (Long) args[2];

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("access_token", access_token);
                params.put("doctorId", "" + doctorId);

                // Only the URL and doctorId are logged; the access token stays out of the log
                // line.
                Logger.debug(LOG_TAG, "请求服务器url:" + favoritesUrl + ",doctorId=" + doctorId);
                HttpResponse2 resp = HttpTools.postRetry(favoritesUrl, params);

                String data = new String(resp.body);
                Logger.debug(LOG_TAG, "服务器返回数据:" + data);

                if (resp != null && resp.statusCode == HttpStatus.SC_OK && !"".equals(data))
                {
                    // No bean is decoded; the raw JSONObject is handed to DoctorInfoCallback. A
                    // non-object body throws, giving 500 with jsonObj still null.
                    jsonObj = new JSONObject(data);
                    callback = new ReflectiveCallback(DoctorService.DoctorInfoCallback.class, args[0],
                        HttpStatus.SC_OK, jsonObj);
                }
                else
                {
                    Logger.debug(LOG_TAG, "服务器返回数据为空");
                    callback = new ReflectiveCallback(DoctorService.DoctorInfoCallback.class, args[0],
                        ErrorTools.getErrorCode(resp), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(LOG_TAG, "服务器错误" + e);
                callback = new ReflectiveCallback(DoctorService.DoctorInfoCallback.class, args[0],
                    HttpStatus.SC_INTERNAL_SERVER_ERROR, jsonObj);
            }
            return callback;
        }
    }

    /**
     * 获取医生评价列表
     */
    public static class EvaluateListWorker extends CallbackWorker
    {
        /**
         * Pages through a doctor's reviews. Args layout: [1] doctorId, [2] pageNum, [3] pageSize,
         * all used through toString().
         */
        private String className = getClass().getName();

        public EvaluateListWorker(Object... args)
        {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(LOG_TAG, className);
            List evaList = null;
            ReflectiveCallback callback;
            try
            {
                // For example, doctorId 42, page 1, size 20 gives
                // "?doctorId=42&pageNum=1&pageSize=20".
                StringBuffer urlbBuffer = new StringBuffer();
                urlbBuffer.append(evaluateListUrl).append("?")
                    .append("doctorId=").append(args[1]);
                urlbBuffer.append("&pageNum=").append(args[2]);
                urlbBuffer.append("&pageSize=").append(args[3]);

                Logger.debug(LOG_TAG, "请求服务器url:" + urlbBuffer.toString());
                HttpResponse2 resp = HttpTools.postWithRetry(urlbBuffer.toString(), null);

                String data = new String(resp.body);
                Logger.debug(LOG_TAG, "服务器返回数据:" + data);

                if (resp != null && resp.statusCode == HttpStatus.SC_OK && !"".equals(data))
                {
                    //解析返回的数据
                    Gson gson = new Gson();

                    Type listToken = new DoctorEvaluateListToken(this).getType();
                    // The reply must be a bare array; its element type comes from
                    // DoctorEvaluateListToken.
                    evaList = gson.fromJson(data, listToken);

                    callback = new ReflectiveCallback(DoctorService.DoctorEvaluatesCallback.class, args[0],
                        HttpStatus.SC_OK, evaList);
                }
                else
                {
                    Logger.debug(LOG_TAG, "服务器返回数据为空");
                    callback = new ReflectiveCallback(DoctorService.DoctorEvaluatesCallback.class, args[0],
                        ErrorTools.getErrorCode(resp), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(LOG_TAG, "服务器错误" + e);
                callback = new ReflectiveCallback(DoctorService.DoctorEvaluatesCallback.class, args[0],
                    HttpStatus.SC_INTERNAL_SERVER_ERROR, evaList);
            }
            return callback;
        }
    }

    /**
     * 提交医生评价
     */
    public static class EvaluateSubmitWorker extends CallbackWorker
    {
        /**
         * Posts a review of one doctor. Args layout: [1] access token, [2] Doctor, [3]-[5] Integer
         * scores item4 to item6, [6] text item7.
         */
        private String className = getClass().getName();

        public EvaluateSubmitWorker(Object... args)
        {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(LOG_TAG, className);
            // These reads run before the try, so a wrong type or a too-short args array throws out
            // of createCallback instead of producing the 500 callback.
            String accessToken = (String) args[1];
            Doctor doctor = (Doctor) args[2];
            Integer item4 = (Integer) args[3];
            Integer item5 = (Integer) args[4];
            Integer item6 = (Integer) args[5];
            String item7 = (String) args[6];
            ReflectiveCallback callback;
            try
            {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("access_token", accessToken);
                // cityId is always sent as "0"; only the city name comes from the Doctor.
                params.put("cityId", "0");
                params.put("cityName", doctor.city);
                params.put("hospitalId", "" + doctor.hospitalId);
                params.put("hospitalName", doctor.hospitalName);
                params.put("deptId", "" + doctor.deptId);
                params.put("deptName", doctor.deptName);
                params.put("doctorId", "" + doctor.id);
                params.put("doctorName", doctor.name);

                // A null Integer concatenates to the text "null", so item4 null is sent as "null".
                params.put("item4", "" + item4);
                params.put("item5", "" + item5);
                params.put("item6", "" + item6);
                params.put("item7", item7);

                Logger.debug(LOG_TAG, "请求服务器url:" + evaluateSubmitUrl + ",doctorId=" + doctor.id + ",dName=" + doctor.name);
                HttpResponse2 resp = HttpTools.postRetry(evaluateSubmitUrl, params);

                String data = new String(resp.body);
                Logger.debug(LOG_TAG, "服务器返回数据:" + data + ",resp=" + resp);

                // Only the status is checked: an empty 200 body still counts as success. The raw
                // body string goes to OrderCallback unparsed.
                if (resp != null && resp.statusCode == HttpStatus.SC_OK)
                {
                    callback = new ReflectiveCallback(DoctorService.OrderCallback.class, args[0],
                        HttpStatus.SC_OK, data);
                }
                else
                {
                    // Failures are logged at error level with the status and body, unlike the
                    // debug-level "empty" log in the lookup workers.
                    Logger.error(LOG_TAG, className + " [" + resp.statusCode + "] " + data);
                    callback = new ReflectiveCallback(DoctorService.OrderCallback.class, args[0],
                        ErrorTools.getErrorCode(resp), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(LOG_TAG, "服务器错误" + e);
                callback = new ReflectiveCallback(DoctorService.OrderCallback.class, args[0],
                    HttpStatus.SC_INTERNAL_SERVER_ERROR, null);
            }
            return callback;
        }
    }

    /**
     * 预约挂号
     */
    public static class RegistrationReserveWorker extends CallbackWorker
    {
        /**
         * Submits identity details for a registration and returns the "url" field of the reply.
         * Args layout: [1] real name, [2] ID card, [3] cellphone, [4] user account.
         */
        private String className = getClass().getName();

        public RegistrationReserveWorker(Object... args)
        {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(LOG_TAG, className);
            // Read before the try, so bad argument types escape createCallback rather than
            // becoming a 500 callback.
            String realName = (String) args[1];
            String idCard = (String) args[2];
            String cellphone = (String) args[3];
            String userAccount = (String) args[4];
            ReflectiveCallback callback;
            try
            {
                HashMap<String, String> params = new HashMap<String, String>();
                // The form keys are lower-case and snake_case (idcard, user_account), unlike the
                // camelCase keys of the doctor endpoints.
                params.put("idcard", idCard);
                params.put("name", realName);
                params.put("cellphone", cellphone);
                params.put("user_account", userAccount);

                Logger.debug(LOG_TAG, "请求服务器url:" + reserveUrl + ",realName=" + realName + ",idcard=" + idCard);
                HttpResponse2 resp = HttpTools.postRetry(reserveUrl, params);

                String data = new String(resp.body);
                Logger.debug(LOG_TAG, "服务器返回数据:" + data + ",resp=" + resp);

                if (resp != null && resp.statusCode == HttpStatus.SC_OK)
                {
                    // A 200 body must be a JSON object. A missing "url" gives "" with SC_OK, while
                    // a non-JSON body throws and gives 500.
                    JSONObject json = new JSONObject(data);
                    String url = json.has("url") ? json.getString("url") : "";
                    callback = new ReflectiveCallback(DoctorService.UserInfoCallback.class, args[0],
                        HttpStatus.SC_OK, url);
                }
                else
                {
                    Logger.error(LOG_TAG, className + " [" + resp.statusCode + "] " + data);
                    callback = new ReflectiveCallback(DoctorService.UserInfoCallback.class, args[0],
                        ErrorTools.getErrorCode(resp), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(LOG_TAG, "服务器错误" + e);
                callback = new ReflectiveCallback(DoctorService.UserInfoCallback.class, args[0],
                    HttpStatus.SC_INTERNAL_SERVER_ERROR, null);
            }
            return callback;
        }
    }

    /**
     * 删除\编辑\新增 健康附件人信息
     */
    public static class RegistrationEditWorker extends CallbackWorker
    {
        /**
         * Adds, deletes or updates one registration record, chosen by args[2]. Args layout: [1]
         * Long id, [3] name, [4] ID card, [5] cellphone, [6] user account.
         */
        private String className = getClass().getName();

        public RegistrationEditWorker(Object... args)
        {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(LOG_TAG, className);
            // id may be null for an add, since that branch never reads it; in delete or update a
            // null id would be sent as "null".
            Long id = (Long) args[1];
            // Unboxing happens before the try, so a null action throws out of the method.
            int action = (Integer) args[2];
            String realName = (String) args[3];
            String idCard = (String) args[4];
            String cellphone = (String) args[5];
            String userAccount = (String) args[6];
            ReflectiveCallback callback;
            try
            {
                // For any action other than 1, 2 or 3, url stays "" and the map stays empty, and
                // both are still handed to postRetry.
                String url = "";
                HashMap<String, String> params = new HashMap<String, String>();
                // 1: add, 2: delete, 3: update
                if (action == 1)
                {
                    params.put("idcard", idCard);
                    params.put("name", realName);
                    params.put("cellphone", cellphone);
                    params.put("user_account", userAccount);
                    url = registrationInfosUrl;
                }
                else if (action == 2)
                {
                    // A delete sends only the record id.
                    params.put("id", "" + id);
                    url = registrationDeleteUrl;
                }
                else if (action == 3)
                {
                    // An update sends the id plus the same four fields as an add, posted to the
                    // update address.
                    params.put("id", "" + id);
                    params.put("idcard", idCard);
                    params.put("name", realName);
                    params.put("cellphone", cellphone);
                    params.put("user_account", userAccount);
                    url = registrationUpdateUrl;
                }

                Logger.debug(LOG_TAG, "请求服务器url:" + url + ",realName=" + realName + ",idcard=" + idCard + ",id=" + id);
                HttpResponse2 resp = HttpTools.postRetry(url, params);

                String data = new String(resp.body);
                Logger.debug(LOG_TAG, "服务器返回数据:" + data + ",resp=" + resp);

                if (resp != null && resp.statusCode == HttpStatus.SC_OK)
                {
                    // As in EvaluateSubmitWorker, any 200 counts as success and the raw body is
                    // passed to BookCallback.
                    callback = new ReflectiveCallback(DoctorService.BookCallback.class, args[0],
                        HttpStatus.SC_OK, data);
                }
                else
                {
                    Logger.error(LOG_TAG, className + " [" + resp.statusCode + "] " + data);
                    callback = new ReflectiveCallback(DoctorService.BookCallback.class, args[0],
                        ErrorTools.getErrorCode(resp), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(LOG_TAG, "服务器错误" + e);
                callback = new ReflectiveCallback(DoctorService.BookCallback.class, args[0],
                    HttpStatus.SC_INTERNAL_SERVER_ERROR, null);
            }
            return callback;
        }
    }

    /**
     * 获取挂号列表
     */
    public static class RegistrationListWorker extends CallbackWorker
    {
        /**
         * Pages through a user's registration records. Args layout: [1] Integer pageNum, [2]
         * Integer pageSize, [3] user account.
         */
        private String className = getClass().getName();

        public RegistrationListWorker(Object... args)
        {
            super(args);
        }

        @Override
        public Runnable createCallback(Object[] args)
        {
            Logger.debug(LOG_TAG, className);
            Integer pageNum = (Integer) args[1];
            Integer pageSize = (Integer) args[2];
            String userAccount = (String) args[3];
            ReflectiveCallback callback;
            try
            {
                HashMap<String, String> params = new HashMap<String, String>();
                // Page values use snake_case keys here; a null Integer becomes the text "null".
                params.put("page_num", pageNum + "");
                params.put("page_size", pageSize + "");
                params.put("user_account", userAccount);

                // This postWithRetry call carries a parameter map, whereas the other postWithRetry
                // calls in this class pass null and put the values in the URL.
                HttpResponse2 resp = HttpTools.postWithRetry(registrationInfosUrl, params);
                String respData = new String(resp.body);
                Logger.debug(LOG_TAG, "服务器返回数据:" + respData + ",resp=" + resp);

                if (resp != null && resp.statusCode == HttpStatus.SC_OK)
                {
                    // The list sits inside the "msg" field of a JSON object. If msg is absent,
                    // data is "", Gson gives null, and the callback reports SC_OK with a null
                    // list.
                    JSONObject json = new JSONObject(respData);
                    String data = json != null && json.has("msg") ? json.getString("msg") : "";
                    //解析返回的数据
                    Gson gson = new Gson();

                    Type listToken = new OrderUserListToken(this).getType();
                    // OrderUserListToken supplies the element type of the decoded list.
                    List users = gson.fromJson(data, listToken);

                    callback = new ReflectiveCallback(DoctorService.OrderUsersCallback.class, args[0],
                        HttpStatus.SC_OK, users);
                }
                else
                {
                    // The error branch reuses respData for the log, so the server's message
                    // appears next to its status code.
                    Logger.error(LOG_TAG, className + " [" + resp.statusCode + "] " + respData);
                    callback = new ReflectiveCallback(DoctorService.OrderUsersCallback.class, args[0],
                        ErrorTools.getErrorCode(resp), null);
                }
            }
            catch (Exception e)
            {
                Logger.error(LOG_TAG, "服务器错误" + e);
                callback = new ReflectiveCallback(DoctorService.OrderUsersCallback.class, args[0],
                    HttpStatus.SC_INTERNAL_SERVER_ERROR, null);
            }
            return callback;
        }
    }
}
