/*
 * Workers for massage course data: uploading a rating and a favorite flag, reading a favorite
 * status, and pulling the category, category language, acupoint picture, technique and course
 * lists. Most read positional varargs by cast in createTaskFromArgs, while FavoriteStatusTask
 * takes a GenicIdReq bean through createTask. Each builds string query parameters, sends a GET
 * through HttpTools and wraps the outcome in a ResponseTask. That task holds 200 with a parsed
 * Gson bean (no data for the two uploads), the ErrorTools code for a failed reply, or 201 when
 * anything throws.
 */
package com.ralsadex.mhs.umeheal.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.HttpRequestWorker;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.phone.http.bean.GenicIdReq;
import com.ralsadex.mhs.umeheal.http.bean.MassageFavorStateResp;
import com.ralsadex.mhs.umeheal.http.bean.UpgradeAcupointResp;
import com.ralsadex.mhs.umeheal.http.bean.UpgradeCategoryRelaResp;
import com.ralsadex.mhs.umeheal.http.bean.UpgradeCategoryResp;
import com.ralsadex.mhs.umeheal.http.bean.UpgradeMassageResp;
import com.ralsadex.mhs.umeheal.http.bean.UpgradeProgramResp;

import java.util.HashMap;
import java.util.Map;

/**
 * The five list tasks share one pattern, an optional updateTime string and a Gson parse into a
 * type per endpoint, and differ only in the URL and the result class.
 */
public class MassageApi
{
	// 马杀鸡疗程评价上传URL
	private static final String EVALUATE_URL = "http://api.healthcare.example:80/1/cure/evaluate";

	// 马杀鸡疗程收藏上传URL
	private static final String FAVORITE_URL = "http://api.healthcare.example:80/1/cure/favorite";

	// 马杀鸡疗程收藏下载URL
	private static final String FAVORITE_STATUS_URL = "http://api.healthcare.example:80/1/cure/favorite/status";

	// 马杀鸡分类列表URL
	private static final String CATEGORY_LIST_URL = "http://api.healthcare.example:80/1/cure/category/list";

	// 马杀鸡分类语言URL
	private static final String CATEGORY_LANG_URL = "http://api.healthcare.example:80/1/cure/category/lang";

	// 马杀鸡穴位图库URL
	private static final String PIC_LIST_URL = "http://api.healthcare.example:80/1/cure/pic/list";

	// 马杀鸡指法列表URL
	private static final String PROGRAM_LIST_URL = "http://api.healthcare.example:80/1/cure/program/list";

	// 马杀鸡疗程列表URL
	private static final String SCHEME_LIST_URL = "http://api.healthcare.example:80/1/cure/scheme/list";

	/**
	 * 马杀鸡疗程评价上传TASK
	 * 
	 * 
	 */
	public static class EvaluateTask extends HttpRequestWorker
	{

