/*
 * Gson TypeToken subclass capturing ArrayList<FavoriteTopic>, so parsed elements are FavoriteTopic
 * objects rather than maps; it is owned by a ForumListRequests.FavoriteListListener.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum.FavoriteTopic;

import java.util.ArrayList;

/**
 * 收藏帖子列表类型
 * 
 */
class FavoriteTopicListToken extends TypeToken<ArrayList<FavoriteTopic>> {

	final ForumListRequests.FavoriteListListener owner;

	FavoriteTopicListToken(ForumListRequests.FavoriteListListener owner) {
		super();

		this.owner = owner;
	}
}
