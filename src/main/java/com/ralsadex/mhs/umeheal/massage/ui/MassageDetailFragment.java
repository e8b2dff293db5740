/*
 * Shows one massage course's details and grading tabs, loaded from MassageDb by the id in the host
 * activity's intent, and runs the favorite, share, start and evaluate actions. `onCreateView`
 * finds and wires all views, and `onActivityCreated` then loads and binds the course into them, so
 * that order must hold. Starting goes from `startOrDownload` through a one-time zip download and
 * unzip to `startProgram`. `startProgram` picks the program for the device provider, re-downloads
 * its file when missing or failing MD5, and then launches it. Network results come back through
 * small listener classes that hold this fragment and write `favorState`, `massage` details or
 * progress state back into it.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.AesCrypto;
import com.ralsadex.mhs.android.tools.FileTools;
import com.ralsadex.mhs.android.tools.Md5Tools;
import com.ralsadex.mhs.android.tools.PendingDownloads;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.ShareFragment;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.mhs.phone.view.viewpagerindicator.CirclePageIndicator;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.MassageDb;
import com.ralsadex.mhs.umeheal.db.bean.Acupoints;
import com.ralsadex.mhs.umeheal.db.bean.MassageDetail;
import com.ralsadex.mhs.umeheal.db.bean.MassageProgram;
import com.ralsadex.mhs.umeheal.device.EbelterBpDevice;
import com.ralsadex.mhs.umeheal.http.MassageService;
import com.ralsadex.mhs.umeheal.massage.svg.SvgPagerAdapter;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class MassageDetailFragment extends BaseModulesFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SvgPagerAdapter.OnItemClickListener
{
    /**
     * Intent extra read as a long by `loadMassage`; a missing extra falls back to -1, so nothing
     * loads and the screen stays unbound.
     */
    public static final String EXTRA_MASSAGE_ID = "massage_id";

    /**
     * Request code passed with every program launch; `onActivityResult` matches it to reload the
     * course's programs when the player returns.
     */
    static final int REQUEST_CODE_PROGRAM = 1001;

    private View rootView = null;

    /**
     * Current course, null until `loadMassage` finds it. It is package-private because the
     * download listeners read `cureNo`, `name` and `duration` from it to launch a program.
     */
    MassageDetail massage = null;
    private SvgPagerAdapter massagePagerAdapter = null;
    private ViewPager viewPager;

    private CirclePageIndicator pageIndicator;

    private RadioGroup tabRadioGroup;
    private RadioButton detailTabBtn;
    private RadioButton gradeTabBtn;

    private View detailTabLine;
    private View gradeTabLine;

    private View detailPanel;
    private View gradePanel;

    private View panel1;
    private View favorView;
    private View shareView;
    private View startView;

    private View panel2;
    private ImageView favorImageView;
    private TextView favorTextView;

    private TextView massageNameTV;
    private TextView descLabelTV;
    private TextView devTV;
    private TextView durationTV;
    private TextView descTV;
    private TextView strengthLabelTV;
    private TextView strengthTV;
    private TextView usageLabelTV;
    private TextView usageTV;
    private TextView notesLabelTV;
    private TextView notesTV;

    private TextView myEvaluateLabelTV;

    private TextView scoreTV;
    private RatingBar scoreBar;
    /**
     * Package-private alongside `myEvaluateEdit` so the evaluation classes in this package can
     * reach them; EvaluateResponseListener clears `myEvaluateEdit` after a successful submit.
     */
    RatingBar myScoreBar;
    private TextView gradeDetailTV;
    EditText myEvaluateEdit;

    /**
     * Single client reused across resumes for the favorite-status query.
     */
    MassageService massageHttpClient = new MassageService();

    /**
     * Written only by FavorStateResponseListener and FavorResponseListener, and read by
     * `refreshFavorIcon` to pick icon and text color.
     */
    int favorState = 0; // 收藏状态. 1: 已收藏, 非1: 未收藏

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result code is accepted. Whenever the player launched with REQUEST_CODE_PROGRAM
        // returns, programs are re-read for this course and the current user, so the next start
        // sees what the database now holds.
        if (requestCode == REQUEST_CODE_PROGRAM)
        {
            if (massage != null)
            {
                MassageDb db = new MassageDb(context);
                final User user = UserMgr.getCurrentUser();
                massage.programs = db.getPrograms(massage.cureNo, user.userId);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        pageName = CollectionKeys.EventNames.MASSAGE_DETAIL;
        rootView = inflater.inflate(R.layout.frg_massage_detail, container, false);
        // Finds and wires every view here, before `onActivityCreated` calls `loadMassage`, whose
        // binding writes into these fields.
        refreshUserState();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until the activity exists, because `loadMassage` reads the activity's
        // intent and may finish the activity.
        loadMassage();
    }

    /**
     * 初始化界面控件.
     */
    private void refreshUserState()
    {
        TitleBarHelper.setBackButton(rootView, new FinishClickListener(this));

        viewPager = (ViewPager)rootView.findViewById(R.id.vViewPager);
        massagePagerAdapter = new SvgPagerAdapter(context);
        massagePagerAdapter.setOnItemClickListener(this);
        viewPager.setAdapter(massagePagerAdapter);

        //Bind the indicator to the pager
        pageIndicator = (CirclePageIndicator)rootView.findViewById(R.id.vVPIndicator);
        pageIndicator.setViewPager(viewPager);

        tabRadioGroup = (RadioGroup)rootView.findViewById(R.id.vRadioGroup);
        tabRadioGroup.setOnCheckedChangeListener(this);

        detailTabBtn = (RadioButton)rootView.findViewById(R.id.vRadioBtn1);
        gradeTabBtn = (RadioButton)rootView.findViewById(R.id.vRadioBtn2);
        detailTabLine = rootView.findViewById(R.id.vRadioBtn1Line);
        gradeTabLine = rootView.findViewById(R.id.vRadioBtn2Line);

        detailPanel = rootView.findViewById(R.id.vMassageDetail);
        gradePanel = rootView.findViewById(R.id.vMassageGrade);
        // Only the detail tab is visible at first; `onCheckedChanged` swaps the panels when a tab
        // is picked.
        gradePanel.setVisibility(View.GONE);

        panel1 = rootView.findViewById(R.id.vPanel1);
        favorView = rootView.findViewById(R.id.vFavor);
        favorView.setOnClickListener(this);

        shareView = rootView.findViewById(R.id.vShare);
        shareView.setOnClickListener(this);

        startView = rootView.findViewById(R.id.vStart);
        startView.setOnClickListener(this);

        panel2 = rootView.findViewById(R.id.vPanel2);
        // The evaluate button panel starts hidden and only appears together with the grade tab.
        panel2.setVisibility(View.GONE);
        panel2.setOnClickListener(this);

        favorImageView = (ImageView)rootView.findViewById(R.id.vFavorImageView);
        favorTextView = (TextView)rootView.findViewById(R.id.vFavorTextView);

        massageNameTV = (TextView)rootView.findViewById(R.id.vMassageName);
        descLabelTV = (TextView)rootView.findViewById(R.id.vDescTV);

        devTV = (TextView)rootView.findViewById(R.id.vMassageDev);
        durationTV = (TextView)rootView.findViewById(R.id.vMassageDuration);
        descTV = (TextView)rootView.findViewById(R.id.vMassageDesc);
        strengthTV = (TextView)rootView.findViewById(R.id.vMassageStrength);
        usageTV = (TextView)rootView.findViewById(R.id.vMassageUsage);
        notesTV = (TextView)rootView.findViewById(R.id.vMassageNotes);

        strengthLabelTV = (TextView)rootView.findViewById(R.id.vStrengthTV);
        usageLabelTV = (TextView)rootView.findViewById(R.id.vUsageTV);
        notesLabelTV = (TextView)rootView.findViewById(R.id.vNotesTV);

        // Grade
        scoreTV = (TextView)rootView.findViewById(R.id.vScore);
        scoreBar = (RatingBar)rootView.findViewById(R.id.vScoreBar);
        // Both rating bars use a maximum of 5 in half steps, so a score such as 3.5 shows as three
        // and a half stars.
        scoreBar.setMax(5);
        scoreBar.setStepSize(0.5f);

        myScoreBar = (RatingBar)rootView.findViewById(R.id.vMyScore);
        myScoreBar.setMax(5);
        myScoreBar.setStepSize(0.5f);

        gradeDetailTV = (TextView)rootView.findViewById(R.id.vMassageGradeDetail);
        myEvaluateEdit = (EditText)rootView.findViewById(R.id.vMyEveDesc);
        myEvaluateLabelTV = (TextView)rootView.findViewById(R.id.vMyEveTV);
    }

    /** 加载Massage */
    private void loadMassage()
    {
        Intent intent = getActivity().getIntent();
        if(intent != null)
        {
            // The default of -1 fails the >= 0 check below, so a missing id skips loading
            // entirely.
            long massageId = intent.getLongExtra(EXTRA_MASSAGE_ID, -1);
            if (massageId >= 0)
            {
                final User user = UserMgr.getCurrentUser();
                MassageDb db = new MassageDb(context);
                // The lookup is keyed by the current locale as well as the id and user.
                // `onConfigurationChanged` calls this method again to get text in a new language.
                massage = db.getMassageDetailForUser(massageId, LocaleUtils.getCurrentLocale(), user.userId);

                if (massage == null)
                {
                    // An id with no matching course closes the screen instead of showing empty
                    // fields.
                    getActivity().finish();
                }
                else
                {
                    // The adapter always gets a non-null list, empty when the course has no
                    // acupoints.
                    ArrayList<Acupoints> list = new ArrayList<Acupoints>();
                    if (massage.acupoints != null && massage.acupoints.size() > 0 )
                    {
                        for (Acupoints acu : massage.acupoints)
                        {
                            list.add(acu);
                        }
                    }

                    massagePagerAdapter.setAcupoints(list);
                    massagePagerAdapter.notifyDataSetChanged();
                    bindMassage(massage);
                }
            }
        }
    }

    private void bindMassage(MassageDetail m)
    {
        if (m != null)
        {
            // The numeric duration is concatenated directly with the minute unit string, with no
            // separator added here.
            durationTV.setText(m.duration + getString(R.string.unit_time_minute));

            TitleBarHelper.setTitleBarText(rootView, m.name);
            massageNameTV.setText(m.name);

            devTV.setText(m.dev);
            if (!TextUtils.isEmpty(m.desc))
                descTV.setText(new String(CacheFiles.decrypt(AesCrypto.hexToBytes(m.desc)))); // 解密描述信息
            strengthTV.setText(m.strength);
            usageTV.setText(m.usage);
            notesTV.setText(m.notes);

            gradeDetailTV.setText(m.evaluate);
            // Prefixing with an empty string turns the numeric score into text; the same value
            // fills the read-only score bar.
            scoreTV.setText("" + m.score);
            scoreBar.setRating(m.score);
            // The user's own rating starts at 4 stars each time a course is bound.
            myScoreBar.setRating(4);
        }
    }

    /**
     * 当RadioGroup发生Check改变的时候发生，由于简单，在此直接写逻辑
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Checks that the event came from the tab group. Any checked id other than the two tab
        // buttons is ignored.
        if(tabRadioGroup == group)
        {
            if(checkedId == detailTabBtn.getId())
            {
                detailPanel.setVisibility(View.VISIBLE);
                panel1.setVisibility(View.VISIBLE);
                gradePanel.setVisibility(View.GONE);
                panel2.setVisibility(View.GONE);
                detailTabLine.setVisibility(View.VISIBLE);
                // The inactive tab's underline becomes INVISIBLE rather than GONE, so it keeps its
                // space and the tab row does not shift.
                gradeTabLine.setVisibility(View.INVISIBLE);
            }
            else if(checkedId == gradeTabBtn.getId())
            {
                detailPanel.setVisibility(View.GONE);
                panel1.setVisibility(View.GONE);
                gradePanel.setVisibility(View.VISIBLE);
                panel2.setVisibility(View.VISIBLE);
                detailTabLine.setVisibility(View.INVISIBLE);
                gradeTabLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view == favorView)
        {
            // Favoriting is handed to `UserLoginProxy.requireLogin` with a callback that holds
            // this fragment; the toggle request itself lives in that callback.
            UserLoginProxy.requireLogin(context, new FavorLoginCallback(this));
        }
        else if (view == shareView)
        {
            StringBuilder url = new StringBuilder("http://api.massage-service.example:80/1");
            // The share link carries the current language type as a query value, so the shared
            // page matches the app language.
            url.append("/cure/buy?lang=").append(LocaleUtils.toLanguageType(LocaleUtils.getCurrentLocale()));

            int shareIcon;
            // Language types 2 and 3 pick dedicated share icons; every other value uses the
            // default icon.
            switch (LocaleUtils.toLanguageType(LocaleUtils.getCurrentLocale()))
            {
                case 2 :
                    shareIcon = R.drawable.ic_umheal_share_en;
                    break;
                case 3 :
                    shareIcon = R.drawable.ic_umheal_share_tw;
                    break;
                default :
                    shareIcon = R.drawable.ic_umheal_share;
                    break;
            }

            ShareFragment.openShareWithBitmap(getActivity(),
                    R.id.vContentLayout,
                    context.getString(R.string.app_name),
                    context.getString(R.string.guide0_str3),
                    url.toString(),
                    loadPreviewBitmap(getResources(), shareIcon),
                    CollectionKeys.PageNames.MASSAGE_SHARE);
        }
        else if (view == startView)
        {
            startOrDownload();
        }
        else if (view == panel2)
        {
            // Submitting an evaluation also goes through the login proxy, with a callback holding
            // this fragment.
            UserLoginProxy.requireLogin(context, new EvaluateLoginCallback(this));
        }
    }

    /** 加载预览图 */
    private Bitmap loadPreviewBitmap(Resources resources, int resId)
    {
        // The raw resource stream is decoded into the share preview. A decoding exception is
        // printed and null is returned, and that null is passed on to `ShareFragment` as is.
        final TypedValue value = new TypedValue();
        InputStream inputStream = resources.openRawResource(resId, value);

        Bitmap bitmap = null;

        try
        {
            bitmap = BitmapFactory.decodeStream(inputStream);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return bitmap;
    }

    private void startOrDownload()
    {
        // The shared program zip is fetched only until CacheFiles reports it downloaded.
        // ProgramZipDownloadListener then unzips it, sets the flag, and calls `startProgram`.
        if (!CacheFiles.isDownloaded())
        {
            showProgressWithResId(R.string.massage_detail_alert_msg_downing);
            PendingDownloads.fetchToFile("http://api.massage-service.example:80/1/cure/program/downinitzip", null, AppStorage.getTempDir() + "/program.zip", new ProgramZipDownloadListener(this));
        }
        else
            startProgram();
    }

    final void startProgram()
    {
        // A course with no programs, or a null list, shows the program error toast and stops.
        if (massage.programs == null || massage.programs.size() < 1)
        {
            showToastById(R.string.massage_detail_alert_msg_program_error);
            return;
        }
        MassageProgram program = null;
        // 选取与设备提供商匹配的program
        for (MassageProgram p : massage.programs)
        {
            // The first program whose provider matches `EbelterBpDevice.utcTag`, ignoring case,
            // wins. With no match, the same error toast is shown.
            if (p.provider.equalsIgnoreCase(EbelterBpDevice.utcTag))
            {
                program = p;
                break;
            }
        }
        if (program == null)
        {
            showToastById(R.string.massage_detail_alert_msg_program_error);
            return;
        }
        File tempFile = new File(CacheFiles.getCachePath(program.proName)); // 根据程序的pro_name得到本地缓存文件的全路径
        // The cached file is reused only if it exists and its MD5 equals `program.md5`. Otherwise
        // a fresh download of `program.proAddr` is written to that same cache path, and
        // ProgramDownloadListener launches the program when it arrives.
        if (!tempFile.exists() || !Md5Tools.verify(tempFile, program.md5)) // 如果temp文件不存在或MD5值校验失败，重新下载文件
        {
            /* 重新下载Program */
            showProgressWithResId(R.string.massage_detail_alert_msg_downing);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("pro_addr", program.proAddr);
            PendingDownloads.fetchToFile("http://api.massage-service.example:80/1/cure/program/download", params, tempFile.getAbsolutePath(), new ProgramDownloadListener(this, program));
        }
        else
            MassageLauncher.playProgram(context, massage.cureNo, massage.name, massage.duration, 0, program, this, REQUEST_CODE_PROGRAM); // temp文件有效，启动程序
    }

    final void unzipProgram(String tempPath)
    {
        try
        {
            // Extracts the downloaded zip into the app's program directory. An IOException is only
            // printed, and the caller continues.
            FileTools.unzip(new FileInputStream(new File(tempPath)), AppStorage.getProgramDir(), true); // 解压缩
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /** Closes the keyboard and shows progress while the evaluation is sent. */
    final void hideEvaluateInput()
    {
        hideSoftInput();
        showEmptyProgress();
    }

    final void refreshFavorIcon()
    {
        int icRes;

        // Skin resources are looked up by name with a built-in fallback. A favored course gets the
        // tapped icon and theme-colored text, otherwise the normal icon and gray text.
        if (1 == favorState)
        {
            icRes = SkinManager.getResIdOr(context, "ic_favorite_tap", R.drawable.ic_favorite_sel);

            int themeColor = SkinManager.getColorOr(context, "title_bar_bg", R.color.ums_clr_man);
            favorTextView.setTextColor(themeColor);
        }
        else
        {
            icRes = SkinManager.getResIdOr(context, "ic_favorite", R.drawable.ic_favorite_nor);
            favorTextView.setTextColor(getResources().getColor(R.color.font_body_gray_aa));
        }

        favorImageView.setImageResource(icRes);
    }

    @Override
    public void onItemClick(PagerAdapter adapter, int position)
    {
        // A tap on an acupoint page opens the acupoint viewer at that position, with the full list
        // from the adapter.
        if (adapter == massagePagerAdapter)
        {
            MassageLauncher.showAcupointsAt(context, massagePagerAdapter.getAcupoints(), position);
        }
    }

    @Override
    public void refreshView()
    {
        super.refreshView();

        // Reapplies skin colors to the tab texts, underlines, labels, edit box and buttons. It
        // also calls `refreshFavorIcon` so the favorite colors follow the active skin.
        final int resourceId = R.color.slc_text_radio_font_color;
        ColorStateList colorStateList = SkinManager.getColorStateList(context, "slc_text_radio_font_color_state", resourceId);
        detailTabBtn.setTextColor(colorStateList);
        gradeTabBtn.setTextColor(colorStateList);

        final int clrRes = R.color.ums_clr_man;
        int color = SkinManager.getColorOr(context, "title_bar_bg", clrRes);

        detailTabLine.setBackgroundColor(color);
        gradeTabLine.setBackgroundColor(color);
        massageNameTV.setTextColor(color);
        descLabelTV.setTextColor(color);
        strengthLabelTV.setTextColor(color);
        usageLabelTV.setTextColor(color);
        notesLabelTV.setTextColor(color);
        myEvaluateLabelTV.setTextColor(color);

        SkinManager.applyEditTextSkin(context, myEvaluateEdit);
        refreshFavorIcon();
        SkinManager.applyButtonSdSkin(context, startView);
        SkinManager.applyButtonSdSkin(context, panel2);

        // The indicator colors are read from the skin without an explicit fallback resource.
        pageIndicator.setFillColor(SkinManager.getColor(context, "massage_vp_indicator_fill_color"));
        pageIndicator.setPageColor(SkinManager.getColor(context, "massage_vp_indicator_page_color"));
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The favorite status is re-queried on every resume, but only once a course is loaded and
        // `checkLoginWithPrompt` reports a logged-in user.
        if (massage != null)
        {
            // 未登录不查询收藏状态
            if (!UserLoginProxy.checkLoginWithPrompt(context, false))
                return;

            // 查询收藏状态
            massageHttpClient.fetchFavoriteStatus(massage.cureNo, new FavorStateResponseListener(this));
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Clears the pager adapter's content when the fragment is destroyed; the null check covers
        // a destroy before `onCreateView` ever ran.
        if (massagePagerAdapter != null)
            massagePagerAdapter.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // 根据当前语言重新获取对应的疗程信息
        if (newConfig != null && newConfig.locale != null && massage != null)
        {
            // Reloads only when the new locale's language type differs from the loaded course's
            // `lang`. For example, a course with lang 1 and a new locale mapping to 2 triggers
            // `loadMassage` in the new language.
            if (massage.lang != LocaleUtils.toLanguageType(newConfig.locale))
            {
                loadMassage();
            }
        }
    }
}
