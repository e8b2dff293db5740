/*
 * Shows a centred, non-cancelable AlertDialog with a custom layout as soon as it is constructed.
 * The constructor fetches the title, content, ok, cancel and close views from that layout, and the
 * setters change them afterwards. Only the close button dismisses the dialog by itself, through
 * CloseClickListener; the ok and cancel listeners must call dismiss() themselves.
 */
package com.ralsadex.mhs.umeheal.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.StringUtils;
import com.ralsadex.mhs.umeheal.R;

public class MessageDialog {
	
	Context context;
	AlertDialog dialog;

	TextView titleView;
	TextView okButton;
	TextView cancelButton;
	TextView contentView;
	ImageView closeButton;
	
	public MessageDialog( Context context) {

		this.context= context;
		dialog = new AlertDialog.Builder(context).create();
		// show() comes first so the AlertDialog has built its window; the custom layout set next
		// replaces its default content.
		dialog.show();

		// show custom dialog
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_custom_view);
		
		WindowManager.LayoutParams lp = window.getAttributes();

		window.setGravity(Gravity.CENTER);   
		
		window.getWindowManager().getDefaultDisplay(); 
		
		// 320 dp becomes pixels rounded half up. For example, at density 2.0 that is 320 * 2 + 0.5
		// = 640.5, which gives 640.
		lp.width = dpToPx(context, 320);
		lp.alpha = 1.0f;
		lp.dimAmount = 0.5f;
		
		window.setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		 // The back key and touches outside the dialog will not close it.
		 dialog.setCancelable(false);
		
		titleView = (TextView) window.findViewById(R.id.title);
		okButton = (TextView) window.findViewById(R.id.ok);
		cancelButton = (TextView) window.findViewById(R.id.cancel);
		contentView = (TextView) window.findViewById(R.id.content);
		closeButton = (ImageView) window.findViewById(R.id.btnClose);
	
		// The close button is the only control that dismisses the dialog without caller code.
		closeButton.setOnClickListener(new CloseClickListener(this));
	
	}
	
	public void setTitle(int id){
		
		titleView.setText(id);
	}
	
	public void setTitle(String title){
		
		titleView.setText(title);
	}
	
	public void setContent(int id){
		
		contentView.setText(id);
	}
	
	public void setContent(String content){
		
		contentView.setText(content);
	}
	
	public void setCloseBackground(int id){
		
		closeButton.setBackgroundResource(id);
	}
	
	public void setOkButton(String title, View.OnClickListener listener){
		// An empty title keeps the layout's own text. The listener replaces any earlier one even
		// when it is null.
		if(!StringUtils.isEmpty(title)){
			
			okButton.setText(title);
		} 
		
		okButton.setOnClickListener(listener);
	}
	
	public void setCancelButton(String title, View.OnClickListener listener){
		
		if(!StringUtils.isEmpty(title)){
			cancelButton.setText(title);
		}
		
		 cancelButton.setOnClickListener(listener);
	}
	
	public void dismiss(){
		
        dialog.dismiss();
	}
	
    private int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
