/*
 * Shows a slide-in grid of six share channels inside a host activity's container and sends the
 * prepared title, text, image and link to the channel the user taps. The static open methods fill
 * static share state, then add a new fragment to the back stack. onCreate applies the platform
 * keys and builds the channel lists, and onCreateView binds those lists to a GridView. A tap goes
 * through shareToMedia, which adds a source parameter to the link, builds a ShareAction for the
 * channel and records the share. The share data, context and callback are static, so every
 * instance shares them and the latest open or direct-share call wins.
 */
package com.ralsadex.mhs.phone.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.ralsadex.mhs.android.tools.ForumApi;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.android.tools.ToastUtil;
import com.ralsadex.mhs.phone.collection.BehaviorCollection;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.utilities.R;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自绘制分享Fragment.
 */
public class ShareFragment extends Fragment {
    private static final String TAG = "ShareFragment";
    public static final int SHARE_TYPE_LINK = 0;//链接类型的分享
    public static final int SHARE_TYPE_IMAGE = 1;//图片类型的分享

    private static final String KEY_IMAGE = "key_gridview_item_image";
    private static final String KEY_TEXT = "key_gridview_item_text";
    /**
     * Decides what WEIXIN, WEIXIN_CIRCLE, QQ and the fallback channel receive: in SHARE_TYPE_IMAGE
     * mode they get only the image, and in SHARE_TYPE_LINK mode they also get text, title and
     * link.
     */
    private static int shareMode = SHARE_TYPE_LINK;

    /**
     * Set by each open, direct-share and coming-soon call, or by onCreate while still null; used
     * for string lookups, the share API and share recording.
     */
    static Context context;

    /**
     * The open methods store an empty or null title or text as a single space, so both are
     * non-null after any of them.
     */
    static String shareTitle;
    static String shareText;
    static UMImage shareImage;
    /**
     * Holds the link before the per-channel source parameter is added; null or empty means no link
     * is attached.
     */
    private static String shareUrl = null;


    /**
     * Page name and source come from setPageInfo, the extra from the open calls and the channel
     * from shareToMedia; all four go to recordShare on each share.
     */
    private static String pageSource = null;
    private static String pageName = null;
    private static String shareChannel = null;
    private static String shareExtra = null;


    /**
     * shareNames and shareIcons are index-aligned lists filled in loadShareItems; mediaByName maps
     * each display name to the channel used when an item is clicked.
     */
    List<String> shareNames = new ArrayList<String>();
    private List<Integer> shareIcons = new ArrayList<Integer>();
    Map<String,SHARE_MEDIA> mediaByName = new HashMap<String,SHARE_MEDIA> ();

    // Android本地配置Share 对应友盟里的名
    public String[] platformNames = {"GOOGLEPLUS", "GENERIC", "SMS", "EMAIL", "SINA", "QZONE", "QQ", "RENREN", "WEIXIN",
            "WEIXIN_CIRCLE", "TENCENT", "DOUBAN", "FACEBOOK", "TWITTER", "LAIWANG", "LAIWANG_DYNAMIC", "YIXIN",
            "YIXIN_CIRCLE", "INSTAGRAM", "PINTEREST", "EVERNOTE", "POCKET", "LINKEDIN", "FOURSQUARE", "YNOTE",
            "WHATSAPP", "LINE", "FLICKR", "TUMBLR", "KAKAO"};


    /**
     * 显示分享，图片用RESOURCE ID.
     * fragment实现分享操作时需调用 onActivityResult方法
     * 
     * @param activity
     * @param title
     * @param content
     * @param targetUrl
     * @param resId
     * @param extra 分享附带的参数，用于收集分享出相关的数据，可传空。
     * @return Activity中添加的Fragment.
     */
    public static ShareFragment openShareWithResImage(Activity activity, int containerId, int resId, String title, String content, String targetUrl, String extra) {
        // Each open call overwrites every static share field before the fragment is created. Data
        // from an earlier share is therefore replaced, and a resource image is sent in link mode,
        // so channels also get text, title and link.
        context = activity;
        shareText = TextUtils.isEmpty(content) ? " " :content;
        shareTitle = TextUtils.isEmpty(title) ? " " :title;
        shareUrl = targetUrl;
        shareExtra = extra;
        shareImage = new UMImage(activity, resId);
        shareMode = SHARE_TYPE_LINK;
        Logger.log(TAG, "shareUrl=" + targetUrl);
        return showFragment(activity, containerId);
    }

