/*
 * One page of consultation records, with its paging counters: current page, page size, total pages
 * and total rows.
 */
package com.ralsadex.mhs.phone.db.bean;

import java.io.Serializable;

public class ConsultingArchivePage implements Serializable
{

    public static final long serialVersionUID = -394016882953962164L;
    
    /** 对应的咨询列表信息 */
    public ConsultingArchive[] data;
    
    /** 当前页码 */
    public Long currentPage;
    
    /** 分页数据容量，即每页数据条数 */
    public Long pageSize;
    
    /** 总页码数 */
    public Long totalPage;
    
    /** 总数据条数 */
    public Long totalRow;

}
