/*
 * Creator behind FeedbackMessage.CREATOR: the untyped Parcelable.Creator methods delegate to typed
 * helpers returning a new FeedbackMessage with default fields, or an array of the given size.
 */
package com.ralsadex.mhs.phone.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedbackMessageCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel source)
	{
		return createFeedbackMessage(source);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newFeedbackMessageArray(size);
	}

	public FeedbackMessage createFeedbackMessage(Parcel source)
	{
		return new FeedbackMessage();
	}

	public FeedbackMessage[] newFeedbackMessageArray(int size)
	{
		return new FeedbackMessage[size];
	}
}
