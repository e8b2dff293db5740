/*
 * Paging counters shared by list responses that extend this class, such as DiseaseProbResp.
 */
package com.ralsadex.mhs.phone.http.bean.main;

import java.io.Serializable;

public class PageResp implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public Long				currentPage;
	public Long				totalPage;
	public Long				totalRow;
	public Long				pageSize;
}
