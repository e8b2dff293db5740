/*
 * Wraps each doctor-related server endpoint in its own nested worker that builds request
 * parameters, makes a blocking HTTP call through HttpTools and turns the JSON body into a response
 * bean with Gson. There are two families. HttpRequestWorker subclasses report by returning a
 * ResponseTask of status and payload. CallbackWorker subclasses return a ReflectiveCallback
 * carrying a callback interface class, the caller's callback object from params[0], a status and a
 * payload. Every worker keeps one outcome rule: 200 with the parsed bean on success,
 * ErrorTools.errorStatus(result) when the response is missing or not HTTP 200, and 201 with no
 * payload when an exception is caught. Workers share nothing but the constant endpoint URLs, and
 * each call builds its own Gson.
 */
package com.ralsadex.mhs.phone.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.HttpRequestWorker;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.http.AuthedDoctorService.DoctorCallback;
import com.ralsadex.mhs.phone.http.AuthedDoctorService.DoctorSchedulesCallback;
import com.ralsadex.mhs.phone.http.AuthedDoctorService.DoctorsListCallback;
import com.ralsadex.mhs.phone.http.AuthedDoctorService.EvaluateBriefsCallback;
import com.ralsadex.mhs.phone.http.AuthedDoctorService.IntResultCallback;
import com.ralsadex.mhs.phone.http.AuthedDoctorService.SearchDoctorsCallback;
import com.ralsadex.mhs.phone.http.bean.GenicIdListDataReq;
import com.ralsadex.mhs.phone.http.bean.GenicIdReq;
import com.ralsadex.mhs.phone.http.bean.GenicListDataReq;
import com.ralsadex.mhs.phone.http.bean.GenicResultResp;
import com.ralsadex.mhs.phone.http.bean.authedoctor.AutheDoctor;
import com.ralsadex.mhs.phone.http.bean.authedoctor.DoctorConsuScheduleResp;
import com.ralsadex.mhs.phone.http.bean.authedoctor.DoctorEvaluateBriefsResp;
import com.ralsadex.mhs.phone.http.bean.authedoctor.DoctorSchedulesResp;
import com.ralsadex.mhs.phone.http.bean.authedoctor.DoctorSectionNewsResp;
import com.ralsadex.mhs.phone.http.bean.authedoctor.IKangURLResp;
import com.ralsadex.mhs.phone.http.bean.authedoctor.SearchDoctorsResp;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Worker：认证医生
 */
public class AutheDoctorWorker {

	/**
	 * All endpoint constants share one host and API prefix, and each is read by exactly one worker
	 * below, so changing one affects only that request.
	 */
	private static final String doctorInfoUrl = "http://api.clinic.example:80/1/doctor/information";

	private static final String doctorInfoByUserIdUrl = "http://api.clinic.example:80/1/doctor/information/by_doctor_user_id";

	private static final String doctorScheduleUrl = "http://api.clinic.example:80/1/doctor/schedule";

	private static final String doctorScheduleByDayUrl = "http://api.clinic.example:80/1/doctor/schedule/by_day";

	private static final String searchByStdDeptUrl = "http://api.clinic.example:80/1/doctor/search/std_dept";

	private static final String searchByDiseaseUrl = "http://api.clinic.example:80/1/doctor/search/disease";

	private static final String searchByTypeUrl = "http://api.clinic.example:80/1/doctor/search/type";

	private static final String searchByDoctorNameUrl = "http://api.clinic.example:80/1/doctor/search/doctor_name";

	private static final String searchByNameInStdDeptUrl = "http://api.clinic.example:80/1/doctor/search/name_in_std_dept";

	private static final String doctorEvaluatesUrl = "http://api.clinic.example:80/1/consult/evaluates";

	private static final String doctorEvaluateUrl = "http://api.clinic.example:80/1/consult/evaluate";

	private static final String recommendedDoctorsUrl = "http://api.clinic.example:80/1/recommended_doctors";

	private static final String patientDoctorScanUrl = "http://api.clinic.example:80/1/patient/doctor/scan";

	private static final String patientDoctorDeleteUrl = "http://api.clinic.example:80/1/patient/doctor/delete";

