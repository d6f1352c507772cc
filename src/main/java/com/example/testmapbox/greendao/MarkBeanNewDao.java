/*
 * Maps MarkBeanNew objects to and from rows of MARK_BEAN_NEW for greenDAO's AbstractDao.
 * createTable and dropTable issue the DDL. Both bindValues overloads copy entity fields into
 * statement slots 1 to 8, and the two readEntity methods copy cursor columns offset+0 to offset+7
 * back. One column order is shared by the Properties ordinals, the CREATE TABLE column list, the
 * bind indexes (ordinal plus one) and the cursor offsets, so adding or moving a column means
 * changing all four together. The key methods tie db_id to the SQLite row id, which is written
 * back after an insert.
 */
package com.example.testmapbox.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.testmapbox.point.MarkBeanNew;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MARK_BEAN_NEW". The primary key is db_id (column _id), not the text id.
 */
public class MarkBeanNewDao extends AbstractDao<MarkBeanNew, Long> {

    public static final String TABLENAME = "MARK_BEAN_NEW";

    /**
     * Properties of entity MarkBeanNew.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its column position, counted from zero. The true flag
         * marks this one as the primary key, stored under the column name _id rather than DB_ID.
         */
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Lt = new Property(3, String.class, "lt", false, "LT");
        public final static Property Id = new Property(4, String.class, "id", false, "ID");
        public final static Property Gt = new Property(5, String.class, "gt", false, "GT");
        public final static Property IsOpen = new Property(6, boolean.class, "isOpen", false, "IS_OPEN");
        /**
         * SORT is TEXT, so ordering by this property compares strings: "10" comes before "9".
         */
        public final static Property Sort = new Property(7, String.class, "sort", false, "SORT");
    }

    public MarkBeanNewDao(DaoConfig config) {
        super(config);
    }

    public MarkBeanNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS, which does nothing and keeps
        // the rows when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means a row inserted with _id left NULL gets an id larger than any this
        // table has used before, so ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"MARK_BEAN_NEW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"NAME\" TEXT," + // 2: name
                "\"LT\" TEXT," + // 3: lt
                "\"ID\" TEXT," + // 4: id
                "\"GT\" TEXT," + // 5: gt
                "\"IS_OPEN\" INTEGER NOT NULL," + // 6: isOpen
                "\"SORT\" TEXT);"); // 7: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARK_BEAN_NEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarkBeanNew entity) {
        // Clearing first matters because null fields are skipped, not bound. If the statement last
        // wrote a mark named "A" and this mark's name is null, slot 3 would otherwise still hold
        // "A".
        stmt.clearBindings();

        // A null db_id leaves slot 1 NULL, which lets SQLite choose the row id on insert.
        Long db_id = entity.getDb_id();
        if (db_id != null) {
            stmt.bindLong(1, db_id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String lt = entity.getLt();
        if (lt != null) {
            stmt.bindString(4, lt);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(5, id);
        }

        String gt = entity.getGt();
        if (gt != null) {
            stmt.bindString(6, gt);
        }

        // isOpen is always bound, true as 1 and false as 0, because the IS_OPEN column is NOT
        // NULL.
        stmt.bindLong(7, entity.getIsOpen() ? 1L: 0L);

        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(8, sort);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for Android's SQLiteStatement, so
     * any change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MarkBeanNew entity) {
        stmt.clearBindings();

        Long db_id = entity.getDb_id();
        if (db_id != null) {
            stmt.bindLong(1, db_id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String lt = entity.getLt();
        if (lt != null) {
            stmt.bindString(4, lt);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(5, id);
        }

        String gt = entity.getGt();
        if (gt != null) {
            stmt.bindString(6, gt);
        }

        stmt.bindLong(7, entity.getIsOpen() ? 1L: 0L);

        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(8, sort);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row. The key is that
        // first column, and a NULL there reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MarkBeanNew readEntity(Cursor cursor, int offset) {
        // Arguments follow the MarkBeanNew constructor order (db_id, groupId, name, lt, id, gt,
        // isOpen, sort), which matches the column order; NULL text columns become null fields.
        MarkBeanNew entity = new MarkBeanNew( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // db_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lt
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gt
            cursor.getShort(offset + 6) != 0, // isOpen
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // sort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarkBeanNew entity, int offset) {
        // Refills an existing object through its setters, reading the same offsets as the
        // constructing readEntity, so the two must change together.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // IS_OPEN is NOT NULL, so no null check is needed, and any nonzero value reads as true.
        entity.setIsOpen(cursor.getShort(offset + 6) != 0);
        entity.setSort(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(MarkBeanNew entity, long rowId) {
        // Writes the row id SQLite assigned into db_id, so hasKey becomes true and a later update
        // or delete by key reaches this row.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MarkBeanNew entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDb_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarkBeanNew entity) {
        // Unlike getKey, this does not check the entity for null, so a null entity throws
        // NullPointerException.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update methods write changed fields back to an
        // existing row.
        return true;
    }

}
