/*
 * Offers the doctor, hospital, drugstore, evaluation and registration calls through one service
 * object. Each public method logs a method name taken from the current stack trace, builds the
 * matching DoctorApi worker from its callback and arguments, and hands it to execute from
 * AsyncExecutor. The method itself returns nothing; the result arrives later through the callback.
 * Every callback interface pairs an Integer retCode with the method's payload, so callers read the
 * code before using the payload. The methods share no state beyond the log tag and the static
 * stack depth.
 */
package com.ralsadex.mhs.phone.http;

import android.content.Context;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.DoctorApi.CityHospitalsWorker;
import com.ralsadex.mhs.phone.http.DoctorApi.DeptCategoryWorker;
import com.ralsadex.mhs.phone.http.DoctorApi.DoctorInfoWorker;
import com.ralsadex.mhs.phone.http.DoctorApi.DoctorListWorker;
import com.ralsadex.mhs.phone.http.DoctorApi.EvaluateListWorker;
import com.ralsadex.mhs.phone.http.DoctorApi.EvaluateSubmitWorker;
import com.ralsadex.mhs.phone.http.DoctorApi.FavoriteDoctorWorker;
import com.ralsadex.mhs.phone.http.DoctorApi.HospitalInfoWorker;
import com.ralsadex.mhs.phone.http.DoctorApi.NearDrugstoreWorker;
import com.ralsadex.mhs.phone.http.DoctorApi.NearHospitalWorker;
import com.ralsadex.mhs.phone.http.DoctorApi.RegistrationEditWorker;
import com.ralsadex.mhs.phone.http.DoctorApi.RegistrationListWorker;
import com.ralsadex.mhs.phone.http.DoctorApi.RegistrationReserveWorker;
import com.ralsadex.mhs.phone.http.DoctorApi.SectionCategoryWorker;
import com.ralsadex.mhs.phone.http.bean.doctor.Doctor;
import com.ralsadex.mhs.phone.http.bean.doctor.DoctorEvaluate;
import com.ralsadex.mhs.phone.http.bean.doctor.DrugStore;
import com.ralsadex.mhs.phone.http.bean.doctor.Hospital;
import com.ralsadex.mhs.phone.http.bean.doctor.NearDrugstoreReq;
import com.ralsadex.mhs.phone.http.bean.doctor.NearHospitalReq;
import com.ralsadex.mhs.phone.http.bean.doctor.OrderUserInfo;
import com.ralsadex.mhs.phone.http.bean.doctor.SectionCat;

import java.util.List;

import org.json.JSONObject;

