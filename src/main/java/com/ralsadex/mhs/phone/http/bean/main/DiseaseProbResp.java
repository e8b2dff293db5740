/*
 * Paged response listing candidate diseases, each with an ID, name, description and probability,
 * and inheriting its paging counters from PageResp.
 */
package com.ralsadex.mhs.phone.http.bean.main;

import java.io.Serializable;

public class DiseaseProbResp extends PageResp implements Serializable {
	private static final long	serialVersionUID	= 1L;
	
	public DiseaseProb[]		data;
	
	public static class DiseaseProb implements Serializable {
		private static final long	serialVersionUID	= 1L;
		
		public Long				id;				// 疾病ID
		public String				name;			// name (疾病名称，如发烧感冒等）
		public String				desc;			// desc(疾病的描述)
		/**
		 * Boxed Double, so it is null until assigned.
		 */
		public Double				probability;	// 概率
	}
}
