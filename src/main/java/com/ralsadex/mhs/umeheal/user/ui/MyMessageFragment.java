/*
 * Shows the current user's stored messages in a list. The list is loaded again by user id on every
 * onResume, which replaces the adapter's data and refreshes the view. Each row shows the time,
 * title and text, plus a button that opens OnlineWebViewer when the message has a URL.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.OnlineWebViewer;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.android.tools.StringUtils;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.user.db.MessageDb;
import com.ralsadex.mhs.umeheal.user.db.MyMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息列表
 * 
 */
public class MyMessageFragment extends BaseModulesFragment  {
	private ListView messageList;
	private MessageAdapter adapter;
	private MessageDb messageDb;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_user_my_msg, container, false);
		initViews(view);
		messageDb = new MessageDb(getActivity());
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 显示消息
		User u = UserMgr.getCurrentUser();
		// Reloading on resume keeps the list current after returning from another screen, such as
		// the web page opened from a row.
		adapter.messages = messageDb.getMessagesByUid(u.userId);
		adapter.notifyDataSetChanged();
	}
	
	private void initViews(View view) {
		adapter = new MessageAdapter(getActivity());
		messageList = (ListView) view.findViewById(R.id.vMsgList);
		// 没有分割线
		messageList.setDivider(null);
		messageList.setAdapter(adapter);
        
        TitleBarHelper.setTitleBarText(view, R.string.slide_menu_messages);
        TitleBarHelper.setBackButton(view, new CloseClickListener(this));
    }
	
	private class MessageAdapter extends BaseAdapter{

		/**
		 * Replaced as a whole from onResume and null until then, which getCount treats as an empty
		 * list.
		 */
		public List<MyMessage> messages = null;
		private int titleColor = 0;
		private Context context = null;
		private LayoutInflater inflater;
		/**
		 * Formats the timestamp, which Date reads as milliseconds since the epoch, as
		 * year-month-day and 24-hour time with seconds in the default time zone.
		 */
		SimpleDateFormat formater = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		public MessageAdapter(Context context){
			this.context = context;
			inflater = LayoutInflater.from(context);
			// The title colour is read once per adapter from the skin's title_bar_bg, with the
			// ums_clr_man resource as the fallback.
			titleColor = SkinManager.getColorOr(context, "title_bar_bg", context.getResources().getColor(R.color.ums_clr_man));
		}
		
		@Override
		public int getCount() {
			return messages == null ? 0 : messages.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//@formatter:off
			ViewHolder holder = null;
			// A new row is inflated with its views cached in a ViewHolder tag, and the constant
			// title colour is set only at that point; a reused row takes the holder from its tag.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.item_list_view_my_msg, null);
				holder = new ViewHolder();
				//时间
				holder.time = (TextView) convertView.findViewById(R.id.vTime);
				//标题
				holder.title = (TextView)convertView.findViewById(R.id.vTitle);
				//具体信息
				holder.msg = (TextView)convertView.findViewById(R.id.vMsg);
				//查看活动链接按钮
				holder.moreButton = convertView.findViewById(R.id.vMore);
				convertView.setTag(holder);
				holder.title.setTextColor(titleColor);
				
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			//@formatter:on
			MyMessage m = messages.get(position);
			holder.time.setText(formater.format(new Date(m.ts)));
			holder.title.setText(m.title);
			holder.msg.setText(m.msg);
			// The button's listener is replaced on every bind so a reused row opens the current
			// URL; rows without a URL hide the button.
			if (StringUtils.isEmpty(m.url)) {
				holder.moreButton.setVisibility(View.GONE);
			} else {
				holder.moreButton.setVisibility(View.VISIBLE);
				holder.moreButton.setOnClickListener(new MessageLinkClickListener(m.title,m.msg,m.url));
			}
			return convertView;
		}

		private class ViewHolder {
			public TextView time;
			public TextView title;
			public TextView msg;
			public View moreButton;
		}
		/**
		 * 消息页面链接
		 *
		 */
		private class MessageLinkClickListener implements View.OnClickListener{
			private String msg;
			private String title;
			private String url;
			public MessageLinkClickListener(String title,String msg,String url) {
				this.title=title;
				this.msg=msg;
				this.url = url;
			}
			@Override
			public void onClick(View v) {
				// Passes the message's title, text and URL to the viewer; with CLEAR_TOP, an
				// existing viewer in the task comes to the top and the activities above it are
				// finished.
				Intent intent = new Intent(context, OnlineWebViewer.class);
				intent.putExtra(OnlineWebViewer.EXTRA_TITLE, title);
				intent.putExtra(OnlineWebViewer.EXTRA_MSG, msg);
				intent.putExtra(OnlineWebViewer.EXTRA_URL, url);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
				
			}
			
		}
	}
}