public class DoctorService extends AsyncExecutor {
    private Context context;
    /**
     * Log tag used by every method below.
     */
    private String tag = "DoctorService";
    /**
     * Selects which stack trace entry names the logged method. It is static, so changing it shifts
     * the logged name for every instance. The trace must hold more than stackDepth entries, or the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    private static int stackDepth = 3;

    public DoctorService(Context context) {
        this.context = context;
    }

    /**
     * 获取附近药店
     */
    public void getNearDrugstores(NearDrugstoreReq condition, NearDrugstoresCallback callback) {
        // Reads the entry at stackDepth rather than element 0, because the first entries of
        // getStackTrace belong to the stack-walking calls themselves.
        Logger.debug(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
        // This only queues the worker; the drugstore list and its total arrive later through the
        // callback.
        execute(new NearDrugstoreWorker(callback, condition));
    }
    public interface NearDrugstoresCallback {
        void onResult(Integer retCode, List<DrugStore> storeList, int total);
    }


    /**
     * 获取附近医院
     */
    public void getNearHospitals(NearHospitalReq condition, int hospClass, NearHospitalsCallback callback) {
        Logger.debug(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
        // hospClass travels to the worker alongside the condition object rather than inside it.
        execute(new NearHospitalWorker(callback, condition, hospClass));
    }
    public interface NearHospitalsCallback {
        void onResult(Integer retCode, List<Hospital> hospList);
    }


    /**
     * 获取城市医院
     */
    public void getHospitals(long cityCode, HospitalListCallback callback) {
        Logger.debug(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
        // The city code is the only filter; the results come back through HospitalListCallback.
        execute(new CityHospitalsWorker(callback, cityCode));
    }
    public interface HospitalListCallback {
        void onResult(Integer retCode, List<Hospital> hospList);
    }

    /**
     * 获取医院信息
     */
    public void getHospitalInfo(long hospId, HospitalCallback callback) {
        Logger.debug(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
        // One hospital id goes in, and one Hospital object comes out through the callback.
        execute(new HospitalInfoWorker(callback, hospId));
    }
    public interface HospitalCallback {
        void onResult(Integer retCode, Hospital hospital);
    }


    /**
     * 获取医院科室大类
     */
    public void getSectionCats(long hospId, SectionCatsCallback callback) {
        Logger.debug(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
        // Both this method and getSectionDepts deliver List<SectionCat>, so callers of either
        // handle the same item type.
        execute(new DeptCategoryWorker(callback, hospId));
    }
    public interface SectionCatsCallback {
        void onResult(Integer retCode, List<SectionCat> catList);
    }


    /**
     * 获取科室对应第二级别科室
     */
    public void getSectionDepts(long deptId, SectionDeptsCallback callback) {
        Logger.debug(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
        // Takes a department id rather than a hospital id.
        execute(new SectionCategoryWorker(callback, deptId));
    }
    public interface SectionDeptsCallback {
        void onResult(Integer retCode, List<SectionCat> catList);
    }


    /**
     * 查询医院/科室医生列表
     */
    public void searchDoctors(long hospId, long deptId, int page, int num, String keyword, int sex, int iconOnly, DoctorListCallback callback) {
        Logger.debug(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
        // All seven filters are forwarded unchanged in this order; page and num get no range check
        // here.
        execute(new DoctorListWorker(callback, hospId, deptId, page, num, keyword, sex, iconOnly));
    }
    public interface DoctorListCallback {
        void onResult(Integer retCode, List<Doctor> doctorList);
    }


    /**
     * 获取医生详情
     */
    public void getDoctor(long docId, DoctorCallback callback) {
        Logger.debug(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
        // The detail request needs only the doctor id.
        execute(new DoctorInfoWorker(callback, docId));
    }
    public interface DoctorCallback {
        void onResult(Integer retCode, Doctor doctor);
    }

    /**
     * 收藏医生
     */
    public void favoriteDoctor(String token, long docId, DoctorInfoCallback callback) {
        Logger.debug(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
        // The token comes first in the worker arguments, ahead of the doctor id; the reply is
        // handed over as a raw org.json JSONObject rather than a bean.
        execute(new FavoriteDoctorWorker(callback, token, docId));
    }
    public interface DoctorInfoCallback {
        void onResult(Integer retCode, JSONObject result);
    }


    /**
     * 获取医生评价列表
     */
    public void getDoctorEvaluates(long docId, int page, int num, DoctorEvaluatesCallback callback) {
        Logger.debug(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
        // page and num are forwarded unchanged alongside the doctor id.
        execute(new EvaluateListWorker(callback, docId, page, num));
    }
    public interface DoctorEvaluatesCallback {
        void onResult(Integer retCode, List<DoctorEvaluate> docEvaluateList);
    }


    /**
     * 提交医生评价
     */
    public void submitEvaluation(String token, Doctor doc, Integer item4, Integer item5, Integer item6, String item7, OrderCallback callback) {
        Logger.debug(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
        // The whole Doctor object, not only its id, goes to the worker together with the three
        // Integer items and the String item; the Integers are boxed and may be null.
        execute(new EvaluateSubmitWorker(callback, token, doc, item4, item5, item6, item7));
    }
    public interface OrderCallback {
        void onResult(Integer retCode, String description);
    }

    /**
     * 预约挂号
     * @param realName 就诊人姓名
     */
    public void reserveRegistration(String realName, String idCard, String cellphone, String userAccount, UserInfoCallback callback) {
        Logger.debug(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
        // Patient details are passed as plain strings, and the outcome arrives as a description
        // string.
        execute(new RegistrationReserveWorker(callback, realName, idCard, cellphone, userAccount));
    }
    public interface UserInfoCallback {
        void onResult(Integer retCode, String description);
    }

    /**
     * 预约单管理
     */
    public void editRegistrationInfo(Long id, int action, String realName, String idCard, String cellphone, String userAccount, BookCallback callback) {
        Logger.debug(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
        // action and id are forwarded with the same four patient fields used by
        // reserveRegistration; id is a boxed Long and may be null.
        execute(new RegistrationEditWorker(callback, id, action, realName, idCard, cellphone, userAccount));
    }
    public interface BookCallback {
        void onResult(Integer retCode, String result);
    }


    /**
     * 获取就诊人列表
     */
    public void getOrderUsers(int page, int num, String userAccount, OrderUsersCallback callback) {
        Logger.debug(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
        // userAccount is forwarded together with the paging values page and num.
        execute(new RegistrationListWorker(callback, page, num, userAccount));
    }
    public interface OrderUsersCallback {
        void onResult(Integer retCode, List<OrderUserInfo> orderUserList);
    }

}
