/*
 * Stores VrResponse objects in the VR_RESPONSE table through greenDAO's AbstractDao. Both
 * bindValues overloads write 17 values into slots 1 to 17, and readEntity reads them from cursor
 * columns offset+0 to offset+16. Properties and CREATE TABLE use the same order. Most fields are
 * accessed directly as public fields, while db_id, gtIdDouble and ltIdDouble go through getters
 * and setters. The constructing readEntity creates an empty VrResponse and delegates to the
 * in-place readEntity, so the column-to-field mapping lives in one method.
 */
package com.example.testmapbox.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.testmapbox.VrResponse;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VR_RESPONSE". The primary key db_id is the server id of the panorama (set before insert).
 */
public class VrResponseDao extends AbstractDao<VrResponse, Long> {

    public static final String TABLENAME = "VR_RESPONSE";

    /**
     * Properties of entity VrResponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, kept under column _id. Every later ordinal is one less
         * than its bind slot: Hits, for example, has ordinal 8 and slot 9.
         */
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property VrUrl = new Property(3, String.class, "vrUrl", false, "VR_URL");
        public final static Property GtId = new Property(4, String.class, "gtId", false, "GT_ID");
        public final static Property LtId = new Property(5, String.class, "ltId", false, "LT_ID");
        /**
         * gtIdDouble and ltIdDouble are primitive doubles, so their REAL columns are NOT NULL.
         * They are separate from the TEXT columns GT_ID and LT_ID, and nothing here keeps the text
         * and double versions in agreement.
         */
        public final static Property GtIdDouble = new Property(6, double.class, "gtIdDouble", false, "GT_ID_DOUBLE");
        public final static Property LtIdDouble = new Property(7, double.class, "ltIdDouble", false, "LT_ID_DOUBLE");
        public final static Property Hits = new Property(8, String.class, "hits", false, "HITS");
        public final static Property DataId = new Property(9, String.class, "dataId", false, "DATA_ID");
        /**
         * type is a primitive int, so TYPE is NOT NULL and is always written and read as a number.
         */
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(11, String.class, "status", false, "STATUS");
        public final static Property State = new Property(12, String.class, "state", false, "STATE");
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ThumbUrl = new Property(14, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property Img_url = new Property(15, String.class, "img_url", false, "IMG_URL");
        public final static Property H5_url = new Property(16, String.class, "h5_url", false, "H5_URL");
    }

    public VrResponseDao(DaoConfig config) {
        super(config);
    }

    public VrResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing VR_RESPONSE table is left as it is, rows included.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT. A db_id set before insert is stored as
        // the row id. A second plain insert with the same db_id, say two entities both with 42,
        // fails with a constraint error. A null db_id gets one more than the largest id present.
        db.execSQL("CREATE TABLE " + constraint + "\"VR_RESPONSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: db_id
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"VR_URL\" TEXT," + // 3: vrUrl
                "\"GT_ID\" TEXT," + // 4: gtId
                "\"LT_ID\" TEXT," + // 5: ltId
                "\"GT_ID_DOUBLE\" REAL NOT NULL," + // 6: gtIdDouble
                "\"LT_ID_DOUBLE\" REAL NOT NULL," + // 7: ltIdDouble
                "\"HITS\" TEXT," + // 8: hits
                "\"DATA_ID\" TEXT," + // 9: dataId
                "\"TYPE\" INTEGER NOT NULL," + // 10: type
                "\"STATUS\" TEXT," + // 11: status
                "\"STATE\" TEXT," + // 12: state
                "\"CREATE_TIME\" TEXT," + // 13: createTime
                "\"THUMB_URL\" TEXT," + // 14: thumbUrl
                "\"IMG_URL\" TEXT," + // 15: img_url
                "\"H5_URL\" TEXT);"); // 16: h5_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VR_RESPONSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VrResponse entity) {
        // Clearing is needed because every String below is bound only when non-null. Otherwise a
        // reused statement would carry, for example, the previous panorama's h5_url in slot 17
        // into this row.
        stmt.clearBindings();

        // When set, db_id is bound, so the server-supplied value becomes the row id; when null,
        // SQLite picks one.
        Long db_id = entity.getDb_id();
        if (db_id != null) {
            stmt.bindLong(1, db_id);
        }

        // From here on, fields are read directly rather than through getters.
        String id = entity.id;
        if (id != null) {
            stmt.bindString(2, id);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }

