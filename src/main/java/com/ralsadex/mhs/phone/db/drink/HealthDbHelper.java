/*
 * Stores walk, medicine-reminder and drink data in one SQLite database, reached through a lazily
 * created shared instance. Walk rows keep per-day comma lists of 10-minute slot counts. Loading
 * them reformats the stored strings and writes changed ones back. It then usually rebuilds them as
 * one record per day from the first stored date up to now, while a static todayRecord caches the
 * current day's row for count updates. Drink rows hold semicolon-ended items that are regrouped by
 * day or period start. Every read goes through BaseQuery, which formats the SQL and caps
 * concurrent reads with a shared semaphore; medicine and drink writes announce changes with local
 * broadcasts.
 */
package com.ralsadex.mhs.phone.db.drink;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ralsadex.mhs.android.tools.DateUtils;
import com.ralsadex.mhs.phone.http.bean.healthapps.DrinkRecord;
import com.ralsadex.mhs.phone.http.bean.healthapps.MedicineRemind;
import com.ralsadex.mhs.phone.http.bean.healthapps.WalkRecord;
import com.ralsadex.mhs.phone.util.RecordFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HealthDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "DBHelper";
    /**
     * Comma ends each slot value in a count series, semicolon ends each drink item, and colon
     * splits a drink item, whose part before it is parsed as a millisecond time.
     */
    public static final String ITEM_SEPARATOR = "," ;
    public static final String RECORD_SEPARATOR = ";";
    public static final String KEY_VALUE_SEPARATOR = ":";
    final static String DATABASE_NAME = "health.db" ;
    final static int DATABASE_VERSION = 3;

    /**
     * Caps BaseQuery.query at five concurrent reads across all instances; each call takes one
     * permit and hands it back after the cursor is read.
     */
    private static int MAX_CONNECTIONS = 5;
    private static Semaphore connectionPermits = new Semaphore(MAX_CONNECTIONS);

    private final Context appContext;
    private static HealthDbHelper instance = null;

    /**
     * Creates the single helper on the first call with the context given then, and later calls
     * ignore their context; synchronized so two first calls can't both construct one.
     */
    public synchronized static HealthDbHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new HealthDbHelper(context);
        }
        return instance;
    }

    private HealthDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = context;
    }

    /**
     * Builds the current schema directly, since onUpgrade only reshapes existing data. The unique
     * index on walk.date keeps one row per date value, so the date-keyed walk updates below touch
     * a single row.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //运动
        db.execSQL("CREATE TABLE 'walk' (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, date TEXT, walk_count TEXT, step_count TEXT, ring_count TEXT, noise_count TEXT, sync INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX walk_index ON walk(date);");
        //用药提醒
        db.execSQL("CREATE TABLE 'medicine_remind' (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, medicine_name TEXT, times TEXT, volume TEXT, bitmap_path TEXT, remind_time TEXT,state INTEGER, seen INTEGER, sync INTEGER)");

        //喝水记录
        db.execSQL("CREATE TABLE 'drink' (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, date TEXT, history TEXT, sync INTEGER)");

    }

    /**
     * The walk migration runs for any upgrade from below version 2, and the drink migration runs
     * when newVersion is 3. An upgrade from 1 straight to 3 therefore runs both. Exceptions are
     * printed and the upgrade still completes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion < 2) {
            try {
                migrateWalkRecords(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 3 && newVersion == 3) {
            try {
                migrateDrinkRecords(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared row mappers; both are inner BaseQuery subclasses bound to this helper, so their reads
     * use its database and the shared semaphore.
     */
    WalkQuery walkQuery = new WalkQuery(this);
    MedicineQuery medicineQuery = new MedicineQuery(this);



    /**
     * Maps a walk row onto WalkRecord fields as this class uses them: _id to beginTime, date to
     * endTime, walk_count to title, step_count to ids and sync to count. A missing column is
     * printed and the partly filled record is still returned; ring_count and noise_count are not
     * read.
     */
    WalkRecord readWalkRecord(Cursor cursor) {
        WalkRecord walkCentre = new WalkRecord();
        try {
            walkCentre.setBeginTime(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            walkCentre.setEndTime(cursor.getLong(cursor.getColumnIndexOrThrow("date")));
            walkCentre.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("walk_count")));
            walkCentre.setIds(cursor.getString(cursor.getColumnIndexOrThrow("step_count")));
            walkCentre.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("sync")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return walkCentre;
    }

    /**
     * 对记录进行格式化，并将有变化的记录写回数据库
     */
    public void normalizeRecords(List<WalkRecord> walks) {
        // Stops one short of the end, so the last record in the list is never reformatted or
        // written back here.
        for (int i = 0;i < walks.size() - 1;i ++) {
            WalkRecord walk = walks.get(i);
            boolean walkStepChanged = false , runStepChanged = false;
            String walkSteps = null , runSteps = null;
            String stepString = walk.getTitle();
            if (!TextUtils.isEmpty(stepString)) {
                walkSteps = RecordFormatter.formatCounts(stepString, -1, true);
                // Only a length difference between the stored and formatted strings counts as a
                // change, so a rewrite of the same length is neither applied to the record nor
                // saved.
                if (!TextUtils.isEmpty(stepString) && stepString.length() != walkSteps.length()) {
                    walkStepChanged = true;
                }
            }
            String runString = walk.getIds();
            if (!TextUtils.isEmpty(runString)) {
                runSteps = RecordFormatter.formatCounts(runString, -1, true);
                if (!TextUtils.isEmpty(stepString) && runString.length() != runSteps.length()) {
                    runStepChanged = true;
                }
            }
            ContentValues cv = new ContentValues();
            if (walkStepChanged) {
                cv.put("walk_count", walkSteps);
                walk.setTitle(walkSteps);
            }
            if (runStepChanged) {
                cv.put("step_count", runSteps);
                walk.setIds(runSteps);
            }
            // The row is matched by date, taken from the record's endTime.
            if (walkStepChanged || runStepChanged) {
                //step changed
                getWritableDatabase().update("walk",cv,"date=" + walk.getEndTime(),null);
            }
        }
    }

    /**
     * Cached row for the current day, static so every instance shares it. loadWalkHistory,
     * migrateWalkRecords and ensureTodayRecord set it; updateTodayCounts reads it without a null
     * check, so ensureTodayRecord has to run first.
     */
    private static WalkRecord todayRecord = null;
    /**
     * Looks a walk row up by _id; the parameter holds a row id such as one returned by insert.
     * Returns null when nothing matches.
     */
    private WalkRecord findWalkById(long time){
        String sql="SELECT * FROM walk WHERE _id=" + time;
        List<WalkRecord> result=walkQuery.query(sql);
        if(null==result||result.size() == 0){
            return null;
        }
        return result.get(0);
    }

    private WalkRecord findWalkByDate(long date) {
        // Quotes the millisecond value, the date column being declared TEXT; returns the first
        // match or null.
        String sql = "SELECT * FROM walk WHERE date='" + date + "'";
        List<WalkRecord> result = walkQuery.query(sql);
        if (null == result || result.size() == 0) {
            return null;
        }
        return result.get(0);
    }

    private List<WalkRecord> fillMissingDays(List<WalkRecord> recordList,boolean concatZeroCount) {
        // Returns the input unchanged for a null or empty list, and also when the default time
        // zone's raw offset is zero, so no day filling happens then.
        if (recordList == null || recordList.size() == 0 || Calendar.getInstance().getTimeZone().getRawOffset() == 0) {
            return recordList;
        }
        // concatZeroCount picks the series start: the day start of the first record's date during
        // migration, or its period start when loading.
        long startDate = 0;
        if (concatZeroCount) {
            startDate = DateUtils.getDayStart(recordList.get(0).getEndTime());
        } else {
            startDate = DateUtils.getPeriodStart(recordList.get(0).getEndTime());
        }
        // Whole days from startDate to now plus one for the current partial day; for example 2.5
        // days elapsed gives 3 records.
        long days = (System.currentTimeMillis() - startDate) / 86400000 + 1;
        // Both series are flat lists of 10-minute slots beginning at startDate, already padded or
        // cut to end at the current slot.
        StringBuilder walkStepCountStringBuilder = buildCountSeries(recordList,startDate,false);
        StringBuilder runCountStringBuilder = buildCountSeries(recordList,startDate,true);

        String[] walkCountStrings = walkStepCountStringBuilder.toString().split(ITEM_SEPARATOR);
        String[] runCountStrings = runCountStringBuilder.toString().split(ITEM_SEPARATOR);

        List<WalkRecord> nRecords = new ArrayList<WalkRecord>();
        WalkRecord previousRecord = null;
        for (int i = 0;i < days;i ++) {
            WalkRecord record = new WalkRecord();
            // beginTime gets a running number from 1 rather than a database _id, and endTime the
            // start of day i counted from startDate.
            record.setBeginTime(i + 1);
            // The long literal keeps i times a day in long arithmetic; in int it would overflow
            // from i = 25 on.
            record.setEndTime(startDate + i * 86400000L);
            // Day i takes slots i*144 up to (i+1)*144, 144 being the number of 10-minute slots in
            // 24 hours.
            String sliceTableString = sliceDayCounts(i, walkCountStrings);
            String walkString = sliceTableString;

            sliceTableString = sliceDayCounts(i, runCountStrings);
            String runString = sliceTableString;

            record.setTitle(walkString);
            record.setIds(runString);

            String ringString = null;
            String noiseString = null;
            // The first day gets 144 '-1' entries for remark and extra; each later day copies the
            // previous rebuilt day's walk and run strings into them.
            if (previousRecord == null) {
                StringBuilder sBuilder = new StringBuilder();
                for (int index = 0; index < 24 * 6; index ++) {
                    sBuilder.append(-1).append(ITEM_SEPARATOR);
                }
                ringString = sBuilder.toString();
                noiseString = sBuilder.toString();
            } else {
                ringString = previousRecord.getTitle();
                noiseString = previousRecord.getIds();
            }
            record.setRemark(ringString);
            record.setExtra(noiseString);
            // sync is copied by list position, not by date, so day i takes the count of the i-th
            // loaded record; for days past the input list's end the exception is swallowed and the
            // default count stays.
            try {
                record.setCount(recordList.get(i).getCount());
            } catch (Exception e) {
            }
            nRecords.add(record);
            previousRecord = record;
        }
        return nRecords;
    }

    public List<WalkRecord> loadWalkHistory() {
        // BaseQuery's String.format replaces %s with the table name.
        String sql = "SELECT * FROM %s WHERE " + "date" + "<";
        // The right side is added as numbers before being appended, so the bound is the start of
        // tomorrow and rows dated later are left out.
        sql += DateUtils.getDayStart(System.currentTimeMillis()) + 24 * 3600 * 1000;
        List<WalkRecord> result=walkQuery.query(sql, "walk");
        if (null == result || result.size() == 0) {
            return result;
        }
        normalizeRecords(result);

        // The last returned row becomes the cached today record before day filling replaces the
        // list.
        todayRecord = result.get(result.size() - 1);
        return fillMissingDays(result,false);
    }

    private void migrateWalkRecords(SQLiteDatabase db) {
        // Upgrade step: reads every walk row, rebuilds day-by-day records from the first row's day
        // start, deletes all rows and inserts one row per rebuilt day with date, walk_count and
        // step_count.
        Cursor cursor = db.query("walk", null, null, null, null, null,null);
        if (cursor != null && cursor.getCount() != 0) {
            List<WalkRecord> result = new ArrayList<WalkRecord>();
            while (cursor.moveToNext()) {
                WalkRecord centre = readWalkRecord(cursor);
                result.add(centre);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            if (result != null && result.size() != 0) {
                List<WalkRecord> nResult = fillMissingDays(result,true);
                db.delete("walk", null,null);
                for (WalkRecord record : nResult) {
                    ContentValues cv = new ContentValues();
                    cv.put("date", record.getEndTime());
                    cv.put("walk_count", record.getTitle());
                    cv.put("step_count", record.getIds());
                    long rId = db.insert("walk", null, cv);
                    // Reset on every insert, so after the loop it holds the row of the last
                    // rebuilt day.
                    todayRecord = findWalkById(rId);
                }
            }
        }
    }

    /**
     * Joins the walk (title) or run (ids) strings of all records into one comma series of
     * 10-minute slots from startDate, filling time between records with '-1' entries, then pads or
     * trims it to the exact slot count up to now.
     */
    private StringBuilder buildCountSeries(List<WalkRecord> recordList,long startDate, boolean concatRunCount) {
        StringBuilder countStringBuilder = new StringBuilder();
        String countString;
        long previousDate = startDate;
        for (WalkRecord record : recordList) {
            if (concatRunCount) {
                countString = record.getIds();
            } else {
                countString = record.getTitle();
            }
            long gap = record.getEndTime() - previousDate;
            long zeroCount = 0;
            // A gap of a day or more assumes the previous record's string already covers its own
            // day, so only the rest is padded: records two days apart get 144 '-1' entries,
            // consecutive days get none, and a first record 30 minutes after startDate gets 3.
            if (gap >= 24 * 3600 * 1000) {
                zeroCount = (gap - 24 * 3600 * 1000) / 600000;
            } else {
                zeroCount = gap / 600000;
            }
            for (int i = 0; i < zeroCount; i ++) {
                countStringBuilder.append("-1").append(ITEM_SEPARATOR);
            }
            countStringBuilder.append(countString);
            previousDate = record.getEndTime();
            // Ensures each appended string ends with a comma so the next record's entries don't
            // merge into its last value.
            if (!ITEM_SEPARATOR.equals(countStringBuilder.substring(countStringBuilder.length() - 1))) {
                countStringBuilder.append(ITEM_SEPARATOR);
            }
        }
        // Slot index of now plus one, for example 25 minutes after startDate gives 3; since every
        // entry ends with a comma, the comma count equals the entry count.
        long counts = ((System.currentTimeMillis() - startDate) / 600000) + 1;
        long countsInBuilder = countCommas(countStringBuilder.toString());
        // Missing slots are padded with '-1' and extra ones are cut, so the series never runs past
        // the current slot.
        if (counts > countsInBuilder) {
            for (int i = 0; i < counts - countsInBuilder; i ++) {
                countStringBuilder.append("-1").append(ITEM_SEPARATOR);
            }
        } else if (counts < countsInBuilder) {
            String[] stringArray = countStringBuilder.toString().split(ITEM_SEPARATOR);
            countStringBuilder = new StringBuilder();
            for (int i = 0; i < counts; i ++) {
                countStringBuilder.append(stringArray[i]).append(ITEM_SEPARATOR);
            }
        }
        return countStringBuilder;
    }

    private int countCommas(String src) {
        int counts = 0;
        Pattern p = Pattern.compile(ITEM_SEPARATOR);
        Matcher m = p.matcher(src);
        while(m.find()){
            counts ++;
        }
        return counts;
    }
    /**
     * Returns the position of the nth comma, counting from 1, or -1 when the string holds fewer
     * than n.
     */
    private int indexOfNthComma(String src,int nth) {
        int counts = 0;
        Pattern p = Pattern.compile(ITEM_SEPARATOR);
        Matcher m = p.matcher(src);
        int index = -1;
        while(m.find()){
            counts ++;
            if (counts == nth) {
                index = m.start();
                break;
            }
        }
        return index;
    }

    /**
     * Returns one day's 144 slots from the flat array, each followed by a comma. A null or empty
     * array gives a single '-1,', a day past the array's end gives an empty string, and a partly
     * covered day gives only the slots present, so day 1 of a 200-entry array yields entries 144
     * to 199.
     */
    private String sliceDayCounts(int day, String[] countArray) {
        String str = "-1,";
        if (countArray == null || countArray.length == 0) {
            return str;
        }
        int from = day * 24 * 6;
        int to = (day + 1) * 24 * 6;
        to = to >= countArray.length ? countArray.length : to;
        StringBuilder sb = new StringBuilder();
        for (int i = from;i < to;i ++) {
            sb.append(countArray[i]).append(ITEM_SEPARATOR);
        }
        return sb.toString();
    }

    /**
     * Passes both step values through RecordFormatter into the cached today strings and writes
     * them to the row with today's date.
     */
    public void updateTodayCounts(int walkSteps,int runSteps) {

        todayRecord.setTitle(RecordFormatter.updateWalkCounts(todayRecord.getTitle(), walkSteps, true));
        todayRecord.setIds(RecordFormatter.updateStepCounts(todayRecord.getIds(), runSteps, true));
        ContentValues cv = new ContentValues();
        cv.put("walk_count", todayRecord.getTitle());
        cv.put("step_count", todayRecord.getIds());
        cv.put("sync", 0);//updated ,need to be synced
        getWritableDatabase().update("walk",cv,"date=" + todayRecord.getEndTime(),null);

    }

    /**
     * Refreshes the cached today record when it is missing or from an earlier day, reading today's
     * row or inserting one with RecordFormatter's initial strings. Returns true whenever the cache
     * was refreshed, even if the row already existed, and false when it was already current.
     */
    public boolean ensureTodayRecord() {
        boolean isNewRecord = false;
        long today = DateUtils.getTodayStart();
        if (todayRecord == null || todayRecord.getEndTime() != today) {
            todayRecord = findWalkByDate(today);
            if(todayRecord==null){
                ContentValues cv = new ContentValues();
                cv.put("date", today);
                cv.put("walk_count",  RecordFormatter.updateWalkCounts(null, 0, true));
                cv.put("step_count",  RecordFormatter.updateStepCounts(null, 0, true));
                long rId = getWritableDatabase().insert("walk", null, cv);
                todayRecord = findWalkById(rId);
            }
            isNewRecord = true;
        }
        return isNewRecord;
    }

    /**
     * This and the two methods below set sync to 1 on the rows of their table that match sync<>1.
     */
    public void markWalkSynced() {
        ContentValues cv = new ContentValues();
        cv.put("sync", 1);
        getWritableDatabase().update("walk",cv,"sync" + "<>1",null);
    }
    public void markDrinkSynced() {
        ContentValues cv = new ContentValues();
        cv.put("sync", 1);
        getWritableDatabase().update("drink",cv,"sync" + "<>1",null);
    }

    public void markMedicineSynced() {
        ContentValues cv = new ContentValues();
        cv.put("sync", 1);
        getWritableDatabase().update("medicine_remind",cv, "sync" + "<>1",null);
    }

    //=======================================================================================
    //
    // 用药提醒
    //
    //=======================================================================================

    public List<MedicineRemind> loadMedicineRemindsByIds(List<Long> ids) {
        // A null or empty id list selects every reminder; otherwise the ids are joined into an OR
        // condition, for example [3, 7] gives '_id=3 OR _id=7'.
        String sql = "SELECT * FROM " + "medicine_remind";
        if (ids == null || ids.size() == 0) {
        } else {
            StringBuilder sb = new StringBuilder();
            for (long id : ids) {
                sb.append("_id" + "=" + id).append(" OR ");
            }
            // Removes the four characters of the trailing ' OR '.
            sb.replace(sb.length() - 4,sb.length(),"");
            sql = "SELECT * FROM " + "medicine_remind"  + " WHERE " + sb.toString();
        }
        return medicineQuery.query(sql);
    }

    /**
     * Updates the row when the record has a positive id, otherwise inserts it, then returns the
     * row read back from the table, or the given record if none is found. sync is not written
     * here.
     */
    public MedicineRemind saveMedicineRemind(MedicineRemind record) {
        SQLiteDatabase db = null;
        ContentValues cv = new ContentValues();
        cv.put("medicine_name", record.getName());
        cv.put("times", record.getTimes());
        cv.put("volume", record.getVolume());
        cv.put("bitmap_path", record.getBitmapPath());
        cv.put("remind_time", record.getRemindTime());
        cv.put("state", record.getStatus());
        cv.put("seen", record.getSeen());
        long id = 0;
        List<Long> ids = new ArrayList<Long>();


        db = getWritableDatabase();

        // 更新
        if (record.getId() > 0) {
            // For an update, id receives the number of changed rows, not a row id.
            id = db.update("medicine_remind", cv
                    , "_id" + "=" + record.getId(), null);
            ids.add(record.getId());
        }
        // 新增
        else {
            id = db.insert("medicine_remind", null, cv);
            ids.add(id);
        }

        // Listeners are notified only when a row was changed or inserted.
        if (id > 0) {
            Intent intent = new Intent("com.ralsadex.mhs.phone.healthapps.ACTION_MEDICINE_REMIND_DATA_CHANGED");
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }

        //查询本记录
        if (ids != null && ids.size() > 0) {
            List<MedicineRemind> reminds = loadMedicineRemindsByIds(ids);
            if (reminds != null && reminds.size() > 0) {
                return reminds.get(0);
            }
        }

        return record;
    }

    /**
     * Deletes the matching rows, broadcasts when any were removed and returns the count.
     */
    public int deleteMedicineReminds(Set<Long> ids) {
        SQLiteDatabase db = getWritableDatabase();
        StringBuilder sb = new StringBuilder();
        for (long id : ids) {
            sb.append("_id" + "=" + id).append(" OR ");
        }
        // ids needs at least one value, since this trim assumes a term was appended.
        sb.replace(sb.length() - 4,sb.length(),"");

        int num = db.delete("medicine_remind"
                                , sb.toString()
                                , null);


        if (num > 0) {
            Intent intent = new Intent("com.ralsadex.mhs.phone.healthapps.ACTION_MEDICINE_REMIND_DATA_CHANGED");
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }

        return num;
    }

    //=======================================================================================
    //
    // 喝水记录
    //
    //=======================================================================================
    public List<DrinkRecord> loadDrinkRecords() {
        // Returns the drink history regrouped so each period start holds every item recorded in
        // that period.
        List<DrinkRecord> records = queryAllDrinks();
        return aggregateDrinks(records,new PeriodStartConverter(this));
    }

    /**
     * Maps a timestamp to the key of the bucket it falls in; DayStartConverter and
     * PeriodStartConverter are the two used here.
     */
    interface TimeConverter {
        long convert(long time);
    }

    /**
     * Regroups drink items across rows by bucket key. Each history is split into items, each
     * item's leading timestamp picks its bucket, and the item is appended there with its
     * semicolon. A row with empty history still makes an empty bucket for its date. Buckets come
     * out in ascending key order up to the one holding now; a null converter returns the input as
     * is.
     */
    private List<DrinkRecord> aggregateDrinks(List<DrinkRecord> records, TimeConverter converter) {
        if (converter != null) {
            HashMap<Long,StringBuilder> drinksOfPeriod = new HashMap<Long,StringBuilder>();
            for (DrinkRecord record : records) {
                String records_string = record.getName();
                if (!TextUtils.isEmpty(records_string)) {
                    String[] recordItem_strings = records_string.split(HealthDbHelper.RECORD_SEPARATOR);
                    for (String recordItem : recordItem_strings) {
                        String[] itemString = recordItem.split(HealthDbHelper.KEY_VALUE_SEPARATOR);
                        // A part before the colon that isn't a number throws NumberFormatException
                        // out of this method.
                        long timePoint = converter.convert(Long.parseLong(itemString[0]));
                        StringBuilder drinkHistory = null;
                        if (drinksOfPeriod.containsKey(timePoint)) {
                            drinkHistory = drinksOfPeriod.get(timePoint);
                        } else {
                            drinkHistory = new StringBuilder("");
                            drinksOfPeriod.put(timePoint,drinkHistory);
                        }
                        drinkHistory.append(recordItem).append(HealthDbHelper.RECORD_SEPARATOR);
                    }
                } else {
                    long timePoint = converter.convert(record.getDuration());
                    if (!drinksOfPeriod.containsKey(timePoint)) {
                        StringBuilder drinkHistory = new StringBuilder("");
                        drinksOfPeriod.put(timePoint,drinkHistory);
                    }
                }
            }
            Long[] timePoints = drinksOfPeriod.keySet().toArray(new Long[drinksOfPeriod.keySet().size()]);
            // The comparator puts smaller keys first, so the loop below can stop at the first
            // bucket after the current one.
            Arrays.sort(timePoints,new LongDescendingComparator(this));
            List<DrinkRecord> nRecords = new ArrayList<DrinkRecord>();
            long today = converter.convert(Calendar.getInstance().getTimeInMillis());
            for (Long timePoint : timePoints) {
                if (timePoint > today) {
                    break;
                }
                DrinkRecord record = new DrinkRecord();
                record.setDuration(timePoint);
                record.setName(drinksOfPeriod.get(timePoint).toString());
                // Duration and time both take the bucket key; time is the field readDrink fills
                // with the row _id.
                record.setTime(timePoint);
                nRecords.add(record);
            }
            records = nRecords;
        }
        return records;
    }

    public List<DrinkRecord> queryAllDrinks() {
        String sql = "SELECT * FROM %s";
        return new DrinkQuery().query(sql,"drink");
    }

    /**
     * Upgrade step: reads all drink rows and returns if there are none. Otherwise it deletes them
     * and reinserts the items regrouped by day start, one row per day, inside a transaction.
     */
    private void migrateDrinkRecords (SQLiteDatabase db) {
        List<DrinkRecord> records = new ArrayList<DrinkRecord>();
        DrinkQuery drinkQuery = new DrinkQuery();
        Cursor cursor = db.query("drink", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            records.add(drinkQuery.readDrink(cursor));
        }
        cursor.close();
        if (records.size() < 1) {
            return;
        }
        db.delete("drink",null,null);
        List<DrinkRecord> reList = aggregateDrinks(records,new DayStartConverter(this));
        // Marking the transaction successful before ending it is what commits the inserts.
        db.beginTransaction();
        for (DrinkRecord record : reList) {
            ContentValues cv = new ContentValues();
            cv.put("date", record.getDuration());
            cv.put("history", record.getName());
            db.insert("drink", null, cv);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 喝水历史查询
     *
     */
    class DrinkQuery extends BaseQuery<DrinkRecord> {
        @Override
        protected DrinkRecord mapRow(Cursor cursor) {
            return readDrink(cursor);
        }

        /**
         * Maps a drink row: _id to time, date to duration, history to name and sync to amount; a
         * missing column is printed and the partly filled record returned.
         */
        protected DrinkRecord readDrink(Cursor cursor) {
            DrinkRecord drinkCentre = new DrinkRecord();
            try {
                drinkCentre.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                drinkCentre.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("date")));
                drinkCentre.setName(cursor.getString(cursor.getColumnIndexOrThrow("history")));
                drinkCentre.setAmount(cursor.getInt(cursor.getColumnIndexOrThrow("sync")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return drinkCentre;
        }
    }

    public DrinkRecord findDrinkByDate(long date) {
        // The long date fills %d through String.format; returns the first matching row or null.
        String sql = "SELECT * FROM %s WHERE %s=%d";
        List<DrinkRecord> drinkCentres = new DrinkQuery().query(sql,"drink","date",date);
        if (drinkCentres != null && drinkCentres.size() >= 1) {
            return drinkCentres.get(0);
        } else {
            return null;
        }
    }

    /**
     * Writes date and history by _id when time is positive, else by date when a row for that date
     * exists, else as a new row; sync is not written.
     */
    public void saveDrinkRecord(DrinkRecord record) {
        SQLiteDatabase db;
        ContentValues cv = new ContentValues();
        cv.put("date", record.getDuration());
        cv.put("history", record.getName());
        long cid = 0;
        if (record.getTime() > 0) {
            db = getWritableDatabase();
            cid = db.update("drink", cv, "_id" + "=" + record.getTime(), null);
        } else {
            DrinkRecord r = findDrinkByDate(record.getDuration());
            if (r != null) {
                db = getWritableDatabase();
                cid = db.update("drink", cv, "date" + "=" + record.getDuration(), null);
            } else {
                db = getWritableDatabase();
                cid = db.insert("drink", null, cv);
            }
        }
        // cid is a changed-row count for updates and the new row id, or -1, for inserts, so the
        // broadcast follows only real writes.
        if (cid > 0) {
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("com.ralsadex.mhs.phone.healthapps.ACTION_DRINKING_DATA_CHANGED"));
        }
    }



    /**
     * Shared read path: subclasses supply mapRow, and query returns a list that is never null,
     * empty when nothing matches or the read fails. As an inner class, each instance needs an
     * enclosing HealthDbHelper.
     */
    public abstract class BaseQuery<T> {

        public List<T> query(String sql , Object...args){
            // Arguments are formatted into the SQL text before it runs, not bound as parameters,
            // so a literal % in the SQL has to be written %%.
            sql = String.format(sql, args);
            List<T> list = new ArrayList<T>();
            try {
                // Blocks while five queries hold permits.
                connectionPermits.acquire(1);
                SQLiteDatabase db = getReadableDatabase();
                Cursor cursor = db.rawQuery(sql,null);

                // Each row goes through mapRow; rows read before an exception stay in the returned
                // list and the exception is printed.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        list.add(mapRow(cursor));
                        cursor.moveToNext();
                    }
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Released after the try, so the permit comes back even when the read failed.
            connectionPermits.release(1);
            return list;
        }
        /**
         * Builds one item from the cursor's current row; query advances the cursor itself.
         */
        protected abstract T mapRow(final Cursor cursor);

    }
}
