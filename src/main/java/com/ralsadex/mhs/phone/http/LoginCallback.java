/*
 * Sets the current UserInfo from a login reply only when the code is 200, the result is
 * "login_succeed" and CommonInfo is present. Every other reply is ignored.
 */
package com.ralsadex.mhs.phone.http;

import com.ralsadex.mhs.phone.http.bean.forum.ResponseData;
import com.ralsadex.mhs.phone.http.bean.forum.UserInfo;

final  class LoginCallback implements ForumApi.ResponseCallback
{

	@Override
	public void onResponse(ResponseData reponsedata)
	{
		if(reponsedata.getCode()==200)
		{
			String login = reponsedata.getResult();
			String commonInfo = reponsedata.getCommonInfo();
			if(login!=null && login.equals("login_succeed") && commonInfo!= null )
			{
				UserInfo.setCurrent(UserInfo.fromJson(commonInfo));
				
			}
		}
	}

	
	
}
