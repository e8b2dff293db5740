/*
 * Builds the login and registration screen. Both panels are inflated and wired to shared listener
 * objects, which call back into the fragment's package-visible fields and methods. doLogin and
 * doRegister validate the input before sending requests through UserService with LoginCallback or
 * RegisterCallback. Accounts are checked as phone numbers under a Chinese locale and as email
 * addresses otherwise. Past login names come from a search-history query behind an
 * AutoCompleteTextView, and onDestroy closes that adapter and clears the pending login callback.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.mhs.android.tools.AccountValidator;
import com.ralsadex.mhs.android.tools.PasswordValidator;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.database.SearchHistoryDao;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;
import com.ralsadex.mhs.umeheal.utils.adapter.SuggestAdapter;

/**
 * 登陆界面
 */
public class LoginFragment extends BaseModulesFragment {
    
    /**
     * Created in refreshUserState during onCreateView, so doLogin and doRegister rely on the view
     * having been created first.
     */
    private UserService httpClient;
    
 // 是否以回调方式打开登陆页面
    private boolean callbackMode = false;
    /**
     * Governs both the login and registration account checks: true requires a phone number and
     * false an email address. It is set from the locale on each view creation.
     */
    private boolean usePhoneLogin = true;
    
    // 记录登录记录
    private SuggestAdapter usernameAdapter = null;
    /**
     * The LIKE clause is left as a format pattern holding %s. setupUsernameAdapter appends
     * pageName as the quoted type value and then the suffix, which closes the quote and keeps the
     * newest five rows.
     */
    private static final String SEARCH_HISTORY_QUERY = "SELECT * "
            + "FROM search_history "
            + "WHERE key LIKE '%%%s%%' "
            + "AND type = '";

    // 返回最近5条记录
    private static final String SEARCH_HISTORY_SUFFIX = "' ORDER BY date DESC LIMIT 5";

    /**
     * These listeners hold this fragment and are created before any view exists, so they reach
     * views only through the fields that initViews fills.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new LoginCheckListener(this);
    private View.OnClickListener clickListener = new LoginClickListener(this);
    private View.OnTouchListener touchListener = new PasswordTouchListener(this);

    /** 切换按钮【登录】【注册】 */
    private RadioButton loginCheck;

    private RadioButton regCheck;

    /** 页面结构【登录】【注册】 */
    View loginPanel;

    View regPanel;

    private Button loginButton;

    private Button regButton;
    EditText regUsernameInput;

    /** 注册面板 */
    EditText regPwdInput;

    private RadioButton sexMaleRadio;

    private RadioButton sexFemaleRadio;

    /** 登陆面板 */
    AutoCompleteTextView loginUsernameInput;

    EditText loginPwdInput;

    private View clearRegUsernameButton;

    private View clearLoginUsernameButton;

    ImageView showLoginPwdIcon;

    ImageView showRegPwdIcon;

    /** 忘记密码,用户协议 */
    private TextView forgotLink;

    private View userAgreementView;

    /** 滑动页面 */
    ScrollView scrollView;
    
    /**
     * Bound to the looper of the thread that creates the fragment; scheduleScrollDown posts its
     * delayed task here.
     */
    private Handler handler = new Handler();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // pageName is set before initViews because setupUsernameAdapter builds its query from it,
        // and LoginCallback later stores names under the same value.
        pageName = CollectionKeys.EventNames.LOGIN;
        View view = inflater.inflate(R.layout.frg_user_login, container, false);
        initViews(view);
        
        refreshUserState();
        // True only when the screen was opened by UserPageLauncher.openLoginForCallback, which
        // sets the CALLBACK extra.
        callbackMode = getActivity().getIntent().getBooleanExtra(
                "CALLBACK", false);
        
        // For example, a Chinese locale makes doLogin and doRegister require a phone number rather
        // than an email address.
        usePhoneLogin = LocaleUtils.isCurrentLocaleChinese();
        
