/*
 * Stand-in for FragmentCompat of the Android support library v13 (android.support.v13.app), which no
 * Maven repository serves in a usable form. Only the members the app calls; they forward to the
 * framework Fragment.
 */
package android.support.v13.app;

import android.app.Fragment;

public class FragmentCompat {

    public static void setMenuVisibility(Fragment f, boolean visible) {
        f.setMenuVisibility(visible);
    }

    public static void setUserVisibleHint(Fragment f, boolean isVisibleToUser) {
        f.setUserVisibleHint(isVisibleToUser);
    }
}
