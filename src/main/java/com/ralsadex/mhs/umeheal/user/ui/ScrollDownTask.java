/*
 * Scrolls LoginFragment's scroll view to 500 pixels above its own height; for a height of 1200,
 * that is y 700.
 */
package com.ralsadex.mhs.umeheal.user.ui;

class ScrollDownTask implements Runnable {
    
    final LoginFragment fragment;
    
    ScrollDownTask(LoginFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.scrollView.scrollTo(0, fragment.scrollView.getHeight() - 500);
    }
}
