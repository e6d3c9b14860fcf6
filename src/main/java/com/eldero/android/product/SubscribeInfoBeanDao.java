/*
 * Persists SubscribeInfoBean objects in a fifteen-column SQLite table through greenDAO's
 * AbstractDao. Writes go through the two bindValues overloads, which fill statement parameters 1
 * to 15 from the bean's getters. Reads go through readEntity, which sets the bean's fields from
 * cursor columns offset + 0 to offset + 14. The text column RESOURCEID is the primary key, so the
 * key methods return the bean's resourceid rather than the SQLite row id. The eleven non-key
 * string fields may be NULL, while topid, orderid and subscribed are primitives stored in NOT NULL
 * INTEGER columns.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUBSCRIBE_INFO_BEAN".
 */
public class SubscribeInfoBeanDao extends AbstractDao<SubscribeInfoBean, String> {

    /**
     * createTable and dropTable repeat this name as a quoted literal, so a rename has to change
     * them along with this constant.
     */
    public static final String TABLENAME = "SUBSCRIBE_INFO_BEAN";

    /**
     * Properties of entity SubscribeInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; every ordinal equals the column's position in
         * CREATE TABLE, its bind index minus one and its offset in readEntity.
         */
        public final static Property Resourceid = new Property(0, String.class, "resourceid", true, "RESOURCEID");
        public final static Property Resourcename = new Property(1, String.class, "resourcename", false, "RESOURCENAME");
        public final static Property Resourcetype = new Property(2, String.class, "resourcetype", false, "RESOURCETYPE");
        public final static Property Commontype = new Property(3, String.class, "commontype", false, "COMMONTYPE");
        public final static Property Bannerid = new Property(4, String.class, "bannerid", false, "BANNERID");
        public final static Property Hudongtype = new Property(5, String.class, "hudongtype", false, "HUDONGTYPE");
        public final static Property Hudongurl = new Property(6, String.class, "hudongurl", false, "HUDONGURL");
        public final static Property Islogin = new Property(7, String.class, "islogin", false, "ISLOGIN");
        public final static Property Issearch = new Property(8, String.class, "issearch", false, "ISSEARCH");
        public final static Property Weibotype = new Property(9, String.class, "weibotype", false, "WEIBOTYPE");
        public final static Property Imgurl = new Property(10, String.class, "imgurl", false, "IMGURL");
        /**
         * classid is plain TEXT in this schema with no foreign-key constraint, so nothing in this
         * table ties it to rows of another table.
         */
        public final static Property Classid = new Property(11, String.class, "classid", false, "CLASSID");
        public final static Property Topid = new Property(12, int.class, "topid", false, "TOPID");
        public final static Property Orderid = new Property(13, int.class, "orderid", false, "ORDERID");
        /**
         * A boolean property kept in an INTEGER column: bindValues writes 1 or 0, and readEntity
         * reads any non-zero value back as true.
         */
        public final static Property Subscribed = new Property(14, boolean.class, "subscribed", false, "SUBSCRIBED");
    }


    public SubscribeInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SubscribeInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists=true adds IF NOT EXISTS, so the call does nothing on an existing table; with
        // false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBE_INFO_BEAN\" (" +
                "\"RESOURCEID\" TEXT PRIMARY KEY NOT NULL ," + // 0: resourceid
                "\"RESOURCENAME\" TEXT ," + // 1: resourcename
                "\"RESOURCETYPE\" TEXT ," + // 2: resourcetype
                "\"COMMONTYPE\" TEXT ," + // 3: commontype
                "\"BANNERID\" TEXT ," + // 4: bannerid
                "\"HUDONGTYPE\" TEXT ," + // 5: hudongtype
                "\"HUDONGURL\" TEXT ," + // 6: hudongurl
                "\"ISLOGIN\" TEXT ," + // 7: islogin
                "\"ISSEARCH\" TEXT ," + // 8: issearch
                "\"WEIBOTYPE\" TEXT ," + // 9: weibotype
                "\"IMGURL\" TEXT ," + // 10: imgurl
                "\"CLASSID\" TEXT ," + // 11: classid
                "\"TOPID\" INTEGER NOT NULL ," + // 12: topid
                "\"ORDERID\" INTEGER NOT NULL ," + // 13: orderid
                "\"SUBSCRIBED\" INTEGER NOT NULL);"); // 14: subscribed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists=false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubscribeInfoBean entity) {
        // Clears the previous entity's bindings first, because each null string below is skipped
        // rather than bound; without the clear, a skipped parameter would keep the last entity's
        // value. A null resourceid thus reaches the NOT NULL primary key as NULL and the write
        // fails.
        stmt.clearBindings();
 
        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(1, resourceid);
        }
 
        String resourcename = entity.getResourcename();
        if (resourcename != null) {
            stmt.bindString(2, resourcename);
        }
 
        String resourcetype = entity.getResourcetype();
        if (resourcetype != null) {
            stmt.bindString(3, resourcetype);
        }
 
        String commontype = entity.getCommontype();
        if (commontype != null) {
            stmt.bindString(4, commontype);
        }
 
        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(5, bannerid);
        }
 
        String hudongtype = entity.getHudongtype();
        if (hudongtype != null) {
            stmt.bindString(6, hudongtype);
        }
 
        String hudongurl = entity.getHudongurl();
        if (hudongurl != null) {
            stmt.bindString(7, hudongurl);
        }
 
        String islogin = entity.getIslogin();
        if (islogin != null) {
            stmt.bindString(8, islogin);
        }
 
        String issearch = entity.getIssearch();
        if (issearch != null) {
            stmt.bindString(9, issearch);
        }
 
        String weibotype = entity.getWeibotype();
        if (weibotype != null) {
            stmt.bindString(10, weibotype);
        }
 
        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(11, imgurl);
        }
 
        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(12, classid);
        }
        // The three primitive fields are always bound and can never be NULL, which matches their
        // NOT NULL columns; the ints are widened to long.
        stmt.bindLong(13, entity.getTopid());
        stmt.bindLong(14, entity.getOrderid());
        // Example: isSubscribed() true binds 1, false binds 0.
        stmt.bindLong(15, entity.isSubscribed() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubscribeInfoBean entity) {
        // Must bind exactly as the DatabaseStatement overload above does. This one takes a raw
        // Android SQLiteStatement, so a field added to only one overload would be left out
        // whenever the other path is used.
        stmt.clearBindings();
 
        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(1, resourceid);
        }
 
        String resourcename = entity.getResourcename();
        if (resourcename != null) {
            stmt.bindString(2, resourcename);
        }
 
        String resourcetype = entity.getResourcetype();
        if (resourcetype != null) {
            stmt.bindString(3, resourcetype);
        }
 
        String commontype = entity.getCommontype();
        if (commontype != null) {
            stmt.bindString(4, commontype);
        }
 
        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(5, bannerid);
        }
 
        String hudongtype = entity.getHudongtype();
        if (hudongtype != null) {
            stmt.bindString(6, hudongtype);
        }
 
        String hudongurl = entity.getHudongurl();
        if (hudongurl != null) {
            stmt.bindString(7, hudongurl);
        }
 
        String islogin = entity.getIslogin();
        if (islogin != null) {
            stmt.bindString(8, islogin);
        }
 
        String issearch = entity.getIssearch();
        if (issearch != null) {
            stmt.bindString(9, issearch);
        }
 
        String weibotype = entity.getWeibotype();
        if (weibotype != null) {
            stmt.bindString(10, weibotype);
        }
 
        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(11, imgurl);
        }
 
        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(12, classid);
        }
        stmt.bindLong(13, entity.getTopid());
        stmt.bindLong(14, entity.getOrderid());
        stmt.bindLong(15, entity.isSubscribed() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key column at offset + 0, where offset is the first column of this entity in
        // the row; a NULL cell yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SubscribeInfoBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills it through the three-argument readEntity, so both read
        // paths share one column mapping.
        SubscribeInfoBean entity = new SubscribeInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubscribeInfoBean entity, int offset) {
        // Each nullable string column goes through isNull, giving null for a NULL cell; indexes
        // run from offset + 0 to offset + 14 in Properties order.
        entity.setResourceid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setResourcename(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourcetype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCommontype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBannerid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHudongtype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHudongurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIslogin(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIssearch(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWeibotype(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImgurl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClassid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // topid and orderid are read with getInt and no null check, which relies on their NOT NULL
        // columns.
        entity.setTopid(cursor.getInt(offset + 12));
        entity.setOrderid(cursor.getInt(offset + 13));
        // Reads back the 1 or 0 written by bindValues: getShort(...) != 0 gives true for 1 and
        // false for 0.
        entity.setSubscribed(cursor.getShort(offset + 14) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(SubscribeInfoBean entity, long rowId) {
        // The key is the text resourceid the bean already holds, so the rowId SQLite assigned is
        // ignored and the bean is left unchanged.
        return entity.getResourceid();
    }
    
    @Override
    public String getKey(SubscribeInfoBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getResourceid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubscribeInfoBean entity) {
        // A bean counts as keyed only when resourceid is non-null; greenDAO's save() uses this to
        // choose update over insert.
        return entity.getResourceid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update() on beans of this type, matching rows by
        // RESOURCEID.
        return true;
    }
    
}
