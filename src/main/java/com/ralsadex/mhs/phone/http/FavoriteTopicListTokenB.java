/*
 * Same ArrayList<FavoriteTopic> Gson type capture as FavoriteTopicListToken, but owned by a
 * ForumRequests.MyFavoriteThreadsWorker instead of a listener.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum.FavoriteTopic;

import java.util.ArrayList;

/**
 * 收藏帖子列表类型
 * 
 */
class FavoriteTopicListTokenB extends TypeToken<ArrayList<FavoriteTopic>> {

	final ForumRequests.MyFavoriteThreadsWorker owner;

	FavoriteTopicListTokenB(ForumRequests.MyFavoriteThreadsWorker owner) {
		super();

		this.owner = owner;
	}

}
