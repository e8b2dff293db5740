/*
 * Maps a timestamp to DateUtils.getDayStart of it, the bucket key that HealthDbHelper's drink
 * migration groups items by.
 */
package com.ralsadex.mhs.phone.db.drink;

import com.ralsadex.mhs.android.tools.DateUtils;

class DayStartConverter implements HealthDbHelper.TimeConverter {
    final HealthDbHelper helper;

    DayStartConverter(HealthDbHelper helper) {
        this.helper = helper;
    }

    @Override
    public long convert(long time) {
        return DateUtils.getDayStart(time);
    }
}
