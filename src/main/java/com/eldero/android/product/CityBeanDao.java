/*
 * Maps CityBean objects to rows of CITY_BEAN for greenDAO over five columns, keeping the
 * Properties ordinals, the createTable column order, the 1-based bind indexes and the cursor
 * offsets in one sequence. The key is a Long stored in the _id column, declared INTEGER PRIMARY
 * KEY AUTOINCREMENT. An entity inserted with a null id leaves that parameter unbound, SQLite
 * assigns the key, and updateKeyAfterInsert copies it back into the entity.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.appproject.hnzwfw.citychange.entity.CityBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CITY_BEAN".
 */
public class CityBeanDao extends AbstractDao<CityBean, Long> {

    public static final String TABLENAME = "CITY_BEAN";

    /**
     * Properties of entity CityBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property maps to the column "_id", not "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Iid = new Property(1, String.class, "iid", false, "IID");
        public final static Property CityName = new Property(2, String.class, "cityName", false, "CITY_NAME");
        public final static Property Pid = new Property(3, String.class, "pid", false, "PID");
        public final static Property Spec = new Property(4, String.class, "spec", false, "SPEC");
    }


    public CityBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite choose an _id larger than any used before in this table
        // whenever none is supplied.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IID\" TEXT ," + // 1: iid
                "\"CITY_NAME\" TEXT ," + // 2: cityName
                "\"PID\" TEXT ," + // 3: pid
                "\"SPEC\" TEXT);"); // 4: spec
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityBean entity) {
        // Clears the previous entity's bindings, so each skipped null field below is stored as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // bindLong takes a primitive long, so the Long is unboxed only inside this null check. A
        // null id leaves _id unbound for SQLite to fill.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String iid = entity.getIid();
        if (iid != null) {
            stmt.bindString(2, iid);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(4, pid);
        }
 
        String spec = entity.getSpec();
        if (spec != null) {
            stmt.bindString(5, spec);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CityBean entity) {
        // Same bindings as the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String iid = entity.getIid();
        if (iid != null) {
            stmt.bindString(2, iid);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(4, pid);
        }
 
        String spec = entity.getSpec();
        if (spec != null) {
            stmt.bindString(5, spec);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key as a long from the first column of this entity, mapping SQL NULL to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CityBean readEntity(Cursor cursor, int offset) {
        CityBean entity = new CityBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CityBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSpec(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CityBean entity, long rowId) {
        // Writes the generated key into the entity and returns it. For example, if 4 is the
        // highest _id ever used, inserting a CityBean with a null id gives rowId 5, and the
        // entity's id becomes 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CityBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CityBean entity) {
        // entity must be non-null. A null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
