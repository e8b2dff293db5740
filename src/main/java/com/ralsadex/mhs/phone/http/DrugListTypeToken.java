/*
 * Gson type token for List<Drug>. It lets DrugFavoritesWorker parse the favorites body into Drug
 * objects, and the creating worker is kept as a field.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.db.bean.Drug;
import com.ralsadex.mhs.phone.http.FavoriteServiceWorkers.DrugFavoritesWorker;

import java.util.List;

/**
 * 药品列表Token
 */
/*package*/ class DrugListTypeToken extends TypeToken<List<Drug>>
{
    final DrugFavoritesWorker worker;

    DrugListTypeToken(DrugFavoritesWorker drugfavoritesworker)
    {
        super();
        worker = drugfavoritesworker;
    }
}
