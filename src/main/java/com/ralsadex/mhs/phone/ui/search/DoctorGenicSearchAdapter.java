/*
 * Binds AutheDoctor search results to a simpler row than the business list: name with keyword
 * highlighting, title, speciality, a score clamped to 10, the review count and the head image,
 * with no service strip and no special case for type. Rows are recycled through a holder kept in
 * the view tag.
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

import com.ralsadex.mhs.android.tools.AccountValidator;
import com.ralsadex.mhs.android.tools.AsynImageLoader;
import com.ralsadex.mhs.android.tools.NumberFormatter;
import com.ralsadex.mhs.phone.http.bean.authedoctor.AutheDoctor;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @文件名称: DoctorGenicSearchAdapter.java
 * @功能描述: 关键字查询：医生档案搜索结果
 */
public class DoctorGenicSearchAdapter extends KeywordSearchAdapter<AutheDoctor> {
    // 异步加载图片
    protected AsynImageLoader imageLoader = new AsynImageLoader();

    public DoctorGenicSearchAdapter(Context context, List<AutheDoctor> items, String keyword) {
        super(context, items, keyword);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorGenicViewHolder holder;
        // The layout is inflated and its views looked up only when no recycled row is given;
        // afterwards the holder comes from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_search_doctor_genic, null);
            holder = new DoctorGenicViewHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.doctorImageView);
            holder.nameText = (TextView) convertView.findViewById(R.id.doctorNameTv);
            holder.titleText = (TextView) convertView.findViewById(R.id.doctorTitleTv);
            holder.scoreText = (TextView) convertView.findViewById(R.id.totalScoreTv);
            holder.specialityText = (TextView) convertView.findViewById(R.id.specialityTv);
            holder.peopleCountText = (TextView) convertView.findViewById(R.id.peopleCountTv);
            holder.scoreBar = (RatingBar) convertView.findViewById(R.id.totalScoreBar);

            convertView.setTag(holder);
        } else {
            holder = (DoctorGenicViewHolder) convertView.getTag();
        }
        // Reads the list directly; a null list gives a count of 0, so this is not reached in that
        // case.
        AutheDoctor item = items.get(position);

        /*
         * 关键字高亮
         */
        if (!TextUtils.isEmpty(keyword)) {// 有关键字
            SpannableString s = new SpannableString(item.name);
            // Quoting makes the keyword a literal, case-sensitive match, so regex characters in
            // what the user typed cannot change the pattern.
            Pattern p = Pattern.compile(Pattern.quote(keyword));
            Matcher m = p.matcher(s);
            int color = SkinManager.getColorOr(context, "title_bar_bg", context.getResources()
                    .getColor(R.color.title_bar_bg));
            // Every match gets its own ForegroundColorSpan, because reusing a single span object
            // would only move it to the last match.
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.nameText.setText(s);
        } else {
            holder.nameText.setText(item.name);
        }
        // 医生职称
        if (!TextUtils.isEmpty(item.aptitudeType)) {
            holder.titleText.setText(item.aptitudeType);
        } else {
            holder.titleText.setText(item.jobTitle);
        }
        // 总评分最高为10
        if (item.totalScore > 10.0f) {
            item.totalScore = 10.0f;
        }
        holder.scoreText.setText(NumberFormatter.format(item.totalScore));
        holder.specialityText.setText(item.speciality);
        holder.peopleCountText.setText(item.evaluateNumber + "人点评");
        holder.scoreBar.setMax(10);
        // Truncating cast: a score of 9.6 gives progress 9 on a maximum of 10.
        holder.scoreBar.setProgress((int) item.totalScore);

        // The placeholder is set before the async load so that a recycled row never keeps the
        // previous doctor's photo.
        holder.headImage.setImageResource(R.drawable.icon_moren_head);
        // 加载头像
        if (item.headPortrait != null && !"".equals(item.headPortrait)) {
            imageLoader.displayImage(holder.headImage, AccountValidator.getImageUrl(item.headPortrait, 150));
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
     * Holds the looked-up child views of one row, stored as the row's tag.
     */
    private static class DoctorGenicViewHolder {
        private ImageView headImage;
        private TextView nameText;
        private TextView titleText;
        private TextView scoreText;
        private TextView specialityText;
        private TextView peopleCountText;
        private RatingBar scoreBar;
    }
}
