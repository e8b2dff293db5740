/*
 * Gson TypeToken subclass capturing List<Drug>, tied to a ForumRequests.PlateDrugsWorker through
 * its owner field.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.db.bean.Drug;

import java.util.List;

/**
 * 药品列表
 */
class DrugListTokenD extends TypeToken<List<Drug>> {

    final ForumRequests.PlateDrugsWorker owner;

    DrugListTokenD(ForumRequests.PlateDrugsWorker owner) {
        super();

        this.owner = owner;
    }
}
