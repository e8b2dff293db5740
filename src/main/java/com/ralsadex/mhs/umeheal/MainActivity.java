/*
 * Main screen: a slide-out menu drawer wrapped around a ViewPager of category fragments, with four
 * bottom tabs and a row of menu entries that open other pages. onCreate builds the views, restores
 * the saved tab index, starts the upgrade managers and registers a local login-status receiver. It
 * also starts and binds the Bluetooth device service when the service is not connected and the
 * cache reports authorization. onResume re-clicks the saved tab, refreshes the user header and
 * toggles the system red point. The back key pops fragments, closes the menu, or exits only on a
 * second press within three seconds.
 */
package com.ralsadex.mhs.umeheal;

import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.mhs.android.tools.DisplayUtils;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.ActionNames;
import com.ralsadex.mhs.phone.BaseModulesActivity;
import com.ralsadex.mhs.phone.HealthApplication;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.update.status.AccessStatus;
import com.ralsadex.mhs.phone.update.status.StatusRegistry;
import com.ralsadex.mhs.phone.update.AppUpdate;
import com.ralsadex.mhs.umeheal.device.BaseBluetoothLeDevice;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.device.firmware.Utc001FirmwareUpdater;
import com.ralsadex.mhs.umeheal.category.adapter.CategoryPagerAdapter;
import com.ralsadex.mhs.umeheal.launcher.AppLauncher;
import com.ralsadex.mhs.umeheal.push.PushMessageHandler;
import com.ralsadex.mhs.umeheal.upgrade.CustomProgramUpgrade;
import com.ralsadex.mhs.umeheal.upgrade.UpgradeManager;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;
import com.ralsadex.mhs.umeheal.user.ui.UserPageLauncher;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;
import com.ralsadex.mhs.umeheal.utils.ui.UmsPageLauncher;

import java.util.Date;

import net.simonvt.menudrawer.MenuDrawer;

public class MainActivity extends BaseModulesActivity implements View.OnClickListener {

    private static final String SELECTED_KEY = "SELECTED";
    private static final int TAB_COUNT = 4;

    private MenuDrawer menuDrawer;

    /**
     * Package-private, like selectedIndex and connectedDevice, so the listener classes built with
     * this activity can reach it.
     */
    ViewPager contentPager;
    private CategoryPagerAdapter pagerAdapter;
    private View[] tabViews;
    private TabItem[] tabItems;
    private TextView rightTitleText;
    private ImageView backButton;

    private View userInfoView;
    private ImageView headPortrait;
    private TextView userNameText;
    private TextView userLevelText;
    private ImageView userLevelIcon;

    private View purchaseDeviceView;
    private View messagesView;
    private View consultDocView;
    private View optionsView;
    private View inviteView;
    private View cardView;
    private View gradeView;
    private View helpView;

    private View systemRedPoint;

    private UserService requestSender = null;

    private BroadcastReceiver loginReceiver2 = new MainReceiver(this);

    BaseBluetoothLeDevice connectedDevice;
    /**
     * Index of the tab to show; restored from the saved state, saved from the pager's current
     * page, and clicked again in onResume.
     */
    int selectedIndex = 0;
    /**
     * Bound in onCreate when the Bluetooth service gets (re)started.
     */
    final ServiceConnection deviceConnection = new BluetoothServiceConnection(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    /**
     * Time of the back press that showed the exit hint; -1 means there has been no press yet.
     */
    private long lastBackPressTime = -1L;
    /**
     * While true, refreshUserInfo may send a level query; opening the coupon or VIP page sets it
     * again.
     */
    public boolean needsRefresh = true;
    /**
     * Set before the level query is sent, so later refreshes don't send another one.
     */
    boolean userInfoRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = CollectionKeys.EventNames.MAIN;
        setContentView(R.layout.activity_main);
        requestSender = new UserService(this);
        initViews();

        // Runs after initViews, so onResume can click tabViews[selectedIndex] with the restored
        // value.
        restoreSelectedIndex(savedInstanceState);

        UpgradeManager.getInstance().init(HealthApplication.getAppContext());
        CustomProgramUpgrade.getInstance().prepare();
        CustomProgramUpgrade.getInstance().start(HealthApplication.getAppContext());

        // The receiver stays registered for the activity's whole life and is removed in onDestroy.
        IntentFilter intentFilter = new IntentFilter(ActionNames.qualifyAction(MainActivity.this, ".ACTION_LOGIN_STATUS_CHANGED"));
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver2, intentFilter);

