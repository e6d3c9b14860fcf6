/*
 * Maps ChannelBean objects to rows of the CHANNEL_BEAN table for greenDAO. The Properties
 * ordinals, the column order in createTable, the 1-based indexes in both bindValues overloads and
 * the cursor offsets in readEntity all follow the same thirteen-column sequence, so a column
 * change must be made in every one of them. Rows are keyed by the entity's own string id rather
 * than a generated row id. As a result, updateKeyAfterInsert returns that id unchanged, and an
 * entity needs an id before it can be inserted.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.channel.ChannelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHANNEL_BEAN".
 */
public class ChannelBeanDao extends AbstractDao<ChannelBean, String> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "CHANNEL_BEAN";

    /**
     * Properties of entity ChannelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is the cursor offset used in
         * readEntity and one less than the bind index. For example, Orderid is 12, is read at
         * offset + 12 and is bound at index 13. The boolean marks the primary key, and only Id
         * sets it.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Channeltype = new Property(3, String.class, "channeltype", false, "CHANNELTYPE");
        public final static Property Coltype = new Property(4, String.class, "coltype", false, "COLTYPE");
        public final static Property Commontype = new Property(5, String.class, "commontype", false, "COMMONTYPE");
        public final static Property Issearch = new Property(6, String.class, "issearch", false, "ISSEARCH");
        public final static Property Bannerid = new Property(7, String.class, "bannerid", false, "BANNERID");
        public final static Property Inventtype = new Property(8, String.class, "inventtype", false, "INVENTTYPE");
        public final static Property Lightappurl = new Property(9, String.class, "lightappurl", false, "LIGHTAPPURL");
        public final static Property Remark = new Property(10, String.class, "remark", false, "REMARK");
        public final static Property Firstpic = new Property(11, String.class, "firstpic", false, "FIRSTPIC");
        public final static Property Orderid = new Property(12, int.class, "orderid", false, "ORDERID");
    }


    public ChannelBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ChannelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table untouched; with false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared TEXT PRIMARY KEY NOT NULL, so SQLite rejects a row whose id was left
        // unbound. ORDERID can be NOT NULL because bindValues binds its primitive int
        // unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_BEAN\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"TYPE\" TEXT ," + // 2: type
                "\"CHANNELTYPE\" TEXT ," + // 3: channeltype
                "\"COLTYPE\" TEXT ," + // 4: coltype
                "\"COMMONTYPE\" TEXT ," + // 5: commontype
                "\"ISSEARCH\" TEXT ," + // 6: issearch
                "\"BANNERID\" TEXT ," + // 7: bannerid
                "\"INVENTTYPE\" TEXT ," + // 8: inventtype
                "\"LIGHTAPPURL\" TEXT ," + // 9: lightappurl
                "\"REMARK\" TEXT ," + // 10: remark
                "\"FIRSTPIC\" TEXT ," + // 11: firstpic
                "\"ORDERID\" INTEGER NOT NULL);"); // 12: orderid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelBean entity) {
        // The statement is reused from entity to entity, so earlier bindings are cleared first. A
        // null field below is then simply skipped, and its parameter stays NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, one above the Property ordinal: id is ordinal 0 and is
            // bound at 1.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String channeltype = entity.getChanneltype();
        if (channeltype != null) {
            stmt.bindString(4, channeltype);
        }
 
        String coltype = entity.getColtype();
        if (coltype != null) {
            stmt.bindString(5, coltype);
        }
 
        String commontype = entity.getCommontype();
        if (commontype != null) {
            stmt.bindString(6, commontype);
        }
 
        String issearch = entity.getIssearch();
        if (issearch != null) {
            stmt.bindString(7, issearch);
        }
 
        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(8, bannerid);
        }
 
        String inventtype = entity.getInventtype();
        if (inventtype != null) {
            stmt.bindString(9, inventtype);
        }
 
        String lightappurl = entity.getLightappurl();
        if (lightappurl != null) {
            stmt.bindString(10, lightappurl);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }
 
        String firstpic = entity.getFirstpic();
        if (firstpic != null) {
            stmt.bindString(12, firstpic);
        }
        // orderid is a primitive int, so it is bound with no null check, and an unset value is
        // stored as 0.
        stmt.bindLong(13, entity.getOrderid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelBean entity) {
        // Same column-by-column binding as the DatabaseStatement overload above; a change to one
        // must be repeated in the other.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String channeltype = entity.getChanneltype();
        if (channeltype != null) {
            stmt.bindString(4, channeltype);
        }
 
        String coltype = entity.getColtype();
        if (coltype != null) {
            stmt.bindString(5, coltype);
        }
 
        String commontype = entity.getCommontype();
        if (commontype != null) {
            stmt.bindString(6, commontype);
        }
 
        String issearch = entity.getIssearch();
        if (issearch != null) {
            stmt.bindString(7, issearch);
        }
 
        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(8, bannerid);
        }
 
        String inventtype = entity.getInventtype();
        if (inventtype != null) {
            stmt.bindString(9, inventtype);
        }
 
        String lightappurl = entity.getLightappurl();
        if (lightappurl != null) {
            stmt.bindString(10, lightappurl);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }
 
        String firstpic = entity.getFirstpic();
        if (firstpic != null) {
            stmt.bindString(12, firstpic);
        }
        stmt.bindLong(13, entity.getOrderid());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, 0 for a plain query, and the
        // key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ChannelBean readEntity(Cursor cursor, int offset) {
        ChannelBean entity = new ChannelBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelBean entity, int offset) {
        // Each text column is read at offset plus its ordinal, and SQL NULL becomes a null field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChanneltype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColtype(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCommontype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIssearch(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBannerid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInventtype(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLightappurl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFirstpic(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // ORDERID is NOT NULL, so it is read with getInt directly and needs no isNull check.
        entity.setOrderid(cursor.getInt(offset + 12));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ChannelBean entity, long rowId) {
        // The key is the entity's string id, not the SQLite row id, so rowId is ignored and
        // nothing is written back into the entity.
        return entity.getId();
    }
    
    @Override
    public String getKey(ChannelBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelBean entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null entity. An
        // entity whose id is null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing CHANNEL_BEAN rows through this DAO.
        return true;
    }
    
}
