/*
 * Shows a list of already-built views as pager pages. instantiateItem attaches the view at a
 * position to the pager and returns that same view as the page key, so isViewFromObject can match
 * by identity and destroyItem can detach it. Views are never created or recycled here; the list
 * owner keeps them.
 */
package com.ralsadex.mhs.phone.ad.pager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter{
    private List<View> pages = null;
    public ViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    public void setPages(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return addPage(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity match works because addPage returns the view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page is treated as
        // gone, then detached and re-added, which keeps pages in step with a list passed to
        // setPages.
        return -2;
    }

    /**
     * The container must be a ViewPager for the cast; a view that still has a parent makes addView
     * throw, which is why destroyItem removes it first.
     */
    public View addPage(ViewGroup container, int position) {
        ((ViewPager)container).addView(pages.get(position));
        return pages.get(position);
    }
}