        Utc001FirmwareUpdater.fetchVersionInfo(this);

        // The service is only (re)started when no device is connected and the cache reports
        // authorization.
        if (BluetoothDeviceService.connected == false
                && CacheFiles.isAuthorized())
        {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                Logger.log("RECONN", "MainActivity.start conn");

                Intent intent = new Intent(this, BluetoothDeviceService.class);
                // Stopping before starting makes the service start fresh instead of reusing a
                // running instance.
                stopService(intent);
                startService(intent);
                // The extra is added after startService, so only the bind intent carries the
                // device type.
                intent.putExtra("deviceType", 11);
                // BIND_AUTO_CREATE creates the service for the binding if it is not already
                // running.
                bindService(intent, deviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    private void restoreSelectedIndex(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            selectedIndex = savedInstanceState.getInt(SELECTED_KEY, 0);
        }
    }

    private void initViews() {
        // OVERLAY: the menu slides in over the content.
        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY);
        menuDrawer.setContentView(R.layout.view_main_content);
        menuDrawer.setMenuView(R.layout.view_main_slide_menu);
        menuDrawer.setDrawOverlay(true);
        menuDrawer.setDropShadowEnabled(false);
        // Swipes that begin within 90 dp of the screen edge can pull the menu open.
        menuDrawer.setTouchBezelSize(DisplayUtils.dpToPx(this, 90.0F));

        TitleBarHelper.setTitleBarText(this, R.string.app_name_title);

        backButton = (ImageView) findViewById(R.id.backbtn1);
        backButton.setOnClickListener(this);

        rightTitleText = (TextView) findViewById(R.id.title_bar_right_tv3);
        rightTitleText.setOnClickListener(this);

        pagerAdapter = new CategoryPagerAdapter(getFragmentManager());

        contentPager = (ViewPager) findViewById(R.id.vContainerVP);
        contentPager.setAdapter(pagerAdapter);
        contentPager.setOnPageChangeListener(pageChangeListener);
        // A limit equal to the page count keeps every category fragment alive off-screen, so
        // resumeFragment can fetch any page's fragment.
        contentPager.setOffscreenPageLimit(pagerAdapter.getPageCount());

        tabViews = new View[TAB_COUNT];
        tabViews[0] = findViewById(R.id.tab0);
        tabViews[1] = findViewById(R.id.tab1);
        tabViews[2] = findViewById(R.id.tab2);
        tabViews[3] = findViewById(R.id.tab3);
        // All four tabs share one listener, which tells them apart by the view it is given.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setOnClickListener(tabClickListener);
        }

        // Tab index and icon names are offset by one: index 0 uses the tab3 icons, and index 1 to
        // 3 use tab0 to tab2.
        tabItems = new TabItem[TAB_COUNT];
        // Set before any TabItem is selected, because setSelected reads skin drawables and colors
        // through this static context.
        TabItem.setAppContext(getApplicationContext());
        tabItems[1] = new TabItem((ImageView) findViewById(R.id.imageView2), "ic_main_tab0", "ic_main_tab0_tap", (TextView) findViewById(R.id.textView2));
        tabItems[2] = new TabItem((ImageView) findViewById(R.id.imageView3), "ic_main_tab1", "ic_main_tab1_tap", (TextView) findViewById(R.id.textView3));
        tabItems[3] = new TabItem((ImageView) findViewById(R.id.imageView4), "ic_main_tab2", "ic_main_tab2_tap", (TextView) findViewById(R.id.textView4));
        tabItems[0] = new TabItem((ImageView) findViewById(R.id.imageView1), "ic_main_tab3", "ic_main_tab3_tap", (TextView) findViewById(R.id.textView1));

