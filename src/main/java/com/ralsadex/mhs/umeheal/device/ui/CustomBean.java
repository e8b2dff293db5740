/*
 * Serializable data holder for one custom massage program: local and server ids, timestamps, name
 * and device file name, its list of CustomItemBean steps, owner, state and sync flag.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import java.io.Serializable;
import java.util.List;

public class CustomBean implements Serializable {
    /** 方案id */
    public long id;

    /** 服务端方案id */
    public long servId;

    /** 创建时间 */
    public long createTime;

    /** 修改时间 */
    public long updateTime;

    /** 方案名称 */
    public String name;

    /** 方案文件名 */
    public String fileName;

    /** 按摩手法集合 */
    public List<CustomItemBean> items;

    /** 当前用户id */
    public long userId;

    /** 定制状态 */
    public int state;

    /** 是否以上传至服务端 */
    public boolean isSync;
}