	private static final String patientSearchDoctorUrl = "http://api.clinic.example:80/1/patient/search/doctor";

	/**
	 * 科室动态 （最近版本）
	 */
	private static final String deptStatusLatestUrl = "http://api.clinic.example:80/1/dept_status/latest";

	private static final String ikangEntranceUrl = "http://api.clinic.example:80/1/health_check/ikang_entrance";

	private static final String searchByServicePackIdUrl = "http://api.clinic.example:80/1/doctor/search/service_pack_id";

	/**
	 * Pages through the doctors tied to a service pack, sending the request id as servicePackId
	 * together with currentPage and pageSize.
	 */
	public static class ServicePackSearchWorker extends HttpRequestWorker {

		public ServicePackSearchWorker(DataResponseListener dataResponseListener, Object... args) {
			super(dataResponseListener, args);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq request) {
			try {
				Map<String, String> paramsMap = new HashMap<String, String>();
				// A BaseHttpDSReq of any other type fails this cast with ClassCastException, which
				// the catch turns into status 201.
				GenicIdListDataReq req = (GenicIdListDataReq) request;
				// Concatenating with "" turns the numeric fields into decimal text, e.g. id 12
				// becomes "12".
				paramsMap.put("servicePackId", req.id + "");
				paramsMap.put("currentPage", req.currentPage + "");
				paramsMap.put("pageSize", req.pageSize + "");
				HttpResponse2 result = HttpTools.httpGet(searchByServicePackIdUrl, paramsMap);
				// A null result or any non-200 status goes to ErrorTools.errorStatus, so the
				// listener gets that derived code and a null payload.
				if (result == null || result.status != 200) {
					return new ResponseTask(ErrorTools.errorStatus(result), null);
				}

				Gson gson = new Gson();
				// The body is not checked for emptiness first, and Gson returns null for empty
				// input, so an empty body here gives status 200 with a null SearchDoctorsResp.
				SearchDoctorsResp resp = gson.fromJson(new String(result.body), SearchDoctorsResp.class);
				return new ResponseTask(200, resp);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reached only after an exception was caught and its stack trace printed; 201 is this
			// worker's single signal for transport or parse failures.
			return new ResponseTask(201, null);
		}
	}

	/**
	 * Fetches one IKangURLResp from the entrance endpoint; the constructor args are never read.
	 */
	public static class IKangEntranceWorker extends HttpRequestWorker {

		public IKangEntranceWorker(DataResponseListener dataResponseListener, Object... args) {
			super(dataResponseListener, args);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq request) {
			// This worker carries no BaseHttpDSReq, so createTask yields null and the request is
			// built in createTaskFromArgs instead.
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] params) {
			try {

				// An empty parameter map is passed, so no query parameters are supplied.
				HttpResponse2 result = HttpTools.httpGet(ikangEntranceUrl, new HashMap<String, String>());
				if (result == null || result.status != 200) {
					return new ResponseTask(ErrorTools.errorStatus(result), null);
				}
				IKangURLResp resp = null;
				// A 200 response with a null or empty body still counts as success with a null
				// payload, so listeners must accept status 200 with no bean.
				if (result.body != null && !TextUtils.isEmpty(new String(result.body))) {
					Gson gson = new Gson();
					resp = gson.fromJson(new String(result.body), IKangURLResp.class);
				}
				return new ResponseTask(200, resp);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return new ResponseTask(201, null);
		}
	}

	/**
	 * 最新科室动态
	 */
	public static class DeptStatusWorker extends HttpRequestWorker {

		/**
		 * Takes a single request, which must be a GenicIdReq whose id names the department.
		 */
		public DeptStatusWorker(DataResponseListener dataResponseListener, BaseHttpDSReq request) {
			super(dataResponseListener, request);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq request) {
			try {
				GenicIdReq genicIdReq = (GenicIdReq) request;

				Map<String, String> paramsMap = new HashMap<String, String>();
				// For example, a request id of 7 is sent as deptId=7.
				paramsMap.put("deptId", genicIdReq.id + "");

				HttpResponse2 result = HttpTools.httpGet(deptStatusLatestUrl, paramsMap);
				if (result == null || result.status != 200) {
					return new ResponseTask(ErrorTools.errorStatus(result), null);
				}
				DoctorSectionNewsResp resp = null;
				// Follows the same empty-body rule as the entrance worker: a blank body gives
				// status 200 with null, not an error.
				if (result.body != null && !"".equals(new String(result.body))) {
					Gson gson = new Gson();
					resp = gson.fromJson(new String(result.body), DoctorSectionNewsResp.class);
				}
				return new ResponseTask(200, resp);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return new ResponseTask(201, null);
		}

	}

