/*
 * Holds constant ad-source key strings. Each value is its field name in lower snake case, for
 * example healthHdBp is "health_hd_bp" and dbHealthIndex is "db_health_index", a pattern every key
 * here follows. The keys after the marked divider form a second group, from doctorDiscuz to
 * doctorReferral.
 */
package com.ralsadex.mhs.phone.ad;

public class AdSourceKeys {
	public static final String healthIndex = "health_index";
	public static final String watchDoctorDisplay = "watch_doctor_display";
	public static final String healthDiscuz = "health_discuz";
	public static final String healthHdBp = "health_hd_bp";
	public static final String healthHdBs = "health_hd_bs";
	public static final String healthHdFat = "health_hd_fat";
	public static final String healthHdTemp = "health_hd_temp";
	public static final String healthHdWgt = "health_hd_wgt";
	public static final String healthHdSpt = "health_hd_spt";
	public static final String healthHdHr = "health_hd_hr";
	public static final String dbHealthIndex = "db_health_index";
	public static final String ciHealthIndex = "ci_health_index";
	// **************************************************************************************************
	// 医生端
	// **************************************************************************************************
	public static final String doctorDiscuz = "doctor_discuz";
	public static final String doctorPatient = "doctor_patient";
	public static final String doctorGroup = "doctor_group";
	public static final String doctorReferral = "doctor_referral";

}
