/*
 * One calendar day of a doctor's appointments, holding the date string and that day's
 * DocOrderAppointment list.
 */
package com.ralsadex.mhs.phone.http.bean.order;

import java.io.Serializable;
import java.util.List;

public class DocCalendarOrders implements Serializable {
	private static final long		serialVersionUID	= 1L;
	public String					date;				// yyyy-MM-dd
	public List<DocOrderAppointment>	orderAppointments;
}
