/*
 * Facade that packs each caller's values into the matching MassageApi worker and passes it to the
 * inherited execute. Primitive arguments are boxed into the varargs, so long and float become the
 * Long and Float that the workers cast to.
 */
package com.ralsadex.mhs.umeheal.http;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.phone.http.bean.GenicIdReq;

public class MassageService extends AsyncExecutor
{
	public void evaluateCure(long id, float score, String evalaute, DataResponseListener listener)
	{
		// evalaute may be null, and the worker then omits the evaluate parameter.
		execute(new MassageApi.EvaluateTask(listener, id, score, evalaute));
	}

	public void setFavorite(long id, int status, DataResponseListener listener)
	{
		// The int status is boxed to Integer, matching the worker's cast.
		execute(new MassageApi.FavoriteTask(listener, id, status));
	}

	public void fetchFavoriteStatus(long id, DataResponseListener listener)
	{
		execute(new MassageApi.FavoriteStatusTask(listener, new GenicIdReq(id)));
	}

	public void fetchProgramList(String last, DataResponseListener listener)
	{
		execute(new MassageApi.ProgramListTask(listener, last));
	}

	public void fetchPicList(String last, DataResponseListener listener)
	{
		execute(new MassageApi.PicListTask(listener, last));
	}

	public void fetchSchemeList(String last, DataResponseListener listener)
	{
		execute(new MassageApi.SchemeListTask(listener, last));
	}

	public void fetchCategoryList(String last, DataResponseListener listener)
	{
		execute(new MassageApi.CategoryListTask(listener, last));
	}

	public void fetchCategoryLang(String lang, DataResponseListener listener)
	{
		// The lang value fills the same first slot that the worker reads as its updateTime string.
		execute(new MassageApi.CategoryLangTask(listener, lang));
	}
}
