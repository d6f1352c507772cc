/*
 * Reads and writes MarkGroupBeanFolder objects in the MARK_GROUP_BEAN_FOLDER table through
 * greenDAO's AbstractDao. Data goes out through bindValues, which puts the eight fields into
 * statement slots 1 to 8. It comes back through readEntity, which takes them from cursor columns
 * offset+0 to offset+7. Properties, the CREATE TABLE list and both of these methods use the same
 * order. After an insert, updateKeyAfterInsert stores the new row id in db_id, which getKey and
 * hasKey then report.
 */
package com.example.testmapbox.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.testmapbox.point.MarkGroupBeanFolder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MARK_GROUP_BEAN_FOLDER". The primary key is db_id (column _id), not the text id.
 */
public class MarkGroupBeanFolderDao extends AbstractDao<MarkGroupBeanFolder, Long> {

    public static final String TABLENAME = "MARK_GROUP_BEAN_FOLDER";

    /**
     * Properties of entity MarkGroupBeanFolder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        /**
         * PARENT_ID is plain TEXT with no foreign key or index, so the schema does not tie it to
         * the ID column of any row.
         */
        public final static Property ParentId = new Property(2, String.class, "parentId", false, "PARENT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * Sorting by this TEXT column is by string, so "2" sorts after "10".
         */
        public final static Property Sort = new Property(4, String.class, "sort", false, "SORT");
        public final static Property IsOpen = new Property(5, boolean.class, "isOpen", false, "IS_OPEN");
        /**
         * CREATED_AT and UPDATED_AT are stored and read back as the same strings. Nothing here
         * parses or sets them, so they change only when the caller sets them.
         */
        public final static Property CreatedAt = new Property(6, String.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(7, String.class, "updatedAt", false, "UPDATED_AT");
    }

    public MarkGroupBeanFolderDao(DaoConfig config) {
        super(config);
    }

    public MarkGroupBeanFolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When true, an existing table is kept with its rows, and the statement succeeds without
        // changing anything.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting with a null db_id gets a fresh id
        // higher than any this table has used.
        db.execSQL("CREATE TABLE " + constraint + "\"MARK_GROUP_BEAN_FOLDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"ID\" TEXT," + // 1: id
                "\"PARENT_ID\" TEXT," + // 2: parentId
                "\"NAME\" TEXT," + // 3: name
                "\"SORT\" TEXT," + // 4: sort
                "\"IS_OPEN\" INTEGER NOT NULL," + // 5: isOpen
                "\"CREATED_AT\" TEXT," + // 6: createdAt
                "\"UPDATED_AT\" TEXT);"); // 7: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, running this on a database that lacks the table makes execSQL raise
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARK_GROUP_BEAN_FOLDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarkGroupBeanFolder entity) {
        // Bindings are cleared first because each null String below is skipped. Without clearing,
        // a reused statement would keep the previous folder's value in that slot, for example an
        // old parentId in slot 3.
        stmt.clearBindings();

        // When db_id is null, slot 1 stays NULL and SQLite assigns the id; a db_id that is set is
        // written as given.
        Long db_id = entity.getDb_id();
        if (db_id != null) {
            stmt.bindLong(1, db_id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(5, sort);
        }

        // The primitive isOpen is always bound, as 1 or 0, because IS_OPEN is NOT NULL.
        stmt.bindLong(6, entity.getIsOpen() ? 1L: 0L);

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(7, createdAt);
        }

        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(8, updatedAt);
        }
    }

    /**
     * Uses the same slot numbers and null checks as the DatabaseStatement version, but for
     * Android's SQLiteStatement; keep the two identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MarkGroupBeanFolder entity) {
        stmt.clearBindings();

        Long db_id = entity.getDb_id();
        if (db_id != null) {
            stmt.bindLong(1, db_id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(5, sort);
        }

        stmt.bindLong(6, entity.getIsOpen() ? 1L: 0L);

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(7, createdAt);
        }

        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(8, updatedAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MarkGroupBeanFolder readEntity(Cursor cursor, int offset) {
        // Columns go to the constructor in its parameter order: db_id, id, parentId, name, sort,
        // isOpen, createdAt, updatedAt. A mismatch would, for example, put a name into parentId
        // without any error, since both are Strings.
        MarkGroupBeanFolder entity = new MarkGroupBeanFolder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // db_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sort
            cursor.getShort(offset + 5) != 0, // isOpen
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createdAt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // updatedAt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarkGroupBeanFolder entity, int offset) {
        // In-place variant for an object the caller already holds; it sets each field through its
        // setter from the same offsets.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getShort(...) != 0 turns the stored 1 or 0 back into true or false.
        entity.setIsOpen(cursor.getShort(offset + 5) != 0);
        entity.setCreatedAt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdatedAt(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(MarkGroupBeanFolder entity, long rowId) {
        // Copies the inserted row's id into db_id and returns it, so the entity has a key from now
        // on.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MarkGroupBeanFolder entity) {
        // A null entity yields null rather than an exception.
        if(entity != null) {
            return entity.getDb_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarkGroupBeanFolder entity) {
        // There is no null check on entity here, so a null argument throws NullPointerException.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
