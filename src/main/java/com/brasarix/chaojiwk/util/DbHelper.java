/*
 * init opens or creates the chaojiwk.db database and keeps one shared session; getDaoSession
 * returns null until init has run.
 */
package com.brasarix.chaojiwk.util;

import android.content.Context;

import com.brasarix.chaojiwk.dao.DaoMaster;
import com.brasarix.chaojiwk.dao.DaoSession;

public class DbHelper {
    private static DaoSession daoSession;

    public static void init(Context context) {
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(context, "chaojiwk.db").getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
