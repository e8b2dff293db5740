/*
 * Popup form of PaymentActivity that keeps the parent's order binding, payment selection and
 * result handling. It changes the layout, the view setup, the price text and the skinning.
 * initViews sets no title bar and no order summary, so orderDetailView stays null, which bindOrder
 * allows for.
 */
package com.ralsadex.mhs.phone.payment;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.utilities.R;

public class PopupPaymentAct extends PaymentActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.act_utils_popup_payment;
	}

	@Override
	protected void initViews() {
		// With no title bar there is no back button, so a click on vBlank is the way to cancel.
		findViewById(R.id.vBlank).setOnClickListener(new PopupDismissListener(this));
		amountView = (TextView) findViewById(R.id.vAmount);
		// bindOrder (inherited) shows the order time and device gifts in these.
		orderTimeView = (TextView) findViewById(R.id.vOrderTime);
		orderTimeDummyView = (TextView) findViewById(R.id.vOrderTimeDummy);
		devsLayout = findViewById(R.id.vDevsLayout);
		devsContainer = (LinearLayout) findViewById(R.id.vDevs);
		upayCheck = (CheckBox) findViewById(R.id.vUpayCheck);
		upayLayout = findViewById(R.id.vUpayLayout);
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
		// As in the parent, this fires the check listener and makes UnionPay the default payType.
		upayCheck.setChecked(true);
		payButton = (Button) findViewById(R.id.vPay);
		payButton.setOnClickListener(payClickListener);
		// 初始化支付处理
		paymentService = new PaymentService();
	}


	@Override
	protected String formatPrice() {
		// Only the amount with two decimals, so 12.5 becomes "12.50", with no unit and no
		// priceUnit suffix.
		return String.format("%.2f", order.totalPrice);
	}


	@Override
	public void refreshLocale() {
		// Unlike the parent, this does not call super.refreshLocale() and uses the
		// slc_master_color_btn_bg drawable.
		SkinManager.applyCheckBoxSkin(this, upayCheck);
		payButton.setBackgroundDrawable(SkinManager.getSkin(this).getDrawable(this, "slc_master_color_btn_bg"));
	}
}
