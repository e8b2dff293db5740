/*
 * Checks that dragging the wheel up moves its current item forward in whole items and reports each
 * change to a changing listener. The test gives the wheel five items, a fixed 200×400 size, and
 * synthetic touch gestures. It checks the first old value and the last new value it is told about.
 * A second, larger drag shows the current item stopping at the last index.
 */
package com.ralsadex.mhs.phone.view.wheelview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The wheel: dragging it up by whole items moves the current item on, item by item, telling the
 * listener; it stops at the last item.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelVerticalViewTest {

    /**
     * Sends one down event, ten evenly spaced moves, and one up, all with the same downTime t. The
     * moves are 100 ms apart, and the up comes at t+2000, a full second after the last move. For
     * example, a drag from 300 to 100 puts move 5 at y = 300 + (−200)·5/10 = 200.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            float y = fromY + (toY - fromY) * i / steps;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void draggingUpMovesToLaterItemsAndStopsAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelVerticalView wheel = new WheelVerticalView(activity);
        wheel.setViewAdapter(new NumericWheelAdapter(activity, 1, 5, "%d"));
        // Slot 0 keeps only the oldValue of the first callback, slot 1 the newValue of the latest
        // one. A drag that fires several changes therefore leaves the start and end items. The
        // array lets the anonymous listener write to them.
        final int[] changed = { -1, -1 };
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel w, int oldValue, int newValue) {
                if (changed[0] == -1) {
                    changed[0] = oldValue;
                }
                changed[1] = newValue;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(wheel, new FrameLayout.LayoutParams(200, 400));
        activity.setContentView(root);
        // Measuring and laying out by hand gives the wheel its 200×400 size right away; the drag
        // distances below assume that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 200, 400);

        // 4 visible items in 400 px: one item is 100 px. Two items up.
        drag(wheel, 300, 100);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(0, changed[0]);
        assertEquals(2, changed[1]);

        // Far past the end: the wheel stops at the last of its 5 items.
        drag(wheel, 390, 0);
        drag(wheel, 390, 0);
        assertEquals(4, wheel.getCurrentItem());
    }
}
