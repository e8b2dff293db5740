/*
 * Captures List of CaseFile as a Gson type; RecordListWorker builds one with itself and passes
 * getType to fromJson to read the data array.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.clinic.CaseFile;

import java.util.List;

class CaseFileListToken extends TypeToken<List<CaseFile>> {
	final ClinicServiceWorker.RecordListWorker worker;
	
	CaseFileListToken(ClinicServiceWorker.RecordListWorker _worker) {
		worker = _worker;
	}
}
