/*
 * Captures List of RegisterOrderInfo as a Gson type through getType, keeping a reference to the
 * ListRegistrationItemsTask given to its constructor.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.user.RegisterOrderInfo;

import java.util.List;

class RegisterOrderListToken extends TypeToken<List<RegisterOrderInfo>> {
	final UserServiceWorker.ListRegistrationItemsTask worker;
	
	RegisterOrderListToken(UserServiceWorker.ListRegistrationItemsTask _worker) {
		worker = _worker;
	}
}