	/**
	 * 查询患者的医生列表
	 */
	public static class PatientSearchDoctorWorker extends HttpRequestWorker {

		/**
		 * The request must be a GenicListDataReq; only currentPage and pageSize are sent, with no
		 * patient or doctor id in the request.
		 */
		public PatientSearchDoctorWorker(DataResponseListener dataResponseListener, BaseHttpDSReq request) {
			super(dataResponseListener, request);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq request) {
			try {
				GenicListDataReq genicIdReq = (GenicListDataReq) request;

				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("currentPage", genicIdReq.currentPage + "");
				paramsMap.put("pageSize", genicIdReq.pageSize + "");

				HttpResponse2 result = HttpTools.httpGet(patientSearchDoctorUrl, paramsMap);
				// An empty body is routed through ErrorTools.errorStatus like an HTTP failure,
				// while a null body makes new String throw, which lands in the catch and gives
				// 201.
				if (result == null || result.status != 200 || "".equals(new String(result.body))) {
					return new ResponseTask(ErrorTools.errorStatus(result), null);
				}

				Gson gson = new Gson();
				SearchDoctorsResp resp = gson.fromJson(new String(result.body), SearchDoctorsResp.class);
				return new ResponseTask(200, resp);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return new ResponseTask(201, null);
		}

	}

	/**
	 * 删除患者的医生记录
	 */
	public static class DeleteDoctorWorker extends HttpRequestWorker {