    /**
     * 显示分享，图片为bitmap
     * fragment实现分享操作时需调用 onActivityResult方法
     * 
     * @param activity
     * @param title
     * @param content
     * @param targetUrl
     * @param bitmap
     * @param extra 分享附带的参数，用于收集分享出相关的数据，可传空。
     */
    public static ShareFragment openShareWithBitmap(Activity activity, int containerId, String title, String content, String targetUrl, Bitmap bitmap, String extra) {
        // A bitmap share switches to image mode, in which WEIXIN, WEIXIN_CIRCLE and QQ receive
        // only the image.
        context = activity;
        shareText = TextUtils.isEmpty(content) ? " " :content;
        shareTitle = TextUtils.isEmpty(title) ? " " :title;
        shareUrl = targetUrl;
        shareExtra = extra;
        shareImage = new UMImage(activity, bitmap);
        shareMode = SHARE_TYPE_IMAGE;
        return showFragment(activity, containerId);
    }
    
    /**
     * 分享本地文件
     * 
     * @param activity
     * @param containerId
     * @param title
     * @param content
     * @param targetUrl 分享链接
     * @param file 本地文件
     */
    public static ShareFragment openShareWithFile(Activity activity, int containerId, String title, String content, String targetUrl, File file) {
        context = activity;
        shareText = TextUtils.isEmpty(content) ? " " :content;
        shareTitle = TextUtils.isEmpty(title) ? " " :title;
        shareUrl = targetUrl;
        // File shares carry no extra, so recordShare later receives null for it.
        shareExtra = null;
        shareImage = new UMImage(activity, file);
        shareMode = SHARE_TYPE_IMAGE;
        return showFragment(activity, containerId);
    }
    
    /**
     * 分享网络图片
     * 
     * @param activity
     * @param containerId
     * @param img
     * @param title
     * @param content
     * @param targetUrl 分享链接
     * @param extra 分享附带的参数，用于收集分享出相关的数据，可传空。
     */
    public static ShareFragment openShareWithImageUrl(Activity activity, int containerId, String img, String title, String content, String targetUrl, String extra) {
        context = activity;
        shareText = TextUtils.isEmpty(content) ? " " :content;
        shareTitle = TextUtils.isEmpty(title) ? " " :title;
        shareUrl = targetUrl;
        shareExtra = extra;
        // The image is given as a URL string, and the share stays in link mode.
        shareImage = new UMImage(activity, img);
        shareMode =  SHARE_TYPE_LINK ;
        Logger.log(TAG, "shareUrl="+ targetUrl);
        return showFragment(activity, containerId);
    }

