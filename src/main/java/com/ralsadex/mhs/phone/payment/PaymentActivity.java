/*
 * Screen that shows the order passed in the intent extra "order" and lets the user pick one of
 * three payment options before paying. onCreate inflates getLayoutId() and calls initViews(), and
 * every onResume binds the order into the views again. pay() asks PaymentService to create a
 * payment order, and OrderCreateCallback launches the chosen client. The outcome arrives either as
 * a message to resultHandler or through onActivityResult, and each path sets the activity result
 * and finishes. Subclasses change the layout, view setup and price text by overriding getLayoutId,
 * initViews and formatPrice.
 */
package com.ralsadex.mhs.phone.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.tools.DateUtils;
import com.ralsadex.mhs.phone.BaseModulesActivity;
import com.ralsadex.mhs.phone.http.bean.combopks.ComboPkPreferential;
import com.ralsadex.mhs.phone.http.bean.consulation.ConsuOrderAppointmentResp;
import com.ralsadex.mhs.phone.http.bean.consulation.ConsuOrderResp;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.wxapi.WXPayEntryActivity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

/**
 * 预约订单付款确认
 */
public class PaymentActivity extends BaseModulesActivity implements View.OnClickListener {

    // 支付类型
    protected static final int PAY_TYPE_NONE = 0;

    /**
     * pay() sends payType - 1 as payWay, so UPAY sends 0, WXPAY 1 and ALIPAY 2.
     */
    protected static final int PAY_TYPE_UPAY = 1;

    protected static final int PAY_TYPE_WXPAY = 2;

    protected static final int PAY_TYPE_ALIPAY = 3;

    // 支付的类型
    protected int payType = PAY_TYPE_NONE;

    /**
     * Holds the payOrderId from the UnionPay branch of OrderCreateCallback; null until then.
     */
    String payOrderId = null;

    // UI

    // 订单摘要
    protected TextView orderDetailView;

    // 订单时间
    protected TextView orderTimeView;

    // 订单时间tag
    protected TextView orderTimeDummyView;

    // 金额
    protected TextView amountView;

    // 设备优惠
    protected LinearLayout devsContainer;

    /**
     * Wrapper shown or hidden together with the device list; bindOrder hides it when
     * order.equipments is empty or parses to no entries.
     */
    protected View devsLayout;

    // 银联支付
    protected View upayLayout;

    /**
     * The three checkboxes act as one choice through PaymentCheckChangeListener, which keeps
     * payType in step with them.
     */
    protected CheckBox upayCheck;

    // 微信支付
    protected View wxpayLayout;

    protected CheckBox wxpayCheck;

	//支付宝支付
	protected View alipayLayout;

	protected CheckBox alipayCheck;

    // 支付按钮
    protected Button payButton;

    // BZ

    // 支付处理
    protected PaymentService paymentService;

    /**
     * Filled from the intent on each onResume; pay(), formatPrice() and getPayMode() read it, so
     * they assume bindOrder has run.
     */
    protected ConsuOrderResp order = null;

    /**
     * One handler per activity, given to the bank SDK and to both WeChat result activities;
     * onDestroy unregisters it and sets it to null.
     */
    Handler resultHandler = new PaymentResultHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initViews, because initViews looks up every view by id.
        setContentView(getLayoutId());

