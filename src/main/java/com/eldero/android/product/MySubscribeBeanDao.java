/*
 * Stores MySubscribeBean objects in the MY_SUBSCRIBE_BEAN SQLite table through greenDAO's
 * AbstractDao, keyed by the text column RESOURCEID rather than a generated row id. The bean's
 * resourceid is its key. updateKeyAfterInsert ignores the SQLite row id and returns that
 * resourceid, so callers must set it before inserting. bindValues writes the three fields in
 * Properties order, and readKey or readEntity read them back from a cursor at the same offsets.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.subscribe.bean.MySubscribeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_SUBSCRIBE_BEAN".
 */
public class MySubscribeBeanDao extends AbstractDao<MySubscribeBean, String> {

    public static final String TABLENAME = "MY_SUBSCRIBE_BEAN";

    /**
     * Properties of entity MySubscribeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag is true and the type is String, which is why the DAO's key type is
         * String.
         */
        public final static Property Resourceid = new Property(0, String.class, "resourceid", true, "RESOURCEID");
        public final static Property Topid = new Property(1, int.class, "topid", false, "TOPID");
        public final static Property Oprtime = new Property(2, String.class, "oprtime", false, "OPRTIME");
    }


    public MySubscribeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MySubscribeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept as it is. Otherwise execSQL fails when
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_SUBSCRIBE_BEAN\" (" +
                "\"RESOURCEID\" TEXT PRIMARY KEY NOT NULL ," + // 0: resourceid
                "\"TOPID\" INTEGER NOT NULL ," + // 1: topid
                "\"OPRTIME\" TEXT);"); // 2: oprtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_SUBSCRIBE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MySubscribeBean entity) {
        // Clearing first means a slot left unbound here is sent as NULL, instead of as the
        // previous bean's value.
        stmt.clearBindings();
 
        String resourceid = entity.getResourceid();
        // A null resourceid leaves slot 1 NULL, and the NOT NULL primary key then makes the insert
        // fail. A resourceid already in the table breaks the primary-key uniqueness.
        if (resourceid != null) {
            stmt.bindString(1, resourceid);
        }
        // topid is an int, so it is always bound, which meets the NOT NULL constraint on TOPID.
        stmt.bindLong(2, entity.getTopid());
 
        String oprtime = entity.getOprtime();
        if (oprtime != null) {
            stmt.bindString(3, oprtime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MySubscribeBean entity) {
        // This binds the same values as the DatabaseStatement overload. Changes must be made to
        // both.
        stmt.clearBindings();
 
        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(1, resourceid);
        }
        stmt.bindLong(2, entity.getTopid());
 
        String oprtime = entity.getOprtime();
        if (oprtime != null) {
            stmt.bindString(3, oprtime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MySubscribeBean readEntity(Cursor cursor, int offset) {
        MySubscribeBean entity = new MySubscribeBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MySubscribeBean entity, int offset) {
        entity.setResourceid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // There is no isNull check, because TOPID is NOT NULL. getInt turns the stored integer
        // back into topid.
        entity.setTopid(cursor.getInt(offset + 1));
        entity.setOprtime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(MySubscribeBean entity, long rowId) {
        // The key comes from the bean's own resourceid, so rowId is not used and nothing is
        // written back to the bean.
        return entity.getResourceid();
    }
    
    @Override
    public String getKey(MySubscribeBean entity) {
        if(entity != null) {
            return entity.getResourceid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MySubscribeBean entity) {
        // The entity must be non-null, because unlike getKey this calls getResourceid without a
        // null check.
        return entity.getResourceid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
