/*
 * Exposes doctor lookups, searches, evaluations and listings as calls that return at once. Each
 * public method packs its arguments into one of the AutheDoctorWorker nested types and hands it to
 * the inherited execute. Results come back only through the callback or listener given to the
 * worker's constructor. The earlier methods use the narrow callback interfaces declared here, each
 * reporting a boxed status plus a typed payload. The paged, relation, deletion and genic methods
 * report through the shared DataResponseListener instead. The class keeps no state of its own, so
 * calls need no particular order.
 */
package com.ralsadex.mhs.phone.http;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.phone.http.bean.GenicIdListDataReq;
import com.ralsadex.mhs.phone.http.bean.GenicIdReq;
import com.ralsadex.mhs.phone.http.bean.GenicListDataReq;
import com.ralsadex.mhs.phone.http.bean.authedoctor.AutheDoctor;
import com.ralsadex.mhs.phone.http.bean.authedoctor.DoctorEvaluateBriefsResp;
import com.ralsadex.mhs.phone.http.bean.authedoctor.DoctorSchedulesResp;
import com.ralsadex.mhs.phone.http.bean.authedoctor.SearchDoctorsResp;

import java.util.List;

/**
 * 用户调用认证医生接口, 获取和搜索认证医生信息.
 */
public class AuthedDoctorService extends AsyncExecutor
{
	/**
	 * 调用成功时的回调.
	 */
	public static interface DoctorCallback
	{
		/**
		 * Shared by getDoctorInfo and getDoctorDetail, so one implementation serves both
		 * DoctorInfoWorker and DoctorInfoByUserIdWorker.
		 */
		public void onDoctorLoaded(Integer status, AutheDoctor dcotor);
	}

	/**
	 * 调用成功时的回调.
	 */
	public static interface DoctorSchedulesCallback
	{
		public void onSchedulesLoaded(Integer status, DoctorSchedulesResp resp);
	}

	/**
	 * 调用成功时的回调.
	 */
	public static interface SearchDoctorsCallback
	{
		/**
		 * Shared by all five search methods, so an implementation cannot tell from the call alone
		 * which search produced the response.
		 */
		public void onSearchResult(Integer status, SearchDoctorsResp resp);
	}

	/**
	 * 调用成功时的回调.
	 */
	public static interface DoctorsListCallback
	{
		public void onDoctorsLoaded(Integer status, List<AutheDoctor> doctors);
	}

	/**
	 * 获取成功时的回调.
	 */
	public static interface EvaluateBriefsCallback
	{
		public void onEvaluateBriefsLoaded(Integer status, DoctorEvaluateBriefsResp resp);
	}

	/**
	 * 获取成功时的回调.
	 */
	public static interface IntResultCallback
	{
		/**
		 * Used by submitDoctorEvaluate; the payload is a plain Integer rather than a response
		 * bean.
		 */
		public void onCountResult(Integer status, Integer result);
	}

	/**
	 * 调用得到认证医生的详细信息.
	 */
	public void getDoctorInfo(long doctorId, DoctorCallback callback)
	{
		// Only the doctor id and the callback reach the worker; the method returns before any
		// result arrives.
		execute(new AutheDoctorWorker.DoctorInfoWorker(callback, doctorId));
	}

	/**
	 * 获取认证医生的信息和排班信息.
	 */
	public void getDoctorDetail(long doctorId, DoctorCallback callback)
	{
		// Same callback type as getDoctorInfo, but doctorId is handed to DoctorInfoByUserIdWorker
		// instead.
		execute(new AutheDoctorWorker.DoctorInfoByUserIdWorker(callback, doctorId));
	}

	/**
	 * 获取认证医生的排班信息.
	 */
	public void getDoctorSchedules(long doctorId, long time, DoctorSchedulesCallback callback)
	{
		// time is forwarded unchanged as a long, so its unit is whatever DoctorScheduleByDayWorker
		// reads it as.
		execute(new AutheDoctorWorker.DoctorScheduleByDayWorker(callback, doctorId, time));
	}

	/**
	 * 根据区域和科室所属类型搜索医生.
	 * 
	 * @param catId
	 *        区域的id
	 * @param stdDeptId
	 *        科室所属类型的id
	 * @param offset
	 *        搜索从offset往后limit条数据
	 * @param callback
	 *        回调函数
	 */
	public void getDoctorsByCategory(long catId, long stdDeptId, long offset,
		SearchDoctorsCallback callback)
	{
		// Arguments reach the worker in parameter order (catId, stdDeptId, offset), and no limit
		// is sent from here.
		execute(new AutheDoctorWorker.SearchDoctorByStdDeptWorker(callback, catId, stdDeptId, offset));
	}

	/**
	 * 根据区域和日期搜索医生.
	 * 
	 * @param catId
	 *        区域的id
	 * @param date
	 *        日期
	 * @param offset
	 *        搜索从offset往后limit条数据
	 * @param callback
	 *        回调函数
	 */
	public void getDoctorsByDate(long catId, String date, long deptId, long offset,
		SearchDoctorsCallback callback)
	{
		// deptId is forwarded between date and offset, so the worker's constructor order must
		// match this call.
		execute(new AutheDoctorWorker.SearchDoctorByDeptNameWorker(callback, catId, date, deptId, offset));
	}

