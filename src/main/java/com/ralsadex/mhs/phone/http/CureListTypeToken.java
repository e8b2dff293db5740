/*
 * Gson type token for List<Cure>. Because it is a named subclass, the generic type survives for
 * CureFavoritesWorker's parse. It also holds the worker that created it.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.FavoriteServiceWorkers.CureFavoritesWorker;
import com.ralsadex.mhs.phone.http.bean.forum.Cure;

import java.util.List;

/**
 * 疗效 列表Token
 */
/*package*/ class CureListTypeToken extends TypeToken<List<Cure>>
{
    final CureFavoritesWorker worker;

    CureListTypeToken(CureFavoritesWorker curefavoritesworker)
    {
        super();
        worker = curefavoritesworker;
    }
}
