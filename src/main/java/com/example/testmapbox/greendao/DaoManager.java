/*
 * Keeps one process-wide greenDAO database, opened lazily on first use and cached as a master and
 * a session. init must run first, because the open helper needs the application context. The flag
 * given on first open picks either an encrypted database keyed by a stored token or a plain
 * writable one. closeConnection drops the cache so the next call opens the file again.
 */
package com.example.testmapbox.greendao;

import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;

public class DaoManager {
    private static final String TAG = "DaoManager";
    private static final String DB_NAME = "Map_Code_DB";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static volatile DaoManager manager = new DaoManager();
    private MapApplication mApplication;
    private DaoMaster.DevOpenHelper mHelper;
    private MySQLiteOpenHelper mOpenHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    public static DaoManager getInstance() {
        return manager;
    }


    private DaoManager() {
        setDebug();
    }

    /**
     * 初始化
     */
    public void init(MapApplication application) {
        mApplication = application;
    }


    public void setDebug() {
    }

    /**
     * 获得可写数据库
     */
    public DaoMaster getDaoMaster(boolean immersion) {
        if (mDaoMaster == null) {
            MySQLiteOpenHelper mySQLiteOpenHelper = mOpenHelper = new MySQLiteOpenHelper(mApplication, DB_NAME, null);
            if (immersion){
                mDaoMaster = new DaoMaster(mySQLiteOpenHelper.getEncryptedWritableDb(MapSharePreUtils.getLegacyToken(MapApplication.getInstances())));
            }else {
                mDaoMaster = new DaoMaster(mySQLiteOpenHelper.getWritableDatabase());
            }
        }
        return mDaoMaster;
    }

    /**
     * The flag only matters while no master exists; after the first open, every call returns the
     * same session whatever flag it passes.
     */
    public DaoSession getDaoSession(boolean immersion) {
        if (mDaoSession == null) {
            if (mDaoMaster == null) {
                mDaoMaster = getDaoMaster(immersion);
            }
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoSession;
    }

    public DaoSession getDaoSession() {
        if (mDaoSession == null) {
            if (mDaoMaster == null) {
                mDaoMaster = getDaoMaster(false);
            }
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoSession;
    }


    /**
     * 关闭所有的操作
     */
    public void closeConnection() {
        closeHelper();
        closeDaoSession();
    }

    public void closeHelper() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
        if (mOpenHelper != null) {
            mOpenHelper.close();
            mOpenHelper = null;
            // Both are cleared with the helper so the next get reopens the database instead of
            // using a closed one.
            mDaoSession = null;
            mDaoMaster = null;
        }
    }

    public void closeDaoSession() {
        if (mDaoSession != null) {
            // clear empties the cached entity objects; stored rows are untouched.
            mDaoSession.clear();
            mDaoSession = null;
        }
    }

}