        return view;
    }
    
    private void refreshUserState() {
        httpClient = new UserService(getActivity());
    }
    
    /**
     * Looks up the views and attaches the shared listeners. The login panel starts visible and the
     * registration panel gone.
     */
    private void initViews(View view) {
        loginCheck = (RadioButton) view.findViewById(R.id.vLoginCheck);
        loginCheck.setOnCheckedChangeListener(checkedChangeListener);
        regCheck = (RadioButton) view.findViewById(R.id.vRegCheck);
        regCheck.setOnCheckedChangeListener(checkedChangeListener);
        // 1.1 登录面板
        loginPanel = view.findViewById(R.id.vLoginPanel);
        loginPanel.setVisibility(View.VISIBLE);
        regPanel = view.findViewById(R.id.vRegPanel);
        regPanel.setVisibility(View.GONE);
        loginButton = (Button) view.findViewById(R.id.vLoginBtn);
        loginButton.setOnClickListener(clickListener);
        regButton = (Button) view.findViewById(R.id.vRegBtn);
        regButton.setOnClickListener(clickListener);
        // 1.2 注册面板
        regUsernameInput = (EditText) view.findViewById(R.id.vRegUsername);

        regPwdInput = (EditText) view.findViewById(R.id.vRegPwd);
        // Touching either password field schedules a page scroll through PasswordTouchListener.
        regPwdInput.setOnTouchListener(touchListener);

        sexMaleRadio = (RadioButton) view.findViewById(R.id.vSexM);

        sexFemaleRadio = (RadioButton) view.findViewById(R.id.vSexF);
        // 1.3 登陆面板
        loginUsernameInput = (AutoCompleteTextView) view
                .findViewById(R.id.vLoginUsername);
        // This call must come after loginUsernameInput is assigned, because the adapter is
        // attached to that field.
        setupUsernameAdapter();

        loginPwdInput = (EditText) view.findViewById(R.id.vLoginPwd);
        loginPwdInput.setOnTouchListener(touchListener);
        // 显示密码
        showLoginPwdIcon = (ImageView) view.findViewById(R.id.vShowLoginPwd);
        showLoginPwdIcon.setOnClickListener(clickListener);

        showRegPwdIcon = (ImageView) view.findViewById(R.id.vShowRegPwd);
        showRegPwdIcon.setOnClickListener(clickListener);

        // 清除输入内容
        clearRegUsernameButton = view.findViewById(R.id.vCleanUsername);
        clearRegUsernameButton.setOnClickListener(clickListener);
        clearLoginUsernameButton = view.findViewById(R.id.vCleanLoginUn);
        clearLoginUsernameButton.setOnClickListener(clickListener);

        // 忘记密码
        forgotLink = (TextView) view.findViewById(R.id.vForgot);
        forgotLink.setOnClickListener(clickListener);

        // 用户协议
        userAgreementView = view.findViewById(R.id.vUserLe);
        userAgreementView.setOnClickListener(clickListener);

        // 滚动视图
        scrollView = (ScrollView) view.findViewById(R.id.scrollView1);
    }

    /**
     * 设置用户名下拉建议框
     */
    private void setupUsernameAdapter() {
        // The adapter is built once per fragment instance and reused if the view is recreated. It
        // receives a readable history database and the skin's title_bar_bg colour.
        if (null == usernameAdapter) {
            int color = SkinManager.getColor(context, "title_bar_bg");
            usernameAdapter = new SuggestAdapter(context,
                    new SearchHistoryDao(context).openReadable(),
                    SEARCH_HISTORY_QUERY + pageName
                            + SEARCH_HISTORY_SUFFIX, "", "key",
                    color);
        }

        loginUsernameInput.setAdapter(usernameAdapter);
        // The adapter also acts as a text watcher, so every edit to the field reaches it.
        loginUsernameInput.addTextChangedListener(usernameAdapter);
    }
    
    final void scheduleScrollDown() {
        // Runs ScrollDownTask 300 ms later on the handler, and each touch queues one more task.
        handler.postDelayed(new ScrollDownTask(this), 300);
    }
    
    /**
     * Both fields must be non-empty, and the account must then match the locale's format. Only
     * after that does the progress show and the request start, and LoginCallback dismisses it. For
     * example, with usePhoneLogin false, an account that is not an email stops at the
     * invalid-email toast and sends nothing.
     */
    final void doLogin() {
        hideSoftInput();
        String account = loginUsernameInput.getText().toString();
        String password = loginPwdInput.getText().toString();
        // 1.判断输入格式是否正确，否：弹出提示，格式有误
        if (account.length() < 1 || password.length() < 1) {
            Toast.makeText(getActivity(),
                    R.string.user_login_alert_need_name_password,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (usePhoneLogin) {
            // 判别是否为手机格式
            if (!AccountValidator.isPhoneNumber(account)) {
                showToastById(R.string.user_register_alert_invalue_phone);
                return;
            }
        } else {
            // 判别是否为邮件格式
            if (!AccountValidator.isEmail(account)) {
                showToastById(R.string.user_register_alert_invalue_email);
                return;
            }
        }
        // 2.发起登陆请求
        showEmptyProgress();
        // The account goes to LoginCallback so it can be saved to search history after a
        // successful login.
        httpClient.loginWithPassword(0, account, password, new LoginCallback(this, account));
    }
    
    final void doRegister() {

        hideSoftInput();
        String account = regUsernameInput.getText().toString();
        String password = regPwdInput.getText().toString();
        // Sex is sent as 0 unless the female radio is checked, in which case it is 1.
        int sex = 0;
        if (sexFemaleRadio.isChecked()) {
            sex = 1;// 女
        }

        // 1.用户名、密码不能为空
        if (TextUtils.isEmpty(account)) {
            // An empty account stops here; the password is checked only after the account passes
            // its format check.
            showToastById(R.string.user_register_alert_need_name_password);
        } else {
            if (usePhoneLogin) {
                // 判别是否为手机格式
                if (!AccountValidator.isPhoneNumber(account)) {
                    showToastById(R.string.user_register_alert_invalue_phone);
                    return;
                }
            } else {
                // 判别是否为邮件格式
                if (!AccountValidator.isEmail(account)) {
                    showToastById(R.string.user_register_alert_invalue_email);
                    return;
                }
            }
            // 2.判别密码格式
            if (isPasswordValid(password)) {
                // 3.发起注册请求
                showEmptyProgress();
                httpClient.registerWithSex(account, password, sex, new RegisterCallback(this));
            }
        }
    }

    /**
     * 检查密码 长度为6-20个字符 密码为两种及以上规则
     * 
     * @param password
     * @return
     */
    private boolean isPasswordValid(String password) {
        // The rules run in order and the first failure shows its own toast and ends the check:
        // empty, then length outside 6 to 20, then the PasswordValidator pattern. For example, a
        // 5-character password gets the length toast even if it would also fail the pattern.
        boolean valid = false;
        if (TextUtils.isEmpty(password)) {
            showToastById(R.string.user_register_alert_need_name_password);
        } else {
            // 字符串长度为6-20
            if (password.length() < 6 || password.length() > 20) {
                showToastById(R.string.user_center_account_change_pwd_alert_len);
            } else {
                // 字符串至少包含2种组合的英文
                if (!PasswordValidator
                        .matches(PasswordValidator.PASSWORD_PATTERN, password)) {
                    showToastById(R.string.user_center_account_change_pwd_set);
                } else {
                    valid = true;
                }
            }
        }

        return valid;
    }

    /**
     * 检查密码 长度为6-20个字符 密码为两种及以上规则(两次输入的新密码须一致)
     * 
     * @param password
     * @return
     */
    private boolean isChangePwdValid(String oldPwd, String password, String confirmPwd) {
        // Follows the order of isPasswordValid, with extra steps first: the old password must be
        // present, and both new entries must be non-empty and equal. For example, "abc123" against
        // "abc124" shows the unequal toast before the length is checked.
        boolean valid = false;
        if (TextUtils.isEmpty(oldPwd)) {
            showToastById(R.string.user_center_change_pwd_alert_need_oldps);
        } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPwd)) {
            showToastById(R.string.user_center_change_pwd_alert_need_pwd);
        } else {
            // 相同密码错误提示
            if (!password.equals(confirmPwd)) {
                showToastById(R.string.user_center_change_pwd_alert_unequal);
            } else {
                // 字符串长度为6-20
                if (password.length() < 6 || password.length() > 20) {
                    showToastById(R.string.user_center_change_pwd_alert_len);
                } else {
                    // 字符串至少包含2种组合的英文
                    if (!PasswordValidator.matches(PasswordValidator.PASSWORD_PATTERN,
                            password)) {
                        showToastById(R.string.user_center_change_pwd_alert_set);
                    } else {
                        valid = true;
                    }
                }
            }
        }

        return valid;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the adapter built in setupUsernameAdapter and drops the reference, so a later
        // setup would build a fresh one.
        if (null != usernameAdapter) {
            usernameAdapter.close();
            usernameAdapter = null;
        }
        
        // With the static callback cleared, a login result arriving after this fragment is
        // destroyed finds no callback to notify.
        UserLoginProxy.pendingCallback = null;
    }
}
