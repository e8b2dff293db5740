/*
 * Process-wide cache of walk records and daily drink records loaded through HealthDbHelper, plus
 * pass-through methods for medicine reminders. refresh reloads both lists, first making sure
 * today's walk and drink records exist, and updates lastDrink. The getters call refresh lazily
 * when their cached data is null or empty. appendDrinkRecord adds a time-stamped entry to today's
 * drink record and reloads the list.
 */
package com.ralsadex.mhs.phone.db.drink;

import android.content.Context;

import com.ralsadex.mhs.android.tools.DateUtils;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.bean.healthapps.DrinkRecord;
import com.ralsadex.mhs.phone.http.bean.healthapps.MedicineRemind;
import com.ralsadex.mhs.phone.http.bean.healthapps.WalkRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DrinkDataSource {
    private static final String TAG = "DataSource";
    private Context context;
    /**
     * Created on the first getInstance call; later calls return the same object and ignore their
     * ctx, so the first Context passed is kept.
     */
    private static DrinkDataSource instance = null;
    private List<WalkRecord> entries = new ArrayList<WalkRecord>();

    private List<DrinkRecord> drinkList=new ArrayList<DrinkRecord>();

    private DrinkDataSource(Context ctx) {
        this.context = ctx;
    }

    public static DrinkDataSource getInstance(Context ctx) {
        if (instance == null) {
            instance = new DrinkDataSource(ctx);
        }
        return instance;
    }

    private DrinkRecord lastDrink = null;

    /**
     * Walk history is loaded again when ensureTodayRecord returns true, so entries include the
     * record it added. For drinks, the date from DateUtils.getTodayDate is compared with
     * getDuration() of the last record from queryAllDrinks. When that list is null or empty, or
     * its last date differs, an empty record for today is saved and drinkList reloaded, and
     * lastDrink becomes the last element of that list.
     */
    public void refresh() {
        HealthDbHelper helper = HealthDbHelper.getInstance(context);
        if (helper != null) {
            entries = helper.loadWalkHistory();
            if (helper.ensureTodayRecord()) {
                entries = helper.loadWalkHistory();
            }
            
            // queryAllDrinks only decides whether today's record exists, while loadDrinkRecords
            // fills the cached drinkList.
            List<DrinkRecord> drinkList2=helper.queryAllDrinks();
            drinkList=helper.loadDrinkRecords();
            
            DrinkRecord lastEntry=null;
            if(drinkList.size()>0)
            lastEntry=drinkList.get(drinkList.size()-1);
             
            //当前时间
            long mCurrentTime = DateUtils.getTodayDate();
             
            // 最近一条记录不是今天的，则插入一条今天的空记录
            if(drinkList2==null||drinkList2.size()<1||drinkList2.get(drinkList2.size()-1).getDuration()!=mCurrentTime){
                
                DrinkRecord tmp=new DrinkRecord(-1L, mCurrentTime, "");
                 
                helper.saveDrinkRecord(tmp);
                
                drinkList =HealthDbHelper.getInstance(context).loadDrinkRecords();
             
            }
             
            lastDrink= drinkList.get(drinkList.size() - 1);
          
            Logger.log(TAG, "mDrinkList=" + drinkList.size());
        }
    }

    /**
     * Refreshes when no entries are cached, then returns the last entry, or null if there is still
     * none.
     */
    public WalkRecord getLatestEntry() {
        if (entries == null || entries.size() == 0) {
            refresh();
        }
        return (entries != null && entries.size() > 0) ? entries.get(entries.size() - 1) : null;
    }

    public List<WalkRecord> getEntries() {
        if (entries == null || entries.size() == 0) {
            refresh();
        }
        return entries;
    }

    /**
     * 获取全部的药品闹钟
     */
    public List<MedicineRemind> getAllDrinks() {
        return HealthDbHelper.getInstance(context).loadMedicineRemindsByIds(null);
    }

    /**
     * 获取对应id的药品闹钟
     */
    public List<MedicineRemind> getDrinksByIds(List<Long> ids) {
        return HealthDbHelper.getInstance(context).loadMedicineRemindsByIds(ids);
    }

    /**
     * 保存药品闹钟
     */
    public MedicineRemind saveDrink(MedicineRemind remind) {
        return HealthDbHelper.getInstance(context).saveMedicineRemind(remind);
    }

    /**
     * 删除对应id的药品闹钟
     */
    public void deleteDrinks(Set<Long> ids) {
        HealthDbHelper.getInstance(context).deleteMedicineReminds(ids);
    }

    public List<DrinkRecord> getDrinkList() {
        if (drinkList==null||drinkList.size()==0) {
            refresh();
        }
        return drinkList;
    }

    /**
     * Looks up the record for the current day and appends "time:duration;" to its name, where time
     * is the current milliseconds; for example, duration "250" at time t adds "t:250;". The record
     * is then saved and drinkList and lastDrink reloaded. When no record exists for today, nothing
     * is written; refresh is what creates that record.
     */
    public void appendDrinkRecord(String duration) {
     
       long temp=  System.currentTimeMillis();
       //获取当天的日期信息
      long mCurrentTime=DateUtils.getDate(temp);
      
      DrinkRecord tmp= HealthDbHelper.getInstance(context).findDrinkByDate(mCurrentTime);
      
      if(tmp!=null){
          
          StringBuilder sb=new StringBuilder(tmp.getName());
          
          sb.append(temp).append(":").append(duration).append(";");
          
          tmp.setName(sb.toString()); 
          
          HealthDbHelper.getInstance(context).saveDrinkRecord(tmp);
          
          drinkList =HealthDbHelper.getInstance(context).loadDrinkRecords();
         
          lastDrink= drinkList.get(drinkList.size() - 1);
        
      }
        
    }

    /**
     * Refreshes lazily when no last drink has been cached yet.
     */
    public DrinkRecord getLastDrink() {
        if (lastDrink == null) {
            refresh();
        }
        return lastDrink;
    }

}
