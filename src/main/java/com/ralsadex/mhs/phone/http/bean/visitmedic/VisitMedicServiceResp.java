/*
 * Typed list response for visit-medic service types; both constructors pass straight to
 * GenicArrayDataResp, the second seeding it from a collection.
 */
package com.ralsadex.mhs.phone.http.bean.visitmedic;

import com.ralsadex.mhs.phone.http.bean.GenicArrayDataResp;

import java.util.Collection;

/**
 *	描述: 上门医护服务类型列表返回结果
 */
public class VisitMedicServiceResp extends GenicArrayDataResp<VisitMedicServiceBean> {

    public VisitMedicServiceResp() {
        super();
    }
    
    /// 列表
    public VisitMedicServiceResp(Collection<? extends VisitMedicServiceBean> collection) {
        super(collection);
    }
}
