/*
 * Ties the greenDAO schema, version 9, to five DAO classes: it creates and drops their tables,
 * registers their configs and starts sessions that share those configs. OpenHelper creates every
 * table when the database file is new. DevOpenHelper answers a version change by dropping every
 * table and recreating it, so stored rows are lost. Adding an entity means updating
 * createAllTables, dropAllTables and the constructor here, plus DaoSession.
 */
package com.example.testmapbox.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 9): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes an existing database with a lower version go through onUpgrade when it is
     * next opened.
     */
    public static final int SCHEMA_VERSION = 9;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, tables already present are kept instead of causing an error.
        VrResponseDao.createTable(db, ifNotExists);
        MapCodeEntityDao.createTable(db, ifNotExists);
        MarkBeanNewDao.createTable(db, ifNotExists);
        MarkGroupBeanFolderDao.createTable(db, ifNotExists);
        MarkGroupBeanNewDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        VrResponseDao.dropTable(db, ifExists);
        MapCodeEntityDao.dropTable(db, ifExists);
        MarkBeanNewDao.dropTable(db, ifExists);
        MarkGroupBeanFolderDao.dropTable(db, ifExists);
        MarkGroupBeanNewDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate only runs for a new file, so plain CREATE TABLE statements are used.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Example: a version 8 file opened here loses the rows of all five tables, then gets
            // empty tables for version 9.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps Android's SQLiteDatabase in greenDAO's StandardDatabase before the DAOs are
        // registered.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds that DAO's config and stores it in daoConfigMap, where
        // DaoSession looks it up by DAO class.
        registerDaoClass(VrResponseDao.class);
        registerDaoClass(MapCodeEntityDao.class);
        registerDaoClass(MarkBeanNewDao.class);
        registerDaoClass(MarkGroupBeanFolderDao.class);
        registerDaoClass(MarkGroupBeanNewDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope: loading the same key twice through one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