    /**
     * Adds a new fragment with slide animations and puts the transaction on the back stack, so
     * closeShare or the back key removes it; if any step throws, null is returned instead of the
     * fragment.
     */
    private static ShareFragment showFragment(Activity activity, int containerId) {
        ShareFragment sharePager = null;
        try {
            sharePager = new ShareFragment();
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.animator.fragment_slide_enter, R.animator.fragment_slide_exit,
                    R.animator.fragment_slide_enter, R.animator.fragment_slide_exit);
            // The tag is the class name, so every instance added here carries the same tag.
            transaction.add(containerId, sharePager, sharePager.getClass().getName());
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception e) {
            sharePager = null;
        }
        return sharePager;
    }

    /**
     * 关闭分享页面，一般不需要手动调用，触摸任意部分自动退出。
     * @param activity
     */
    public static void closeShare(Activity activity) {
        // Pops the top back stack entry; any exception, including one from a null activity, is
        // ignored.
        try {
            activity.getFragmentManager().popBackStack();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the static context set by an earlier open call, or the host activity when the
        // fragment is recreated before any open call.
        if (null == context) {
            context = getActivity();
        }
        // loadShareItems reads strings through context, so it runs after the null check above, and
        // the lists it fills must be ready before onCreateView binds them.
        initPlatformConfig(context);
        loadShareItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dlgView = inflater.inflate(R.layout.share_layout, container, false);
        // Any touch on the root view closes the share fragment.
        dlgView.setOnTouchListener(new ShareTouchListener(this));
        setupGridView(dlgView);
        return dlgView;
    }

    /**
     * 设置页面名称及页面来源
     * @param name
     * @param source
     */
    public static void setPageInfo(String name, String source){
        // Stored statically and kept for all later shares until set again.
        pageName = name;
        pageSource = source;
    }

    /**
     * Builds one row per channel from the index-aligned shareNames and shareIcons, so the two
     * lists must have the same size; the six entries from loadShareItems give six grid items.
     */
    private void setupGridView(View layoutView) {
        GridView gridView = (GridView) layoutView.findViewById(R.id.share_gridview);
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < shareNames.size(); i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put(KEY_IMAGE, shareIcons.get(i));
            item.put(KEY_TEXT, shareNames.get(i));
            data.add(item);
        }

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), data,
                R.layout.share_item, new String[]{KEY_IMAGE, KEY_TEXT}, new int[]{R.id.item_imageview,
                R.id.item_textview});

        gridView.setAdapter(adapter);
        // The click listener maps the tapped position back to a channel through shareNames and
        // mediaByName.
        gridView.setOnItemClickListener(new ShareItemClickListener(this));
    }

    /**
     * Shares a bitmap straight to one channel without showing the grid, in image mode and with no
     * extra; the caller supplies the result listener.
     */
    public static void shareBitmapDirect(Activity activity, String title, String content, String targetUrl, Bitmap bitmap, SHARE_MEDIA media, UMShareListener listener) {
        context = activity;
        shareText = TextUtils.isEmpty(content) ? " " :content;
        shareTitle = TextUtils.isEmpty(title) ? " " :title;
        shareUrl = targetUrl;
        shareExtra = null;
        shareImage = new UMImage(activity, bitmap);
        shareMode = SHARE_TYPE_IMAGE;
        shareToMedia(activity, media, listener);
    }

    public static void shareToMedia(Activity activity, SHARE_MEDIA media, UMShareListener listener) {
        ShareAction shareAction;
        // Nothing is shared or recorded until an open or direct-share call has set an image.
        if (null == shareImage) {
            return;
        }
        StringBuilder mutableTargetUrl = null;
        if (!TextUtils.isEmpty(shareUrl)) {
            mutableTargetUrl = new StringBuilder(shareUrl);
        }
        if (null != mutableTargetUrl && media != SHARE_MEDIA.SINA ) {
            //新浪以外的渠道在地址后加上source参数
            // 规则:如果url还没有参数，则在结尾加上?source=渠道，如果已经有参数，加上&source=渠道
            if (mutableTargetUrl.indexOf("source=") == -1) {
                // Example: a link page/a shared to WEIXIN becomes page/a?source= followed by the
                // channel's toString, and page/a?id=3 becomes page/a?id=3&source= followed by the
                // same. A link that already contains source= is left as it is.
                if (mutableTargetUrl.indexOf("?") == -1) {
                    mutableTargetUrl.append("?").append("source").append("=").append(media.toString());
                } else {
                    mutableTargetUrl.append("&").append("source").append("=").append(media.toString());
                }
            }
        }

        // Each case builds a ShareAction for its channel and sets shareChannel for recording. SINA
        // and QZONE always attach text, title and link, while WEIXIN, WEIXIN_CIRCLE, QQ and the
        // default attach them only outside image mode.
        switch (media) {
            case SINA:
                shareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(listener);
                if (null != shareText) {
                    shareAction.withText(shareText);
                }
                if (null != shareTitle) {
                    shareAction.withTitle(shareTitle);
                }
                // TextUtils.isEmpty takes the StringBuilder as a CharSequence, so a null or empty
                // link is skipped.
                if (!(TextUtils.isEmpty(mutableTargetUrl))) {
                    shareAction.withTargetUrl(mutableTargetUrl.toString());
                }
                shareChannel = CollectionKeys.ShareChannels.SINA;
                break;
            case WEIXIN:
                shareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener);
                if (SHARE_TYPE_IMAGE != shareMode) {
                    if (null != shareText) {
                        shareAction.withText(shareText);
                    }
                    if (null != shareTitle) {
                        shareAction.withTitle(shareTitle);
                    }
                    if (!(TextUtils.isEmpty(mutableTargetUrl))) {
                        shareAction.withTargetUrl(mutableTargetUrl.toString());
                    }
                }
                shareChannel = CollectionKeys.ShareChannels.WECHAT;
                break;
            case WEIXIN_CIRCLE:
                shareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(listener);
                if (SHARE_TYPE_IMAGE != shareMode) {
                    if (null != shareText) {
                        shareAction.withText(shareText);
                    }
                    if (null != shareTitle) {
                        shareAction.withTitle(shareTitle);
                    }
                    if (!(TextUtils.isEmpty(mutableTargetUrl))) {
                        shareAction.withTargetUrl(mutableTargetUrl.toString());
                    }
                }
                shareChannel = CollectionKeys.ShareChannels.WECHAT_CIRCLE;
                break;
            case QQ:
                shareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(listener);
                if (SHARE_TYPE_IMAGE != shareMode) {
                    if (null != shareText) {
                        shareAction.withText(shareText);
                    }
                    if (null != shareTitle) {
                        shareAction.withTitle(shareTitle);
                    }
                    if (!(TextUtils.isEmpty(mutableTargetUrl))) { 
                        shareAction.withTargetUrl(mutableTargetUrl.toString());
                    }
                }
                shareChannel = CollectionKeys.ShareChannels.QQ;
                break;
            case QZONE:
                shareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(listener);
                if (null != shareText) {
                    shareAction.withText(shareText);
                }
                if (null != shareTitle) {
                    shareAction.withTitle(shareTitle);
                }
                if (!(TextUtils.isEmpty(mutableTargetUrl))) {
                    shareAction.withTargetUrl(mutableTargetUrl.toString());
                }
                shareChannel = CollectionKeys.ShareChannels.QZONE;
                break;
            case TENCENT:
                // TENCENT keeps text plus link within 139 characters. For example, text 150 and
                // link 40 give 190, so the link is kept and the text is cut to its first 99
                // characters. A link over 130, say 135, is replaced by an empty builder and the
                // text is cut to 139. When the sum fits, the link is appended to the text.
                if (null != shareText && null != mutableTargetUrl &&
                        (shareText.length() + mutableTargetUrl.length()) > 139) {
                    if (mutableTargetUrl.length() > 130) {
                        mutableTargetUrl = new StringBuilder("");
                    }
                    if (shareText.length() + mutableTargetUrl.length() > 139) {
                        // The result is written back to the static shareText, so the shortened or
                        // extended text stays for later shares until an open call sets it again.
                        shareText = shareText.substring(0, 139 - mutableTargetUrl.length());
                    }

                } else if (null != mutableTargetUrl) {
                    shareText = shareText + mutableTargetUrl;
                }

                // An emptied link becomes an empty string, which TencentAuthListener skips.
                String targetUrl = (null != mutableTargetUrl) ? mutableTargetUrl.toString() : null;

                UMShareAPI mShareAPI = UMShareAPI.get(context);
                // The share itself runs only after authorization, inside
                // TencentAuthListener.onComplete, which reads the static text, title and image at
                // that moment; authorization is requested for SHARE_MEDIA.QQ.
                mShareAPI.doOauthVerify(activity, SHARE_MEDIA.QQ, new TencentAuthListener(activity, listener, targetUrl));
                shareChannel = CollectionKeys.ShareChannels.TENCENT;
                // The share is recorded before authorization finishes, and the early return skips
                // the common withMedia and share steps below.
                BehaviorCollection.getInstance(context).recordShare(pageName,shareChannel,pageSource, shareExtra,shareTitle);
                return;
            default:
                // Any other channel is sent as QQ and recorded as QQ.
                shareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(listener);
                if (SHARE_TYPE_IMAGE != shareMode) {
                    if (null != shareText) {
                        shareAction.withText(shareText);
                    }
                    if (null != shareTitle) {
                        shareAction.withTitle(shareTitle);
                    }
                    if (!(TextUtils.isEmpty(mutableTargetUrl))) {
                        shareAction.withTargetUrl(mutableTargetUrl.toString());
                    }
                }
                shareChannel = CollectionKeys.ShareChannels.QQ;
                break;
        }
        // Every channel except TENCENT gets the image here, and recording happens right after
        // share() is issued, not when its result arrives.
        shareAction.withMedia(shareImage);
        shareAction.share();
        BehaviorCollection.getInstance(context).recordShare(pageName,shareChannel,pageSource,shareExtra,shareTitle);

    }

    /**
     * App keys and secrets come from ForumApi config entries and are applied again on
     * every fragment creation.
     */
    public static void initPlatformConfig(Context context) {
        // Called from every onCreate, so the three platforms get the ForumApi values read at that
        // moment.
        PlatformConfig.setWeixin(ForumApi.getConfigValue(context, "wx_app_id"), ForumApi.getConfigValue(context, "wx_app_secret"));
        PlatformConfig.setQQZone(ForumApi.getConfigValue(context, "qq_app_id"), ForumApi.getConfigValue(context, "qq_app_key"));
        PlatformConfig.setSinaWeibo(ForumApi.getConfigValue(context, "sina_app_id"), ForumApi.getConfigValue(context, "sina_app_key"));
    }


    /**
     * Clears and refills all three collections, so repeated onCreate calls leave six entries
     * instead of adding more; if two display names were equal, mediaByName would keep only the
     * later channel for that name.
     */
    private void loadShareItems() {
        shareNames.clear();
        shareNames.add(context.getString(R.string.share_name_wechat));
        shareNames.add(context.getString(R.string.share_name_wxcircle));
        shareNames.add(context.getString(R.string.share_name_sina));
        shareNames.add(context.getString(R.string.share_name_qq));
        shareNames.add(context.getString(R.string.share_name_qzone));
        shareNames.add(context.getString(R.string.share_name_tencen));

        shareIcons.clear();
        shareIcons.add(R.drawable.slc_share_wechat_style);
        shareIcons.add(R.drawable.slc_share_wxcircle_style);
        shareIcons.add(R.drawable.slc_share_sina_style);
        shareIcons.add(R.drawable.slc_share_qq_style);
        shareIcons.add(R.drawable.slc_share_qzone_style);
        shareIcons.add(R.drawable.slc_share_tencen_style);
        
        mediaByName.clear();
        mediaByName.put(context.getString(R.string.share_name_wechat),SHARE_MEDIA.WEIXIN);
        mediaByName.put(context.getString(R.string.share_name_wxcircle),SHARE_MEDIA.WEIXIN_CIRCLE);
        mediaByName.put(context.getString(R.string.share_name_sina),SHARE_MEDIA.SINA);
        mediaByName.put(context.getString(R.string.share_name_qq),SHARE_MEDIA.QQ);
        mediaByName.put(context.getString(R.string.share_name_qzone),SHARE_MEDIA.QZONE);
        mediaByName.put(context.getString(R.string.share_name_tencen),SHARE_MEDIA.TENCENT);
    }


    /**
     * 显示coming soon 的提示
     * @param activity
     * @param text
     */
    public static void showComingSoon(Activity activity, int text) {
        // The toast text comes from R.string.coming_soon, and the activity also becomes the static
        // context.
        ToastUtil.show(activity, R.string.coming_soon);
        context = activity;
    }

    /**
     * 捕获QQ Activity Result，使QQ能获取结果.
     * 使用SHARE_MEDIA.QQ分享时，需使用activity截获onActivityResult调用分享的onActivityResult
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwards the activity result to the share API so channels that return through an
        // activity result can finish; any exception, including one from super, is swallowed.
        try {
            UMShareAPI.get(context).onActivityResult(requestCode, resultCode, intent);
            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {

        }
    }

    //使用回调方式通知分享结果
    static ShareCallback shareCallback = null;
    /**
     * Results arrive as code 200 with the channel name on success and 201 on failure, from
     * ShareResultListener and TencentAuthListener.
     */
    public interface ShareCallback{
        /**
         * 通知分享结果，code表示分享结果，message展示分享的渠道
         *
         * @param code
         * @param message
         */
        public void onShareResult(int code ,String message);
    }

    /**
     * Stores the callback statically, so all instances share it and the next call replaces it.
     */
    public void setShareCallback(ShareCallback callback){
        shareCallback = callback;
    }

    //定义整体的分享监听
    UMShareListener shareListener = new ShareResultListener(this);

}
