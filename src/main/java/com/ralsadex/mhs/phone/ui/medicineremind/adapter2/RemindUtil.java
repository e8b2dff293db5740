/*
 * Static helpers for reminder display: dosage text built from the "count,unitIndex" string, list
 * lines that count the "HH:mm;..." times, and medicine pictures. A picture is either a file path
 * or a "MED_PIC:n" string that indexes R.array.take_medicine_icon_list. Medicines with an id from
 * 1 to 999999 are held to the default icon "MED_PIC:0", and other medicines get a random icon
 * index.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralsadex.mhs.phone.ui.medicineremind.model.Medicine;
import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineRemindInfo;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.Random;

public class RemindUtil {

    private static final String TAG = "RemindUtil";
    //URL:MED_PIC:%d，%d是第%d个图标值，图标定义在R.array.take_medicine_icon_list
    public static final String PIC_PREFIX = "MED_PIC:";

    public static String getDosageText(Context context, MedicineRemindInfo rInfo) {
        return context.getString(R.string.utilities_dosage_text) + getDosageValue(context, rInfo);
    }

    /**
     * Parses "count,unitIndex"; for example "2,1" gives 2 followed by entry 1 of
     * utilities_medicine_volumn. An empty dosage gives count 0 with the first unit.
     */
    public static String getDosageValue(Context context, MedicineRemindInfo rInfo) {
        String dosageValue = "";
        int dosage = 0;
        int volume = 0;
        String dosageStr = rInfo.getDosage();
        if (TextUtils.isEmpty(dosageStr)) {
            volume = 0;
        } else {
            String[] params = dosageStr.split(",");
            dosage = Integer.parseInt(params[0]);
            volume = Integer.parseInt(params[1]);
        }
        Resources res = context.getResources();
        dosageValue = dosage + res.getStringArray(R.array.utilities_medicine_volumn)[volume];

        return dosageValue;
    }

    /**
     * 根据字符串标识获取用药提醒中设定的图片
     * @param pathStr 图片字符串
     */
    public static int getPicResId(Context context, String pathStr) {
        // A missing context, or a path not of the form "prefix:digits", yields med01. "MED_PIC:3"
        // reads entry 3 of the icon list, with med01 as the fallback when that entry holds no
        // resource.
        if (context == null) {
            return R.drawable.med01;
        }
        int result = R.drawable.med01;
        TypedArray ar = context.getResources()
                .obtainTypedArray(R.array.take_medicine_icon_list);
        if (!TextUtils.isEmpty(pathStr) && pathStr.contains(":")) {
            String[] array = pathStr.split(":");
            if (array.length == 2 && TextUtils.isDigitsOnly(array[1])) {
                result = ar.getResourceId(Integer.parseInt(array[1]), R.drawable.med01);
            }
        }

        return result;
    }

    /**
     * 根据药物来确认获取Drawable 资源 id
     */
    public static int getMedicinePicResId(Context context, Medicine medicine) {
        // No medicine or no name gives med02, and a recommended id gives med01. Any other medicine
        // gets a random icon, so repeated calls can return different ids.
        if (medicine == null || TextUtils.isEmpty(medicine.getName())) {
            return R.drawable.med02;
        }
        if (medicine.getId() > 0 && medicine.getId() < 1000000) {
            return R.drawable.med01;
        }
        TypedArray ar = context.getResources().obtainTypedArray(R.array.take_medicine_icon_list);
        Random random = new Random();
        return ar.getResourceId(random.nextInt(ar.length()), R.drawable.med01);
    }

    public static String getMedicinePicPath(Context context, Medicine medicine){
        // Uses the same id range as checkPicValid: recommended medicines map to "MED_PIC:0", and
        // others get a random icon index as their path.
        if (medicine.getId() > 0 && medicine.getId() < 1000000) {
            return getDefaultPicPath();
        }
        TypedArray ar = context.getResources().obtainTypedArray(R.array.take_medicine_icon_list);
        Random random = new Random();
        return PIC_PREFIX + random.nextInt(ar.length());
    }
    
    /**
     * 校验提醒对象中保存的图片路径是否合法
     */
    public static boolean checkPicValid(Context context, Medicine medicine){
        //如果ID小于100W，则默认是后台推荐的提醒项，则图片不可修改，只能是默认图标
        if (medicine.getId() > 0 && medicine.getId() < 1000000) {
            // A recommended medicine carrying a non-default picture is reset to the default,
            // reported with a toast, and returns false; an empty picture passes.
            String defPicPath = getDefaultPicPath();
            if(!TextUtils.isEmpty(medicine.getPicPath()) && !defPicPath.equalsIgnoreCase(medicine.getPicPath())){
                Toast.makeText(context, "选择的推荐药物不能设置图片，图片将遗弃", Toast.LENGTH_LONG).show();
                medicine.setPicPath(defPicPath);
                return false;
            }
        }
        
        return true;
    }
    
    public static String getDefaultPicPath(){
        return PIC_PREFIX + 0;
    }

    /**
     * The reminder line of a list row, for example "Every day 3 times, each time 1 tablet": the
     * count of times (from "HH:mm;HH:mm;...") and the dosage.
     */
    public static String getRemindText(Context context, MedicineRemindInfo rInfo) {
        // Counts only non-empty times that are not "-1"; for example "08:00;12:00" gives 2.
        int count = 0;
        if (!TextUtils.isEmpty(rInfo.getTimes())) {
            for (String time : rInfo.getTimes().split(";")) {
                if (!TextUtils.isEmpty(time) && !"-1".equals(time)) {
                    count++;
                }
            }
        }
        return context.getString(R.string.utilities_medicine_remind_every) + count
                + context.getString(R.string.utilities_times) + ", " + getDosageText(context, rInfo);
    }

    /**
     * The text of a reminder in the alert: its dosage.
     */
    public static String getNoticeText(Context context, MedicineRemindInfo rInfo) {
        return getDosageText(context, rInfo);
    }

    /**
     * The picture of a medicine the user gave none: a bundled icon, as a "MED_PIC:n" path.
     */
    public static String createDefaultPicFile(Activity activity, Medicine medicine) {
        // Delegates to getMedicinePicPath, so the result is an icon path and no file is written
        // here.
        return getMedicinePicPath(activity, medicine);
    }

    /**
     * Keeps the chosen picture (already written under AppStorage.getMedicineRemindPicDir by the
     * crop) unless the medicine is a recommended one, which keeps its icon.
     */
    public static void savePicture(Activity activity, Medicine medicine) {
        // The boolean from checkPicValid is dropped; only its side effect of resetting a
        // recommended medicine's picture takes effect.
        checkPicValid(activity, medicine);
    }
}
