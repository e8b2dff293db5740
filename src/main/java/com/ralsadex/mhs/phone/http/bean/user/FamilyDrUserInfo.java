/*
 * Carries one family-doctor user record as plain public fields: personal details, region ids with
 * their display names, an address, a medical insurance card number and a default-user marker.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;

/**
 * 家医用户实体bean
 */
public class FamilyDrUserInfo implements BaseHttpDSReq {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unused")
    private static final String TAG = "FamilyDrUserInfo";

    public long id;
    public long doctorId;                //家医ID

    public String sex;                //性别
    public String name;               //姓名
    public String idCard;             //身份证号 
    public String tel;                   //手机 

    /**
     * Province, city and district are held as numeric ids here and as display names further down;
     * nothing in this class keeps the two sets in step.
     */
    public long province;                   //省ID 
    public long city;                       //市ID 
    public long district;                   //县区ID 
    public String zipcode;              //邮政编码
    public String addr;                 //地址
    /**
     * Uses 1 and 2 rather than a boolean, so 0, the value of an unset int, matches neither.
     */
    public int isDefault;               //是否是默认用户：1是；2否。
    public String medIdCard;            //医保卡
    
    public String provinceName;         //省名称 
    public String cityName;             //市名称 
    public String districtName;         //县区名称 

}
