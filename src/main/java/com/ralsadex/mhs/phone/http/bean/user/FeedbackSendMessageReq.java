/*
 * Feedback submission holding contact and device details, a description, attached file strings, a
 * version and a message ID.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;
import java.util.List;

public class FeedbackSendMessageReq implements Serializable {
	private static final long		serialVersionUID	= 1L;

	public String					accessToken;                     
	public String					type;                            
	public String					name;                            
	public String					mobile;                          
	public String					email;                           
	public String					ip;                              
	public String					deviceIdentify;                  
	public String					description;                     
	/**
	 * toString prints this through List.toString, so two entries show as [a, b] and a null list
	 * shows as null.
	 */
	public List<String>				files;                            
	public String					version;                         
	public long					msgId;
	@Override
	public String toString() {
		// Puts msgId first and then the other fields in declaration order, each followed by ", ",
		// so the text always ends with a separator.
		final StringBuilder	strBuilder	= new StringBuilder();
		strBuilder.append(msgId).append(", ");
		strBuilder.append(accessToken).append(", ");
		strBuilder.append(type).append(", ");
		strBuilder.append(name).append(", ");
		strBuilder.append(mobile).append(", ");
		strBuilder.append(email).append(", ");
		strBuilder.append(ip).append(", ");
		strBuilder.append(deviceIdentify).append(", ");
		strBuilder.append(description).append(", ");
		strBuilder.append(files).append(", ");
		strBuilder.append(version).append(", ");
		return strBuilder.toString();
	}

}