		public EvaluateTask(DataResponseListener listener, Object... inArgs)
		{
			super(listener, inArgs);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			// Input arrives as varargs; this override yields no task, and the request is made in
			// createTaskFromArgs.
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] inArgs)
		{
			ResponseTask task = null;
			try
			{
				// Arguments are positional: a Long id, a Float score and a nullable String text. A
				// wrong type, a null id or score, or fewer than three arguments throws and ends as
				// 201.
				long id = (Long) inArgs[0];
				float score = (Float) inArgs[1];
				String evaludate = (String) inArgs[2];
				Map<String, String> prms = new HashMap<String, String>();
				prms.put("cureId", "" + id);
				// Values go out as decimal strings, so id 42 and score 4.5f give cureId=42 and
				// score=4.5.
				prms.put("score", "" + score);
				// A null text leaves out the evaluate parameter; an empty string is still sent.
				if (evaludate != null)
				{
					prms.put("evaluate", evaludate);
				}
				HttpResponse2 response = HttpTools.doGet(EVALUATE_URL, prms);
				// Unlike the list tasks, success needs only status 200; the body is neither
				// required nor parsed.
				if (response != null && response.status == 200)
				{
					task = new ResponseTask(200, null);
				}
				else
				{
					// This branch is also reached with a null response, which is passed as is to
					// getErrorCode.
					int errCode = ErrorTools.getErrorCode(response);
					task = new ResponseTask(errCode, null);
				}
			}
			catch (Exception e)
			{
				task = new ResponseTask(201, null);
			}
			return task;
		}
	}

	/**
	 * 马杀鸡疗程收藏上传TASK
	 * 
	 * 
	 */
	public static class FavoriteTask extends HttpRequestWorker
	{

		public FavoriteTask(DataResponseListener listener, Object... inArgs)
		{
			super(listener, inArgs);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] inArgs)
		{
			ResponseTask task = null;
			try
			{
				// Arguments are a Long id and an Integer status, so status 1 for id 42 sends
				// cureId=42 and status=1; other types or a missing argument end as 201.
				long id = (Long) inArgs[0];
				int status = (Integer) inArgs[1];
				Map<String, String> prms = new HashMap<String, String>();
				prms.put("cureId", "" + id);
				prms.put("status", "" + status);
				HttpResponse2 response = HttpTools.doGet(FAVORITE_URL, prms);
				// As with ratings, success needs only status 200 and yields no data.
				if (response != null && response.status == 200)
				{
					task = new ResponseTask(200, null);
				}
				else
				{
					int errCode = ErrorTools.getErrorCode(response);
					task = new ResponseTask(errCode, null);
				}
			}
			catch (Exception e)
			{
				task = new ResponseTask(201, null);
			}
			return task;
		}

	}

	/**
	 * 马杀鸡疗程收藏下载TASK
	 * 
	 * 
	 */
	public static class FavoriteStatusTask extends HttpRequestWorker
	{

		public FavoriteStatusTask(DataResponseListener listener, BaseHttpDSReq inArg)
		{
			super(listener, inArg);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			ResponseTask task = null;
			try
			{
				// The input must be a GenicIdReq, whose id is sent as cureId; any other type ends
				// as 201.
				GenicIdReq data = (GenicIdReq) inArg;
				Map<String, String> prms = new HashMap<String, String>();
				prms.put("cureId", "" + data.id);
				HttpResponse2 response = HttpTools.doGet(FAVORITE_STATUS_URL, prms);
				// A body is required here because it is parsed into MassageFavorStateResp.
				if (response != null && response.status == 200 && response.response != null)
				{
					Gson gson = new Gson();
					MassageFavorStateResp ret = gson.fromJson(new String(response.response), MassageFavorStateResp.class);
					task = new ResponseTask(200, ret);
				}
				else
				{
					int errCode = ErrorTools.getErrorCode(response);
					task = new ResponseTask(errCode, null);
				}
			}
			catch (Exception e)
			{
				task = new ResponseTask(201, null);
			}
			return task;
		}

	}

	/**
	 * 马杀鸡分类语言更新TASK
	 * 
	 * 
	 */
	public static class CategoryLangTask extends HttpRequestWorker
	{

		public CategoryLangTask(DataResponseListener listener, Object... inArgs)
		{
			super(listener, inArgs);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] inArgs)
		{
			ResponseTask task = null;
			try
			{

				// The single vararg is the last-update string; null or empty omits updateTime, so
				// the GET carries no parameters.
				String upgradeTime = (String) inArgs[0];
				Map<String, String> prms = new HashMap<String, String>();
				if (!TextUtils.isEmpty(upgradeTime))
				{
					prms.put("updateTime", upgradeTime);
				}
				HttpResponse2 response = HttpTools.doGet(CATEGORY_LANG_URL, prms);
				if (response != null && response.status == 200 && response.response != null)
				{
					Gson gson = new Gson();
					// The category language reply is parsed into UpgradeCategoryResp.
					UpgradeCategoryResp ret = gson.fromJson(new String(response.response), UpgradeCategoryResp.class);
					task = new ResponseTask(200, ret);
				}
				else
				{
					int errCode = ErrorTools.getErrorCode(response);
					task = new ResponseTask(errCode, null);
				}
			}
			catch (Exception e)
			{
				task = new ResponseTask(201, null);
			}
			return task;
		}

	}

	/**
	 * 马杀鸡分类列表更新TASK
	 * 
	 * 
	 */
	public static class CategoryListTask extends HttpRequestWorker
	{

		public CategoryListTask(DataResponseListener listener, Object... inArgs)
		{
			super(listener, inArgs);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] inArgs)
		{
			ResponseTask task = null;
			try
			{

				// Same flow as CategoryLangTask apart from the endpoint and the
				// UpgradeCategoryRelaResp result type.
				String upgradeTime = (String) inArgs[0];
				Map<String, String> prms = new HashMap<String, String>();
				if (!TextUtils.isEmpty(upgradeTime))
				{
					prms.put("updateTime", upgradeTime);
				}
				HttpResponse2 response = HttpTools.doGet(CATEGORY_LIST_URL, prms);
				if (response != null && response.status == 200 && response.response != null)
				{
					Gson gson = new Gson();
					UpgradeCategoryRelaResp ret = gson.fromJson(new String(response.response), UpgradeCategoryRelaResp.class);
					task = new ResponseTask(200, ret);
				}
				else
				{
					int errCode = ErrorTools.getErrorCode(response);
					task = new ResponseTask(errCode, null);
				}
			}
			catch (Exception e)
			{
				task = new ResponseTask(201, null);
			}
			return task;
		}

	}

	/**
	 * 马杀鸡穴位图库更新TASK
	 * 
	 * 
	 */
	public static class PicListTask extends HttpRequestWorker
	{

		public PicListTask(DataResponseListener listener, Object... inArgs)
		{
			super(listener, inArgs);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] inArgs)
		{
			ResponseTask task = null;
			try
			{

				// Same update-time handling as the category tasks; a non-String first argument
				// throws and ends as 201.
				String upgradeTime = (String) inArgs[0];
				Map<String, String> prms = new HashMap<String, String>();
				if (!TextUtils.isEmpty(upgradeTime))
				{
					prms.put("updateTime", upgradeTime);
				}
				HttpResponse2 response = HttpTools.doGet(PIC_LIST_URL, prms);
				if (response != null && response.status == 200 && response.response != null)
				{
					Gson gson = new Gson();
					// The acupoint picture list is parsed into UpgradeAcupointResp.
					UpgradeAcupointResp ret = gson.fromJson(new String(response.response), UpgradeAcupointResp.class);
					task = new ResponseTask(200, ret);
				}
				else
				{
					int errCode = ErrorTools.getErrorCode(response);
					task = new ResponseTask(errCode, null);
				}
			}
			catch (Exception e)
			{
				task = new ResponseTask(201, null);
			}
			return task;
		}

	}

	/**
	 * 马杀鸡指法列表更新TASK
	 * 
	 * 
	 */
	public static class ProgramListTask extends HttpRequestWorker
	{

		public ProgramListTask(DataResponseListener listener, Object... inArgs)
		{
			super(listener, inArgs);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] inArgs)
		{
			ResponseTask task = null;
			try
			{

				String upgradeTime = (String) inArgs[0];
				Map<String, String> prms = new HashMap<String, String>();
				if (!TextUtils.isEmpty(upgradeTime))
				{
					prms.put("updateTime", upgradeTime);
				}
				HttpResponse2 response = HttpTools.doGet(PROGRAM_LIST_URL, prms);
				if (response != null && response.status == 200 && response.response != null)
				{
					Gson gson = new Gson();
					// The technique list is parsed into UpgradeProgramResp.
					UpgradeProgramResp ret = gson.fromJson(new String(response.response), UpgradeProgramResp.class);
					task = new ResponseTask(200, ret);
				}
				else
				{
					int errCode = ErrorTools.getErrorCode(response);
					task = new ResponseTask(errCode, null);
				}
			}
			catch (Exception e)
			{
				task = new ResponseTask(201, null);
			}
			return task;
		}

	}

	/**
	 * 马杀鸡疗程列表更新TASK
	 * 
	 * 
	 */
	public static class SchemeListTask extends HttpRequestWorker
	{

		public SchemeListTask(DataResponseListener listener, Object... inArgs)
		{
			super(listener, inArgs);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] inArgs)
		{
			ResponseTask task = null;
			try
			{

				String upgradeTime = (String) inArgs[0];
				Map<String, String> prms = new HashMap<String, String>();
				if (!TextUtils.isEmpty(upgradeTime))
				{
					prms.put("updateTime", upgradeTime);
				}
				HttpResponse2 response = HttpTools.doGet(SCHEME_LIST_URL, prms);
				if (response != null && response.status == 200 && response.response != null)
				{
					Gson gson = new Gson();
					// The course list is parsed into UpgradeMassageResp.
					UpgradeMassageResp ret = gson.fromJson(new String(response.response), UpgradeMassageResp.class);
					task = new ResponseTask(200, ret);
				}
				else
				{
					int errCode = ErrorTools.getErrorCode(response);
					task = new ResponseTask(errCode, null);
				}
			}
			catch (Exception e)
			{
				task = new ResponseTask(201, null);
			}
			return task;
		}

	}

}
