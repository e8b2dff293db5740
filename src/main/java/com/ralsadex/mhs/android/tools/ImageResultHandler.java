/*
 * Runs on the handler's thread for each fetched CachedBitmap. Under the shared lock it removes
 * every pending request for that url. Each request whose view tag still equals the url gets a
 * bitmap 1 to 4096 pixels on each side, which is set on the view and passed to the listener. Every
 * other request that has a listener is told null, including those with a changed tag, a bad bitmap
 * or a thrown exception.
 */
package com.ralsadex.mhs.android.tools;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.ralsadex.mhs.phone.util.TaskHandler;

import java.util.ArrayList;

class ImageResultHandler extends TaskHandler {
    final AsynImageLoader loader;

    ImageResultHandler(AsynImageLoader loader, Object owner) {
        super(owner);
        this.loader = loader;
    }

	@Override
	protected void handleTaskMessage(Message msg) {
		AsynImageLoader.CachedBitmap cb = null;
		if (msg.obj != null && msg.obj instanceof AsynImageLoader.CachedBitmap) {
			cb = (AsynImageLoader.CachedBitmap)msg.obj;
			if (!TextUtils.isEmpty(cb.url)) {
				ArrayList<AsynImageLoader.PendingRequest> pendings;
				synchronized (AsynImageLoader.pendingRequests) {
					pendings = AsynImageLoader.pendingRequests.get(cb.url);
					AsynImageLoader.pendingRequests.remove(cb.url);
				}
				if (pendings != null) {
					for (int i = 0; i < pendings.size(); ++i) {
						AsynImageLoader.PendingRequest pr = pendings.get(i);
						if ( pr == null || pr.view == null) continue;
                        
						try {
							Object tag = pr.view.getTag();
							// A different tag means the view was reused for another url after this
							// request was made.
							if (tag != null && tag.equals(cb.url)) {
								Bitmap b = cb.bitmap;
								if (b == null
										|| b.getWidth() <= 0 || b.getWidth() > 4096
										|| b.getHeight() <= 0 || b.getHeight() > 4096) {
									// invalid bitmap: reported as failure below
								} else {
									pr.view.setImageBitmap(b);
									if (pr.listener != null) {
										pr.listener.onImageLoaded(pr.view, cb.url, b);
									}
									// Skips the failure callback below.
									continue;
								}
							}
						} catch (Exception e) {
						}
                        if (pr.listener != null) {
                            pr.listener.onImageLoaded(pr.view, cb.url, null);
                        }
					}
				}
			}
		}
	}
}
