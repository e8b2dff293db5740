/*
 * Request that turns an appointment into an order. It carries the pack and parent-order ids, the
 * date and start time, the patient's name, gender, phone and age, the quantity, the department and
 * an optional chosen doctor, the address, and the booking member. In family mode, serviceId,
 * question and accessory also describe the pack and the patient's problem, as text and as uploaded
 * file entries. Every field is public and set directly.
 */
package com.ralsadex.mhs.phone.http.bean.consulation;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;

import java.util.List;

/**
 * 
 * @ClassName: ConsuOrderMakeReq
 * @Description: 预约单生成订单的请求结构
 */
public class ConsuOrderMakeReq implements BaseHttpDSReq {

    private static final long serialVersionUID = 1L;

    /**
     * 预约方式(0.由医生约患者 1.由患者约医生)
     */
    public int authorization;

    /**
     * 服务包id
     */
    public long comboId;

    /**
     * 母订单id
     */
    public long parentId;

    /**
     * 开始时间
     */
    public String start;

    /**
     * 日期(格式：yyyy-MM-dd)
     */
    public String date;

    /**
     * 设备信息
     */
    public String equipments;

    /**
     * 用户姓名
     */
    public String channelName;

    /**
     * 用户性别
     */
    public int gender;

    /**
     * 用户电话
     */
    public String answerPhone;

    /**
     * 用户年龄
     */
    public int age;

    /**
     * 购买数量
     */
    public int purchaseNumber;

    /**
     * 标准科室编号
     */
    public long stdDeptId;

    /**
     * 标准科室名称
     */
    public String stdDeptName;

    /**
     * 指定医生id
     */
    public long doctorId;

    /**
     * 地址
     */
    public String addr;

    /**
     * 预约的成员ID，0表示主账号
     */
    public int memberId;

    /**
     * 亲情模式下，服务包发起的ID，即服务包的套餐ID
     */
    public long serviceId;

    /**
     * 亲情模式下，患者的问题描述，以文字描述的方式
     */
    public String question;

    /**
     * 亲情模式下，患者的问题描述，以上传文件的形式上传到服务器
     */
    public List<String> accessory;
}
