/*
 * Reloads FeedbackFragment's messages from the database when a data-changed broadcast arrives,
 * refreshes its adapter and scrolls to the last row.
 */
package com.ralsadex.mhs.phone.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.database.FeedbackDbHelper;

class FeedbackReceiver extends BroadcastReceiver {
    final FeedbackFragment owner;

    FeedbackReceiver(FeedbackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Relies on the owner's adapter and listView, which exist because onStart registers this
        // receiver after onCreateView.
        owner.messages = FeedbackDbHelper.getInstance(owner.getActivity()).queryAllMessages();
        owner.adapter.notifyDataSetChanged();
        owner.listView.setSelection(owner.messages.size() - 1);
    }
};
