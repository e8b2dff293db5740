/*
 * Second form of a doctor's service setting, holding service type, price type, status, prices,
 * order count and duration. Price rules are held as a PR object, as an array of SvcPackPR entries
 * and as text.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

/**
 * 服务信息
 */
public class DoctorServiceInfoV2 implements Serializable {
    private static final long serialVersionUID = 6970891786677791561L;

//    1：图文咨询，2：电话咨询，3：视频咨询
    public int serviceType;

//    （价格体系： 0,按咨询服务包  1 按次数 2按消息）
    public int priceType;

//    是否开启服务，开通标识  1:开启服务, 0:关闭服务
    public int status = 0;

//    最低售价
    public double minPrice = 1.0D;

//    接诊数（包含图文、图片、电话、视频）
    public long orderCount;

//    服务的ID（是在上行服务时使用 其服务项的ID）
    public long id;

//    服务的单价
    public double price = 1.0D;

//    服务的时长（此处不是必须的）
    public long duration;

    public SvcPackPR[] mPriceRules;
    
    public PR mPriceRule;
    
//    图文咨询实体，实体中包含优惠价格最短的医生服务包
    public String priceRule;
    
    /**
     * Because this is the only constructor, the class has no implicit no-argument constructor, so
     * code creating an instance must pass serviceType.
     */
    public DoctorServiceInfoV2(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Nested price rule whose duration defaults to 15, while the other counts and cost start at
     * zero.
     */
    public static class PR implements Serializable {

    	private static final long serialVersionUID = 2811273058960020079L;
    	
    	public int duration = 15;
    	public int imDuration;
    	public int telDuration;
    	public int videoDuration;
    	public int numLimit;
    	public double cost;
    	
    }
//    业务参数 jsonString（设置的价格包json字符串传到后台就行了）样例：
//    serviceType为15表示：15分钟接诊模式，imDuration表示图文咨询时长，telDuration表示电话咨询（分钟），videoDuration表示视频咨询（分钟），
//    numLimit表示限制咨询数量，cost是一个召集10名用户才开始诊断收取的费用，如果不够10名就进行退款，这种情况可能性很低，所以不做特殊处理了。
//    {
//        "serviceType":15,
//        "imDuration":5,
//        "telDuration":5,
//        "videoDuration":5,
//        "numLimit":10,
//        "cost":30
//    }

    public static class SvcPackPR implements Serializable {
        private static final long serialVersionUID = 2821273058960020078L;

        /**
         * Package entry with its ID, name and integer status.
         */
        public long id;
        public String name;
        public int status;
    }
    
}
