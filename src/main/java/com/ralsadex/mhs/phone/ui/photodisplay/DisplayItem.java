/*
 * Holds a title and subtitle pair that can be sent through a Parcel. writeToParcel writes the
 * title and then the subtitle, and CREATOR reads them back in that same order to build a new
 * DisplayItem.
 */
package com.ralsadex.mhs.phone.ui.photodisplay;

import android.os.Parcel;
import android.os.Parcelable;

public class DisplayItem implements Parcelable{
	private static final String TAG = "DisplayItem";
	private String title;
	private String subtitle;
	
	public DisplayItem(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(title);
		dest.writeString(subtitle);
	}
	
	/**
	 * The Creator is declared without a type argument, so createFromParcel and newArray return
	 * Object and pass the work to readFromParcel and newArrayOf. readFromParcel must read the
	 * strings in the order writeToParcel wrote them, and it returns null for a null parcel.
	 */
	public static final Parcelable.Creator<DisplayItem> CREATOR = new Parcelable.Creator() {
		public DisplayItem[] newArrayOf(int size) {
			return new DisplayItem[size];
		}

		public DisplayItem readFromParcel(Parcel source) {

			DisplayItem displayItem = null;

			if (source != null) {
				String title = source.readString();
				String subtitle = source.readString();
				displayItem = new DisplayItem(title,subtitle);
			}
			return displayItem;

		}

		@Override
		public Object createFromParcel(Parcel parcel) {

			return readFromParcel(parcel);
		}

		@Override
		public Object[] newArray(int size) {

			return newArrayOf(size);
		}
	};


	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

}
