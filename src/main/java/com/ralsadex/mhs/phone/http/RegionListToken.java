/*
 * Captures ArrayList of RegionInfo as a Gson type through getType, keeping a reference to the
 * ListRegionsTask given to its constructor.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.user.RegionInfo;

import java.util.ArrayList;

class RegionListToken extends TypeToken<ArrayList<RegionInfo>> {
	final UserServiceWorker.ListRegionsTask worker;
	
	RegionListToken(UserServiceWorker.ListRegionsTask _worker) {
		worker = _worker;
	}
}
