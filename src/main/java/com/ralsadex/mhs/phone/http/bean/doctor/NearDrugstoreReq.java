/*
 * Query for drugstores near a position string: radius, keywords, page number and size, scope and a
 * token.
 */
package com.ralsadex.mhs.phone.http.bean.doctor;

import java.io.Serializable;

/**
 * 
 * @ClassName: NearDrugstoreReq
 * @Description: 查看附近药店的请求结构
 */
public class NearDrugstoreReq implements Serializable {

	private static final long serialVersionUID = 1L;

	public String currentLocation;

	public int radius;

	public String keyWords;
	
	public int pageNum;
	
	public int pageSize;
	
	public int scope;
	
	public String token;
	
	/**
	 * Lists every field except token, so the printed text of a request never shows the token.
	 */
	@Override
	public String toString() {
		return "NearDrugstoreReq [currentLocation=" + currentLocation + ", radius=" + radius + ", keyWords=" + keyWords + ", pageNum=" + pageNum + ", pageSize=" + pageSize + ", scope=" + scope + "]";
	}
	

}