        userInfoView = findViewById(R.id.vUserInfo);
        userInfoView.setOnClickListener(this);
        headPortrait = (ImageView) findViewById(R.id.vHeadPortrait);
        headPortrait.setVisibility(View.VISIBLE);
        userLevelIcon = (ImageView) findViewById(R.id.vUserLvIcon);
        userNameText = (TextView) findViewById(R.id.vUserName);
        userLevelText = (TextView) findViewById(R.id.vUserLevel);
        purchaseDeviceView = findViewById(R.id.vPurchaseDev);
        purchaseDeviceView.setOnClickListener(this);
        messagesView = findViewById(R.id.vMessages);
        messagesView.setOnClickListener(this);
        consultDocView = findViewById(R.id.vConsuDoc);
        consultDocView.setOnClickListener(this);
        optionsView = findViewById(R.id.vOptions);
        optionsView.setOnClickListener(this);
        systemRedPoint = findViewById(R.id.vSystemRedPt);
        inviteView = findViewById(R.id.vInvite);
        inviteView.setOnClickListener(this);
        cardView = findViewById(R.id.vCard);
        cardView.setOnClickListener(this);
        gradeView = findViewById(R.id.vGrade);
        gradeView.setOnClickListener(this);
        helpView = findViewById(R.id.vHelp);
        helpView.setOnClickListener(this);