	/**
	 * 根据关键字搜索医生(疾病名称).
	 * 
	 * @param disease
	 *        疾病名称
	 * @param deptId
	 *        搜索条件、排序等信息
	 * @param offset
	 *        搜索从offset往后limit条数据
	 * @param callback
	 *        回调函数
	 */
	public void getDoctorsByKeyword(String disease, long deptId, long offset,
		SearchDoctorsCallback callback)
	{
		execute(new AutheDoctorWorker.SearchDoctorByDiseaseWorker(callback, disease, deptId, offset));
	}

	/**
	 * 根据关键字搜索医生.
	 * 
	 * @param type
	 *        搜索条件、排序等信息
	 * @param key
	 *        关键字
	 * @param offset
	 *        搜索从offset往后limit条数据
	 * @param callback
	 *        回调函数
	 */
	public void getDoctorsByFilter(Integer type, String key, long deptId, long offset,
		SearchDoctorsCallback callback)
	{
		// type is a boxed Integer forwarded as is, so a null type reaches SearchDoctorByTypeWorker
		// as null.
		execute(new AutheDoctorWorker.SearchDoctorByTypeWorker(callback, type, key, deptId, offset));
	}

	/**
	 * 根据关键字（支持姓名、科室、城市，搜索结果分别排序）搜索医生.
	 * 
	 * @param key
	 *        关键字
	 * @param deptId
	 *        医生所属的科室, 不填则表示整个区域的
	 * @param catId
	 *        区域的id
	 * @param stdDeptId
	 *        搜索从offset往后limit条数据
	 * @param callback
	 *        回调函数
	 */
	public void getDoctorsByRegion(String key, long deptId, long catId, long stdDeptId,
		SearchDoctorsCallback callback)
	{
		// The fourth value forwarded is stdDeptId; this method takes no offset.
		execute(new AutheDoctorWorker.SearchDoctorByNameWorker(callback, key, deptId, catId, stdDeptId));
	}

	/**
	 * 获取医生的评价简要信息.
	 */
	public void getDoctorEvaluateBriefs(long doctorId, long offset, long limit,
		EvaluateBriefsCallback callback)
	{
		// Unlike the search methods, the caller sets both offset and limit here.
		execute(new AutheDoctorWorker.DoctorEvaluatesWorker(callback, doctorId, offset, limit));
	}

	/**
	 * 提交医生评价.
	 */
	public void submitDoctorEvaluate(long userId, long doctorId, int recommend, int attitude,
		int skill, String messsage, IntResultCallback callback)
	{
		// The ratings and message go in the order recommend, attitude, skill, messsage, so
		// reordering parameters here must follow DoctorEvaluateWorker's constructor.
		execute(new AutheDoctorWorker.DoctorEvaluateWorker(callback, userId, doctorId, recommend,
			attitude, skill, messsage));
	}

	/**
	 * 根据昨日就诊和推荐标识获取推荐列表.
	 * 
	 * @param flag
	 *        0表示查询昨日就诊的；1表示查询推荐的
	 */
	public void getAuthedDoctorsByFlag(Boolean flag, DoctorsListCallback callback)
	{
		// The Boolean is forwarded without conversion, so a null flag reaches
		// RecommendedDoctorsWorker as null.
		execute(new AutheDoctorWorker.RecommendedDoctorsWorker(callback, flag));
	}

	/**
     * 分页查询
     * @param deptlId
     * @param pageNo
     * @param pageSize
     * @param py
     * @param listener
     */
    public void getDoctorsPaged(long deptlId,  int pageNo, int pageSize, int py, DataResponseListener listener)
    {
        // From here on results go to a DataResponseListener rather than a typed callback; deptlId,
        // pageNo, pageSize and py are forwarded in parameter order.
        execute(new AutheDoctorWorker.DoctorScheduleWorker(listener, deptlId,pageNo, pageSize, py));
    }

    /**
     * 判断当前医生是否存在
     * @param doctorId
     * @param deptId
     * @param listener
     */
    public void getDoctorRelation(long deptId, long doctorId, DataResponseListener listener)
    {
        // Parameters are declared deptId first and doctorId second, and ScanDoctorWorker receives
        // them in that same order.
        execute(new AutheDoctorWorker.ScanDoctorWorker(listener, deptId, doctorId));
    }

    /**
     *根据Id删除该医生
     * @param id
     * @param listener
     */
    public void getDoctorById(long id, DataResponseListener listener)
    {
        // The id is given to DeleteDoctorWorker together with the listener; nothing else is sent.
        execute(new AutheDoctorWorker.DeleteDoctorWorker(listener,id));
    }


	public void getGenicList(GenicListDataReq dataReq, DataResponseListener listener){
		// The whole GenicListDataReq goes to PatientSearchDoctorWorker along with the listener.
		execute(new AutheDoctorWorker.PatientSearchDoctorWorker(listener, dataReq));
	}

	public void getGenicById(GenicIdReq dataReq, DataResponseListener listener){
		// The GenicIdReq is handed to DeptStatusWorker.
		execute(new AutheDoctorWorker.DeptStatusWorker(listener, dataReq));
	}

	public void getAllGenics(DataResponseListener listener){
		// No request data is sent; IKangEntranceWorker receives only the listener.
		execute(new AutheDoctorWorker.IKangEntranceWorker(listener));
	}

	public void getGenicIdList(GenicIdListDataReq dataReq, DataResponseListener listener){
		// The GenicIdListDataReq is handed to ServicePackSearchWorker.
		execute(new AutheDoctorWorker.ServicePackSearchWorker(listener, dataReq));
	}

}
