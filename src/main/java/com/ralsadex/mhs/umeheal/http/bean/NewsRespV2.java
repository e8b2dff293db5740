/*
 * Response model for a news list, where each item carries an id, title, outline, publish time and
 * image URL. Items can be passed between Android components as Parcels or stored through Java
 * serialization.
 */
package com.ralsadex.mhs.umeheal.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralsadex.mhs.phone.http.bean.GenicListDataResp;

import java.io.Serializable;

/**
 * The generic parameter fixes the list data type of the base response to NewsBeanV2.
 */
public class NewsRespV2  extends GenicListDataResp<NewsRespV2.NewsBeanV2> {

	public static class NewsBeanV2 implements Parcelable, Serializable {

		public long id;
		public String title;
		public String outline;
		public String publishTime;
		public String imageUrl;

		/**
		 * Reads one long and then four strings, in the same order writeToParcel writes them.
		 */
		protected NewsBeanV2(Parcel in) {
            id = in.readLong();
            title = in.readString();
            outline = in.readString();
            publishTime = in.readString();
            imageUrl = in.readString();
        }

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(title);
            dest.writeString(outline);
            dest.writeString(publishTime);
            dest.writeString(imageUrl);
        }

		/**
		 * Android uses this CREATOR to rebuild NewsBeanV2 objects and arrays from a Parcel.
		 */
		public static final Creator<NewsBeanV2> CREATOR = new Creator<NewsBeanV2>() {
            @Override
            public NewsBeanV2 createFromParcel(Parcel in) {
                return new NewsBeanV2(in);
            }

            @Override
            public NewsBeanV2[] newArray(int size) {
                return new NewsBeanV2[size];
            }
        };
	}
}