        // Runs last because it needs both rightTitleText and consultDocView to be found first.
        updateTabVisibility();
    }

    @Override
    public void onClick(View v) {
        if (optionsView == v) {
            // Clears the firmware-version status flag before opening the user center.
            AccessStatus.setStatus(this, StatusRegistry.StatusKeys.firmwareVersion, false);
            UserPageLauncher.openUserCenter(this);
        }
        else if (userInfoView == v) {
            // Logged-in users get their profile page; everyone else is sent to the login page.
            if (UserLoginProxy.checkLoginWithPrompt(this, false)) {
                UserPageLauncher.openUserInfo(this);
            } else {
                UserPageLauncher.openLogin(this);
            }
        }
        else if (v == purchaseDeviceView) {
            UmsPageLauncher.openCureBuy(this);
        }
        else if (v == messagesView) {
            // Messages open only after a successful login; a failed login leaves the screen as it
            // is.
            UserLoginProxy.requireLogin(this, new UserLoginProxy.AfterLoginCallback() {
                @Override
                public void onLoggedIn() {
                    UserPageLauncher.openMessages(MainActivity.this);
                }

                @Override
                public void onLoginFailed() {

                }
            });
        }
        else if (v == consultDocView || v == rightTitleText) {
            // Passes the stored user name and password when a user exists; otherwise launches with
            // null credentials.
            User user = UserMgr.getCurrentUser();
            if (user != null) {
                AppLauncher.launchWithCredentials(this, user.userName, user.password);
            } else {
                AppLauncher.launchWithCredentials(this, null, null);
            }
        }
        else if (v == backButton) {
            menuDrawer.toggleMenu(true);
        }
        else if (v == inviteView) {
            UmsPageLauncher.openInvitePage(this);
        } else if (v == cardView) {
            UmsPageLauncher.openCouponPage(this);
            // Coupons can change the user's data, so the next refreshUserInfo may query the level
            // again.
            needsRefresh = true;
        } else if (v == gradeView) {
            UmsPageLauncher.openVipPage(this);
            needsRefresh = true;
        } else if (v == helpView) {
            UmsPageLauncher.openHelp(this);
        }
    }

    /**
     * Marks only the tab at index as selected and clears the rest; an index outside 0..3 leaves
     * every tab unselected.
     */
    final void selectTab(int index) {
        for (int i = tabItems.length - 1; i >= 0; i--) {
            if (index == i) {
                tabItems[i].setSelected(true);
            } else {
                tabItems[i].setSelected(false);
            }
        }
    }

    /**
     * Calls onResume directly on the fragment the adapter holds for that page; it relies on the
     * fragment still existing, which the offscreen limit ensures.
     */
    final void resumeFragment(int index) {
        Fragment fragment = (Fragment) pagerAdapter.getFragment(contentPager, index);
        fragment.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first pops the fragment back stack, then closes an open menu, and only then
            // runs the exit logic.
            if (!super.getFragmentManager().popBackStackImmediate()) {
                if (menuDrawer.isMenuVisible()) {
                    menuDrawer.closeMenu(true);
                } else {
                    long pressTime;
                    // First press: the timer is set to now and pressTime to 0, so subTime is
                    // negative and only the hint shows.
                    if (lastBackPressTime < 0) {
                        lastBackPressTime = new Date().getTime();
                        pressTime = 0;
                    } else {
                        pressTime = new Date().getTime();
                    }
                    long subTime = pressTime - lastBackPressTime;
                    // Example: hint shown at t=10000 ms, next press at 11500 gives subTime 1500,
                    // which exits; a press at 14000 gives 4000, which shows the hint again and
                    // restarts the timer.
                    if (subTime > 0) {
                        if (subTime < 3000) {
                            this.finish();
                            UmehealApplication.exitApp();
                        } else {
                            Toast.makeText(this, getString(R.string.alert_msg_click_again_to_exit), Toast.LENGTH_SHORT).show();
                            lastBackPressTime = new Date().getTime();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.alert_msg_click_again_to_exit), Toast.LENGTH_SHORT).show();
                    }
                    // Exit attempts return false; pops and menu closes keep true, which consumes
                    // the key.
                    ret = false;
                }
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUpdate.checkUpdate(this, false, false);
        UpgradeManager.getInstance().refresh();
        PushMessageHandler.tryPullPushMessage(this);

        // Simulates a tap on the saved tab so the tab listener selects its page again after every
        // resume.
        tabViews[selectedIndex].performClick();

        refreshUserInfo();

        // The red point shows when the about status is set or a newer version has been marked.
        if (AccessStatus.getStatus(this, StatusRegistry.StatusKeys.about) || AppUpdate.isVersionMarked(this)) {
            systemRedPoint.setVisibility(View.VISIBLE);
        } else {
            systemRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the menu header: nickname and level when logged in, a login prompt otherwise.
     */
    final void refreshUserInfo() {
        // Null until initViews has run, so calls made earlier do nothing.
        if (userNameText != null) {
            User currentUser = UserMgr.getCurrentUser();
            if (UserLoginProxy.checkLoginWithPrompt(this, false)) {
                userNameText.setText(currentUser.nickName);
                updateUserLevel(currentUser);

                // The level query is sent at most once while userInfoRequested stays true, even
                // though needsRefresh may be set again.
                if (needsRefresh && !userInfoRequested) {
                    userInfoRequested = true;
                    requestSender.queryLevelInfo(new GenicIdCallback(this, currentUser));
                }
            } else {
                userNameText.setText(R.string.slide_menu_to_login);
                userLevelIcon.setVisibility(View.GONE);
                userLevelText.setVisibility(View.INVISIBLE);
            }
        }
    }

    void updateUserLevel(User user) {
        String[] userLvs = getResources().getStringArray(R.array.user_lv);
        TypedArray userLvIcons = getResources().obtainTypedArray(R.array.user_lv_icon);
        // The level is cast to int and used as the index into the icon array; a level past its end
        // gets the first level's icon, as it gets the first name below.
        int lvIcon = userLvIcons.length() > user.level
                ? userLvIcons.getResourceId((int) user.level, R.drawable.ic_user_lv_normal) : R.drawable.ic_user_lv_normal;
        // The TypedArray is recycled right after reading the one id it needs.
        userLvIcons.recycle();
        if (lvIcon < 1) {
            userLevelIcon.setVisibility(View.GONE);
        } else {
            userLevelIcon.setVisibility(View.VISIBLE);
            userLevelIcon.setImageResource(lvIcon);
        }
        userLevelText.setText(userLvs.length > user.level ? userLvs[(int) user.level] : userLvs[0]);
        userLevelText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: reset the push pull time, release skin and upgrade listeners, then
        // unregister the login receiver before super.
        PushMessageHandler.resetPullTime();
        SkinManager.unregisterSkinReceiver(this);
        UpgradeManager.getInstance().destroy(this);
        requestSender = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver2);
        loginReceiver2 = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can change the locale, so the consultation entries are shown or
        // hidden again.
        updateTabVisibility();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the page being shown, which may differ from the last tab clicked.
        selectedIndex = contentPager.getCurrentItem();
        if (null != outState) {
            outState.putInt(SELECTED_KEY, selectedIndex);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void refreshLocale() {
        super.refreshLocale();

        // Re-applies each tab's current state, so the icons and colors are reloaded from the
        // active skin.
        for (int i = tabItems.length - 1; i >= 0; i--) {
            tabItems[i].refresh();
        }

        Drawable drawable = SkinManager.getDrawable(this, "ic_slidemenu_usr_bg");
        if (drawable != null) {
            userInfoView.setBackgroundDrawable(drawable);
        }

        // The skin's default portrait is used for both the title back button and the menu header.
        Drawable headDrawable = SkinManager.getDrawable(this, "ic_default_user_portrait");
        if (headDrawable != null) {
            backButton.setImageDrawable(headDrawable);
            headPortrait.setImageDrawable(headDrawable);
        }
    }

    private void updateTabVisibility() {
        // Guards calls made before initViews has found the views.
        if (rightTitleText != null) {
            int type = LocaleUtils.toLanguageType(LocaleUtils.getCurrentLocale());
            // language type 2 hides the consultation entries
            if (type == 2) {
                rightTitleText.setVisibility(View.INVISIBLE);
                consultDocView.setVisibility(View.GONE);
            } else {
                rightTitleText.setVisibility(View.VISIBLE);
                consultDocView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds one bottom tab's icon and label and swaps them between normal and selected looks taken
     * from the current skin.
     */
    public static class TabItem {

        public static long cacheStamp;
        /**
         * Shared by every TabItem; setSelected needs it set, or the label color is not changed.
         */
        static Context appContext;
        String selectedIconName;
        String normalIconName;

        ImageView icon;
        TextView label;
        boolean selected = false;

        public TabItem(ImageView imageView, String iconName, String selectedIconName, TextView label) {
            this.icon = imageView;
            this.normalIconName = iconName;
            this.selectedIconName = selectedIconName;
            this.label = label;
        }

        public static void setAppContext(Context context) {
            appContext = context;
        }

        public void setSelected(boolean select) {
            selected = select;
            if (icon != null) {
                // A selected tab with no selected-icon name falls back to the normal icon; if both
                // names are empty the icon is left unchanged.
                if (selected && !TextUtils.isEmpty(selectedIconName)) {
                    icon.setImageDrawable(SkinManager.getSkin(appContext).getDrawable(appContext, selectedIconName));
                } else if (!TextUtils.isEmpty(normalIconName)) {
                    icon.setImageDrawable(SkinManager.getSkin(appContext).getDrawable(appContext, normalIconName));
                }
            }
            if (label != null && appContext != null) {
                if (selected) {
                    // The selected label takes the skin's title_bar_bg color, while an unselected
                    // one uses the fixed gray resource.
                    int color = SkinManager.getSkin(appContext).getColor(appContext, "title_bar_bg");
                    label.setTextColor(color);
                } else {
                    int color = appContext.getResources().getColor(R.color.index_font_body_gray);
                    label.setTextColor(color);
                }
            }
        }

        /**
         * Redraws the current state, so a skin or locale change takes effect without changing
         * which tab is selected.
         */
        public void refresh() {
            setSelected(selected);
        }
    }
}
