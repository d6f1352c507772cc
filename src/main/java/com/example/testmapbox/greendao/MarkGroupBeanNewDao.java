/*
 * Persists MarkGroupBeanNew objects as six-column rows of MARK_GROUP_BEAN_NEW using greenDAO's
 * AbstractDao. bindValues writes db_id, groupId, groupName, createTime, type and isOpen into slots
 * 1 to 6. readEntity reads them from cursor columns offset+0 to offset+5 in that same order, which
 * the Properties ordinals and CREATE TABLE also follow. db_id is the SQLite row id and is set on
 * the entity after each insert.
 */
package com.example.testmapbox.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.testmapbox.point.MarkGroupBeanNew;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MARK_GROUP_BEAN_NEW". The primary key is db_id (column _id), not groupId; the marks of a group are in MARK_BEAN_NEW.
 */
public class MarkGroupBeanNewDao extends AbstractDao<MarkGroupBeanNew, Long> {

    public static final String TABLENAME = "MARK_GROUP_BEAN_NEW";

    /**
     * Properties of entity MarkGroupBeanNew.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
        /**
         * type is a primitive int, so its column is NOT NULL and every group stores a number, with
         * no null state.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property IsOpen = new Property(5, boolean.class, "isOpen", false, "IS_OPEN");
    }

    public MarkGroupBeanNewDao(DaoConfig config) {
        super(config);
    }

    public MarkGroupBeanNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true turns this into CREATE TABLE IF NOT EXISTS, which leaves an existing table and its
        // rows as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE and IS_OPEN are both NOT NULL, matching the primitive fields that are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"MARK_GROUP_BEAN_NEW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"TYPE\" INTEGER NOT NULL," + // 4: type
                "\"IS_OPEN\" INTEGER NOT NULL);"); // 5: isOpen
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARK_GROUP_BEAN_NEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarkGroupBeanNew entity) {
        // Clear first, because the three String fields are bound only when not null. Otherwise a
        // reused statement could write the previous group's groupName into a group whose groupName
        // is null.
        stmt.clearBindings();

        // A null db_id leaves _id NULL on insert, so SQLite assigns a new id.
        Long db_id = entity.getDb_id();
        if (db_id != null) {
            stmt.bindLong(1, db_id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }

        // getType() returns an int, which is widened to long for bindLong; it is bound every time,
        // even when it is 0.
        stmt.bindLong(5, entity.getType());

        stmt.bindLong(6, entity.getIsOpen() ? 1L: 0L);
    }

    /**
     * Identical binding for Android's SQLiteStatement; the slot numbers must stay in step with the
     * DatabaseStatement overload and with the column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MarkGroupBeanNew entity) {
        stmt.clearBindings();

        Long db_id = entity.getDb_id();
        if (db_id != null) {
            stmt.bindLong(1, db_id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }

        stmt.bindLong(5, entity.getType());

        stmt.bindLong(6, entity.getIsOpen() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MarkGroupBeanNew readEntity(Cursor cursor, int offset) {
        // Values go to the constructor in column order. TYPE is read with getInt and IS_OPEN as
        // nonzero-is-true, both without null checks because those columns are NOT NULL.
        MarkGroupBeanNew entity = new MarkGroupBeanNew( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // db_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTime
            cursor.getInt(offset + 4), // type
            cursor.getShort(offset + 5) != 0 // isOpen
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarkGroupBeanNew entity, int offset) {
        // Refills an existing object through its setters, using the same offsets 0 to 5.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setIsOpen(cursor.getShort(offset + 5) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(MarkGroupBeanNew entity, long rowId) {
        // Sets db_id to the id SQLite gave the new row and returns it as the key.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MarkGroupBeanNew entity) {
        // Returns null for a null entity.
        if(entity != null) {
            return entity.getDb_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarkGroupBeanNew entity) {
        // Dereferences entity directly, so passing null throws NullPointerException.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
