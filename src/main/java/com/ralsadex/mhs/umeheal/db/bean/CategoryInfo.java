/*
 * Describes one node of a category tree that is either a category group or a therapy item, chosen
 * by type, and can travel as a Parcel or by serialization. The level and expanded fields sit
 * beside the stored columns to hold tree display state.
 */
package com.ralsadex.mhs.umeheal.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 分类信息
 */
public class CategoryInfo implements Parcelable,Serializable {
	/**
	 * 条目类型:信息分类
	 */
	public static final int TYPE_CATEGORY = 1;
	/**
	 * 条目类型:疗法
	 */
	public static final int TYPE_MASSAGE = 2;

	public long id;
	public long categoryId;// 分类编号
	public String name;
	public long parentId;
	public String icon;
	public int lang;// 语言
	public String updateTime;//更新时间
	public int deleted;
	/**
	 * Defaults to TYPE_CATEGORY, so an entry is a therapy item only when type is set to
	 * TYPE_MASSAGE.
	 */
	public int type = TYPE_CATEGORY;//条目所属类型,为分组还是为列表项 
	
	public long cureNo;//对应列表条目的疗法编号
	
	
	/**
	 * 树节点级别，初始为0
	 */
	public int level;
	/**
	 * 子节点是否显示：0/false: 隐藏子节点；1/true: 显示子节点；
	 */
	public boolean expanded = false;

	public CategoryInfo() {}

	/**
	 * level is neither written nor read, so an unparcelled copy always has level 0. expanded
	 * travels as one byte: it is written as 1 or 0 and any nonzero byte reads back as true.
	 */
	protected CategoryInfo(Parcel in) {
		id = in.readLong();
		categoryId = in.readLong();
		name = in.readString();
		parentId = in.readLong();
		icon = in.readString();
		lang = in.readInt();
		updateTime = in.readString();
		deleted = in.readInt();
		type = in.readInt();
		cureNo = in.readLong();
		expanded = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(categoryId);
		dest.writeString(name);
		dest.writeLong(parentId);
		dest.writeString(icon);
		dest.writeInt(lang);
		dest.writeString(updateTime);
		dest.writeInt(deleted);
		dest.writeInt(type);
		dest.writeLong(cureNo);
		dest.writeByte((byte) (expanded ? 1 : 0));
	}

	public static final Creator<CategoryInfo> CREATOR = new CategoryInfoCreator();
}
