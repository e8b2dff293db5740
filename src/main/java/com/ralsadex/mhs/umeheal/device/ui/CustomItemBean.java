/*
 * Serializable data holder for one step of a custom program, tied to its program through customId
 * and carrying duration and strength.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import java.io.Serializable;

public class CustomItemBean implements Serializable {
    /** 按摩动作id */
    public long id;

    /** 动作id */
    public int skillUuid;

    /** 方案时间 */
    public int duration;
    /** 力道 */
    public int strength;

    /** 方案id */
    public long customId;

    /** 动作状态 */
    public int state;

    /** 服务端id */
    public long servId;
}
