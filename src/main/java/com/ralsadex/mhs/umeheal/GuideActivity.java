/*
 * Shows the first-run guide as four swipeable pages with a circle indicator that tracks the
 * current page, plus an enter button that is given a GuideFinishListener for this activity.
 * onCreate fills the fragment list before it builds the pager. The back key is swallowed unless
 * the launching intent sets the support_key_back extra to true.
 */
package com.ralsadex.mhs.umeheal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Button;

import com.ralsadex.mhs.phone.view.viewpagerindicator.CirclePageIndicator;
import com.ralsadex.mhs.umeheal.guide.GuideFragment0;
import com.ralsadex.mhs.umeheal.guide.GuideFragment1;
import com.ralsadex.mhs.umeheal.guide.GuideFragment2;
import com.ralsadex.mhs.umeheal.guide.GuideFragment3;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
    public static final String ACTION_SHOW_APP_GUIDE = "com.ralsadex.mhs.phone.action.SHOW_APP_GUIDE";

    private static final String SUPPORT_KEY_BACK_EXTRA = "support_key_back";

    ViewPager viewPager;
    private Button enterButton;
    private CirclePageIndicator pageIndicator;

    /**
     * The guide pages in display order; initFragments fills this list before the pager adapter is
     * created.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Read once in onCreate from the intent; when false, onKeyDown blocks the back key.
     */
    boolean supportKeyBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Fragments are created before initViews builds the GuidePagerAdapter from this activity.
        initFragments();
        initViews();
        Intent intent = getIntent();
        // A missing extra defaults to false, which keeps the back key disabled.
        supportKeyBack = intent.getBooleanExtra(SUPPORT_KEY_BACK_EXTRA, false);
    }

    private void initViews() {
        enterButton = (Button) findViewById(R.id.vEnter);
        enterButton.setOnClickListener(new GuideFinishListener(this));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new GuidePagerAdapter(this, getFragmentManager()));

        pageIndicator = (CirclePageIndicator) findViewById(R.id.vVPIndicator);
        pageIndicator.setViewPager(viewPager);
    }

    private void initFragments() {
        // Clearing first means a repeated call rebuilds the four pages instead of adding
        // duplicates.
        fragments.clear();
        fragments.add(new GuideFragment0());
        fragments.add(new GuideFragment1());
        fragments.add(new GuideFragment2());
        fragments.add(new GuideFragment3(false));
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Only KEYCODE_BACK is blocked here; every other key goes to the default handling.
        if (!supportKeyBack) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the key, so the guide cannot be left with back.
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
