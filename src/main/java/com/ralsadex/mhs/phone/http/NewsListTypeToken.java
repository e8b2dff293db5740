/*
 * Gson type token for List<News>. It lets NewsFavoritesWorker parse the favorites body into News
 * objects, and the creating worker is kept as a field.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.FavoriteServiceWorkers.NewsFavoritesWorker;
import com.ralsadex.mhs.phone.http.bean.news.News;

import java.util.List;

/**
 * 资讯列表Token
 */
/*package*/ class NewsListTypeToken extends TypeToken<List<News>>
{
    final NewsFavoritesWorker worker;

    NewsListTypeToken(NewsFavoritesWorker newsfavoritesworker)
    {
        super();
        worker = newsfavoritesworker;
    }
}
