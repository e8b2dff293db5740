/*
 * Gives Gson the generic type ArrayList of UserAddressInfo through getType, and keeps a reference
 * to the ListAddressesTask given to its constructor.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.user.UserAddressInfo;

import java.util.ArrayList;

class AddressListToken extends TypeToken<ArrayList<UserAddressInfo>> {
	final UserServiceWorker.ListAddressesTask worker;
	
	AddressListToken(UserServiceWorker.ListAddressesTask _worker) {
		worker = _worker;
	}
}
