/*
 * Shows and edits the signed-in user's profile: nickname, birthday, gender, height and weight. On
 * activity creation, values are copied from the cached user into pending fields. The click, wheel,
 * gender and date-pick listeners update those fields while the user edits. The show methods then
 * render each value in the skin's accent colour, or show a not-filled placeholder in gray. Height
 * is kept in centimetres on a wheel that starts at 30, and weight in tenths of a kilogram, split
 * across an integer wheel starting at 3 and a 0–9 decimal wheel. Save sends the pending values to
 * the user service, and the save callback copies them back to the cached user only when the server
 * accepts them.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.android.tools.StringUtils;
import com.ralsadex.mhs.phone.view.CircularImage;
import com.ralsadex.mhs.phone.view.wheelview.ArrayWheelAdapter;
import com.ralsadex.mhs.phone.view.wheelview.WheelVerticalView;
import com.ralsadex.mhs.umeheal.R;

public class UserInfoFragment extends BaseModulesFragment {
    /**
     * 用户的本地数据
     */
    User currentUser = UserMgr.getCurrentUser(context);
    /**
     * 背景图片布局
     */
    private View bannerView;
    /**
     * 返回按钮
     */
    private View backButton;
    /**
     * 头像布局
     */
    private LinearLayout avatarLayout;
    /**
     * 用户照片
     */
    private CircularImage avatarView;
    /**
     * 昵称编辑框
     */
    EditText nickNameEdit;
    /**
     * Package-visible so that the click listener can move focus here when the banner is tapped.
     */
    EditText introEdit;
    /**
     * 生日条目布局，点击会弹出日期选择
     */
    private View birthBtn;
    /**
     * 生日显示文本
     */
    TextView ageText;
    /**
     * 性别按钮组
     */
    private RadioGroup sexGroup;
    /**
     * 性别，男
     */
    private RadioButton maleRadio;
    /**
     * 性别，女
     */
    private RadioButton femaleRadio;
    /**
     * 身高
     */
    private View heightBtn;
    /**
     * 身高的滚轮控件
     */
    private WheelVerticalView heightWheel;
    /**
     * 体重
     */
    private View weightBtn;
    /**
     * 身高滚轮
     */
    View heightPanel;
    /**
     * 体重滚轮
     */
    View weightPanel;
    /**
     * 下面两个滚轮，分别是体重的整数和小数
     */
    private WheelVerticalView weightIntegerWheel;
    /**
     * The decimal wheel holds the items 0 to 9, so its index is the tenths digit itself.
     */
    private WheelVerticalView weightDecimalWheel;
    /**
     * 保存按钮
     */
    private View saveBtn;
    /**
     * 身高的图标
     */
    private ImageView heightIcon;
    /**
     * 身高两个字
     */
    private TextView heightTitle;
    /**
     * 选项布局，添加滚轮
     */
    private LinearLayout heightLayout;
    /**
     * 取消，显示在身高的布局上
     */
    private TextView heightCancelText;
    /**
     * 确定，显示在身高的布局上
     */
    private TextView heightOkText;
    /**
     * 身高选择确定按钮
     */
    private View heightOkBtn;
    /**
     * 身高选取取消按钮
     */
    private View heightCancelBtn;
    /**
     * 身高label
     */
    private TextView heightText;
    /**
     * 体重的图标
     */
    private ImageView weightIcon;
    /**
     * 体重两个字
     */
    private TextView weightTitle;
    /**
     * 选项布局，添加滚轮
     */
    private LinearLayout weightLayout;
    /**
     * 取消，显示在体重的布局上
     */
    private TextView weightCancelText;
    /**
     * 确定，显示在体重的布局上
     */
    private TextView weightOkText;
    /**
     * 体重选择确定按钮
     */
    private View weightOkBtn;
    /**
     * 体重选取取消按钮
     */
    private View weightCancelBtn;
    /**
     * 体重整数
     */
    private LinearLayout weightValueLayout;
    /**
     * 体重小数
     */
    private LinearLayout weightDecimalLayout;
    /**
     * 体重label
     */
    private TextView weightText;
    /**
     * 体重
     */
    Long weightTenths;
    /**
     * Created in bindViews with the activity and used only by refreshUserState.
     */
    private UserService userService;
    /**
     * Both dividers are recoloured with the skin's title bar colour in refreshView.
     */
    private View divider1;
    private View divider2;

    /**
     * 初始化生日
     */
    private int birthYear = 0;
    private int birthMonth = 0;
    private int birthDay = 0;

    /**
     * 生日
     */
    String birthday;
    /**
     * 性别标记，true为男，false为女
     */
    boolean isMale = true;
    /**
     * 身高，默认30厘米
     */
    long heightValue = 30L;

    /**
     * 体重整数部分
     */
    int weightIntegerPart = 0;
    /**
     * 体重小数部分
     */
    int weightDecimalPart = 0;

    /**
     * 用于统一的事件处理
     */
    private View.OnClickListener clickListener = new UserInfoClickListener(this);

    /**
     * Inflates the layout and wires every control; onActivityCreated relies on the wheels and
     * labels built here existing before it fills them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_user_info, container, false);
        bindViews(view);
        return view;
    }

    /**
     * 绑定各个控件
     *
     * @param view frg_user_info
     */
    private void bindViews(View view) {
        TitleBarHelper.setTitleBarText(view, R.string.user_center_personal_info_title);
        // The title bar's back button shares the click listener, whose backbtn branch finishes the
        // activity.
        TitleBarHelper.setBackButton(view, clickListener);//点击返回
        backButton = view.findViewById(R.id.backbtn);
        backButton.setOnClickListener(clickListener);

        avatarLayout = (LinearLayout) view.findViewById(R.id.vImgLayout);
        // The avatar is created in code rather than taken from the layout; refreshView may swap
        // its drawable for a skinned one.
        addAvatar(avatarLayout);

        bannerView = view.findViewById(R.id.vBanner);
        bannerView.setOnClickListener(clickListener);

        nickNameEdit = (EditText) view.findViewById(R.id.editText);

        //默认把焦点交给introEdit
        introEdit = (EditText) view.findViewById(R.id.editText2);
        introEdit.requestFocus();

        birthBtn = view.findViewById(R.id.vBirthBtn);
        birthBtn.setOnClickListener(clickListener);
        ageText = (TextView) view.findViewById(R.id.vAgeText);

        sexGroup = (RadioGroup) view.findViewById(R.id.vSexGroup);
        maleRadio = (RadioButton) view.findViewById(R.id.vMale);
        femaleRadio = (RadioButton) view.findViewById(R.id.vFemale);
        // A provisional listener that only hides the keyboard; setGender swaps it out once the
        // stored gender has been shown.
        sexGroup.setOnCheckedChangeListener(new GenderRefreshListener(this));

        heightText = (TextView) view.findViewById(R.id.vHeightText);
        heightBtn = view.findViewById(R.id.vHeightBtn);
        heightBtn.setOnClickListener(clickListener);
        heightCancelBtn = view.findViewById(R.id.vHCancel);
        heightCancelBtn.setOnClickListener(clickListener);
        heightOkBtn = view.findViewById(R.id.vHOk);
        heightOkBtn.setOnClickListener(clickListener);
        heightPanel = view.findViewById(R.id.vHeightPanel);
        // Both wheel panels start hidden and open only through their buttons; the panel is
        // clickable so that a tap on it closes it.
        heightPanel.setVisibility(View.GONE);
        heightPanel.setOnClickListener(clickListener);
        heightIcon = (ImageView) view.findViewById(R.id.vHeighIcon);
        heightTitle = (TextView) view.findViewById(R.id.vHeightTitle);
        heightLayout = (LinearLayout) view.findViewById(R.id.vHeightLayout);

        heightCancelText = (TextView) view.findViewById(R.id.vhcText);
        heightOkText = (TextView) view.findViewById(R.id.vhoText);

        // The height wheel is built here; refreshView later casts its adapter back to
        // ArrayWheelAdapter to recolour the text.
        addHeightWheel(heightLayout);

        weightText = (TextView) view.findViewById(R.id.vWeightText);
        weightBtn = view.findViewById(R.id.vWeightBtn);
        weightBtn.setOnClickListener(clickListener);
        weightCancelBtn = view.findViewById(R.id.vWCancel);
        weightCancelBtn.setOnClickListener(clickListener);
        weightOkBtn = view.findViewById(R.id.vWOk);
        weightOkBtn.setOnClickListener(clickListener);
        weightPanel = view.findViewById(R.id.vWeightPanel);
        weightPanel.setVisibility(View.GONE);
        weightPanel.setOnClickListener(clickListener);

        weightIcon = (ImageView) view.findViewById(R.id.vWeightIcon);
        weightTitle = (TextView) view.findViewById(R.id.vWeightTitle);
        weightLayout = (LinearLayout) view.findViewById(R.id.vWeightLayout);
        weightValueLayout = (LinearLayout) view.findViewById(R.id.vWeightALayout);
        weightDecimalLayout = (LinearLayout) view.findViewById(R.id.vWeightPLayout);

        weightCancelText = (TextView) view.findViewById(R.id.vwcText);
        weightOkText = (TextView) view.findViewById(R.id.vwoText);

        // The integer wheel goes into the left layout and the decimal wheel into the right, so
        // together they read as whole.tenths kg.
        addWeightWheels(weightValueLayout, weightDecimalLayout);

        saveBtn = view.findViewById(R.id.vSaveBtn);
        saveBtn.setOnClickListener(clickListener);

        // The service is created at bind time, so it exists before the save button can be clicked.
        userService = new UserService(getActivity());
        divider1 = view.findViewById(R.id.view2);
        divider2 = view.findViewById(R.id.view4);
    }

    /**
     * 添加一个圆形头像的布局
     *
     * @param layout avatarLayout
     */
    private void addAvatar(LinearLayout layout) {
        // Fills the avatar container with a circular image, stretched to fit, showing the
        // anonymous avatar.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        avatarView = new CircularImage(getActivity());
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        avatarView.setLayoutParams(lp);
        avatarView.setImageResource(R.drawable.user_anonymous_avatar);
        layout.addView(avatarView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after bindViews, so each cached value can be copied into its pending field and
        // rendered in the controls built there.
        super.onActivityCreated(savedInstanceState);
        //设置昵称
        if (!StringUtils.isEmpty(currentUser.nickName)) {
            nickNameEdit.setText(currentUser.nickName);
        } else {
            // An empty cached nickname shows a default string; if the user saves without editing,
            // that text is sent as the nickname.
            nickNameEdit.setText(R.string.user_info_any);
        }
        //设置性别
        isMale = currentUser.sex;
        // setGender checks the matching button while no listener is attached, so isMale keeps the
        // cached value instead of being reset.
        setGender(isMale);

        //身高
        heightValue = currentUser.height;
        showHeight(heightValue);

        //生日
        birthday = currentUser.birthday;
        showBirthday(birthday);

        //体重
        weightTenths = currentUser.weight;
        // weightTenths is a boxed Long, so a missing weight arrives as null and showWeight shows
        // the placeholder instead.
        showWeight(weightTenths);
    }

    /**
     * Defaults the parsed date to 1970-01-01 and overwrites it when the string splits on "-" into
     * at least three parts; for example, "1990-05-20" gives 1990, 5 and 20. A part that is not a
     * number makes Integer.parseInt throw NumberFormatException.
     */
    private void showBirthday(String mBirthday) {
        int textColor = getResources().getColor(R.color.font_body_gray_9b);

        birthYear = 1970;
        birthMonth = 1;
        birthDay = 1;
        if (!TextUtils.isEmpty(mBirthday)) {
            String[] dateList = mBirthday.split("-");
            if (dateList.length >= 3) {
                birthYear = Integer.parseInt(dateList[0]);
                birthMonth = Integer.parseInt(dateList[1]);
                birthDay = Integer.parseInt(dateList[2]);
            }
        }

        // An empty birthday shows the not-filled text in gray; a set birthday shows the raw string
        // in the skin's title bar colour, or gray if the skin has none.
        if (TextUtils.isEmpty(mBirthday)) {
            ageText.setText(R.string.user_center_not_fill);
        } else {
            textColor = SkinManager.getColorOr(context, "title_bar_bg", R.color.font_body_gray_9b);
            ageText.setText(mBirthday);
        }
        ageText.setTextColor(textColor);
    }

    /**
     * Detaches the group listener while toggling the buttons, so these programmatic checks run no
     * handler. It then attaches GenderCheckListener, which updates isMale from that point on for
     * user changes.
     */
    private void setGender(boolean isMale) {
        sexGroup.setOnCheckedChangeListener(null);
        if (isMale) {
            maleRadio.setChecked(true);
            femaleRadio.setChecked(false);
        } else {
            maleRadio.setChecked(false);
            femaleRadio.setChecked(true);
        }
        sexGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
    }

    /**
     * 添加身高的滚轮
     *
     * @param layout heightLayout
     */
    private void addHeightWheel(LinearLayout layout) {
        // The 221 items cover 30 to 250 cm, so an item's index is its height minus 30;
        // HeightWheelListener and showHeight both rely on this offset.
        String[] heightArr = new String[221];
        for (int i = 0; i < heightArr.length; i++) {
            heightArr[i] = "" + (30 + i);
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(getActivity(), heightArr);
        adapter.setItemResource(R.layout.wheel_text_centered_1);
        adapter.setItemTextResource(R.id.text);
        heightWheel = new WheelVerticalView(context);
        // The selection divider starts green and is recoloured with the skin colour in
        // refreshView.
        heightWheel.setmSelectionDivider(new ColorDrawable(
                context.getResources().getColor(R.color.font_body_green)));
        heightWheel.setLayoutParams(lp);
        heightWheel.setUnitTextSize(38);
        heightWheel.setUnitStr("cm");
        heightWheel.setUnitTextColor(Color.GRAY);
        heightWheel.setViewAdapter(adapter);
        // This listener rewrites heightValue on every change of the wheel, before OK is pressed.
        heightWheel.addChangingListener(new HeightWheelListener(this));
        layout.addView(heightWheel);
    }

    /**
     * Moves the wheel to the given height and labels it; for example, 175 selects index 145 and
     * shows "175cm" in the skin colour. Null selects index 140 (170 cm), shows the not-filled text
     * in gray and leaves heightValue untouched.
     */
    void showHeight(Long mHeight) {
        int textColor = getResources().getColor(R.color.font_body_gray_9b);

        if (mHeight != null) {
            int mValue = mHeight.intValue();
            heightWheel.setCurrentItem(mValue - 30);
            heightText.setText(mHeight + "cm");
            textColor = SkinManager.getColorOr(context, "title_bar_bg", R.color.font_body_gray_9b);
        } else {
            heightWheel.setCurrentItem(140);
            heightText.setText(R.string.user_center_not_fill);
        }
        heightText.setTextColor(textColor);
    }

    /**
     * 添加体重的两个滚轮，整数滚轮，小数滚轮
     *
     * @param intLayout     weightValueLayout
     * @param decimalLayout weightDecimalLayout
     */
    private void addWeightWheels(LinearLayout intLayout, LinearLayout decimalLayout) {
        // The 248 items cover 3 to 250 kg, so an item's index is its whole-kilogram value minus 3.
        String[] weightArr = new String[248];//3~250
        for (int i = 0; i < weightArr.length; i++) {
            weightArr[i] = "" + (3 + i);
        }

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(getActivity(), weightArr);
        adapter.setItemResource(R.layout.wheel_text_centered_1);
        adapter.setItemTextResource(R.id.text);
        weightIntegerWheel = new WheelVerticalView(context);
        weightIntegerWheel.setmSelectionDivider(null);
        weightIntegerWheel.setLayoutParams(lp);
        weightIntegerWheel.setUnitTextSize(38);
        weightIntegerWheel.setUnitOffset(-20);
        // The "." unit drawn beside the integer wheel and the "kg" beside the decimal wheel make
        // the two wheels read as one value such as 65.3 kg; the negative offsets pull each unit
        // toward its digits.
        weightIntegerWheel.setUnitStr(".");
        weightIntegerWheel.setUnitTextColor(Color.GRAY);
        weightIntegerWheel.setViewAdapter(adapter);
        weightIntegerWheel.addChangingListener(new WeightIntegerWheelListener(this));

        // Ten single digits, so the decimal wheel's index equals the tenths digit.
        String[] decimalArray = new String[]{
                "0", "1", "2", "3", "4",
                "5", "6", "7", "8", "9"};
        ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ArrayWheelAdapter adapter2 = new ArrayWheelAdapter(getActivity(), decimalArray);
        adapter2.setItemResource(R.layout.wheel_text_centered_1);
        adapter2.setItemTextResource(R.id.text);
        weightDecimalWheel = new WheelVerticalView(context);
        weightDecimalWheel.setmSelectionDivider(null);
        weightDecimalWheel.setLayoutParams(lp2);
        weightDecimalWheel.setUnitTextSize(38);
        weightDecimalWheel.setUnitOffset(-40);
        weightDecimalWheel.setUnitStr("kg");
        weightDecimalWheel.setUnitTextColor(Color.GRAY);
        weightDecimalWheel.setViewAdapter(adapter2);
        weightDecimalWheel.addChangingListener(new WeightDecimalWheelListener(this));

        intLayout.addView(weightIntegerWheel);
        decimalLayout.addView(weightDecimalWheel);
    }

    /**
     * Splits tenths into whole kilograms and a tenths digit; for example, 653 gives 65 (integer
     * wheel index 62) and 3, shown as "65.3 kg". Null puts the wheels on 50.5 but leaves
     * weightTenths null, so nothing is sent until a wheel moves.
     */
    void showWeight(Long mWeight) {
        int textColor = getResources().getColor(R.color.font_body_gray_9b);

        if (mWeight != null) {
            weightIntegerPart = (int) (mWeight / 10L);
            weightIntegerWheel.setCurrentItem(weightIntegerPart - 3);

            weightDecimalPart = (int) (mWeight % 10L);
            weightDecimalWheel.setCurrentItem(weightDecimalPart);
            weightText.setText(weightIntegerPart + "." + weightDecimalPart + " kg");
            textColor = SkinManager.getColorOr(context, "title_bar_bg", R.color.font_body_gray_9b);
        } else {
            weightIntegerPart = 50;
            weightIntegerWheel.setCurrentItem(weightIntegerPart - 3);
            weightDecimalPart = 5;
            weightDecimalWheel.setCurrentItem(weightDecimalPart);
            weightText.setText(R.string.user_center_not_fill);
        }
        weightText.setTextColor(textColor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An empty nickname gets a toast and no request. Otherwise a progress indicator is shown, and
     * the request sends gender as "0" for male and "1" for female, the pending birthday and
     * height, and the weight converted from tenths to kilograms (653 becomes 65.3f, null stays
     * null). It also sends a null sixth argument and the nickname. SaveResultCallback dismisses
     * the progress indicator and handles the reply.
     */
    protected void refreshUserState() {
        if (TextUtils.isEmpty(nickNameEdit.getText().toString())) {
            showToastById(R.string.user_center_nick_name_empty);
        } else {
            showEmptyProgress();
            userService.updateUserInfo(currentUser.userId, (isMale ? "0" : "1") + "",
                    birthday, heightValue, weightTenths == null ? null : weightTenths / 10.0f, null,
                    nickNameEdit.getText().toString(), new SaveResultCallback(this));
        }
    }

    /**
     * @param src    用户自己选取的图片
     * @param dst    剪切后图片的输出位置
     * @param width  图片输出时的px宽度
     * @param height 图片输出时的px高度
     * @return Intent 用于跳转去剪切图片
     */
    public static Intent buildCropIntent(Uri src, Uri dst, int width, int height) {
        // Builds an intent for the system crop action with a 1:1 aspect ratio and the given output
        // size in px, scaling allowed, JPEG output written to dst, and return-data set to false.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("output", dst);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        return intent;
    }

    /**
     * 刷新皮肤
     */
    @Override
    public void refreshView() {
        // Reapplies skin resources. The title bar colour goes to the dividers, wheel units, height
        // selection divider and wheel text. The gender buttons and panel labels get the skin's
        // segmented backgrounds and colour state list. Icons come from the skin, with built-in
        // fallbacks, and the banner and avatar drawables change only when the skin provides them.
        super.refreshView();
        //根据皮肤变更
        int skinColor = SkinManager.getSkin(context).getColor(context, "title_bar_bg");

        int radioLayoutDrawableId = SkinManager.getResId(context, "segment_multi_radio_group");
        // A resource id of zero or less means the skin has no segmented background, so the group
        // keeps its current one.
        if (radioLayoutDrawableId > 0)
            sexGroup.setBackgroundResource(radioLayoutDrawableId);

        maleRadio.setBackgroundDrawable(SkinManager.getSkin(context).getDrawable(context, "segment_multi_radio_left"));
        femaleRadio.setBackgroundDrawable(SkinManager.getSkin(context).getDrawable(context, "segment_multi_radio_right"));

        ColorStateList colorStateList = SkinManager.getColorStateList(context,
                "slc_category_radio_font_color_state",
                R.color.slc_category_radio_font_color);
        maleRadio.setTextColor(colorStateList);
        femaleRadio.setTextColor(colorStateList);

        int heightIconId = SkinManager.getResIdOr(context, "ic_height_icon",
                R.drawable.ico_high);
        heightIcon.setImageResource(heightIconId);
        heightTitle.setTextColor(colorStateList);
        heightCancelText.setTextColor(colorStateList);
        heightOkText.setTextColor(colorStateList);

        int weightIconId = SkinManager.getResIdOr(context, "ic_weight_icon",
                R.drawable.ico_weight);
        weightIcon.setImageResource(weightIconId);
        weightTitle.setTextColor(colorStateList);
        weightCancelText.setTextColor(colorStateList);
        weightOkText.setTextColor(colorStateList);

        divider1.setBackgroundColor(skinColor);
        divider2.setBackgroundColor(skinColor);
        heightWheel.setmSelectionDivider(new ColorDrawable(skinColor));
        heightWheel.setUnitTextColor(skinColor);
        // These casts hold because the add-wheel methods install ArrayWheelAdapter on all three
        // wheels.
        ArrayWheelAdapter heightAdapter = (ArrayWheelAdapter) heightWheel.getViewAdapter();
        heightAdapter.setTextColor(skinColor);
        weightIntegerWheel.setUnitTextColor(skinColor);
        weightDecimalWheel.setUnitTextColor(skinColor);
        ArrayWheelAdapter integerAdapter = (ArrayWheelAdapter) weightIntegerWheel.getViewAdapter();
        integerAdapter.setTextColor(skinColor);
        ArrayWheelAdapter decimalAdapter = (ArrayWheelAdapter) weightDecimalWheel.getViewAdapter();
        decimalAdapter.setTextColor(skinColor);

        SkinManager.applyButtonSkin(context, saveBtn);

        Drawable bgDrawable = SkinManager.getDrawable(context, "ic_slidemenu_usr_bg");
        if (bgDrawable != null) {
            bannerView.setBackgroundDrawable(bgDrawable);
        }
        Drawable avatarDrawable = SkinManager.getDrawable(context, "ic_default_user_portrait");
        if (avatarDrawable != null) {
            avatarView.setImageDrawable(avatarDrawable);
        }
    }

}
