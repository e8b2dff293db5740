/*
 * Shows the stored feedback conversation, meaning the user's own messages and the system replies,
 * loaded from FeedbackDbHelper into the messages list that MessageAdapter reads directly. Whenever
 * messages is reassigned (in onCreate, onResume and FeedbackReceiver), the adapter must be
 * notified. With no stored messages, onCreate sends the user straight to the edit screen with the
 * "back_to_list" action and closes itself. Each onResume also asks FeedbackWorker to fetch replies
 * newer than the latest one stored, and FeedbackReceiver, registered from onStart to onStop,
 * reloads the list when a data-changed broadcast arrives.
 */
package com.ralsadex.mhs.phone.feedback;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.ActionNames;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.collection.CollectionKeys.EventNames;
import com.ralsadex.mhs.phone.database.FeedbackDbHelper;
import com.ralsadex.mhs.phone.db.bean.FeedbackMessage;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.SelectImageAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 用户咨询列表
 */
public class FeedbackFragment extends BaseModulesFragment {

    private static final String TAG = "UserCenterFeedback";
    private View rootView;

    /**
     * Shared with MessageAdapter and FeedbackReceiver; each reload replaces the list object
     * instead of editing it.
     */
    List<FeedbackMessage> messages = new ArrayList<FeedbackMessage>();
    ListView listView = null;
    MessageAdapter adapter = null;
    /**
     * Created once with the fragment and reused by each onStart/onStop registration pair.
     */
    private BroadcastReceiver receiver = new FeedbackReceiver(this);

    View footLayout = null;
    View sendButton = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messages = FeedbackDbHelper.getInstance(getActivity()).queryAllMessages();
        Logger.log(TAG, "FeedbackFragment mFeedbackMessageList=" + messages);
        if (messages == null || messages.size() == 0) {
            // Because of the "back_to_list" action, the edit screen reopens this list after its
            // first send.
            FeedbackNavigator.openFeedbackEdit(getActivity(), "back_to_list");
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = EventNames.FEEDBACK_LIST;
        rootView = inflater.inflate(R.layout.frg_user_feedback, container, false);
        refreshUserState();
        initBody();
        return rootView;
    }

