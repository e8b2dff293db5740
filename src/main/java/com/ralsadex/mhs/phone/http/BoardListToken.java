/*
 * Gson TypeToken subclass capturing ArrayList<Board>, so parsing yields Board objects rather than
 * raw maps; it holds its PlateNumberByIdWorker.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum.Board;

import java.util.ArrayList;

/**
 * 板块列表类型
 */
class BoardListToken extends TypeToken<ArrayList<Board>> {

	final ForumRequests.PlateNumberByIdWorker owner;

	BoardListToken(ForumRequests.PlateNumberByIdWorker owner) {
		super();

		this.owner = owner;
	}

}
