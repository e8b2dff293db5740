/*
 * Starts the ConsultUrls loaders in the background through the inherited execute, passing each
 * caller's arguments as the loader's varargs in the order the loader reads them.
 */
package com.ralsadex.mhs.phone.http;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.DataResponseListener;

public class HealthInfoService extends AsyncExecutor{
	
	
	/**load quick consult data
	 * @param listener 
	 */
	public void loadQuickConsult(DataResponseListener listener){
		execute(new ConsultUrls.QuickConsultLoader(listener));
	}
	
	/**load the information of experts.
	 * @param categoryId
	 * @param sendTime
	 * @param listener
	 */
	public void loadExpertGuides(int categoryId,String sendTime,DataResponseListener listener){
		// categoryId is autoboxed to Integer here, matching the cast the loader applies to
		// args[0].
		execute(new ConsultUrls.ExpertGuidesLoader(listener,categoryId,sendTime));
	}
	
	/**load hot topices data.
	 * @param sex
	 * @param sendTime
	 * @param listener
	 */
	public void loadHotTopics(int sex,String sendTime,DataResponseListener listener){
		execute(new ConsultUrls.HotTopicsLoader(listener, sex, sendTime));
	}
}