		/**
		 * Args hold a single boxed Long doctor id at params[0].
		 */
		public DeleteDoctorWorker(DataResponseListener dataResponseListener, Object... args) {
			super(dataResponseListener, args);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq request) {
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] params) {
			try {

				// 参数
				long doctorId = (Long) params[0];

				// An Integer at params[0] fails the Long cast inside the try and produces status
				// 201.
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("doctorId", doctorId + "");

				// The deletion is sent as a GET request with doctorId as its only parameter.
				HttpResponse2 result = HttpTools.httpGet(patientDoctorDeleteUrl, paramsMap);
				if (result == null || result.status != 200) {
					return new ResponseTask(ErrorTools.errorStatus(result), null);
				}
				// Any response body is ignored; success is signalled only by status 200 with a
				// null payload.
				return new ResponseTask(200, null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return new ResponseTask(201, null);
		}

	}

	/**
	 * 患者扫描医生
	 */
	public static class ScanDoctorWorker extends HttpRequestWorker {

		/**
		 * Args are doctorId then serviceType, and both must be boxed as Long.
		 */
		public ScanDoctorWorker(DataResponseListener dataResponseListener, Object... args) {
			super(dataResponseListener, args);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq request) {
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] params) {
			try {

				// 参数
				long doctorId = (Long) params[0];
				// Passing serviceType as an Integer fails this cast inside the try and gives 201.
				long serviceType = (Long) params[1];

				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("doctorId", doctorId + "");
				paramsMap.put("serviceType", serviceType + "");

				// Like the evaluation worker, this request goes out as a POST, while the other
				// workers use GET.
				HttpResponse2 result = HttpTools.httpPost(patientDoctorScanUrl, paramsMap);
				// The null-body test comes before new String, so a missing body gives the
				// errorStatus code rather than falling into the catch with 201.
				if (result == null || result.status != 200 || result.body == null
						|| TextUtils.isEmpty(new String(result.body))) {
					return new ResponseTask(ErrorTools.errorStatus(result), null);
				}

				Gson gson = new Gson();
				// The parsed GenicResultResp is passed on whole; reading its result is up to the
				// listener.
				GenicResultResp expiresResp = gson.fromJson(new String(result.body), GenicResultResp.class);
				return new ResponseTask(200, expiresResp);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return new ResponseTask(201, null);
		}

	}

	/**
	 * 咨询时间安排
	 */
	public static class DoctorScheduleWorker extends HttpRequestWorker {

		/**
		 * Args in order: doctorId as Long, then type, currentPage and pageSize as Integer; mixing
		 * up Long and Integer boxes fails a cast and gives 201.
		 */
		public DoctorScheduleWorker(DataResponseListener dataResponseListener, Object... args) {
			super(dataResponseListener, args);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq request) {
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] params) {
			try {

				// 参数
				long doctorId = (Long) params[0];
				// These casts differ from the CallbackWorker searches, which box their paging
				// values as Long.
				int type = (Integer) params[1];
				int currentPage = (Integer) params[2];
				int pageSize = (Integer) params[3];

				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("doctorId", doctorId + "");
				paramsMap.put("type", type + "");
				paramsMap.put("currentPage", currentPage + "");
				paramsMap.put("pageSize", pageSize + "");

				HttpResponse2 result = HttpTools.httpGet(doctorScheduleUrl, paramsMap);
				if (result == null || result.status != 200
						|| TextUtils.isEmpty(new String(result.body))) {
					return new ResponseTask(ErrorTools.errorStatus(result), null);
				}

				Gson gson = new Gson();
				// The body is parsed as one DoctorConsuScheduleResp; a null body throws earlier in
				// new String and ends in 201.
				DoctorConsuScheduleResp scheduleResp = gson.fromJson(new String(result.body),
						DoctorConsuScheduleResp.class);
				return new ResponseTask(200, scheduleResp);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return new ResponseTask(201, null);
		}

	}

	/**
	 * 推荐医生
	 */
	public static class RecommendedDoctorsWorker extends CallbackWorker {

		/**
		 * params[0] is the DoctorsListCallback receiver and params[1] a Boolean sex flag.
		 */
		public RecommendedDoctorsWorker(Object... params) {
			super(params);
		}

		@Override
		public Runnable createCallback(Object[] params) {
			try {

				// 参数
				Boolean sex = (Boolean) params[1];

				Map<String, String> paramsMap = new HashMap<String, String>();
				// true is sent as "0" and false as "1"; a null Boolean throws on unboxing and is
				// reported as 201.
				paramsMap.put("sex", "" + (sex ? 0 : 1));

				// The buffer adds nothing, so its text is just the constant URL, and sex travels
				// in the parameter map.
				StringBuffer buffer = new StringBuffer(recommendedDoctorsUrl);
				HttpResponse2 result = HttpTools.httpGet(buffer.toString(), paramsMap);
				if (result == null || result.status != 200
						|| "".equals(new String(result.body))) {
					return new ReflectiveCallback(DoctorsListCallback.class, params[0], ErrorTools.errorStatus(result),
							null);
				}

				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps List<AutheDoctor> visible at runtime
				// despite erasure, so Gson builds AutheDoctor elements; the body must be a JSON
				// array.
				List<AutheDoctor> docList = gson.fromJson(new String(result.body), new TypeToken<List<AutheDoctor>>() {
				}.getType());

				return new ReflectiveCallback(DoctorsListCallback.class, params[0], 200, docList);
			} catch (Exception e) {
				// 出错时返回错误回调
			}

			// Exceptions in the callback family are dropped without logging, so the 201 callback
			// is the only trace of a failure.
			return new ReflectiveCallback(DoctorsListCallback.class, params[0], 201,
					null);
		}

	}

	/**
	 * 医生评价
	 */
	public static class DoctorEvaluateWorker extends CallbackWorker {

		/**
		 * params[0] is the IntResultCallback receiver; the request values follow it.
		 */
		public DoctorEvaluateWorker(Object... params) {
			super(params);
		}

		@Override
		public Runnable createCallback(Object[] params) {

			// 参数
			long consultId = (Long) params[1];
			// These reads happen before the try, so a missing element or wrong box type throws out
			// of createCallback instead of producing the 201 callback; the order is consultId,
			// doctorId, item4 to item6 as Integer and item7 as String.
			long doctorId = (Long) params[2];
			Integer item4 = (Integer) params[3];
			Integer item5 = (Integer) params[4];
			Integer item6 = (Integer) params[5];
			String item7 = (String) params[6];

			try {

				// 参数组织
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("consultId", consultId + "");
				paramsMap.put("doctorId", doctorId + "");
				// A null item is sent as the literal text "null" by string concatenation rather
				// than being left out.
				paramsMap.put("item4", item4 + "");
				paramsMap.put("item5", item5 + "");
				paramsMap.put("item6", item6 + "");
				paramsMap.put("item7", item7 + "");

				HttpResponse2 result = HttpTools.httpPost(doctorEvaluateUrl, paramsMap);
				if (result == null || result.status != 200
						|| "".equals(new String(result.body))) {
					return new ReflectiveCallback(IntResultCallback.class, params[0], ErrorTools.errorStatus(result),
							null);
				}

				Gson gson = new Gson();
				// Only the int result reaches the callback, e.g. a body of {"result":1} delivers
				// 1.
				ResultResp evaluateResp = gson.fromJson(new String(result.body), ResultResp.class);

				return new ReflectiveCallback(IntResultCallback.class, params[0], 200,
						evaluateResp.result);
			} catch (Exception e) {
				// 出错时返回错误回调
			}

			// Reached after a swallowed exception, including a null body or an unparsable
			// response.
			return new ReflectiveCallback(IntResultCallback.class, params[0], 201, null);
		}

		/**
		 * Small bean used only to pull the int result field out of the evaluation response; Gson
		 * ignores any other JSON fields.
		 */
		class ResultResp implements Serializable {

			private static final long serialVersionUID = 1L;

			int result;
		}
	}

	/**
	 * 医生评价列表
	 */
	public static class DoctorEvaluatesWorker extends CallbackWorker {

		/**
		 * params[0] is the EvaluateBriefsCallback receiver, followed by doctorId, currentPage and
		 * pageSize, all as Long.
		 */
		public DoctorEvaluatesWorker(Object... params) {
			super(params);
		}

		@Override
		public Runnable createCallback(Object[] params) {

			// 参数
			long doctorId = (Long) params[1];
			// The paging values are cast before the try, so an Integer here throws out of
			// createCallback.
			long currentPage = (Long) params[2];
			long pageSize = (Long) params[3];

			try {

				StringBuffer buffer = new StringBuffer(doctorEvaluatesUrl);
				// The query string is built by hand and a null map is passed; e.g. doctorId 5,
				// page 1, size 10 gives "?doctorId=5&currentPage=1&pageSize=10".
				buffer.append("?").append("doctorId=").append(doctorId).append("&currentPage=").append(currentPage)
						.append("&pageSize=").append(pageSize);
				HttpResponse2 result = HttpTools.httpGet(buffer.toString(), null);
				if (result == null || result.status != 200
						|| "".equals(new String(result.body))) {
					return new ReflectiveCallback(EvaluateBriefsCallback.class, params[0], ErrorTools
							.errorStatus(result), null);
				}

				Gson gson = new Gson();
				DoctorEvaluateBriefsResp evaluateBriefsResp = gson.fromJson(new String(result.body),
						DoctorEvaluateBriefsResp.class);

				return new ReflectiveCallback(EvaluateBriefsCallback.class, params[0], 200,
						evaluateBriefsResp);
			} catch (Exception e) {
				// 出错时返回错误回调
			}

			return new ReflectiveCallback(EvaluateBriefsCallback.class, params[0], 201,
					null);
		}
	}

	/**
	 * 根据姓名和科室搜索医生
	 */
	public static class SearchDoctorByNameWorker extends CallbackWorker {

		/**
		 * Args after the callback are doctorName, stdDeptId, currentPage and pageSize, with the
		 * last three as Long.
		 */
		public SearchDoctorByNameWorker(Object... params) {
			super(params);
		}

		@Override
		public Runnable createCallback(Object[] params) {

			// 参数
			String doctorName = (String) params[1];
			// As in the other callback workers, these casts run outside the try.
			long stdDeptId = (Long) params[2];
			long currentPage = (Long) params[3];
			long pageSize = (Long) params[4];

			try {

				Map<String, String> paramsMap = new HashMap<String, String>();
				// The name goes into the parameter map as given, while the disease and
				// department-name searches URL-encode their text into a hand-built query.
				paramsMap.put("doctorName", doctorName);

				// A stdDeptId of 0 or below leaves the std_deptId key out entirely; e.g. 0 sends
				// only doctorName and paging.
				if (stdDeptId > 0) {
					paramsMap.put("std_deptId", stdDeptId + "");
				}
				paramsMap.put("currentPage", currentPage + "");
				paramsMap.put("pageSize", pageSize + "");

				HttpResponse2 result = HttpTools.httpGet(searchByDoctorNameUrl, paramsMap);
				if (result == null || result.status != 200
						|| "".equals(new String(result.body))) {
					return new ReflectiveCallback(SearchDoctorsCallback.class, params[0], ErrorTools
							.errorStatus(result), null);
				}

				Gson gson = new Gson();
				SearchDoctorsResp docList = gson.fromJson(new String(result.body), SearchDoctorsResp.class);

				return new ReflectiveCallback(SearchDoctorsCallback.class, params[0], 200,
						docList);
			} catch (Exception e) {
				// 出错时返回错误回调
			}

			return new ReflectiveCallback(SearchDoctorsCallback.class, params[0],
					201, null);
		}

	}

	/**
	 * 根据类型搜索医生
	 */
	public static class SearchDoctorByTypeWorker extends CallbackWorker {

		/**
		 * Args after the callback are an optional Integer type, an optional ids string, then
		 * currentPage and pageSize as Long.
		 */
		public SearchDoctorByTypeWorker(Object... params) {
			super(params);
		}

		@Override
		public Runnable createCallback(Object[] params) {

			// 参数
			Integer type = (Integer) params[1];
			// type and ids may be null, and that only removes their query keys.
			String ids = (String) params[2];
			long currentPage = (Long) params[3];
			long pageSize = (Long) params[4];

			try {

				StringBuffer buffer = new StringBuffer(searchByTypeUrl);
				buffer.append("?").append("currentPage=").append(currentPage).append("&pageSize=").append(pageSize);

				// For example, currentPage 1, pageSize 20, type 3 and ids null give
				// "?currentPage=1&pageSize=20&type=3".
				if (type != null) {
					buffer.append("&type=").append(type);
				}

				// ids is appended exactly as given, with no URLEncoder step.
				if (ids != null && !TextUtils.isEmpty(ids)) {
					buffer.append("&ids=").append(ids);
				}

				HttpResponse2 result = HttpTools.httpGet(buffer.toString(), null);
				if (result == null || result.status != 200
						|| "".equals(new String(result.body))) {
					return new ReflectiveCallback(SearchDoctorsCallback.class, params[0], ErrorTools
							.errorStatus(result), null);
				}

				Gson gson = new Gson();
				SearchDoctorsResp docList = gson.fromJson(new String(result.body), SearchDoctorsResp.class);

				return new ReflectiveCallback(SearchDoctorsCallback.class, params[0], 200,
						docList);
			} catch (Exception e) {
				// 出错时返回错误回调
			}

			return new ReflectiveCallback(SearchDoctorsCallback.class, params[0], 201,
					null);
		}

	}

	/**
	 * 根据疾病搜索医生
	 */
	public static class SearchDoctorByDiseaseWorker extends CallbackWorker {

		/**
		 * Args after the callback are the disease text, then currentPage and pageSize as Long.
		 */
		public SearchDoctorByDiseaseWorker(Object... params) {
			super(params);
		}

		@Override
		public Runnable createCallback(Object[] params) {

			// 参数
			String disease = (String) params[1];
			long currentPage = (Long) params[2];
			long pageSize = (Long) params[3];

			try {

				StringBuffer buffer = new StringBuffer(searchByDiseaseUrl);
				// URLEncoder with UTF-8 turns spaces into "+" and non-ASCII characters into %XX
				// bytes; a null disease makes encode throw, which gives 201.
				buffer.append("?").append("disease=").append(URLEncoder.encode(disease, "UTF-8")).append("&currentPage=").append(currentPage)
						.append("&pageSize=").append(pageSize);
				HttpResponse2 result = HttpTools.httpGet(buffer.toString(), null);
				if (result == null || result.status != 200
						|| "".equals(new String(result.body))) {
					return new ReflectiveCallback(SearchDoctorsCallback.class, params[0], ErrorTools
							.errorStatus(result), null);
				}

				Gson gson = new Gson();
				SearchDoctorsResp docList = gson.fromJson(new String(result.body), SearchDoctorsResp.class);

				return new ReflectiveCallback(SearchDoctorsCallback.class, params[0], 200,
						docList);
			} catch (Exception e) {
				// 出错时返回错误回调
			}

			return new ReflectiveCallback(SearchDoctorsCallback.class, params[0], 201,
					null);
		}

	}

	/**
	 * 根据科室和姓名搜索医生
	 */
	public static class SearchDoctorByDeptNameWorker extends CallbackWorker {

		/**
		 * Args after the callback are stdDeptId as Long, an optional name, then currentPage and
		 * pageSize as Long.
		 */
		public SearchDoctorByDeptNameWorker(Object... params) {
			super(params);
		}

		@Override
		public Runnable createCallback(Object[] params) {

			// 参数
			long stdDeptId = (Long) params[1];
			// Unlike the search by name, std_deptId is always sent here, even when it is 0.
			String name = (String) params[2];
			long currentPage = (Long) params[3];
			long pageSize = (Long) params[4];

			try {

				StringBuffer buffer = new StringBuffer(searchByNameInStdDeptUrl);
				buffer.append("?").append("std_deptId=").append(stdDeptId).append("&currentPage=").append(currentPage)
						.append("&pageSize=").append(pageSize);
				// A null or empty name drops the name key, leaving a department-only listing with
				// paging.
				if (!TextUtils.isEmpty(name)) {
					buffer.append("&name=").append(URLEncoder.encode(name, "UTF-8"));
				}
				HttpResponse2 result = HttpTools.httpGet(buffer.toString(), null);
				if (result == null || result.status != 200
						|| "".equals(new String(result.body))) {
					return new ReflectiveCallback(SearchDoctorsCallback.class, params[0], ErrorTools
							.errorStatus(result), null);
				}

				Gson gson = new Gson();
				SearchDoctorsResp docList = gson.fromJson(new String(result.body), SearchDoctorsResp.class);

				return new ReflectiveCallback(SearchDoctorsCallback.class, params[0], 200,
						docList);
			} catch (Exception e) {
				// 出错时返回错误回调
			}

			return new ReflectiveCallback(SearchDoctorsCallback.class, params[0], 201,
					null);
		}

	}

	/**
	 * 根据科室搜索医生
	 */
	public static class SearchDoctorByStdDeptWorker extends CallbackWorker {

		/**
		 * Args after the callback are stdDeptId, currentPage and pageSize, all boxed Long.
		 */
		public SearchDoctorByStdDeptWorker(Object... params) {
			super(params);
		}

		@Override
		public Runnable createCallback(Object[] params) {

			// 参数
			long stdDeptId = (Long) params[1];
			// For example, department 4, page 2, size 10 gives
			// "?std_deptId=4&currentPage=2&pageSize=10".
			long currentPage = (Long) params[2];
			long pageSize = (Long) params[3];

			try {

				StringBuffer buffer = new StringBuffer(searchByStdDeptUrl);
				buffer.append("?").append("std_deptId=").append(stdDeptId).append("&currentPage=").append(currentPage)
						.append("&pageSize=").append(pageSize);
				HttpResponse2 result = HttpTools.httpGet(buffer.toString(), null);
				if (result == null || result.status != 200
						|| "".equals(new String(result.body))) {
					return new ReflectiveCallback(SearchDoctorsCallback.class, params[0], ErrorTools
							.errorStatus(result), null);
				}

				Gson gson = new Gson();
				SearchDoctorsResp docList = gson.fromJson(new String(result.body), SearchDoctorsResp.class);

				return new ReflectiveCallback(SearchDoctorsCallback.class, params[0], 200,
						docList);
			} catch (Exception e) {
				// 出错时返回错误回调
			}

			return new ReflectiveCallback(SearchDoctorsCallback.class, params[0], 201,
					null);
		}

	}

	/**
	 * 医生某天的时间安排
	 */
	public static class DoctorScheduleByDayWorker extends CallbackWorker {

		/**
		 * Args after the callback are doctorId and day, both as Long.
		 */
		public DoctorScheduleByDayWorker(Object... params) {
			super(params);
		}

		@Override
		public Runnable createCallback(Object[] params) {

			// 参数
			long doctorId = (Long) params[1];
			// day is sent unchanged as a number; no date conversion happens here.
			long day = (Long) params[2];

			try {

				StringBuffer buffer = new StringBuffer(doctorScheduleByDayUrl);
				// The key is doctor_id here, unlike doctorId in the paged schedule request.
				buffer.append("?").append("doctor_id=").append(doctorId).append("&day=").append(day);
				HttpResponse2 result = HttpTools.httpGet(buffer.toString(), null);
				if (result == null || result.status != 200
						|| "".equals(new String(result.body))) {
					return new ReflectiveCallback(DoctorSchedulesCallback.class, params[0], ErrorTools
							.errorStatus(result), null);
				}

				Gson gson = new Gson();
				DoctorSchedulesResp schedulesResp = gson.fromJson(new String(result.body), DoctorSchedulesResp.class);

				return new ReflectiveCallback(DoctorSchedulesCallback.class, params[0], 200,
						schedulesResp);
			} catch (Exception e) {
				// 出错时返回错误回调
			}

			return new ReflectiveCallback(DoctorSchedulesCallback.class, params[0], 201,
					null);
		}

	}

	/**
	 * 根据医生用户ID获取医生信息
	 */
	public static class DoctorInfoByUserIdWorker extends CallbackWorker {

		/**
		 * params[0] is the DoctorCallback receiver and params[1] a Long id.
		 */
		public DoctorInfoByUserIdWorker(Object... params) {
			super(params);
		}

		@Override
		public Runnable createCallback(Object[] params) {

			// 参数
			long doctorId = (Long) params[1];

			// The value read into doctorId is sent as doctorUserId, while DoctorInfoWorker sends
			// its value as id to another endpoint.
			try {

				StringBuffer buffer = new StringBuffer(doctorInfoByUserIdUrl);
				buffer.append("?").append("doctorUserId=").append(doctorId);
				HttpResponse2 result = HttpTools.httpGet(buffer.toString(), null);
				if (result == null || result.status != 200
						|| "".equals(new String(result.body))) {
					return new ReflectiveCallback(DoctorCallback.class, params[0], ErrorTools.errorStatus(result), null);
				}

				Gson gson = new Gson();
				// The body must be a single AutheDoctor object, not a list.
				AutheDoctor doctor = gson.fromJson(new String(result.body), AutheDoctor.class);

				return new ReflectiveCallback(DoctorCallback.class, params[0], 200, doctor);
			} catch (Exception e) {
				// 出错时返回错误回调
			}

			return new ReflectiveCallback(DoctorCallback.class, params[0], 201, null);
		}

	}

	/**
	 * 根据ID获取医生信息
	 */
	public static class DoctorInfoWorker extends CallbackWorker {

		/**
		 * Shares DoctorCallback and the status rules with DoctorInfoByUserIdWorker, and differs
		 * only in endpoint and query key.
		 */
		public DoctorInfoWorker(Object... params) {
			super(params);
		}

		@Override
		public Runnable createCallback(Object[] params) {

			// 参数
			long id = (Long) params[1];

			// params[1] must be a Long, and it is cast before this try.
			try {

				StringBuffer buffer = new StringBuffer(doctorInfoUrl);
				// For example, id 9 gives "?id=9".
				buffer.append("?").append("id=").append(id);
				HttpResponse2 result = HttpTools.httpGet(buffer.toString(), null);
				if (result == null || result.status != 200
						|| "".equals(new String(result.body))) {
					return new ReflectiveCallback(DoctorCallback.class, params[0], ErrorTools.errorStatus(result), null);
				}

				Gson gson = new Gson();
				AutheDoctor doctor = gson.fromJson(new String(result.body), AutheDoctor.class);

				return new ReflectiveCallback(DoctorCallback.class, params[0], 200, doctor);
			} catch (Exception e) {
				// 出错时返回错误回调
			}

			return new ReflectiveCallback(DoctorCallback.class, params[0], 201, null);
		}

	}

}