        String vrUrl = entity.vrUrl;
        if (vrUrl != null) {
            stmt.bindString(4, vrUrl);
        }

        String gtId = entity.gtId;
        if (gtId != null) {
            stmt.bindString(5, gtId);
        }

        String ltId = entity.ltId;
        if (ltId != null) {
            stmt.bindString(6, ltId);
        }

        // Both doubles are always bound, 0.0 included, because their columns are NOT NULL.
        stmt.bindDouble(7, entity.getGtIdDouble());

        stmt.bindDouble(8, entity.getLtIdDouble());

        String hits = entity.hits;
        if (hits != null) {
            stmt.bindString(9, hits);
        }

        String dataId = entity.dataId;
        if (dataId != null) {
            stmt.bindString(10, dataId);
        }

        // type is always bound, widened from int to long.
        stmt.bindLong(11, entity.type);

        String status = entity.status;
        if (status != null) {
            stmt.bindString(12, status);
        }

        String state = entity.state;
        if (state != null) {
            stmt.bindString(13, state);
        }

        String createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }

        String thumbUrl = entity.thumbUrl;
        if (thumbUrl != null) {
            stmt.bindString(15, thumbUrl);
        }

        String img_url = entity.img_url;
        if (img_url != null) {
            stmt.bindString(16, img_url);
        }

        String h5_url = entity.h5_url;
        if (h5_url != null) {
            stmt.bindString(17, h5_url);
        }
    }

    /**
     * Binds the same 17 slots for Android's SQLiteStatement; keep it in step with the
     * DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VrResponse entity) {
        stmt.clearBindings();

        Long db_id = entity.getDb_id();
        if (db_id != null) {
            stmt.bindLong(1, db_id);
        }

        String id = entity.id;
        if (id != null) {
            stmt.bindString(2, id);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }

        String vrUrl = entity.vrUrl;
        if (vrUrl != null) {
            stmt.bindString(4, vrUrl);
        }

        String gtId = entity.gtId;
        if (gtId != null) {
            stmt.bindString(5, gtId);
        }

        String ltId = entity.ltId;
        if (ltId != null) {
            stmt.bindString(6, ltId);
        }

        stmt.bindDouble(7, entity.getGtIdDouble());

        stmt.bindDouble(8, entity.getLtIdDouble());

        String hits = entity.hits;
        if (hits != null) {
            stmt.bindString(9, hits);
        }

        String dataId = entity.dataId;
        if (dataId != null) {
            stmt.bindString(10, dataId);
        }

        stmt.bindLong(11, entity.type);

        String status = entity.status;
        if (status != null) {
            stmt.bindString(12, status);
        }

        String state = entity.state;
        if (state != null) {
            stmt.bindString(13, state);
        }

        String createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }

        String thumbUrl = entity.thumbUrl;
        if (thumbUrl != null) {
            stmt.bindString(15, thumbUrl);
        }

        String img_url = entity.img_url;
        if (img_url != null) {
            stmt.bindString(16, img_url);
        }

        String h5_url = entity.h5_url;
        if (h5_url != null) {
            stmt.bindString(17, h5_url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's part of the row; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VrResponse readEntity(Cursor cursor, int offset) {
        // Built with the no-arg constructor and filled by the method below, so only one place
        // lists the column offsets.
        VrResponse entity = new VrResponse();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VrResponse entity, int offset) {
        // Each NULL TEXT column becomes a null field. db_id and the two doubles are set through
        // setters, and the rest are assigned directly.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.id = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.vrUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.gtId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.ltId = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        // getDouble and getInt have no null check because these columns are NOT NULL.
        entity.setGtIdDouble(cursor.getDouble(offset + 6));
        entity.setLtIdDouble(cursor.getDouble(offset + 7));
        entity.hits = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.dataId = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.type = cursor.getInt(offset + 10);
        entity.status = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.state = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.createTime = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.thumbUrl = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.img_url = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.h5_url = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
     }

    @Override
    protected final Long updateKeyAfterInsert(VrResponse entity, long rowId) {
        // Writes the row id back into db_id. When db_id was set before insert this equals that
        // value; when it was null, it is the id SQLite chose.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VrResponse entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getDb_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VrResponse entity) {
        // Dereferences entity, so null throws NullPointerException. It is true whenever db_id is
        // set, even before the row has been inserted.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing VR_RESPONSE rows by their key.
        return true;
    }

}
