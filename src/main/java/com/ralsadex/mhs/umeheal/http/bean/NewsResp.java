/*
 * List response whose element type is NewsBean, a plain set of six string fields that is both
 * Serializable and Parcelable.
 */
package com.ralsadex.mhs.umeheal.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralsadex.mhs.phone.http.bean.GenicListDataResp;

import java.io.Serializable;

public class NewsResp extends GenicListDataResp<NewsResp.NewsBean> {

	public static class NewsBean implements Parcelable, Serializable {
		public String title;
		public String summary;
		public String picUrl;
		public String forwardUrl;
		public String updateTime;
		public String source;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(title);
			dest.writeString(summary);
			dest.writeString(picUrl);
			dest.writeString(forwardUrl);
			dest.writeString(updateTime);
			dest.writeString(source);
		}

		public static final Parcelable.Creator<NewsBean> CREATOR = new NewsBeanCreator();

		public NewsBean() {
		}

		/**
		 * Fields are read back in exactly the order writeToParcel wrote them; adding or moving a
		 * field in one method but not the other shifts every later string.
		 */
		protected NewsBean(Parcel in) {
			title = in.readString();
			summary = in.readString();
			picUrl = in.readString();
			forwardUrl = in.readString();
			updateTime = in.readString();
			source = in.readString();
		}
	}

}
