/*
 * Starts the consultation record requests: each public method logs a stack frame's method name,
 * then passes a ClinicServiceWorker task to the inherited execute with the callback first and the
 * request values after it. The worker makes the HTTP call and answers through one of the nested
 * callback interfaces with a status code and either a parsed result or null.
 */
package com.ralsadex.mhs.phone.http;

import android.content.Context;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.bean.clinic.CaseFile;
import com.ralsadex.mhs.phone.http.bean.clinic.HealthRecord;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 会诊接口
 */
public class ClinicService extends AsyncExecutor {
	private String TAG = ClinicService.class.getSimpleName();
	/**
	 * Index into the current thread's stack trace whose method name each public call logs; which
	 * frame it reaches depends on the runtime's stack layout.
	 */
	private static int STACK_INDEX = 3;

	private Context context;

	public ClinicService(Context context) {
		this.context = context;
	}

	/**
	 * Codes compared with the HTTP status and passed to callbacks: the workers treat only CODE_OK
	 * as success and send CODE_SERVER_ERROR when a request or parse throws.
	 */
	public static class ClinicResultCode {
		public static final int CODE_OK = 200;
		public static final int CODE_CREATED = 201;
		public static final int CODE_SERVER_ERROR = 500;
		public static final int CODE_NOT_FOUND = 404;
	}

	public interface CaseFileListCallback {
		void onResult(Integer responseCode, List<CaseFile> list);
	}

	public interface CaseFileCallback {
		void onResult(Integer responseCode, CaseFile caseFile);
	}

	public interface HealthRecordCallback {
		void onResult(Integer responseCode, HealthRecord healthRecord);
	}

	public interface JsonCallback {
		void onResult(Integer responseCode, JSONObject data);
	}

	/**
	 * 就诊档案列表
	 * 
	 * @param patientId
	 * @param currentPage
	 * @param pageSize
	 * @param callback
	 */
	public void loadCaseFiles(long patientId, int currentPage, int pageSize, final CaseFileListCallback callback) {
	    Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
				
		// Values travel by position: the worker reads the callback from params[0], then patientId,
		// currentPage and pageSize from params[1] to params[3], boxed to Long and Integer.
		execute(new ClinicServiceWorker.RecordListWorker(callback, patientId, currentPage, pageSize));
	}

	/**
	 * 上传就诊档案
	 * 
	 * @param consultId
	 * @param memberId
	 * @param descInfo
	 * @param diagnose
	 * @param recommendMedicine
	 * @param cure
	 * @param attachmentName
	 * @param attachment
	 * @param descImage
	 * @param callback
	 */
	public void uploadHealthRecord(String consultId, String memberId, String descInfo, String diagnose,
			String recommendMedicine, String cure, String[] attachmentName, File[] attachment, String descImage,
			final JsonCallback callback) {
	    Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
				
		// UploadRecordWorker casts params[1] to params[9] in exactly this order, so reordering or
		// retyping an argument raises a ClassCastException that reaches the callback as
		// CODE_SERVER_ERROR.
		execute(new ClinicServiceWorker.UploadRecordWorker(callback, consultId, memberId, descInfo, diagnose,
				recommendMedicine, cure, attachmentName, attachment, descImage));
	}

	/**
	 * 就诊档案详细信息
	 * 
	 * @param id
	 * @param callback
	 */
	public void loadCaseFile(long id, final CaseFileCallback callback) {
	    Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
				
		execute(new ClinicServiceWorker.CaseFileWorker(callback, id));
	}

	/**
	 * 查看健康档案
	 * 
	 * @param consultId
	 * @param callback
	 */
	public void loadHealthRecord(String consultId, final HealthRecordCallback callback) {
	    Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
				
		execute(new ClinicServiceWorker.HealthRecordWorker(callback, consultId));
	}

}
