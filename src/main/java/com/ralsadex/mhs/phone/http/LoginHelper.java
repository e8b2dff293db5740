/*
 * Starts a background login for a stored user, passing the password through PasswordEncoder first.
 * A null user, name or password does nothing, and LoginCallback handles the outcome.
 */
package com.ralsadex.mhs.phone.http;

import android.app.Activity;

import com.ralsadex.mhs.android.tools.PasswordEncoder;
import com.ralsadex.mhs.phone.User;

public class LoginHelper {

	private final static String LOGIN_SUCCEED = "login_succeed";
	
	public static void login (Activity activity,User user)
	{
				
		if(user!=null)
		{
			String userName = user.userName;
			String password = user.password;
						
			if (userName != null && password != null )
			{
				ForumApi.login(userName, PasswordEncoder.encode(password), new LoginCallback());
			}
		}
	}
	
	
	
}
