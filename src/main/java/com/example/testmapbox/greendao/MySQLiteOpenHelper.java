/*
 * Opens the greenDAO database with a schema upgrade that logs the old and new version numbers and
 * then runs DaoMaster.createAllTables.
 */
package com.example.testmapbox.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级时保留已有数据：只补建缺少的表（DevOpenHelper 会删表重建）
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " keeping data");
        // The true flag skips tables that already exist, so their rows and current columns are
        // kept. oldVersion and newVersion are used only in the log line, so every upgrade is
        // handled the same way.
        DaoMaster.createAllTables(db, true);
    }
}
