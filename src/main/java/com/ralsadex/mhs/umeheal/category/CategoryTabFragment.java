/*
 * Base for a segmented tab bar in which a RadioGroup of styled buttons switches child fragments in
 * one content container. Subclasses supply the tab count, titles and fragments. selectTab creates
 * each fragment lazily, caches it by index, tags it with the class's simple name plus the index,
 * and swaps it in by hide and show. onSaveInstanceState stores the checked button and the button
 * count. After recreation, restoreTabs uses them to hide or drop the fragments the FragmentManager
 * restored, then rebuilds the buttons.
 */
package com.ralsadex.mhs.umeheal.category;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralsadex.mhs.android.tools.DisplayUtils;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.umeheal.R;

import java.util.HashMap;

/**
 * 分类下的Tab界面<br>
 */
public abstract class CategoryTabFragment extends BaseModulesFragment {
    protected static final String SELECTED_KEY = "SELECTED";
    protected static final String ITEM_COUNT_KEY = "ITEM_COUNT";

    protected View rootView;
    protected RadioGroup tabGroup;
    /**
     * -1 means nothing is shown yet, so the first selectTab with an index below getTabCount
     * proceeds.
     */
    protected int selectedIndex = -1;

    /**
     * Index-to-fragment cache. It is empty after recreation, when selectTab finds restored
     * fragments by tag instead.
     */
    protected HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_genic_category_tab, container, false);

        refreshUserState();

        return rootView;
    }

    protected void refreshUserState() {
        tabGroup = (RadioGroup) rootView.findViewById(R.id.vRadioGroup);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // This also runs on first creation with a null bundle, so the buttons are built here in
        // both cases.
        restoreTabs(savedInstanceState);
    }

    protected void restoreTabs(Bundle savedInstanceState) {
        int selected = 0;

        // 重建
        if (savedInstanceState != null) {
            FragmentManager fManager = null;
            // getChildFragmentManager exists from API 17; older versions fall back to the
            // fragment's own manager.
            if (Build.VERSION.SDK_INT >= 17) {
                fManager = getChildFragmentManager();
            } else {
                fManager = getFragmentManager();
            }
            FragmentTransaction fTransaction = fManager.beginTransaction();

            int itemCount = savedInstanceState.getInt(ITEM_COUNT_KEY, getTabCount());
            // A changed count, such as MainCategoryTabFragment going from 3 tabs to 2 after a
            // locale change, removes the restored fragments. An equal count only hides them, so
            // selectTab can find them by tag and show them again.
            if (itemCount != getTabCount()) {
                for (int i = 0; i < itemCount; i++) {
                    Fragment oldFragment = fManager.findFragmentByTag(getClass().getSimpleName() + i);
                    if (oldFragment != null) {
                        fTransaction.remove(oldFragment);
                    }
                }
            } else {
                for (int i = 0; i < itemCount; i++) {
                    Fragment oldFragment = fManager.findFragmentByTag(getClass().getSimpleName() + i);
                    if (oldFragment != null) {
                        fTransaction.hide(oldFragment);
                    }
                }
            }
            fTransaction.commit();
            // Executing now applies the removals and hides before the buttons are rebuilt and a
            // tab is checked.
            fManager.executePendingTransactions();

            // A saved selection at or past the current count falls back to the first tab.
            selected = savedInstanceState.getInt(SELECTED_KEY, 0);
            if (selected >= getTabCount()) {
                selected = 0;
            }
        }

        tabGroup.removeAllViews();

        int count = getTabCount();
        RadioButton newRadio = null;
        // With fewer than two tabs the bar stays empty, no listener is set here and no button is
        // checked.
        if (count < 2) {
            return;
        }
        // Backgrounds follow position: with 3 tabs, indexes 0, 1 and 2 get left, middle and right;
        // with 2 tabs there is no middle.
        newRadio = createTabButton();
        newRadio.setBackgroundResource(R.drawable.slc_category_radio_bg_left);
        newRadio.setText(getTabTitle(0));
        tabGroup.addView(newRadio, createTabLayoutParams());

        for (int i = 1; i < count - 1; i++) {
            newRadio = createTabButton();
            newRadio.setBackgroundResource(R.drawable.slc_category_radio_bg_middle);
            newRadio.setText(getTabTitle(i));
            tabGroup.addView(newRadio, createTabLayoutParams());
        }

        newRadio = createTabButton();
        newRadio.setBackgroundResource(R.drawable.slc_category_radio_bg_right);
        newRadio.setText(getTabTitle(count - 1));
        tabGroup.addView(newRadio, createTabLayoutParams());

        // The listener is attached before setChecked below, so it receives the initial selection.
        tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));

        ((RadioButton) tabGroup.getChildAt(selected)).setChecked(true);
    }

    /**
     * Ignores indexes at or past getTabCount and the tab already shown. A fragment missing from
     * the cache is looked up by tag, for example DiseaseTabFragment1, which finds one the
     * FragmentManager restored. Only if that fails is a new one created and added to vContent.
     * Hide and show share one transaction, executed at once.
     */
    protected void selectTab(int index) {
        if (index < getTabCount() && selectedIndex != index) {
            FragmentManager fManager = null;
            if (Build.VERSION.SDK_INT >= 17) {
                fManager = getChildFragmentManager();
            } else {
                fManager = getFragmentManager();
            }

            FragmentTransaction fTransaction = fManager.beginTransaction();
            Fragment lastFragment = fragments.get(selectedIndex);

            if (lastFragment != null) {
                try {
                    // A failed hide is printed and skipped, so the new tab is still shown.
                    fTransaction.hide(lastFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            selectedIndex = index;
            Fragment fragment = fragments.get(index);
            boolean newTab = false;

            if (null == fragment) {
                //尝试在FragmentManager中找出已存在的Fragment
                fragment = fManager.findFragmentByTag(getClass().getSimpleName() + index);
                if (null == fragment) {
                    fragment = createTabFragment(index);
                    fTransaction.add(R.id.vContent, fragment, getClass().getSimpleName() + index);
                    newTab = true;
                }
                fragments.put(index, fragment);
            }

            fTransaction.show(fragment);

            fTransaction.commit();

            fManager.executePendingTransactions();

            // 复用的Fragment手动调用onResume
            if (!newTab) {
                fragment.onResume();
            }
        }
    }

    /**
     * Rebuilds the buttons as on first creation, leaving existing fragments alone and checking the
     * first tab.
     */
    protected void resetTabs() {
        restoreTabs(null);
    }

    protected RadioButton createTabButton() {
        RadioButton createRadio = new RadioButton(context);
        createRadio.setTextColor(SkinManager.getColorStateList(context, "slc_category_radio_font_color_state", R.color.slc_category_radio_font_color));
        createRadio.setPadding(DisplayUtils.dpToPx(context, 10), 0, DisplayUtils.dpToPx(context, 10), 0);
        createRadio.setMinWidth(DisplayUtils.dpToPx(context, 80));
        createRadio.setButtonDrawable(android.R.color.transparent);
        createRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        createRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        createRadio.setGravity(Gravity.CENTER);
        return createRadio;
    }

    /**
     * Zero width with weight 1 splits the bar's width equally among the buttons.
     */
    protected RadioGroup.LayoutParams createTabLayoutParams() {
        return new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1);
    }

    protected abstract Fragment createTabFragment(int index);

    protected abstract CharSequence getTabTitle(int index);

    protected abstract int getTabCount();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void refreshView() {
        super.refreshView();

        // The group background changes only when SkinManager returns a positive resource ID.
        int background = SkinManager.getResId(context, "segment_multi_radio_group");
        if (background > 0) {
            tabGroup.setBackgroundResource(background);
        }

        int count = tabGroup.getChildCount();
        // Re-skins the buttons with the left/middle/right scheme that restoreTabs uses. With one
        // or no button, the buttons are left as they are.
        if (count > 1) {
            ColorStateList colorList = SkinManager.getColorStateList(context, "slc_category_radio_font_color_state", R.color.slc_category_radio_font_color);

            background = SkinManager.getResId(context, "segment_multi_radio_left");
            RadioButton child = (RadioButton) tabGroup.getChildAt(0);
            child.setBackgroundResource(background);
            child.setTextColor(colorList);

            background = SkinManager.getResId(context, "segment_multi_radio_middle");
            for (int i = 1; i < count - 1; i++) {
                child = (RadioButton) tabGroup.getChildAt(i);
                child.setBackgroundResource(background);
                child.setTextColor(colorList);
            }
            background = SkinManager.getResId(context, "segment_multi_radio_right");
            child = (RadioButton) tabGroup.getChildAt(count - 1);
            child.setBackgroundResource(background);
            child.setTextColor(colorList);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved before the view exists. The saved count lets restoreTabs tell whether
        // the tab set changed.
        if (tabGroup != null) {
            for (int i = 0; i < tabGroup.getChildCount(); i++) {
                if (((RadioButton) tabGroup.getChildAt(i)).isChecked()) {
                    outState.putInt(SELECTED_KEY, i);
                    break;
                }
            }
            outState.putInt(ITEM_COUNT_KEY, tabGroup.getChildCount());
        }
    }
}
