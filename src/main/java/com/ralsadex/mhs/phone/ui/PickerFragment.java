/*
 * Base for pickers that hand one text choice to a single listener and then leave the screen by
 * popping the fragment back stack. Subclasses call notifyPick when the user chooses and close when
 * the user cancels.
 */
package com.ralsadex.mhs.phone.ui;

import com.ralsadex.mhs.phone.BaseModulesFragment;

/**
 * A picker laid over the screen (added into R.id.container on the back stack). The choice goes
 * to the OnPickListener as text; picking or cancelling closes the picker.
 */
public abstract class PickerFragment extends BaseModulesFragment {

	/** Argument: what is picked. */
	public static final String ARG_ITEM_TYPE = "itemType";

	private OnPickListener pickListener;

	public void setOnPickListener(OnPickListener listener) {
		this.pickListener = listener;
	}

	/**
	 * Hands the choice to the listener and closes the picker.
	 */
	protected void notifyPick(String info) {
		// With no listener set, picking still closes the picker; the choice is simply lost.
		if (pickListener != null) {
			pickListener.onPick(info);
		}
		close();
	}

	protected void close() {
		// A detached fragment has no fragment manager, so close then does nothing. Otherwise the
		// topmost back stack entry is popped.
		if (getFragmentManager() != null) {
			getFragmentManager().popBackStack();
		}
	}

	public interface OnPickListener {
		void onPick(String info);
	}
}
