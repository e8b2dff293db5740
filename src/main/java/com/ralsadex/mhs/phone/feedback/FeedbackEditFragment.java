/*
 * Lets the user write a feedback message with up to MAX_IMAGES pictures and send it.
 * ImageItemClickListener opens the album picker under REQUEST_PICK_IMAGE, onActivityResult appends
 * the returned paths to selectedImages, and the send button passes the text and paths to the
 * FeedbackWorker singleton before closing the screen. When the launching intent carried the action
 * "back_to_list", the feedback list is opened first.
 */
package com.ralsadex.mhs.phone.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.collection.CollectionKeys.EventNames;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.SelectImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 写反馈消息
 */
public class FeedbackEditFragment extends BaseModulesFragment {

    public static final String TAG = "UserCenterFeedbackEdit";

    static final int REQUEST_PICK_IMAGE = 199;
    /**
     * Enforced twice: the picker is asked only for the remaining slots, and onActivityResult
     * copies no more than this from one result.
     */
    static final int MAX_IMAGES = 5;

    private View rootView = null;
    EditText inputEdit = null;
    private TextView sendButton;
    private SelectImageAdapter imageAdapter = null;

    /**
     * Package-visible so ImageItemClickListener can count the chosen paths; the same list object
     * is later passed to the worker on send.
     */
    List<String> selectedImages = new ArrayList<String>();
    String extraText = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FeedbackFragment passes "back_to_list" here when it has no stored messages; null means
        // the screen only finishes after sending.
        extraText = getActivity().getIntent().getStringExtra(ExtraKeys.ACTION_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = EventNames.FEEDBACK_EDIT;
        rootView = inflater.inflate(R.layout.frg_user_feedback_edit, container, false);
        refreshUserState();
        initViews();
        return rootView;
    }

    private void refreshUserState() {
        TitleBarHelper.setTitleBarText(rootView, R.string.feedback_title);
        TitleBarHelper.setBackButton(rootView, new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getActivity().finish();

            }
        });
    }

    private void initViews() {

        inputEdit = (EditText) rootView.findViewById(R.id.input_edit);

        GridView gridview = (GridView) rootView.findViewById(R.id.select_image_gridview);
        gridview.setOnItemClickListener(new ImageItemClickListener(this));

        imageAdapter = new SelectImageAdapter(getActivity(), true);
        gridview.setAdapter(imageAdapter);

        sendButton = (TextView) rootView.findViewById(R.id.send_button);
        sendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // When checkInput fails nothing is sent and the screen stays open.
                if (checkInput()) {

                    FeedbackWorker worker = FeedbackWorker.getInstance(getActivity());
                    worker.sendMessage2(inputEdit.getText().toString(), selectedImages);

                    //send back to list
                    if ("back_to_list".equals(extraText)) {
                        // The list closed itself when it opened this screen, so it is reopened
                        // here to show the new message.
                        FeedbackNavigator.openFeedbackList(getActivity());
                        getActivity().finish();
                        return;
                    }
                    getActivity().finish();
                }
            }

        });

        // Clears the text and the selection; this must follow the adapter and inputEdit
        // assignments above.
        resetInput();
    }

    /**
     * True only when the field holds at least one character, otherwise a toast and false; text of
     * only spaces passes, because TextUtils.isEmpty checks length alone.
     */
    final boolean checkInput() {
        boolean result = false;
        if (inputEdit != null && !TextUtils.isEmpty(inputEdit.getText())) {
            result = true;
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.feedback_toast_uninput), Toast.LENGTH_SHORT)
                    .show();
        }
        return result;
    }

    final void resetInput() {
        selectedImages.clear();
        imageAdapter.notifyDataSetChanged();
        inputEdit.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks leave the selection unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // 这里获取图片的路径，是一个数组，因为可以多选
            String[] images = data.getStringArrayExtra("image");
            if (images != null && images.length > 0) {

                // A result of 7 paths gives count 5, and a result of 3 paths gives count 3; paths
                // are appended after any chosen earlier.
                for (int i = 0, count = (images.length > MAX_IMAGES) ? MAX_IMAGES : images.length; i < count; i++) {

                    selectedImages.add(images[i]);
                }
                Logger.log(TAG, "mSelectImageList=" + selectedImages);
                // The adapter is handed the same list that the send button later gives to the
                // worker.
                imageAdapter.setItems(selectedImages);
                imageAdapter.notifyDataSetChanged();
            } else {
                Logger.log(TAG, "onActivityResult() images=" + images);
            }
        }

    }

    @Override
    public void refreshView() {
        super.refreshView();
        SkinManager.applyEditTextSkin(context, inputEdit);
        SkinManager.applyButtonSdSkin(context, sendButton);
    }
}
