/*
 * Basic facts about a service pack: a name, a page URL and an icon address, all public fields in a
 * serializable object.
 */
package com.ralsadex.mhs.phone.http.bean.combopks;

import java.io.Serializable;

/**
 * 
 * @ClassName: ComboPksBrief
 * @Description: 服务包的基本信息
 * 
 */
public class ComboPksBrief implements Serializable {
    private final static String TAG = "ServerPksBrief";

    private static final long serialVersionUID = 1L;
    /**
     * 服务包的名称
     */
    public String name;
    /**
     * 服务包的URL地址
     */
    public String url;
    /**
     * 服务包的ICON地址
     */
    public String icon;

}
