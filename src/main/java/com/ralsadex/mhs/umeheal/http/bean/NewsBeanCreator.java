/*
 * Parcelable creator for NewsBean: it rebuilds one bean from a Parcel through the bean's protected
 * constructor, and makes typed arrays.
 */
package com.ralsadex.mhs.umeheal.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsBeanCreator implements Parcelable.Creator<NewsResp.NewsBean> {
    public NewsResp.NewsBean createFromParcel(Parcel in) {
        return new NewsResp.NewsBean(in);
    }

    public NewsResp.NewsBean[] newArray(int size) {
        return new NewsResp.NewsBean[size];
    }
}
