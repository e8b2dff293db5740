/*
 * Creator behind BodyExam.CREATOR: the untyped Parcelable.Creator methods delegate to typed
 * helpers that return a new BodyExam with default fields, or an array of the requested size.
 */
package com.ralsadex.mhs.phone.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BodyExamCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel source)
    {
        return createBodyExam(source);
    }
    
    @Override
    public Object[] newArray(int size)
    {
        return newBodyExamArray(size);
    }
    
    public BodyExam createBodyExam(Parcel source)
    {
        return new BodyExam();
    }
    
    public BodyExam[] newBodyExamArray(int size)
    {
        return new BodyExam[size];
    }
}
