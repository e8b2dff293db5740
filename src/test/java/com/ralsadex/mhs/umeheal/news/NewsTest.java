/*
 * Runs the main activity in a Chinese locale, where the "my" tab gets a third sub-tab for health
 * news, and checks how NewsFragment loads. A one-item list is planted in LocalCacheStore, and the
 * app's thread pool is filled with tasks blocked on a latch, so that when the tab is chosen only
 * the cached list can show while loading stays true. Releasing the latch lets page 1 from the
 * server replace both the list and the cache and advance the page counter. A "load more" for the
 * empty next page then leaves the list and counter unchanged, and a tap opens the article screen.
 * The second test checks the tab count under the script-tagged Chinese qualifier.
 */
package com.ralsadex.mhs.umeheal.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralsadex.mhs.android.service.ThreadPool;
import com.ralsadex.mhs.phone.localcache.LocalCacheStore;
import com.ralsadex.mhs.umeheal.MainActivity;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.category.MainCategoryTabFragment;
import com.ralsadex.mhs.umeheal.category.adapter.CategoryPagerAdapter;
import com.ralsadex.mhs.umeheal.http.bean.NewsResp;
import com.ralsadex.mhs.umeheal.utils.ui.OnlineWebViewerEx;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Health news, the third sub-tab of the "my" tab in Chinese: the cached list first, then page 1
 * from the server (cached in its place), the next page on "load more", and a tap opens the article
 * in the web page screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NewsTest {

    @Test
    public void cachedListThenServerPagesAndTapOpensTheArticle() {
        BackendStub.start();
        // The cache holds the list as JSON under "health_news", here one bean with a title and
        // forwardUrl.
        LocalCacheStore.getInstance(RuntimeEnvironment.getApplication()).putString("health_news",
                "[{\"title\":\"Cached article\",\"forwardUrl\":\"http://api.healthcare.example:80/1/consult/news?id=9\"}]");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.vContainerVP);
        // The first page of the main pager is the "my" tab's MainCategoryTabFragment.
        MainCategoryTabFragment my = (MainCategoryTabFragment) ((CategoryPagerAdapter) pager.getAdapter()).getFragment(pager, 0);
        RadioGroup tabs = my.getView().findViewById(R.id.vRadioGroup);
        assertEquals(3, tabs.getChildCount());
        // The app's request threads are held until the cached list has been seen.
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 8; i++) {
            ThreadPool.getInstance(8).execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    // released
                }
            });
        }
        ((RadioButton) tabs.getChildAt(2)).setChecked(true);
        Waits.idle();
        // The fragment is looked up by its tag in the tab's child fragment manager.
        NewsFragment news = (NewsFragment) my.getChildFragmentManager().findFragmentByTag("MainCategoryTabFragment2");

        // At once: the cached list, while page 1 is on its way.
        assertEquals(1, news.adapter.getCount());
        assertEquals("Cached article", news.news.get(0).title);
        // Still loading because the request is held behind the blocked tasks. This is what proves
        // that the cached list was shown first.
        assertTrue(news.loading);
        hold.countDown();

        Waits.until(() -> news.loaded && !news.loading, 1000);
        assertEquals(3, news.news.size());
        assertEquals("Stretch every hour", news.news.get(0).title);
        assertEquals(3, news.adapter.getCount());
        // page names the next page to request: 2 once page 1 has loaded. It stays 2 after page 2
        // comes back empty.
        assertEquals(2, news.page);
        // The cache is read back with the fragment's own type token. It now holds the three server
        // items in place of the single planted one.
        List<NewsResp.NewsBean> cached = LocalCacheStore.getInstance(main).getObject("health_news", new NewsTypeToken(news).getType());
        assertEquals(3, cached.size());

        // "Load more" asks for page 2, which the server has empty: the list stays.
        new NewsRefreshListener(news).onRefresh(2);
        assertTrue(news.loading);
        Waits.until(() -> !news.loading, 1000);
        assertFalse(news.loading);
        assertEquals(3, news.news.size());
        assertEquals(2, news.page);

        // The list position counts header views, so header count plus 1 selects data index 1. With
        // one header, for example, position 2 maps to news.get(1).
        news.listView.performItemClick(null, news.listView.getHeaderViewsCount() + 1, 0);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlineWebViewerEx.class.getName(), article.getComponent().getClassName());
        assertEquals(news.news.get(1).forwardUrl, article.getStringExtra(OnlineWebViewerEx.EXTRA_URL));
        assertEquals(news.news.get(1).title, article.getStringExtra(OnlineWebViewerEx.EXTRA_TITLE));
    }

    /**
     * The method-level qualifier replaces the class's zh-rCN for this test.
     */
    @Test
    @Config(qualifiers = "b+zh+Hans+CN")
    public void chineseWithItsScriptTagAlsoHasTheNewsTab() {
        BackendStub.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.vContainerVP);
        MainCategoryTabFragment my = (MainCategoryTabFragment) ((CategoryPagerAdapter) pager.getAdapter()).getFragment(pager, 0);
        assertEquals(3, ((RadioGroup) my.getView().findViewById(R.id.vRadioGroup)).getChildCount());
    }
}
