/*
 * Holds one message of the feedback mailbox: title, content, sender, contact, images, kind, read
 * state, time and reply. Images are stored as a single comma-separated string and split on demand
 * by getImageList. kind, state and time start at -1, outside every defined constant, until they
 * are set. The class is Parcelable through FeedbackMessageCreator.
 */
package com.ralsadex.mhs.phone.db.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈信箱对应的数据结构
 */
public class FeedbackMessage implements Parcelable
{
	private static final String TAG = "FeedbackMessage";

	/**
	 * Named values for kind; setKind stores any int without checking it against these.
	 */
	public static final int KIND_TEXT = 0;
	public static final int KIND_REPLY = 1;

	/**
	 * Named values for state; setState likewise accepts any int.
	 */
	public static final int STATE_UNREAD = 0;
	public static final int STATE_READ = 1;
	public static final int STATE_REPLIED = 2;

	private long id = 0L;
	private String title = null;
	private String content = null;
	private String sender = null;
	private String contact = null;
	private String images = null; //图片地址，以逗号分隔
	private int kind = -1;
	private int state = -1;
	private long time = -1L;
	private String reply = null; //回复

	/**
	 * Joins the fields with ", " in declaration order, leaving a trailing separator after reply.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(id).append(", ");
		sb.append(title).append(", ");
		sb.append(content).append(", ");
		sb.append(sender).append(", ");
		sb.append(contact).append(", ");
		sb.append(images).append(", ");
		sb.append(kind).append(", ");
		sb.append(state).append(", ");
		sb.append(time).append(", ");
		sb.append(reply).append(", ");
		return sb.toString();
	}

	public long getTime()
	{
		return time;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	public String getReply()
	{
		return reply;
	}

	public void setReply(String reply)
	{
		this.reply = reply;
	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getSender()
	{
		return sender;
	}

	public void setSender(String sender)
	{
		this.sender = sender;
	}

	public String getContact()
	{
		return contact;
	}

	public void setContact(String contact)
	{
		this.contact = contact;
	}

	public String getImagesRaw()
	{
		return this.images;
	}

	/**
	 * Builds a new list on each call, empty when images is null or empty. Empty middle parts are
	 * kept, but String.split drops trailing ones, so "a.jpg,,b.jpg," gives ["a.jpg", "", "b.jpg"].
	 */
	public List<String> getImageList()
	{
		List<String> list = new ArrayList<String>();
		if(!TextUtils.isEmpty(images))
		{
			String[] temp = images.split(",");
			for(String function : temp)
				list.add(function);
		}
		return list;
	}

	public void setImages(String images)
	{
		this.images = images;
	}

	public int getKind()
	{
		return kind;
	}

	public void setKind(int kind)
	{
		this.kind = kind;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
	}

	/**
	 * Unparcelling goes through FeedbackMessageCreator.
	 */
	public static final Parcelable.Creator<FeedbackMessage> CREATOR = new FeedbackMessageCreator();
}