    private void refreshUserState() {
        TitleBarHelper.setTitleBarText(rootView, R.string.feedback_title);
        TitleBarHelper.setBackButton(rootView, new OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initBody() {
        Logger.log(TAG, "initBodyLayout() ");

        listView = (ListView) rootView.findViewById(R.id.feedback_listview);
        adapter = new MessageAdapter(getActivity());
        listView.setAdapter(adapter);
        // Scrolls to the last row of the list as it was loaded in onCreate.
        listView.setSelection(messages.size() - 1);

        footLayout = rootView.findViewById(R.id.foot_layout);
        footLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // No action extra here, so the edit screen simply finishes after sending; this
                // list then reappears and reloads in onResume.
                FeedbackNavigator.openFeedbackEdit(getActivity());
            }
        });
        // Looked up only so that refreshView can skin it.
        sendButton = rootView.findViewById(R.id.feedback_button);
    }

    @Override
    public void refreshView() {
        super.refreshView();
        SkinManager.applyButtonSdSkin(context, footLayout);
        SkinManager.applyButtonSkin(context, sendButton);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver stays registered only while the fragment is started, because onStop
        // unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                new IntentFilter(ActionNames.qualifyAction(context, ".ACTION_FEEDBACK_DATA_CHANGED")));
    }

    @Override
    public void onResume() {
        super.onResume();

        // 发送fetch消息，获取最新消息
        messages = FeedbackDbHelper.getInstance(getActivity()).queryAllMessages();
        // Reloading before notifying picks up rows stored while the screen was hidden, such as a
        // message just sent from the edit screen.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // Finds the newest system reply: the largest getTime among kind-1 messages, a value that
        // ReceivedMessageCallback fills with the server id. For kind-1 times 12 and 30 it requests
        // "30"; with no replies it stays at -1 and sends "-1". The loop walks backward but takes a
        // maximum, so the order does not matter.
        long latest = -1;
        if (messages != null && messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                FeedbackMessage item = messages.get(messages.size() - 1 - i);
                if (item.getKind() == 1 && item.getTime() > latest) {
                    latest = item.getTime();
                }
            }
        }
        FeedbackWorker worker = FeedbackWorker.getInstance(getActivity());
        // ReceivedMessageCallback writes the replies to the database asynchronously, and the list
        // shows them once FeedbackReceiver fires or on the next resume.
        worker.fetchMessages("" + latest);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (receiver != null) {            
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public final class MessageViewHolder {
        public TextView date;
        public TextView contactName;
        public ImageView contactHead;
        public TextView content;
        public GridView images;
        public TextView status;
    }

    /**
     * Reads the fragment's messages field on every call, so it reflects each reassignment once
     * notified.
     */
    class MessageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public MessageAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero rows when the database query returned null.
            return (messages != null) ? messages.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getId();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MessageViewHolder viewHolder = null;
            FeedbackMessage item = messages.get(position);
            Logger.log(TAG, "getView() position=" + position + ", item=" + item);
            if (item == null) {
                Logger.log(TAG, "getView() item == null");
                return null;
            }
            Logger.log(TAG, "getView() position=" + position + ",type=" + item.getKind());
            // New rows inflate the layout and cache their views in a MessageViewHolder stored as
            // the tag, and recycled rows reuse it. Every field below is therefore set on each
            // call, which clears the previous row's state. Each row gets its own
            // SelectImageAdapter for its picture grid.
            if (convertView == null) {
                viewHolder = new MessageViewHolder();
                convertView = inflater.inflate(R.layout.item_list_user_feedback, null);
                viewHolder.date = (TextView) convertView.findViewById(R.id.date);
                viewHolder.contactName = (TextView) convertView.findViewById(R.id.send_contact);
                viewHolder.contactHead = (ImageView) convertView.findViewById(R.id.contact_head);
                viewHolder.content = (TextView) convertView.findViewById(R.id.send_comment);
                viewHolder.images = (GridView) convertView.findViewById(R.id.sent_image_gridview);
                SelectImageAdapter adapter = new SelectImageAdapter(context, false);
                viewHolder.images.setAdapter(adapter);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MessageViewHolder) convertView.getTag();
            }

            // Kind 0 rows are drawn as the user's own messages and kind 1 rows as the system
            // replies stored by ReceivedMessageCallback; other kinds keep the content field as the
            // name.
            String name = item.getContent();
            if (item.getKind() == 0) {
                name = UserMgr.getCurrentUser(context).userName;
            } else if (item.getKind() == 1) {
                name = getString(R.string.feedback_contact_system);
            }
            viewHolder.contactName.setText(name);

            // contact head logo
            int headId = R.drawable.me_head;
            if (item.getKind() == 0) {
                headId = R.drawable.me_head;
            } else if (item.getKind() == 1) {
                headId = R.drawable.system_head;
            }
            viewHolder.contactHead.setImageResource(headId);

            // images
            viewHolder.images.setVisibility(View.GONE);
            // The grid was hidden just above, so a recycled row does not keep an earlier row's
            // pictures; the grid is shown only for the user's own messages with at least one
            // picture.
            if (item.getKind() == 0) {

                List<String> imageList = item.getImageList();
                if (imageList != null && imageList.size() > 0) {

                    viewHolder.images.setVisibility(View.VISIBLE);
                    SelectImageAdapter adapter = (SelectImageAdapter) viewHolder.images.getAdapter();
                    adapter.setItems(imageList);
                    adapter.notifyDataSetChanged();
                }
            }

            // sending status
            viewHolder.status = (TextView) convertView.findViewById(R.id.send_status);
            // State 2 comes from WorkerHandler once a send's retries are used up;
            // SendResultCallback carries it as arg2.
            if (item.getKind() == 0 && item.getState() == 2) { // sending fail
                viewHolder.status.setVisibility(View.VISIBLE);
            } else {
                viewHolder.status.setVisibility(View.GONE);
            }

            // The title holds the creation time as decimal milliseconds (System.currentTimeMillis
            // for sent messages, createTime for replies); Long.parseLong throws
            // NumberFormatException for anything else.
            String dateStr = formatDate(Long.parseLong(item.getTitle()));
            viewHolder.date.setText(dateStr);
            if (item.getKind() == 0) {
                viewHolder.content.setTextColor(getResources().getColor(R.color.font_body_blank));
            } else {
                viewHolder.content.setTextColor(getResources().getColor(R.color.font_body_green));
            }
            // The message body is kept in the contact field.
            viewHolder.content.setText(item.getContact());
            return convertView;
        }

        /**
         * Calendar months start at 0, so 1 is added to make January 1. Only the minute is
         * zero-padded: minute 5 becomes "05", while hour 9 stays 9. The pieces fill the date_str
         * resource pattern, with the minute passed as a string.
         */
        private String formatDate(long time) {
            Calendar cd = Calendar.getInstance();
            cd.setTimeInMillis(time);
            int year = cd.get(Calendar.YEAR);
            int month = cd.get(Calendar.MONTH) + 1;
            int day = cd.get(Calendar.DAY_OF_MONTH);
            int hour = cd.get(Calendar.HOUR_OF_DAY);
            int minute = cd.get(Calendar.MINUTE);
            String minuteStr = minute + "";
            if (minute < 10) {
                minuteStr = "0" + minute;
            }
            return String.format(getString(R.string.date_str), year, month, day, hour, minuteStr);
        }
    } // end Adapter

}
