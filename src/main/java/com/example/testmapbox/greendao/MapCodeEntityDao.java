/*
 * Maps MapCodeEntity objects to rows of the MAP_CODE_ENTITY SQLite table for greenDAO, with the
 * autoincrement _id column as the Long key. Properties, createTable, both bindValues overloads and
 * both readEntity methods share one column order, db_id through remark. A column added or moved
 * must therefore change in all of them together. Writes bind each non-null field to its 1-based
 * statement slot, reads pull each column from the cursor at offset plus its 0-based index, and
 * inserts copy the new row id back into the entity.
 */
package com.example.testmapbox.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MapCodeEntityDao extends AbstractDao<MapCodeEntity, Long> {

    public static final String TABLENAME = "MAP_CODE_ENTITY";

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and column name.
     * The ordinals are the cursor indices readEntity uses, and each bind slot is the ordinal plus
     * one; for example, DataType is ordinal 7 and bind slot 8.
     */
    public static class Properties {
        /**
         * Only Db_id is the primary key. The ID text column has no unique constraint, so several
         * rows may share one id.
         */
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Map = new Property(3, String.class, "map", false, "MAP");
        public final static Property MapName = new Property(4, String.class, "mapName", false, "MAP_NAME");
        public final static Property LayerUrl = new Property(5, String.class, "layerUrl", false, "LAYER_URL");
        public final static Property Picture = new Property(6, String.class, "picture", false, "PICTURE");
        public final static Property DataType = new Property(7, Integer.class, "dataType", false, "DATA_TYPE");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
    }

    public MapCodeEntityDao(DaoConfig config) {
        super(config);
    }
    public MapCodeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing database leaves the table and its rows alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAP_CODE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"ID\" TEXT," + // 1: id
                "\"TYPE\" INTEGER," + // 2: type
                "\"MAP\" TEXT," + // 3: map
                "\"MAP_NAME\" TEXT," + // 4: mapName
                "\"LAYER_URL\" TEXT," + // 5: layerUrl
                "\"PICTURE\" TEXT," + // 6: picture
                "\"DATA_TYPE\" INTEGER," + // 7: dataType
                "\"REMARK\" TEXT);"); // 8: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAP_CODE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MapCodeEntity entity) {
        // Statements are reused, and a null field is simply not bound. Without this clear, an
        // unbound slot would keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();

        Long db_id = entity.getDb_id();
        // A null db_id leaves slot 1 unbound, so on insert SQLite picks the next AUTOINCREMENT
        // key.
        if (db_id != null) {
            stmt.bindLong(1, db_id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        String map = entity.getMap();
        if (map != null) {
            stmt.bindString(4, map);
        }

        String mapName = entity.getMapName();
        if (mapName != null) {
            stmt.bindString(5, mapName);
        }

        String layerUrl = entity.getLayerUrl();
        if (layerUrl != null) {
            stmt.bindString(6, layerUrl);
        }

        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(7, picture);
        }

        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(8, dataType);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
    }

    /**
     * Same binding as the overload above but for a platform SQLiteStatement; the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MapCodeEntity entity) {
        stmt.clearBindings();

        Long db_id = entity.getDb_id();
        if (db_id != null) {
            stmt.bindLong(1, db_id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        String map = entity.getMap();
        if (map != null) {
            stmt.bindString(4, map);
        }

        String mapName = entity.getMapName();
        if (mapName != null) {
            stmt.bindString(5, mapName);
        }

        String layerUrl = entity.getLayerUrl();
        if (layerUrl != null) {
            stmt.bindString(6, layerUrl);
        }

        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(7, picture);
        }

        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(8, dataType);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column 0 relative to offset, giving null when the cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MapCodeEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Each getInt and getLong is guarded by isNull, so NULL
        // columns become null rather than 0.
        MapCodeEntity entity = new MapCodeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // db_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // map
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mapName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // layerUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // picture
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dataType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // remark
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MapCodeEntity entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the
        // constructor-based readEntity.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMap(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMapName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLayerUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicture(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDataType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MapCodeEntity entity, long rowId) {
        // Stores the SQLite row id as db_id, so after insert the passed object carries its key and
        // can be updated or deleted later.
        entity.setDb_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MapCodeEntity entity) {
        if (entity != null) {
            return entity.getDb_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MapCodeEntity entity) {
        // An entity with a null db_id counts as new, which is why insert paths clear db_id before
        // inserting.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() rewrite rows by key rather than rejecting the call.
        return true;
    }
    
}
