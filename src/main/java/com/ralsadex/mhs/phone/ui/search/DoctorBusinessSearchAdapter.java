/*
 * Binds AutheDoctor search results to list rows and colors every literal occurrence of the search
 * keyword inside each doctor's name. getView reuses rows through a holder stored as the view tag.
 * It fills in the name, speciality, title and a score clamped to 10, then sets a default head
 * image before an async load. It then builds a service strip by sorting the doctor's services by
 * serviceType and parsing the JSON price rules for types 3 and 4. Consult, phone and video cells
 * are shown either priced or not opened. Visibility is set on both sides of each branch because a
 * recycled row still carries the previous doctor's state.
 */
package com.ralsadex.mhs.phone.ui.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.tools.AccountValidator;
import com.ralsadex.mhs.android.tools.AsynImageLoader;
import com.ralsadex.mhs.android.tools.NumberFormatter;
import com.ralsadex.mhs.phone.http.bean.authedoctor.AutheDoctor;
import com.ralsadex.mhs.phone.http.bean.user.DoctorServiceInfo;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.utilities.R;

import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @文件名称: DoctorBusinessSearchAdapter.java
 * @功能描述: 查询关键字得出所有医生结果：医生档案搜索结果
 */
public class DoctorBusinessSearchAdapter extends KeywordSearchAdapter<AutheDoctor> {
    // 异步加载图片
    protected AsynImageLoader imageLoader = new AsynImageLoader();

    /**
     * The keyword is kept by KeywordSearchAdapter; an empty or null keyword turns highlighting
     * off.
     */
    public DoctorBusinessSearchAdapter(Context context, List<AutheDoctor> items, String keyword) {
        super(context, items, keyword);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorBusinessViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and every
        // child view is looked up once and cached in a new holder.
        if (convertView == null) {
            // Inflating with a null parent means the root layout params from the XML are not
            // applied; the list supplies its own.
            convertView = inflater.inflate(R.layout.item_list_search_doctor_businese, null);
            holder = new DoctorBusinessViewHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.doctorImageView);
            holder.nameText = (TextView) convertView.findViewById(R.id.doctorNameTv);
            holder.titleText = (TextView) convertView.findViewById(R.id.doctorTitleTv);
            holder.specialityText = (TextView) convertView.findViewById(R.id.specialityTv);

            holder.evaluateLayout = convertView.findViewById(R.id.vEvaluateLayout);
            holder.scoreText = (TextView) convertView.findViewById(R.id.totalScoreTv);
            holder.peopleCountText = (TextView) convertView.findViewById(R.id.peopleCountTv);
            holder.scoreBar = (RatingBar) convertView.findViewById(R.id.totalScoreBar);

            holder.dividerLine = convertView.findViewById(R.id.vDividerLine);
            holder.businessLayout = convertView.findViewById(R.id.vBusineseLayout);
            holder.consultLayout = convertView.findViewById(R.id.vBusConsultLayout);
            holder.consultIcon = (ImageView) convertView.findViewById(R.id.vBusConsult);
            holder.consultPriceText = (TextView) convertView.findViewById(R.id.vConsuPrice);
            holder.consultPriceUnitText = (TextView) convertView.findViewById(R.id.vConsuPriceUnit);
            holder.consultUnOpenView = convertView.findViewById(R.id.vConsuUnOpen);
            holder.phoneLayout = convertView.findViewById(R.id.vBusPhoneLayout);
            holder.phoneIcon = (ImageView) convertView.findViewById(R.id.vBusPhone);
            holder.phonePriceText = (TextView) convertView.findViewById(R.id.vPhonePrice);
            holder.phonePriceUnitText = (TextView) convertView.findViewById(R.id.vPhonePriceUnit);
            holder.phoneUnOpenView = convertView.findViewById(R.id.vPhoneUnOpen);
            holder.videoLayout = convertView.findViewById(R.id.vBusVideoLayout);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.vBusVideo);
            holder.videoPriceText = (TextView) convertView.findViewById(R.id.vVideoPrice);
            holder.videoPriceUnitText = (TextView) convertView.findViewById(R.id.vVideoPriceUnit);
            holder.videoUnOpenView = convertView.findViewById(R.id.vVideoUnOpen);

