/*
 * Maps a timestamp to DateUtils.getPeriodStart of it, the bucket key that loadDrinkRecords groups
 * drink items by.
 */
package com.ralsadex.mhs.phone.db.drink;

import com.ralsadex.mhs.android.tools.DateUtils;

class PeriodStartConverter implements HealthDbHelper.TimeConverter {
    final HealthDbHelper helper;

    PeriodStartConverter(HealthDbHelper helper) {
        this.helper = helper;
    }

    @Override
    public long convert(long time) {
        return DateUtils.getPeriodStart(time);
    }
}
