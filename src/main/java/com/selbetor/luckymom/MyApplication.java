package com.selbetor.luckymom;

import android.app.Application;
import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.selbetor.luckymom.gen.DaoMaster;
import com.selbetor.luckymom.gen.DaoSession;
import com.selbetor.luckymom.gen.up.MySQLiteOpenHelper;

/**
 * The application: keeps the application context for code without one (Util, SPUtils), opens
 * the local monitor database and sets up the toast library used by the network callbacks.
 */
public class MyApplication extends Application {

    private static final String DB_NAME = "monitor.db";

    private static Context context;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ToastUtils.init(this);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The greenDAO session of the local database, opened on first use.
     */
    public static synchronized DaoSession getDaoInstant() {
        if (daoSession == null) {
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
