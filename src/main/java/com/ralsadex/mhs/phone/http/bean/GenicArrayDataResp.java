/*
 * Wraps a list response as an ArrayList that also counts as a BaseHttpDSResp.
 */
package com.ralsadex.mhs.phone.http.bean;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 数据通用Response结构
 */
public class GenicArrayDataResp<T> extends ArrayList<T> implements BaseHttpDSResp {

    private static final long serialVersionUID = 1L;

    /**
     * 空列表的构造方法
     */
    public GenicArrayDataResp() {
        super();
    }

    /**
     * 构造方法
     */
    public GenicArrayDataResp(Collection<? extends T> collection){
        super();

        // Copies the given elements in their order; the collection must not be null.
        addAll(collection);
    }
}
