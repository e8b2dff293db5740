/*
 * Builds a holo light AlertDialog from a title, a view and up to two buttons, and keeps the dialog
 * it built so that dismiss can close it. Each button is wrapped in a ButtonListener that turns the
 * dialog click into a click on the button view. Zero resource ids and a null view leave that part
 * out.
 */
package com.ralsadex.mhs.phone.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Alert dialogs of the framework: a title, a content view and two buttons whose listeners are view
 * click listeners. A button without a listener just closes the dialog.
 */
public class DialogBuilder {

	public static class Builder {
		private final Context context;
		/** The screen the dialog is shown over. */
		private final View parent;
		private int titleId;
		private View contentView;
		private int positiveTextId;
		private View.OnClickListener positiveListener;
		private int negativeTextId;
		private View.OnClickListener negativeListener;
		/**
		 * Set by create; the last dialog built is the one dismiss closes and the one
		 * ButtonListener takes its buttons from.
		 */
		private AlertDialog dialog;

		public Builder(Context context, View parent) {
			this.context = context;
			this.parent = parent;
		}

		public Builder setTitle(int titleId) {
			this.titleId = titleId;
			return this;
		}

		public Builder setView(View view) {
			this.contentView = view;
			return this;
		}

		public Builder setPositiveButton(int textId, View.OnClickListener listener) {
			this.positiveTextId = textId;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, View.OnClickListener listener) {
			this.negativeTextId = textId;
			this.negativeListener = listener;
			return this;
		}

		public Dialog create() {
			// Each call builds a new dialog, so the setters can change between calls.
			AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
			if (titleId != 0) {
				builder.setTitle(titleId);
			}
			if (contentView != null) {
				builder.setView(contentView);
			}
			// A button with text id 0 is not added at all, even if a listener was given.
			if (positiveTextId != 0) {
				builder.setPositiveButton(positiveTextId, new ButtonListener(positiveListener));
			}
			if (negativeTextId != 0) {
				builder.setNegativeButton(negativeTextId, new ButtonListener(negativeListener));
			}
			dialog = builder.create();
			return dialog;
		}

		public void dismiss() {
			// Safe to call before create or after the dialog has gone, since both cases are
			// skipped.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		/**
		 * Hands a button's click to its view listener, with the button as the view.
		 */
		private final class ButtonListener implements DialogInterface.OnClickListener {
			private final View.OnClickListener listener;

			ButtonListener(View.OnClickListener listener) {
				this.listener = listener;
			}

			@Override
			public void onClick(DialogInterface d, int which) {
				if (listener != null) {
					// ButtonListener is an inner class of Builder, so it reads Builder's dialog
					// field at click time; which is BUTTON_POSITIVE or BUTTON_NEGATIVE, the ids
					// getButton expects. Only when no dialog has been built does the parent view
					// stand in.
					View button = dialog != null ? dialog.getButton(which) : parent;
					listener.onClick(button);
				}
			}
		}
	}
}