            // Storing the holder as the tag lets later calls skip the findViewById lookups for
            // this row.
            convertView.setTag(holder);
        } else {
            holder = (DoctorBusinessViewHolder) convertView.getTag();
        }

        // items is read directly rather than through getItem; a null list gives a count of 0, so
        // the list never asks for a row in that case.
        AutheDoctor item = items.get(position);
        /*
         * 关键字高亮
         */
        if (!TextUtils.isEmpty(keyword)) {// 有关键字
            SpannableString s = new SpannableString(item.name);
            // Pattern.quote makes the keyword match literally and case-sensitively, so a keyword
            // such as "a+b" matches only that exact text and is not treated as a regex.
            Pattern p = Pattern.compile(Pattern.quote(keyword));
            Matcher m = p.matcher(s);
            // Asks SkinManager for the color under the key title_bar_bg, passing the app's
            // title_bar_bg resource color as the alternative value.
            int color = SkinManager.getColorOr(context, "title_bar_bg", context.getResources()
                    .getColor(R.color.title_bar_bg));
            // Each match gets its own span. For the keyword "li" and the name "lili", the spans
            // cover characters 0 to 2 and 2 to 4.
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // A new ForegroundColorSpan is created per match because setting the same span
                // object again would only move it to the last match.
                s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.nameText.setText(s);
        } else {
            holder.nameText.setText(item.name);
        }
        // 专科
        holder.specialityText.setText(item.speciality);
        // type 为 1 时不显示职称和评价
        if (1 == item.type) {
            holder.evaluateLayout.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);
        } else {
            // 医生职称
            holder.titleText.setVisibility(View.VISIBLE);
            // aptitudeType takes precedence over jobTitle whenever it is non-empty.
            if (!TextUtils.isEmpty(item.aptitudeType)) {
                holder.titleText.setText(item.aptitudeType);
            } else {
                holder.titleText.setText(item.jobTitle);
            }
            // 显示评价
            holder.evaluateLayout.setVisibility(View.VISIBLE);
            // 总评分最高为10
            if (item.totalScore > 10.0f) {
                // The clamp writes back into the model object, so a score of 12.5 is stored as
                // 10.0 and stays that way on later binds.
                item.totalScore = 10.0f;
            }
            holder.scoreText.setText(NumberFormatter.format(item.totalScore));
            holder.peopleCountText.setText(item.evaluateNumber + "人点评");
            holder.scoreBar.setMax(10);
            // The cast truncates the score, so 8.7 shows as progress 8 out of a maximum of 10.
            holder.scoreBar.setProgress((int) item.totalScore);
        }

        // The default head image is set first so that a recycled row never shows the previous
        // doctor's photo while the new one is loading, or when there is none.
        holder.headImage.setImageResource(R.drawable.icon_moren_head);
        // 加载头像
        if (item.headPortrait != null && !"".equals(item.headPortrait)) {
            imageLoader.displayImage(holder.headImage, AccountValidator.getImageUrl(item.headPortrait, 150));
        }

        // The service strip needs both a positive userId and a non-null services list; otherwise
        // the else branch at the end hides the divider and the strip.
        if (item.userId > 0 && item.services != null) {
            holder.dividerLine.setVisibility(View.VISIBLE);
            holder.businessLayout.setVisibility(View.VISIBLE);
            // 解析原生的服务数据
            DoctorServiceInfo consultService = null;
            DoctorServiceInfo phoneService = null;
            DoctorServiceInfo videoService = null;
            DoctorServiceInfo priceRuleService = null;
            DoctorServiceInfo comboPkRuleService = null;
            // When a type appears twice, the later entry wins. Types outside 0 to 4 are ignored.
            for (DoctorServiceInfo serviceInfo : item.services) {
                if (serviceInfo.serviceType == 0) {// 咨询
                    consultService = serviceInfo;
                } else if (serviceInfo.serviceType == 1) {// 电话咨询
                    phoneService = serviceInfo;
                } else if (serviceInfo.serviceType == 2) {// 视频问诊
                    videoService = serviceInfo;
                } else if (3 == serviceInfo.serviceType) {// 定价规则
                    // A failed parse is swallowed, which leaves priceRules as it was. The parse
                    // runs again on every bind because it happens inside getView.
                    Gson gson = new Gson();
                    try {
                        serviceInfo.priceRules = gson.fromJson(serviceInfo.priceRule, DoctorServiceInfo.PriceRule.class);
                    } catch (Exception e) {}
                    priceRuleService = serviceInfo;
                } else if (4 == serviceInfo.serviceType) {// 打包组合定价规则
                    Gson gson = new Gson();
                    try {
                        // The TypeToken subclass carries the generic ArrayList<ComboPkItem> type
                        // that Gson needs to build a typed list from the priceRule JSON.
                        Type type = new ComboPkTypeToken(this).getType();
                        serviceInfo.comboPKItems = gson.fromJson(serviceInfo.priceRule, type);
                    } catch (Exception e) {}
                    comboPkRuleService = serviceInfo;
                }
            }

            // The price-rule and combo services are read only in this test. A doctor who has just
            // one of them keeps the strip visible, with all three cells in their not-opened state
            // below.
            if (consultService == null && phoneService == null && videoService == null && priceRuleService == null
                    && comboPkRuleService == null) {// 没有业务
                holder.dividerLine.setVisibility(View.GONE);
                holder.businessLayout.setVisibility(View.GONE);
            }

            // 图文咨询
            if (consultService != null && consultService.status != 0) {
                holder.consultLayout.setVisibility(View.VISIBLE);
                holder.consultIcon.setImageResource(R.drawable.ic_doc_bus_consult_sm);
                holder.consultPriceText.setVisibility(View.VISIBLE);
                holder.consultPriceUnitText.setVisibility(View.VISIBLE);
                // The cast truncates, so a price of 19.9 is shown as "19".
                holder.consultPriceText.setText("" + (int) consultService.price);// 要转成int显示
                holder.consultUnOpenView.setVisibility(View.GONE);
            } else {
                // The cell stays visible even when it is not opened, so the three cells keep their
                // positions; only the icon, the price views and the not-opened marker switch.
                holder.consultLayout.setVisibility(View.VISIBLE);
                holder.consultIcon.setImageResource(R.drawable.ic_doc_bus_consult_sm_dis);
                holder.consultPriceText.setVisibility(View.GONE);
                holder.consultPriceUnitText.setVisibility(View.GONE);
                holder.consultUnOpenView.setVisibility(View.VISIBLE);
            }

            // 电话语音
            if (phoneService != null && phoneService.status != 0) {
                holder.phoneLayout.setVisibility(View.VISIBLE);
                holder.phoneIcon.setImageResource(R.drawable.ic_doc_bus_phone_sm);
                holder.phonePriceUnitText.setVisibility(View.VISIBLE);
                holder.phonePriceText.setVisibility(View.VISIBLE);
                holder.phonePriceText.setText("" + (int) phoneService.price);
                holder.phoneUnOpenView.setVisibility(View.GONE);
            } else {
                holder.phoneLayout.setVisibility(View.VISIBLE);
                holder.phoneIcon.setImageResource(R.drawable.ic_doc_bus_phone_sm_dis);
                holder.phonePriceText.setVisibility(View.GONE);
                holder.phonePriceUnitText.setVisibility(View.GONE);
                holder.phoneUnOpenView.setVisibility(View.VISIBLE);
            }
            // 视频问诊
            if (videoService != null && videoService.status != 0) {
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.videoIcon.setImageResource(R.drawable.ic_doc_bus_video_sm);
                holder.videoPriceUnitText.setVisibility(View.VISIBLE);
                holder.videoPriceText.setVisibility(View.VISIBLE);
                holder.videoPriceText.setText("" + (int) videoService.price);
                holder.videoUnOpenView.setVisibility(View.GONE);
            } else {
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.videoIcon.setImageResource(R.drawable.ic_doc_bus_video_sm_dis);
                holder.videoPriceUnitText.setVisibility(View.GONE);
                holder.videoPriceText.setVisibility(View.GONE);
                holder.videoUnOpenView.setVisibility(View.VISIBLE);
            }
        } else {
            // These views are hidden explicitly because a recycled row may have had them visible
            // for a previous doctor.
            holder.dividerLine.setVisibility(View.GONE);
            holder.businessLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /* (non-Javadoc)
     * @see com.ralsadex.mhs.phone.ui.search.KeywordSearchAdapter#onReset()
     */
    @Override
    public void onReset() {
    }

    /**
     * Caches every child view of one row so that rebinding a recycled row needs no lookups. Some
     * fields stay unused when their whole section is hidden.
     */
    private static class DoctorBusinessViewHolder {
        private ImageView headImage;
        private TextView nameText;
        private TextView titleText;
        private TextView specialityText;

        private View evaluateLayout;
        private TextView scoreText;
        private TextView peopleCountText;
        private RatingBar scoreBar;

        private View dividerLine;
        private View businessLayout;
        private View consultLayout;
        private ImageView consultIcon;
        private TextView consultPriceText;
        private TextView consultPriceUnitText;
        private View consultUnOpenView;
        private View phoneLayout;
        private ImageView phoneIcon;
        private TextView phonePriceText;
        private TextView phonePriceUnitText;
        private View phoneUnOpenView;
        private View videoLayout;
        private ImageView videoIcon;
        private TextView videoPriceText;
        private TextView videoPriceUnitText;
        private View videoUnOpenView;
    }
}
