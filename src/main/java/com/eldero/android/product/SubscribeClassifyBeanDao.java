/*
 * Maps SubscribeClassifyBean objects to rows of a three-column SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The two bindValues overloads fill an
 * insert or update statement from an entity, and the readEntity pair rebuilds entities from cursor
 * rows. The text column CLASSID is the primary key, so getKey, hasKey and updateKeyAfterInsert
 * work with the bean's classid, not SQLite's row id. Properties, the CREATE TABLE text, the bind
 * indexes (position + 1) and the cursor offsets all share the same column positions, and they must
 * stay in step.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUBSCRIBE_CLASSIFY_BEAN".
 */
public class SubscribeClassifyBeanDao extends AbstractDao<SubscribeClassifyBean, String> {

    public static final String TABLENAME = "SUBSCRIBE_CLASSIFY_BEAN";

    /**
     * Properties of entity SubscribeClassifyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; each ordinal is the column's position in the
         * table.
         */
        public final static Property Classid = new Property(0, String.class, "classid", true, "CLASSID");
        public final static Property Classname = new Property(1, String.class, "classname", false, "CLASSNAME");
        public final static Property Orderid = new Property(2, int.class, "orderid", false, "ORDERID");
    }


    public SubscribeClassifyBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SubscribeClassifyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on a table that already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBE_CLASSIFY_BEAN\" (" +
                "\"CLASSID\" TEXT PRIMARY KEY NOT NULL ," + // 0: classid
                "\"CLASSNAME\" TEXT ," + // 1: classname
                "\"ORDERID\" INTEGER NOT NULL);"); // 2: orderid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBE_CLASSIFY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubscribeClassifyBean entity) {
        // Clearing first matters because the null strings below are skipped rather than bound, so
        // they stay NULL instead of keeping the previous entity's values. A null classid therefore
        // reaches the NOT NULL key as NULL and the write is rejected.
        stmt.clearBindings();
 
        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(1, classid);
        }
 
        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(2, classname);
        }
        // orderid is a primitive int, so it is always bound, widened to long.
        stmt.bindLong(3, entity.getOrderid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubscribeClassifyBean entity) {
        stmt.clearBindings();
 
        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(1, classid);
        }
 
        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(2, classname);
        }
        stmt.bindLong(3, entity.getOrderid());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key sits at offset + 0; a
        // NULL cell gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SubscribeClassifyBean readEntity(Cursor cursor, int offset) {
        SubscribeClassifyBean entity = new SubscribeClassifyBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubscribeClassifyBean entity, int offset) {
        entity.setClassid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderid(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SubscribeClassifyBean entity, long rowId) {
        // The key is the classid already set on the bean, so the rowId SQLite assigned is ignored.
        return entity.getClassid();
    }
    
    @Override
    public String getKey(SubscribeClassifyBean entity) {
        if(entity != null) {
            return entity.getClassid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubscribeClassifyBean entity) {
        return entity.getClassid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
