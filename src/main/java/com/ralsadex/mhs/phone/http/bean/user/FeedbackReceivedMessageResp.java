/*
 * Received feedback message with its IDs, comment text, creator and numeric create time.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class FeedbackReceivedMessageResp implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public long					id;
	public long					userId;
	public String				comments;
	public String				creatorId;
	public long					createTime;

	@Override
	public String toString() {
		// Joins the five fields with ", " and leaves one separator after the last, so id 5, userId
		// 7, comments hi, creatorId null and createTime 0 give "5, 7, hi, null, 0, ".
		final StringBuilder	strBuilder	= new StringBuilder();
		strBuilder.append(id).append(", ");
		strBuilder.append(userId).append(", ");
		strBuilder.append(comments).append(", ");
		strBuilder.append(creatorId).append(", ");
		strBuilder.append(createTime).append(", ");
		return strBuilder.toString();
	}

}
