/*
 * Subclassing TypeToken keeps the generic ArrayList<Board> type so Gson can build Board elements,
 * and the token stores the FetchBoardsWorker it was given.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.forum2.Board;

import java.util.ArrayList;

class BoardListTypeToken extends TypeToken<ArrayList<Board>> {
    final HealthForumWorker.FetchBoardsWorker callback;

    BoardListTypeToken(HealthForumWorker.FetchBoardsWorker callback) {
        this.callback = callback;
    }
}
