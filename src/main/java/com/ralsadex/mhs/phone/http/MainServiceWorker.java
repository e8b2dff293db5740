/*
 * Runs the app's calls to a remote drug, disease, doctor and self-diagnosis HTTP API, one
 * CallbackWorker subclass per request. Each task reads its inputs by position from args, builds a
 * string parameter map, calls HttpTools.httpGet or httpPost, parses a 200 body with Gson into the
 * nested or shared beans, and returns a ReflectiveCallback that names the MainService callback
 * interface to invoke. args[0] is always handed unchanged to that ReflectiveCallback, and args[1]
 * onward carry the request values. The tasks share one result-code scheme: 200 with a payload, 201
 * for any other HTTP status, ErrorTools.getErrorCode(response) when no response came back, and 404
 * for any exception. toFieldMap flattens the detail beans into maps from field name to text.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.phone.db.bean.Disease;
import com.ralsadex.mhs.phone.db.bean.Drug;
import com.ralsadex.mhs.phone.db.bean.DrugClassify;
import com.ralsadex.mhs.phone.http.bean.doctor.DoctorInfo;
import com.ralsadex.mhs.phone.http.bean.main.DiseaseByNameResp;
import com.ralsadex.mhs.phone.http.bean.main.DiseaseProbResp;
import com.ralsadex.mhs.phone.http.bean.main.DrugByNameResp;
import com.ralsadex.mhs.phone.http.bean.main.SearchHotKeyResp;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainServiceWorker
{
	/**
	 * Log tag shared by every task; each createCallback logs it together with the task's own class
	 * name.
	 */
	private static final String TAG = "MainServiceWorker";

	/**
	 * Endpoint constants read by the tasks at call time. They are static and not final, so a value
	 * assigned at runtime is used by every task that runs afterwards.
	 */
	private static String hotListUrl = "http://api.medinfo.example:80/1/health_app/search/hot_list";
	private static String drugInfoUrl = "http://api.medinfo.example:80/1/drugs/info";
	private static String drugByApprovalUrl = "http://api.medinfo.example:80/1/drugs/by_approval";
	private static String drugByNameUrl = "http://api.medinfo.example:80/1/drugs/by_name";
	private static String diseaseByIdUrl = "http://api.medinfo.example:80/1/diseases/by_id";
	private static String diseaseByNameUrl = "http://api.medinfo.example:80/1/diseases/by_name";
	private static String possibleDiseasesUrl = "http://api.medinfo.example:80/1/self_diagnostic/possible_diseases";
	private static String selfCheckUrl = "http://api.medinfo.example:80/1/self_diagnostic/self_check";
	/**
	 * The submit and fetch constants for drug evaluations hold the same path; SubmitDrugEvaluation
	 * POSTs to it and FetchDrugComments GETs from it.
	 */
	private static String drugEvaluatesSubmitUrl = "http://api.medinfo.example:80/1/drugs/evaluates";
	private static String drugEvaluatesUrl = "http://api.medinfo.example:80/1/drugs/evaluates";
	private static String doctorEvaluateInfosUrl = "http://api.medinfo.example:80/1/doctor/evaluate_infos";

	private static String drugFavoritesUrl = "http://api.medinfo.example:80/1/drugs/favorites";
	private static String doctorDropDownUrl = "http://api.medinfo.example:80/1/doctor/list/drop_down";
	private static String doctorSimilarItemUrl = "http://api.medinfo.example:80/1/doctor/similar_item";

	/**
	 * Generic GET task: args[1] is the URL and args[2] the parameter map. Unlike the typed tasks
	 * it parses nothing, so the real HTTP status and the raw body text both reach TextCallback,
	 * including non-200 statuses that the other tasks collapse to 201.
	 */
	public static class GetRequestTask extends CallbackWorker
	{
		/**
		 * Holds the runtime class name, so the debug line identifies which task ran.
		 */
		private String tag = getClass().getName();

		public GetRequestTask(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			// These casts run before the try block, so a wrong argument type or a too-short args
			// array throws out of createCallback rather than becoming a 404 callback.
			String url = (String) args[1];
			@SuppressWarnings("unchecked")
			Map<String, String> params = (Map<String, String>) args[2];

			HttpResponse2 response = null;
			try
			{
				response = HttpTools.httpGet(url, params);
				if (response != null)
				{
					// A response with no body yields a null entity instead of an exception; the
					// bytes are decoded with the platform default charset.
					String entity = response.body != null ? new String(response.body) : null;
					return new ReflectiveCallback(MainService.TextCallback.class, args[0], response.statusCode, entity);
				}
				else
				{
					// Reached only when httpGet returned null, so getErrorCode receives null here.
					return new ReflectiveCallback(MainService.TextCallback.class, args[0], ErrorTools.getErrorCode(response), null);
				}
			}
			catch (Exception e)
			{
				// Any failure inside the try, including one thrown by httpGet, is reported as 404
				// with no body.
				return new ReflectiveCallback(MainService.TextCallback.class, args[0], 404, null);
			}
		}
	}

	/**
	 * Same contract as GetRequestTask, but sends the map through HttpTools.httpPost, and the casts
	 * again sit outside the try.
	 */
	public static class PostRequestTask extends CallbackWorker
	{
		private String tag = getClass().getName();

		public PostRequestTask(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			String url = (String) args[1];
			@SuppressWarnings("unchecked")
			Map<String, String> params = (Map<String, String>) args[2];

			HttpResponse2 response = null;
			try
			{
				response = HttpTools.httpPost(url, params);
				if (response != null)
				{
					String entity = response.body != null ? new String(response.body) : null;
					return new ReflectiveCallback(MainService.TextCallback.class, args[0], response.statusCode, entity);
				}
				else
				{
					return new ReflectiveCallback(MainService.TextCallback.class, args[0], ErrorTools.getErrorCode(response), null);
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.TextCallback.class, args[0], 404, null);
			}
		}
	}

	/********************************************************* doctor ****************************************************************/
	public static class SearchSimilarDoctorItems extends CallbackWorker
	{
		/**
		 * Looks up doctor items under a parent: args[1] is an Integer level, args[2] a Long
		 * parentId, args[3] a name. The body is parsed as a JSON array of Level and delivered to
		 * LevelsCallback.
		 */
		private String tag = getClass().getName();

		public SearchSimilarDoctorItems(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			Integer level = (Integer) args[1];
			Long parentId = (Long) args[2];
			String name = (String) args[3];

			HttpResponse2 response = null;
			try
			{
				Map<String, String> params = new HashMap<String, String>();
				// The string concatenation turns a null level into the text "null" instead of
				// throwing; the same holds for parentId on the next line.
				params.put("level", "" + level);
				params.put("parentId", "" + parentId);
				params.put("name", name);

				response = HttpTools.httpGet(doctorSimilarItemUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						// On 200 a missing body makes the String constructor throw
						// NullPointerException, which the catch turns into 404.
						String entity = new String(response.body);
						Gson gson = new Gson();
						// A body of "[]" yields an empty array with status 200. An empty body
						// makes Gson return null, which is then delivered with status 200.
						Level[] resp = gson.fromJson(entity, Level[].class);

						return new ReflectiveCallback(MainService.LevelsCallback.class, args[0], 200, resp);
					}
					else
					{
						return new ReflectiveCallback(MainService.LevelsCallback.class, args[0], 201, null);
					}
				}
				else
				{
					return new ReflectiveCallback(MainService.LevelsCallback.class, args[0], ErrorTools.getErrorCode(response), null);
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.LevelsCallback.class, args[0], 404, null);
			}
		}
	}

	public static class FetchDoctorDropDownLevels extends CallbackWorker
	{
		/**
		 * Same flow as SearchSimilarDoctorItems without the name parameter, against the drop-down
		 * endpoint; results go to LevelsResultCallback instead of LevelsCallback.
		 */
		private String tag = getClass().getName();

		public FetchDoctorDropDownLevels(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			Integer level = (Integer) args[1];
			Long parentId = (Long) args[2];

			HttpResponse2 response = null;
			try
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("level", "" + level);
				params.put("parentId", "" + parentId);

				response = HttpTools.httpGet(doctorDropDownUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						String entity = new String(response.body);
						Gson gson = new Gson();
						Level[] resp = gson.fromJson(entity, Level[].class);

						return new ReflectiveCallback(MainService.LevelsResultCallback.class, args[0], 200, resp);
					}
					else
					{
						return new ReflectiveCallback(MainService.LevelsResultCallback.class, args[0], 201, null);
					}
				}
				else
				{
					return new ReflectiveCallback(MainService.LevelsResultCallback.class, args[0], ErrorTools.getErrorCode(response), null);
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.LevelsResultCallback.class, args[0], 404, null);
			}
		}
	}

	/**
	 * Gson target for both level lookups. Field names must match the JSON keys, and subDepts stays
	 * null when the key is absent, so readers must check it before iterating.
	 */
	public static class Level implements Serializable
	{
		public Long id;
		public String name;
		public SubDept[] subDepts;

		public static class SubDept implements Serializable
		{
			public Long id;
			public String name;
		}
	}

	public static class AddDrugFavorite extends CallbackWorker
	{
		/**
		 * Posts args[1] as access_token and the Long args[2] as drugId. Only the status matters:
		 * the body is never read, and StatusCallback gets a code without a payload.
		 */
		private String tag = getClass().getName();

		public AddDrugFavorite(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			String token = (String) args[1];
			Long drugId = (Long) args[2];

			HttpResponse2 response = null;
			try
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("access_token", token);
				params.put("drugId", "" + drugId);

				response = HttpTools.httpPost(drugFavoritesUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						return new ReflectiveCallback(MainService.StatusCallback.class, args[0], 200);
					}
					else
					{
						return new ReflectiveCallback(MainService.StatusCallback.class, args[0], 201);
					}
				}
				else
				{
					return new ReflectiveCallback(MainService.StatusCallback.class, args[0], ErrorTools.getErrorCode(response));
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.StatusCallback.class, args[0], 404);
			}
		}
	}

	/******************************************** evaluation *****************************************************************/
	public static class SubmitDoctorEvaluation extends CallbackWorker
	{
		/**
		 * Posts a doctor evaluation: args[1] is the token, args[2] a DoctorInfo, args[3] to
		 * args[5] Integer scores sent as item4 to item6, and args[6] the text item7.
		 * ActionCallback receives only a status code.
		 */
		private String tag = getClass().getName();

		public SubmitDoctorEvaluation(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			String token = (String) args[1];
			DoctorInfo info = (DoctorInfo) args[2];
			Integer item4 = (Integer) args[3];
			Integer item5 = (Integer) args[4];
			Integer item6 = (Integer) args[5];
			String item7 = (String) args[6];

			HttpResponse2 response = null;
			try
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("access_token", token);
				// The numeric ids are added only when non-null, so a missing id is left out of the
				// request rather than sent as "null". The names are always put, possibly with null
				// values. A null info makes the first field read throw NullPointerException, which
				// the catch reports as 404.
				if (info.cityId != null)
				{
					params.put("cityId", "" + info.cityId);
				}
				params.put("cityName", info.city);
				if (info.hospitalId != null)
				{
					params.put("hospitalId", "" + info.hospitalId);
				}
				params.put("hospitalName", info.hospital);
				if (info.roomId != null)
				{
					// The DoctorInfo room fields are sent under the keys deptId and deptName.
					params.put("deptId", "" + info.roomId);
				}
				params.put("deptName", info.room);
				if (info.doctorId != null)
				{
					params.put("doctorId", "" + info.doctorId);
				}
				params.put("doctorName", info.doctor);
				// A null score becomes the text "null" through concatenation, so these three keys
				// are always present.
				params.put("item4", "" + item4);
				params.put("item5", "" + item5);
				params.put("item6", "" + item6);
				params.put("item7", item7);

				response = HttpTools.httpPost(doctorEvaluateInfosUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						return new ReflectiveCallback(MainService.ActionCallback.class, args[0], 200);
					}
					else
					{
						return new ReflectiveCallback(MainService.ActionCallback.class, args[0], 201);
					}
				}
				else
				{
					return new ReflectiveCallback(MainService.ActionCallback.class, args[0], ErrorTools.getErrorCode(response));
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.ActionCallback.class, args[0], 404);
			}
		}
	}

	public static class FetchDrugComments extends CallbackWorker
	{
		/**
		 * GETs the evaluations for the Long drugId in args[1] and delivers them to
		 * DrugCommentsCallback as a MainService.DrugComment array. The body is not otherwise
		 * checked, so an empty JSON array arrives as a 200 with zero items.
		 */
		private String tag = getClass().getName();

		public FetchDrugComments(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);
			Long drugId = (Long) args[1];

			HttpResponse2 response = null;
			try
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("drugId", "" + drugId);

				response = HttpTools.httpGet(drugEvaluatesUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						String entity = new String(response.body);
						Gson gson = new Gson();
						MainService.DrugComment[] resp = gson.fromJson(entity, MainService.DrugComment[].class);

						return new ReflectiveCallback(MainService.DrugCommentsCallback.class, args[0], 200, resp);
					}
					else
					{
						return new ReflectiveCallback(MainService.DrugCommentsCallback.class, args[0], 201, null);
					}
				}
				else
				{
					return new ReflectiveCallback(MainService.DrugCommentsCallback.class, args[0], ErrorTools.getErrorCode(response), null);
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.DrugCommentsCallback.class, args[0], 404, null);
			}
		}
	}

	public static class SubmitDrugEvaluation extends CallbackWorker
	{
		/**
		 * Posts a drug evaluation: token, drugId, two Integer ratings sent as item1 and item2, and
		 * the text item3. Only the status reaches SaveCallback.
		 */
		private String tag = getClass().getName();

		public SubmitDrugEvaluation(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			String token = (String) args[1];
			Long drugId = (Long) args[2];
			Integer item1 = (Integer) args[3];
			Integer item2 = (Integer) args[4];
			String item3 = (String) args[5];

			HttpResponse2 response = null;
			try
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("access_token", token);
				params.put("drugId", "" + drugId);
				params.put("item1", "" + item1);
				params.put("item2", "" + item2);
				params.put("item3", item3);

				response = HttpTools.httpPost(drugEvaluatesSubmitUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						return new ReflectiveCallback(MainService.SaveCallback.class, args[0], 200);
					}
					else
					{
						return new ReflectiveCallback(MainService.SaveCallback.class, args[0], 201);
					}
				}
				else
				{
					return new ReflectiveCallback(MainService.SaveCallback.class, args[0], ErrorTools.getErrorCode(response));
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.SaveCallback.class, args[0], 404);
			}
		}
	}

	/*********************************************************** self check ***************************************************************/
	public static class FetchSelfCheck extends CallbackWorker
	{
		/**
		 * Posts the self-check form from five String arguments (actiontype, bodypart, sex, age,
		 * symptoms) without an access token. The answer is parsed into the nested DiseaseProbResp2
		 * and passed to DiseaseProbResp2Callback.
		 */
		private String tag = getClass().getName();

		public FetchSelfCheck(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			String actiontype = (String) args[1];
			String bodypart = (String) args[2];
			String sex = (String) args[3];
			String age = (String) args[4];
			String symptoms = (String) args[5];

			HttpResponse2 response = null;
			try
			{
				Map<String, String> params = new HashMap<String, String>();
				// All values are already Strings and are put as they are, so null arguments become
				// null map values and are not turned into the text "null".
				params.put("actiontype", actiontype);
				params.put("bodypart", bodypart);
				params.put("sex", sex);
				params.put("age", age);
				params.put("symptoms", symptoms);

				response = HttpTools.httpPost(selfCheckUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						String entity = new String(response.body);
						Gson gson = new Gson();
						DiseaseProbResp2 resp = gson.fromJson(entity, DiseaseProbResp2.class);

						return new ReflectiveCallback(MainService.DiseaseProbResp2Callback.class, args[0], 200, resp);
					}
					else
					{
						return new ReflectiveCallback(MainService.DiseaseProbResp2Callback.class, args[0], 201, null);
					}
				}
				else
				{
					return new ReflectiveCallback(MainService.DiseaseProbResp2Callback.class, args[0], ErrorTools.getErrorCode(response), null);
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.DiseaseProbResp2Callback.class, args[0], 404, null);
			}
		}
	}

	/**
	 * Gson target for the self-check answer: a list of candidate diseases, each with a
	 * probability, plus related symptoms. Either array is null when its JSON key is absent.
	 */
	public static class DiseaseProbResp2 implements Serializable
	{
		public DisDesc[] possibleDiseases;
		public SYMPTOM[] relatedSymptoms;

		public static class DisDesc implements Serializable
		{
			public Long id;
			public String name;
			public String desc;
			public Double probability;
		}

		public static class SYMPTOM implements Serializable
		{
			public Long id;
			public String name;
		}
	}

	public static class FetchPossibleDiseases extends CallbackWorker
	{
		/**
		 * Posts symptoms with the token and paging values to the possible-diseases endpoint;
		 * args[5] and args[6] are page number and size, already as Strings. The answer is parsed
		 * into the shared DiseaseProbResp bean for DiseaseProbCallback.
		 */
		private String tag = getClass().getName();

		public FetchPossibleDiseases(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			String token = (String) args[1];
			String sex = (String) args[2];
			String age = (String) args[3];
			String symptoms = (String) args[4];
			String currentPage = (String) args[5];
			String pageSize = (String) args[6];

			HttpResponse2 response = null;
			try
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("access_token", token);
				params.put("sex", sex);
				params.put("age", age);
				params.put("symptoms", symptoms);
				params.put("currentPage", currentPage);
				params.put("pageSize", pageSize);

				response = HttpTools.httpPost(possibleDiseasesUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						String entity = new String(response.body);
						Gson gson = new Gson();
						DiseaseProbResp resp = gson.fromJson(entity, DiseaseProbResp.class);

						return new ReflectiveCallback(MainService.DiseaseProbCallback.class, args[0], 200, resp);
					}
					else
					{
						return new ReflectiveCallback(MainService.DiseaseProbCallback.class, args[0], 201, null);
					}
				}
				else
				{
					return new ReflectiveCallback(MainService.DiseaseProbCallback.class, args[0], ErrorTools.getErrorCode(response), null);
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.DiseaseProbCallback.class, args[0], 404, null);
			}
		}
	}

	/*********************************************************** disease ******************************************************************/
	public static class SearchDiseasesPaged extends CallbackWorker
	{
		/**
		 * Searches diseases by name with Long paging values and converts each result into the
		 * local Disease bean before calling DiseaseListCallback.
		 */
		private String tag = getClass().getName();

		public SearchDiseasesPaged(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			String keyword = (String) args[1];
			Long pageNum = (Long) args[2];
			Long pageSize = (Long) args[3];

			HttpResponse2 response = null;
			try
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("name", keyword);
				params.put("pageNum", "" + pageNum);
				params.put("pageSize", "" + pageSize);

				response = HttpTools.httpGet(diseaseByNameUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						String entity = new String(response.body);
						Gson gson = new Gson();
						DiseaseByNameResp[] resp = gson.fromJson(entity, DiseaseByNameResp[].class);

						// The list is built even when Gson returns null, for example from an empty
						// body. The callback then gets status 200 with an empty list, never a null
						// list.
						List<Disease> list = new ArrayList<Disease>();
						if (resp != null)
						{
							for (int i = 0; i < resp.length; i++)
							{
								Disease item = new Disease();

								// Only three fields carry over: the server id becomes did, and
								// brief becomes detail.
								item.did = resp[i].id;
								item.name = resp[i].name;
								item.detail = resp[i].brief;

								list.add(item);
							}
						}

						return new ReflectiveCallback(MainService.DiseaseListCallback.class, args[0], 200, list);
					}
					else
					{
						return new ReflectiveCallback(MainService.DiseaseListCallback.class, args[0], 201, null);
					}
				}
				else
				{
					return new ReflectiveCallback(MainService.DiseaseListCallback.class, args[0], ErrorTools.getErrorCode(response), null);
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.DiseaseListCallback.class, args[0], 404, null);
			}
		}
	}

	public static class SearchDiseasesByName extends CallbackWorker
	{
		/**
		 * Hits the same by-name endpoint as SearchDiseasesPaged but sends only the name, so paging
		 * is left to the server's defaults. The mapping is identical; results go to
		 * DiseaseListResultCallback.
		 */
		private String tag = getClass().getName();

		public SearchDiseasesByName(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			String keyword = (String) args[1];

			HttpResponse2 response = null;
			try
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("name", keyword);
				response = HttpTools.httpGet(diseaseByNameUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						String entity = new String(response.body);
						Gson gson = new Gson();

						DiseaseByNameResp[] resp = gson.fromJson(entity, DiseaseByNameResp[].class);

						List<Disease> list = new ArrayList<Disease>();
						if (resp != null)
						{
							for (int i = 0; i < resp.length; i++)
							{
								Disease item = new Disease();

								item.did = resp[i].id;
								item.name = resp[i].name;
								item.detail = resp[i].brief;

								list.add(item);
							}
						}
						return new ReflectiveCallback(MainService.DiseaseListResultCallback.class, args[0], 200, list);
					}
					else
					{
						return new ReflectiveCallback(MainService.DiseaseListResultCallback.class, args[0], 201, null);
					}
				}
				else
				{
					return new ReflectiveCallback(MainService.DiseaseListResultCallback.class, args[0], ErrorTools.getErrorCode(response), null);
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.DiseaseListResultCallback.class, args[0], 404, null);
			}
		}
	}

	public static class FetchDiseaseInfo extends CallbackWorker
	{
		/**
		 * Fetches one disease by the Long id in args[1] and turns it into a map from field name to
		 * text with toFieldMap, so the caller can show whichever sections are present.
		 */
		private String tag = getClass().getName();

		public FetchDiseaseInfo(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			Long diseaseId = (Long) args[1];

			HttpResponse2 response = null;
			try
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", "" + diseaseId);
				response = HttpTools.httpGet(diseaseByIdUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						String entity = new String(response.body);
						Gson gson = new Gson();
						DiseaseInfoResp resp = gson.fromJson(entity, DiseaseInfoResp.class);

						// If Gson returned null, Field.get inside toFieldMap throws
						// NullPointerException. That exception is not among the ones toFieldMap
						// catches, so it reaches this task's catch and becomes 404.
						Map<String, String> map = toFieldMap(DiseaseInfoResp.class, resp);
						return new ReflectiveCallback(MainService.StringMapCallback.class, args[0], 200, map);
					}
					else
					{
						return new ReflectiveCallback(MainService.StringMapCallback.class, args[0], 201, null);
					}
				}
				else
				{
					return new ReflectiveCallback(MainService.StringMapCallback.class, args[0], ErrorTools.getErrorCode(response), null);
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.StringMapCallback.class, args[0], 404, null);
			}
		}
	}

	/**
	 * Gson target for disease details. Only the String fields end up in the map, so diseaseId, a
	 * Long, never reaches the callback.
	 */
	private static class DiseaseInfoResp implements Serializable
	{
		public Long diseaseId;
		public String name;
		public String aliasName;
		public String brief;
		public String symptom;
		public String diagnose;
		public String etiology;
		public String complication;
		public String cure;
		public String nurse;
		public String healthCare;
		public String untowardEffect;
	}

	/********************************************************* drugs ************************************************************/
	public static class SearchDrugClassifies extends CallbackWorker
	{
		/**
		 * Searches the drug-by-name endpoint with paging. Unlike SearchDrugsByName, it parses
		 * straight into DrugClassify objects and copies them into a list unchanged; a null parse
		 * gives an empty list with status 200.
		 */
		private String tag = getClass().getName();

		public SearchDrugClassifies(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			String keyword = (String) args[1];
			Long pageNum = (Long) args[2];
			Long pageSize = (Long) args[3];

			HttpResponse2 response = null;
			try
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("name", keyword);
				params.put("pageNum", "" + pageNum);
				params.put("pageSize", "" + pageSize);

				response = HttpTools.httpGet(drugByNameUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						String entity = new String(response.body);
						Gson gson = new Gson();
						DrugClassify[] resp = gson.fromJson(entity, DrugClassify[].class);

						List<DrugClassify> list = new ArrayList<DrugClassify>();
						if (resp != null)
						{
							for (int i = 0; i < resp.length; i++)
							{
								list.add(resp[i]);
							}
						}

						return new ReflectiveCallback(MainService.DrugClassifyListCallback.class, args[0], 200, list);
					}
					else
					{
						return new ReflectiveCallback(MainService.DrugClassifyListCallback.class, args[0], 201, null);
					}
				}
				else
				{
					return new ReflectiveCallback(MainService.DrugClassifyListCallback.class, args[0], ErrorTools.getErrorCode(response), null);
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.DrugClassifyListCallback.class, args[0], 404, null);
			}
		}
	}

	public static class SearchDrugsByName extends CallbackWorker
	{
		/**
		 * Same endpoint without paging. Each DrugByNameResp is reduced to a Drug carrying only id
		 * and name, and the list goes to DrugListCallback.
		 */
		private String tag = getClass().getName();

		public SearchDrugsByName(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			String keyword = (String) args[1];

			HttpResponse2 response = null;
			try
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("name", keyword);
				response = HttpTools.httpGet(drugByNameUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						String entity = new String(response.body);
						Gson gson = new Gson();
						DrugByNameResp[] resp = gson.fromJson(entity, DrugByNameResp[].class);

						List<Drug> list = new ArrayList<Drug>();
						if (resp != null)
						{
							for (int i = 0; i < resp.length; i++)
							{
								Drug item = new Drug();
								item.id = resp[i].id;
								item.name = resp[i].name;

								list.add(item);
							}
						}

						return new ReflectiveCallback(MainService.DrugListCallback.class, args[0], 200, list);
					}
					else
					{
						return new ReflectiveCallback(MainService.DrugListCallback.class, args[0], 201, null);
					}
				}
				else
				{
					return new ReflectiveCallback(MainService.DrugListCallback.class, args[0], ErrorTools.getErrorCode(response), null);
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.DrugListCallback.class, args[0], 404, null);
			}
		}
	}

	public static class FetchDrugInfo extends CallbackWorker
	{
		/**
		 * Fetches full drug details by id and flattens them with toFieldMap for
		 * StringMapResultCallback. Only non-empty text fields appear, so absent sections have no
		 * key at all.
		 */
		private String tag = getClass().getName();

		public FetchDrugInfo(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			Long drugId = (Long) args[1];

			HttpResponse2 response = null;
			try
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", "" + drugId);
				response = HttpTools.httpGet(drugInfoUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						String entity = new String(response.body);
						Gson gson = new Gson();
						DrugInfoResp resp = gson.fromJson(entity, DrugInfoResp.class);

						Map<String, String> map = toFieldMap(DrugInfoResp.class, resp);
						return new ReflectiveCallback(MainService.StringMapResultCallback.class, args[0], 200, map);
					}
					else
					{
						return new ReflectiveCallback(MainService.StringMapResultCallback.class, args[0], 201, null);
					}
				}
				else
				{
					return new ReflectiveCallback(MainService.StringMapResultCallback.class, args[0], ErrorTools.getErrorCode(response), null);
				}
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.StringMapResultCallback.class, args[0], 404, null);
			}
		}
	}

	/**
	 * Gson target for drug details. The class is a non-static inner class, so getDeclaredFields
	 * also returns the synthetic outer-instance field. Its type is MainServiceWorker, not String,
	 * so toFieldMap skips it, and it skips the Long id as well.
	 */
	private class DrugInfoResp implements Serializable
	{
		public Long id;
		public String name;// 药品名
		public String approvalCode; // 审批批准文号
		public String aliasName; // 别名
		public String indications; // 功能主治
		public String pharmacology; // 药理作用
		public String specification; // 规格
		public String interaction; // 药物相互作用
		public String companyName; // 生产企业
		public String contraindication; // 禁忌
		public String usage; // 用法用量
		public String otc; // OTC分类
		public String attention; // 注意事项
		public String elderDrug; // 老年用药
		public String childrenDrug;// 小儿用药
		public String pregnantDrug; // 孕妇及哺乳期妇女用药
		public String adverseReaction; // 不良反应
		public String type; // 分类
		public String ingredients; // 主要成分
		public String healthInstance; // 保健用处
		public String englishName; // 英文名
		public String formulation; // 剂型
	}

	public static class FetchDrugByApprovalCode extends CallbackWorker
	{
		/**
		 * Looks up drugs by approval code and returns only the first match to DrugCallback. Every
		 * branch assigns callback exactly once, and the single return after the try/catch sends it
		 * back.
		 */
		private String tag = getClass().getName();

		public FetchDrugByApprovalCode(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			Logger.debug(TAG, tag);

			ReflectiveCallback callback;
			String approvalCode = (String) args[1];
			HttpResponse2 response = null;

			try
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("approvalCode", approvalCode);
				response = HttpTools.httpGet(drugByApprovalUrl, params);
				if (response != null)
				{
					if (response.statusCode == 200)
					{
						String entity = new String(response.body);
						Gson gson = new Gson();
						Drug[] drugs = gson.fromJson(entity, Drug[].class);

						// A null or empty array is not reported as 200: the code is taken from
						// ErrorTools.getErrorCode with the non-null response.
						if (drugs != null && drugs.length > 0)
						{
							callback = new ReflectiveCallback(MainService.DrugCallback.class, args[0], 200, drugs[0]);
						}
						else
						{
							callback = new ReflectiveCallback(MainService.DrugCallback.class, args[0], ErrorTools.getErrorCode(response), null);
						}
					}
					else
					{
						callback = new ReflectiveCallback(MainService.DrugCallback.class, args[0], 201, null);
					}
				}
				else
				{
					callback = new ReflectiveCallback(MainService.DrugCallback.class, args[0], ErrorTools.getErrorCode(response), null);
				}
			}
			catch (Exception e)
			{
				callback = new ReflectiveCallback(MainService.DrugCallback.class, args[0], 404, null);
			}

			return callback;
		}
	}

	/*************************************************** common *******************************************************************/
	public static class FetchHotSearchKeys extends CallbackWorker
	{
		/**
		 * Fetches a page of hot search keys: args[1] is the current page and args[2] the page
		 * size, both Integer.
		 */
		private String tag = getClass().getName();

		public FetchHotSearchKeys(Object... args)
		{
			super(args);
		}

		@Override
		public Runnable createCallback(Object[] args)
		{
			// Unlike the other tasks, the argument casts sit inside the try, and this task does
			// not log. A bad args entry therefore yields a 404 callback.
			try
			{
				Integer currentPage = (Integer) args[1];
				Integer pageSize = (Integer) args[2];

				Map<String, String> params = new HashMap<String, String>();
				params.put("pageSize", "" + pageSize);
				params.put("currentPage", "" + currentPage);

				HttpResponse2 response = HttpTools.httpGet(hotListUrl, params);
				if (response != null)
				{
					// Any status other than 200 returns 201 at once, before the body is touched.
					if (response.statusCode != 200)
					{
						return new ReflectiveCallback(MainService.SearchHotKeyCallback.class, args[0], 201, null);
					}

					String entity = new String(response.body);
					Gson gson = new Gson();
					SearchHotKeyResp resp = gson.fromJson(entity, SearchHotKeyResp.class);

					// Success requires a parsed object with a non-empty data list. A 200 whose
					// data is null or empty falls through to the getErrorCode line below, with a
					// non-null response.
					if (resp != null && resp.data != null && resp.data.size() > 0)
					{
						return new ReflectiveCallback(MainService.SearchHotKeyCallback.class, args[0], 200, resp);
					}
				}

				// Reached in two cases: when httpGet returned null, and after a 200 that carried
				// no hot keys.
				return new ReflectiveCallback(MainService.SearchHotKeyCallback.class, args[0], ErrorTools.getErrorCode(response), null);
			}
			catch (Exception e)
			{
				return new ReflectiveCallback(MainService.SearchHotKeyCallback.class, args[0], 404, null);
			}
		}
	}

	// Maps each non-empty String field of the entity (except "NULL") by its field name.
	private static Map<String, String> toFieldMap(Class<?> entityType, Object entity)
	{
		// A new map is made on every call, so callers own it, and it is returned even when
		// reflection fails part way through.
		Map<String, String> map = new HashMap<String, String>();
		try
		{
			// getDeclaredFields covers only fields declared on entityType itself, not inherited
			// ones. The fields must be accessible, which holds for the public fields of the beans
			// here.
			Field[] fields = entityType.getDeclaredFields();

			for (int i = 0; i < fields.length; i++)
			{
				Field f = fields[i];

				// Non-String fields such as ids and the outer-instance reference are skipped. The
				// type check uses exact equality with String.class.
				if (f.getType() == String.class)
				{
					String field = f.getName();
					String value = (String) f.get(entity);

					// Example: name "Aspirin", brief "" and cure "NULL" produce just
					// {name=Aspirin}. The comparison is case-sensitive, so "null" in lower case
					// would be kept.
					if (value != null && !value.isEmpty() && !value.equals("NULL"))
					{
						map.put(field, value);
					}
				}
			}
		}
		catch (IllegalArgumentException e)
		{
			// Only the two reflection exceptions are caught here. The fields read so far stay in
			// the map, and the remaining fields are dropped without notice.
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}

		return map;
	}
}
