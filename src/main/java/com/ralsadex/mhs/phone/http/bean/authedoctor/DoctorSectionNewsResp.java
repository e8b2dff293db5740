/*
 * Department news item that inherits its id from GenicIdResp. images packs several URLs into one
 * comma-separated string, so split it on commas to get each link.
 */
package com.ralsadex.mhs.phone.http.bean.authedoctor;

import com.ralsadex.mhs.phone.http.bean.GenicIdResp;

/**
 * 科室新闻返回结构
 */
public class DoctorSectionNewsResp extends GenicIdResp {
    private static final long serialVersionUID = 1L;
    /** 评论数 */
    public int commentCount;
    /** 创建时间 */
    public long createTime;
    /** 所在科室 */
    public long deptId;
    /** 点赞数 */
    public int likeCount;
    /** 服务器时间 */
    public long currentTime;
    /** 新闻内容 */
    public String content;
    /** 图片URL（多个用逗号分隔）*/
    public String images;
}
