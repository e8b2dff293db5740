/*
 * Performs the consultation record requests that ClinicService queues: each nested worker reads
 * its callback from params[0] and its request values from later slots, calls HttpTools against a
 * fixed endpoint, and returns a ReflectiveCallback Runnable carrying a status code and a result. A
 * response counts as success only with status 200 and a non-empty body; other responses take their
 * code from ErrorTools, and a thrown exception yields CODE_SERVER_ERROR. Results are parsed with
 * Gson into a CaseFile list, a CaseFile or a HealthRecord, while the upload worker passes back an
 * org.json JSONObject.
 */
package com.ralsadex.mhs.phone.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.ClinicService.CaseFileCallback;
import com.ralsadex.mhs.phone.http.ClinicService.CaseFileListCallback;
import com.ralsadex.mhs.phone.http.ClinicService.ClinicResultCode;
import com.ralsadex.mhs.phone.http.ClinicService.HealthRecordCallback;
import com.ralsadex.mhs.phone.http.ClinicService.JsonCallback;
import com.ralsadex.mhs.phone.http.bean.clinic.CaseFile;
import com.ralsadex.mhs.phone.http.bean.clinic.HealthRecord;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ClinicServiceWorker {
	private static final String TAG = "ClinicServiceWorker";
    
	/**
	 * The list and detail workers post to their endpoints, the health record worker uses a GET,
	 * and the upload worker sends either files or a plain form to DOCTOR_COURSE_URL.
	 */
	private static String MEDICAL_RECORDS_URL = "https://api.service-host.example:443/1/consult/medical_records";
	private static String MEDICAL_RECORD_INFO_URL = "https://api.service-host.example:443/1/consult/medical_record/info";
	private static String DOCTOR_COURSE_URL = "https://api.service-host.example:443/1/health_record/course/doctor";
	private static String CONSULT_COURSE_URL = "https://api.service-host.example:443/1/health_record/course/by_consult";
	/**
	 * 获取就诊档案列表
	 */
	public static class RecordListWorker extends CallbackWorker {
		private String className = getClass().getName();

		public RecordListWorker(Object... params) {
			super(params);
		}

		/**
		 * Every path assigns callback, so exactly one Runnable comes back even after an exception
		 * in the request or the parsing.
		 */
		@Override
		public Runnable createCallback(Object[] params) {
		    Logger.debug(TAG, className);
			ReflectiveCallback callback;
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				// Numbers become strings by concatenation, so patientId 42, page 1 and size 10 are
				// sent as patientId=42, currentPage=1 and pageSize=10.
				map.put("patientId", params[1] + "");
				map.put("currentPage", params[2] + "");
				map.put("pageSize", params[3] + "");
				Logger.debug(TAG, "请求服务器url:" + MEDICAL_RECORDS_URL + ", patientId＝" + params[1]);
				HttpResponse2 result = HttpTools.postWithRetry(MEDICAL_RECORDS_URL, map);
				Logger.debug(TAG, "服务器返回数据:" + result);
				// Success needs a response, status 200 and a non-empty body; anything else goes to
				// ErrorTools.getErrorCode, which receives result even when it is null.
				if (result != null && result.statusCode == ClinicResultCode.CODE_OK && !"".equals(new String(result.body))) {
					Gson gson = new Gson();
					// The token captures List of CaseFile so Gson builds CaseFile elements rather
					// than generic maps.
					Type type = new CaseFileListToken(this).getType();
					JSONObject obj = new JSONObject(new String(result.body));
					String datas = "";
					if (obj != null) {
						// The list sits under the body's data key; a missing key yields an empty
						// string, for which Gson returns null, so the size log below throws and
						// the catch reports CODE_SERVER_ERROR.
						datas = obj.optString("data");
					}
					List list = gson.fromJson(datas, type);
					Logger.debug(TAG, "服务器返回成功:" + list.size());
					// The Runnable wraps params[0], the caller's callback, together with the code
					// and the list it is to receive.
					callback = new ReflectiveCallback(CaseFileListCallback.class, params[0],
							ClinicResultCode.CODE_OK, list);
				} else {
					Logger.debug(TAG, "服务器返回数据为空");
					callback = new ReflectiveCallback(CaseFileListCallback.class, params[0], ErrorTools.getErrorCode(result),
							null);
				}
			} catch (Exception e) {
				Logger.error(TAG, "服务器错误" + e);
				callback = new ReflectiveCallback(CaseFileListCallback.class, params[0],
						ClinicResultCode.CODE_SERVER_ERROR, null);
			}
			return callback;
		}

	}

	/**
	 * 查看就诊档案详细
	 */
	public static class CaseFileWorker extends CallbackWorker {

		private String className = getClass().getName();

		public CaseFileWorker(Object... params) {
			super(params);
		}

		@Override
		public Runnable createCallback(Object[] params) {
			Logger.debug(TAG, className);
			ReflectiveCallback callback;
			try {
				Logger.debug(TAG, "请求服务器url:" + MEDICAL_RECORD_INFO_URL);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", params[1] + "");
				HttpResponse2 result = HttpTools.postWithRetry(MEDICAL_RECORD_INFO_URL, map);
				Logger.debug(TAG, "服务器返回数据:" + result);
				// Same success test as the list worker; a failure carries the ErrorTools code and
				// a null CaseFile.
				if (result != null && result.statusCode == ClinicResultCode.CODE_OK && !"".equals(new String(result.body))) {
					Gson gson = new Gson();
					// Unlike the list worker, the whole body is mapped onto CaseFile, with no data
					// key unwrapped first.
					CaseFile caseFile = gson.fromJson(new String(result.body), CaseFile.class);
					callback = new ReflectiveCallback(CaseFileCallback.class, params[0],
							ClinicResultCode.CODE_OK, caseFile);
				} else {
					Logger.debug(TAG, "服务器返回数据为空");
					callback = new ReflectiveCallback(CaseFileCallback.class, params[0], ErrorTools.getErrorCode(result), null);
				}
			} catch (Exception e) {
				Logger.error(TAG, "服务器错误" + e);
				callback = new ReflectiveCallback(CaseFileCallback.class, params[0],
						ClinicResultCode.CODE_SERVER_ERROR, null);
			}
			return callback;
		}

	}

	/**
	 * 查看健康档案详细
	 */
	public static class HealthRecordWorker extends CallbackWorker {

		private String className = getClass().getName();

		public HealthRecordWorker(Object... params) {
			super(params);
		}

		@Override
		public Runnable createCallback(Object[] params) {
			Logger.debug(TAG, className);
			ReflectiveCallback callback;
			try {
				Logger.debug(TAG, "请求服务器url:" + CONSULT_COURSE_URL);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("consultId", params[1] + "");
				// This worker alone sends its request with getWithRetry instead of postWithRetry.
				HttpResponse2 result = HttpTools.getWithRetry(CONSULT_COURSE_URL, map);
				Logger.debug(TAG, "服务器返回数据:" + result);
				if (result != null && result.statusCode == ClinicResultCode.CODE_OK && !"".equals(new String(result.body))) {
					Gson gson = new Gson();
					HealthRecord healthRecord = gson.fromJson(new String(result.body), HealthRecord.class);
					callback = new ReflectiveCallback(HealthRecordCallback.class, params[0],
							ClinicResultCode.CODE_OK, healthRecord);
				} else {
					Logger.debug(TAG, "服务器返回数据为空");
					callback = new ReflectiveCallback(HealthRecordCallback.class, params[0], ErrorTools.getErrorCode(result),
							null);
				}
			} catch (Exception e) {
				Logger.error(TAG, "服务器错误" + e);
				callback = new ReflectiveCallback(HealthRecordCallback.class, params[0],
						ClinicResultCode.CODE_SERVER_ERROR, null);
			}
			return callback;
		}

	}

	/**
	 * 上传就诊档案
	 */
	public static class UploadRecordWorker extends CallbackWorker {

		private String className = getClass().getName();

		public UploadRecordWorker(Object... params) {
			super(params);
		}

		@Override
		public Runnable createCallback(Object[] params) {
			Logger.debug(TAG, className);
			ReflectiveCallback callback;
			JSONObject data = null;
			try {
				// The casts follow the argument order of ClinicService.uploadHealthRecord; a
				// mismatch throws ClassCastException and ends in CODE_SERVER_ERROR.
				String consultId = (String)params[1];
				String memberId = (String)params[2];
				String descInfo = (String)params[3];
				String diagnose = (String)params[4];
				String recommendMedicine = (String)params[5];
				String cure = (String)params[6];
				String[] attachmentName = (String[])params[7];
				File[] attachment = (File[])params[8];
				String descImage = (String)params[9];
				HashMap<String, String> map = new HashMap<String, String>();
				// consultId and memberId are always put, even when null or empty, while the
				// optional fields below are left out when empty.
				map.put("consultId", consultId);
				map.put("memberId", memberId);
				if (!TextUtils.isEmpty(descInfo)) {
					map.put("descInfo", descInfo);
				}
				if (!TextUtils.isEmpty(diagnose)) {
					map.put("diagnose", diagnose);
				}
				if (!TextUtils.isEmpty(recommendMedicine)) {
					map.put("recommendMedicine", recommendMedicine);
				}
				if (!TextUtils.isEmpty(cure)) {
					map.put("cure", cure);
				}
				if (!TextUtils.isEmpty(descImage)) {
					map.put("descImage", descImage);
				}
				Logger.debug(TAG, "请求服务器url:" + DOCTOR_COURSE_URL + ",param=" + map);
				HttpResponse2 result;
				// With attachments the files and their names go through uploadFilesGet; with a
				// null array only the form map is sent by getRetry.
				if (attachment != null) {
					result = HttpTools.uploadFilesGet(DOCTOR_COURSE_URL, map, attachmentName, attachment);
				} else {
					result = HttpTools.getRetry(DOCTOR_COURSE_URL, map);
				}
				Logger.debug(TAG, "服务器返回数据:" + new String(result.body));
				if (result != null && result.statusCode == ClinicResultCode.CODE_OK && !"".equals(new String(result.body))) {
					data = new JSONObject(new String(result.body));
					callback = new ReflectiveCallback(JsonCallback.class, params[0],
							ClinicResultCode.CODE_OK, data);
				} else {
					Logger.debug(TAG, "服务器返回数据为空");
					callback = new ReflectiveCallback(JsonCallback.class, params[0], ErrorTools.getErrorCode(result),
							null);
				}
			} catch (Exception e) {
				Logger.error(TAG, "服务器错误" + e);
				// data is normally still null here, since it is set just before the success
				// callback is built.
				callback = new ReflectiveCallback(JsonCallback.class, params[0],
						ClinicResultCode.CODE_SERVER_ERROR, data);
			}
			return callback;
		}

	}

}
