package com.ralsadex.mhs.phone.http.bean.consulation;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

import java.util.List;

/**
 * 
 * @ClassName: ConsuOrderResp
 * @Description: 服务包订单的响应结构
 * 
 */

public class ConsuOrderResp implements BaseHttpDSResp {

    /**
     * Ids mix int (servicePackId, deptId, comboId) and long (id, doctorId, parentId), so values
     * beyond int range do not fit the int fields. Time values differ too: currentTime is in
     * seconds, createTime is a long, and payTime and endTime are strings, so convert them before
     * comparing. Prices are float, with the unit held separately in priceUnit.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 订单ID
     */
    public long id;
    /**
     * 用户ID
     */
    public long userId;
    /**
     * 购买数量
     */
    public int purchaseNum;
    /**
     * 预约的套餐ID
     */
    public int servicePackId;
    /**
     * 预约的套餐名称
     */
    public String servicePackName;

    /**
     * 服务包连接的设备
     */
    public String equipments;
    /**
     * 服务包可以预约的次数
     */
    public int remainTime;
    /**
     * 服务包已使用的次数。
     */
    public int usedTime;
    /**
     * 是否可退款
     */
    public int canRefund;
    /**
     * 医生姓名
     */
    public String doctorName;
    /**
     * 医生科室ID
     */
    public int deptId;
    /**
     * 医生科室名称
     */
    public String deptName;
    /**
     * 医生ID
     */
    public long doctorId;
    /**
     * 医生账号ID
     */
    public long doctorUserId;
    /**
     * 医生的头像地址
     */
    public String headPortrait;

    /**
     * 医生的职称
     */
    public String jobTitle;
    /**
     * 网络电话ID
     */
    public String voIp;
    /**
     * 医生的医院级别
     */
    public int doctorType;
    /**
     * 医生每次通话仅能用的VoIP时长（单位：秒）
     */
    public int telDuration;
    /**
     * 医生每次通话可用的视频时长（单位：秒）
     */
    public int videoDuration;
    /**
     * IM通话时长
     */
    public int imDuration;
    /**
     * 母订单ID
     */
    public long parentId;
    /**
     * 医生IM通讯的聊天频道
     */
    public String pushGroupId;
    /**
     * 当前时间戳(秒)
     */
    public long currentTime;
    /**
     * 用户填写的地址信息
     */
    public String addr;
    /**
     * 预约方式(0.由医生约患者 1.由患者约医生)
     */
    public int type;
    /**
     * 咨询时段，预约结束时间
     */
    public String endTime;
    /**
     * 购买服务包方案的单价
     */
    public float comboPrice;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 支付时间
     */
    public String payTime;
    /**
     * 总计金额
     */
    public float totalPrice;
    /**
     * 价格单位 例如:人民币 "￥"
     */
    public String priceUnit;
    /**
     * 医生头衔
     */
    public String aptitudeType;
    /**
     * 科室中心名字
     */
    public String hospital;
    /**
     * 获取医生摘要
     */
    public String summary;
    /**
     * 医生所在城市
     */
    public String channelName;

    /**
     * 服务包状态 0 待支付，1 已支付，2 已完成,3 已取消 4 关联套餐 5 未结单
     */
    public int status;
    /**
     * 套餐ID
     */
    public int comboId;
    /**
     * 套餐名称
     */
    public String comboName;
    /**
     * 每次预约列表
     */
    public List<ConsuOrderAppointmentResp> consultAppointments;
}