        // 初始化UI
        initViews();

    }

    protected int getLayoutId() {
        return R.layout.act_payment;
    }

    /**
     * 初始化视图
     */
    protected void initViews() {
        // 设置标题和返回按钮
        TitleBarHelper.setTitleBarText(this, "购买咨询");
        TitleBarHelper.setBackButton(this, new BackClickListener(this));

        // 拿视图了
        orderDetailView = (TextView) findViewById(R.id.vOrderDetail);
        orderTimeView = (TextView) findViewById(R.id.vOrderTime);
        orderTimeDummyView = (TextView) findViewById(R.id.vOrderTimeDummy);
        amountView = (TextView) findViewById(R.id.vAmount);
        devsLayout = findViewById(R.id.vDevsLayout);
        devsContainer = (LinearLayout) findViewById(R.id.vDevs);
        upayCheck = (CheckBox) findViewById(R.id.vUpayCheck);
        upayLayout = findViewById(R.id.vUpayLayout);
        // Tapping a row only checks its box; the check listener then updates payType and unchecks
        // the other two.
        upayLayout.setOnClickListener(this);
        upayCheck.setOnCheckedChangeListener(checkChangeListener);
		alipayCheck = (CheckBox) findViewById(R.id.vAlipayCheck);
		alipayLayout = findViewById(R.id.vAlipayLayout);
		alipayLayout.setOnClickListener(this);
		alipayCheck.setOnCheckedChangeListener(checkChangeListener);
        wxpayCheck = (CheckBox) findViewById(R.id.vWXpayCheck);
        wxpayLayout = findViewById(R.id.vWXpayLayout);
        wxpayLayout.setOnClickListener(this);
        wxpayCheck.setOnCheckedChangeListener(checkChangeListener);
        // Checking UnionPay here fires checkChangeListener, which makes PAY_TYPE_UPAY the default
        // payType.
        upayCheck.setChecked(true);
        payButton = (Button) findViewById(R.id.vPay);
        payButton.setOnClickListener(payClickListener);
        // 初始化支付处理
        paymentService = new PaymentService();
    }

    @Override
    public void onResume() {
        // Binding before super.onResume() fills the views again on every resume, from the same
        // launch intent.
        bindOrder();
        super.onResume();
    }

    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void bindOrder() {
        // A missing "order" extra yields null, and the else branch then cancels and finishes.
        order = (ConsuOrderResp) getIntent().getSerializableExtra("order");
        if (order != null) {
            // 显示订单摘要
            String detail = "";

            if (!TextUtils.isEmpty(order.doctorName)) {
                detail = order.doctorName + "医生  ";
            }
            // order.type decides the time row: 0 hides it, 1 and 2 show the first appointment's
            // date and start, 3 shows a weekly range from today, 4 shows the pack and combo names,
            // and any other type hides it.
            if (order.type == 0) {
                orderTimeView.setVisibility(View.GONE);
                orderTimeDummyView.setVisibility(View.GONE);
            } else if (order.type == 1) {
                // For type 1 with no appointments, the time row keeps whatever visibility and text
                // it already had.
                if (order.consultAppointments != null && order.consultAppointments.size() > 0) {
                    ConsuOrderAppointmentResp oa = order.consultAppointments.get(0);
                    String orderTime = oa.date + "  " + oa.start;
                    orderTimeView.setVisibility(View.VISIBLE);
                    orderTimeDummyView.setVisibility(View.VISIBLE);
                    orderTimeView.setText(orderTime);
                }
            } else if (order.type == 2) {
                orderTimeView.setVisibility(View.VISIBLE);
                orderTimeDummyView.setVisibility(View.VISIBLE);
                if (order.consultAppointments != null && order.consultAppointments.size() > 0) {
                    ConsuOrderAppointmentResp oa = order.consultAppointments.get(0);
                    String orderTime = oa.date + "  " + oa.start;
                    orderTimeView.setVisibility(View.VISIBLE);
                    orderTimeDummyView.setVisibility(View.VISIBLE);
                    orderTimeView.setText(orderTime);
                }
            } else if (order.type == 3) {
                orderTimeView.setVisibility(View.VISIBLE);
                orderTimeDummyView.setVisibility(View.VISIBLE);
                Calendar cal = Calendar.getInstance();
                // The range covers purchaseNum weeks including today: purchaseNum 2 adds 13 days,
                // giving today to today+13, while 0 or less adds 0 days and shows today twice.
                cal.add(Calendar.DAY_OF_YEAR, Math.max(order.purchaseNum * 7 - 1, 0));
                String orderTime = DateUtils.formatDate(Calendar.getInstance().getTime()) + " - " + DateUtils.formatDate(cal.getTime());
                orderTimeView.setVisibility(View.VISIBLE);
                orderTimeDummyView.setVisibility(View.VISIBLE);
                orderTimeView.setText(orderTime);
            } else if (order.type == 4) {
                orderTimeView.setVisibility(View.VISIBLE);
                orderTimeDummyView.setVisibility(View.GONE);
                orderTimeView.setText(order.servicePackName + "   " + order.comboName);
            } else {
                if (orderTimeView != null) {
                    orderTimeView.setVisibility(View.GONE);
                }
                if (orderTimeDummyView != null) {
                    orderTimeDummyView.setVisibility(View.GONE);
                }
            }

            String[] businessTypes = getResources().getStringArray(R.array.business_type);
            // Only an upper bound is checked, so type must index R.array.business_type; type 4
            // adds nothing to the summary because its names are already in the time row.
            if (businessTypes != null && order.type < businessTypes.length) {
                if (order.type != 4) {
                    detail += businessTypes[order.type];
                }
                // Type 5 uses the pay_order_title_2 string; every other type builds the title from
                // its business type name.
                if (order.type == 5) {
                    TitleBarHelper.setTitleBarText(this, R.string.pay_order_title_2);
                } else {
                    TitleBarHelper.setTitleBarText(this, "购买" + businessTypes[order.type] + "服务");
                }
            }

            // PopupPaymentAct never assigns orderDetailView, so it is null there and the summary
            // is skipped.
            if (orderDetailView != null) {
                orderDetailView.setText(detail);
            }
            // 显示金额
            amountView.setText(formatPrice());

            // 显示设备优惠
            if (!TextUtils.isEmpty(order.equipments)) {
                Gson gson = new Gson();
                // PreferentialListTypeToken carries the generic list type Gson needs to build
                // ComboPkPreferential entries.
                Type type = new PreferentialListTypeToken(this).getType();
                List<ComboPkPreferential> list = gson.fromJson(order.equipments, type);
                if (list.size() > 0) {
                    // Cleared first because bindOrder runs on every resume and would otherwise
                    // append the device names again.
                    devsContainer.removeAllViews();
                    for (ComboPkPreferential deviceGet : list) {
                        TextView dev = new TextView(this);
                        dev.setTextColor(getResources().getColor(R.color.font_body_gray_61));
                        dev.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        dev.setText(deviceGet.name);
                        devsContainer.addView(dev, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    devsLayout.setVisibility(View.VISIBLE);
                } else {
                    devsLayout.setVisibility(View.GONE);
                }
            } else {
                if (devsLayout != null) {
                    devsLayout.setVisibility(View.GONE);
                }
            }

        } else {
            // 订单信息缺失
            showToast("订单信息错误");
            // Without an order the screen cannot price or pay, so it reports RESULT_CANCELED and
            // closes.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

	@Override
	public void onClick(View v) {
		// Row clicks compare the view object itself, not its id, and only ever check a box.
		if(v == wxpayLayout){
			wxpayCheck.setChecked(true);
		}else if(v == alipayLayout){
			alipayCheck.setChecked(true);
		}else if(v == upayLayout){
			upayCheck.setChecked(true);
		}
	}

	/**
	 * Gson fills these fields from the WeChat payload by their exact names, and
	 * OrderCreateCallback copies them one-to-one into a PayReq.
	 */
	protected class WXPayArgs implements Serializable {
        private static final long serialVersionUID = 1L;
        public String appid;
        public String noncestr;
        public String package_str;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }
    /**
     * 格式化并返回价格
     *
     * @return
     */
    protected String formatPrice() {
        // Two decimals followed by the coin_unit_yuan string, so 12.5 gives "12.50" then the unit;
        // type 5 orders that have a priceUnit also get "/" plus that unit.
        String ret = String.format("%.2f%s", order.totalPrice, getString(R.string.coin_unit_yuan));
        // 报告订单价格单位
        if (order.type == 5 && !TextUtils.isEmpty(order.priceUnit)) {
            ret = ret + "/" + order.priceUnit;
        }
        return ret;
    }

    /**
     * 按所选支付方式创建支付订单
     */
    public void pay() {
        // Does nothing while payType is PAY_TYPE_NONE; otherwise it shows progress, which
        // OrderCreateCallback dismisses first.
        if(payType > 0) {
            showProgress();
            String orderID = "" + order.id;
            paymentService.createOrder(orderID, getPayMode(), payType - 1, new OrderCreateCallback(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Missing intent data is treated as a cancelled payment.
        if (data == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            /*
             * 支付控件返回字符串:
             * 成功: success、失败: fail 取消: cancel
             */
            String str = data.getExtras().getString("pay_result");
            // Only "success" sets RESULT_OK and finishes; "fail" and "cancel" leave the activity
            // open with no result set.
            if (str.equalsIgnoreCase("success")) {
                setResult(RESULT_OK);
                finish();
            } else if (str.equalsIgnoreCase("fail")) {

            } else if (str.equalsIgnoreCase("cancel")) {

            }
        }

    }

    // 支付方式
    public Integer getPayMode() {
        // Type 5 orders are sent as orderType 1, every other type as 0.
        return order.type == 5 ? 1 : 0;
    }


    /**
     * Both listener fields are created during construction, before onCreate, so initViews can
     * attach them.
     */
    protected View.OnClickListener payClickListener = new PayClickListener(this);

    protected CompoundButton.OnCheckedChangeListener checkChangeListener = new PaymentCheckChangeListener(this);


    /**
     * 加载换肤资源
     */
    @Override
    public void refreshLocale() {
        // Only the UnionPay checkbox and the pay button are reskinned before the base refresh.
        SkinManager.applyCheckBoxSkin(this, upayCheck);
        payButton.setBackgroundDrawable(SkinManager.getSkin(this).getDrawable(this, "slc_master_color_btn_sd_bg"));
        super.refreshLocale();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the handler from both WeChat result registries; nulling it makes a repeat call
		// skip this block.
		if(resultHandler != null){
			WXPayEntryActivity.removePayListener(resultHandler);
			com.ralsadex.mhs.umeheal.wxapi.WXPayEntryActivity.removeResultHandler(resultHandler);
			resultHandler = null;
		}
	}

}
