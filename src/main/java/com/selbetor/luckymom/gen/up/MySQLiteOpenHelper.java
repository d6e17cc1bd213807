/*
 * Opens the greenDAO database and, when SQLite reports that the stored schema version is older
 * than the new one, hands the database to MigrationHelper2 for the DBMonitorDao table.
 */
package com.selbetor.luckymom.gen.up;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selbetor.luckymom.gen.DBMonitorDao;
import com.selbetor.luckymom.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * GreenDao数据库升级管理类
 */

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        Log.d("flag", "-----调用了");

        // Only DBMonitorDao is passed, so this is the single table handled on upgrade.
        MigrationHelper2.migrate(db, DBMonitorDao.class);
    }
}
