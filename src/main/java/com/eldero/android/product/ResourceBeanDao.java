/*
 * Maps ResourceBean objects to rows of the SQLite table RESOURCE_BEAN through greenDAO's
 * AbstractDao, keyed by a nullable Long id stored in the auto-incremented _id column. The
 * Properties ordinals, the column order in createTable, the 1-based indices in both bindValues
 * overloads and the 0-based cursor offsets in readEntity all describe the same 26 columns in the
 * same order, so a column change must touch every one of them. Writes go through bindValues and
 * reads go through readKey and readEntity. After an insert, updateKeyAfterInsert copies the new
 * row id into the entity, so hasKey then reports it as stored.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.column.ResourceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RESOURCE_BEAN".
 */
public class ResourceBeanDao extends AbstractDao<ResourceBean, Long> {

    /**
     * The SQL strings in createTable and dropTable spell the table name out literally instead of
     * using this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "RESOURCE_BEAN";

    /**
     * Properties of entity ResourceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property records ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor offset readEntity uses and one less than the bind index; for
         * example, ResourceId has ordinal 1, is read at offset + 1 and is bound at index 2. Only
         * Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ResourceId = new Property(1, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property ResourceName = new Property(2, String.class, "resourceName", false, "RESOURCE_NAME");
        public final static Property ResourceType = new Property(3, String.class, "resourceType", false, "RESOURCE_TYPE");
        public final static Property CommonType = new Property(4, String.class, "commonType", false, "COMMON_TYPE");
        public final static Property Inventtype = new Property(5, String.class, "inventtype", false, "INVENTTYPE");
        /**
         * Issearch, Orderid and Iscomment are the only properties typed as primitive int. They map
         * to INTEGER NOT NULL columns and are bound and read without a null check, unlike the
         * String properties, which may be null.
         */
        public final static Property Issearch = new Property(6, int.class, "issearch", false, "ISSEARCH");
        public final static Property Bannerid = new Property(7, String.class, "bannerid", false, "BANNERID");
        public final static Property Lightappurl = new Property(8, String.class, "lightappurl", false, "LIGHTAPPURL");
        public final static Property Spec = new Property(9, String.class, "spec", false, "SPEC");
        public final static Property Applayout = new Property(10, String.class, "applayout", false, "APPLAYOUT");
        public final static Property CateimgUrl = new Property(11, String.class, "cateimgUrl", false, "CATEIMG_URL");
        public final static Property Channelid = new Property(12, String.class, "channelid", false, "CHANNELID");
        public final static Property Cateid = new Property(13, String.class, "cateid", false, "CATEID");
        public final static Property Parid = new Property(14, String.class, "parid", false, "PARID");
        public final static Property Orderid = new Property(15, int.class, "orderid", false, "ORDERID");
        public final static Property Time = new Property(16, String.class, "time", false, "TIME");
        public final static Property IsShow = new Property(17, String.class, "isShow", false, "IS_SHOW");
        public final static Property Showtype = new Property(18, String.class, "showtype", false, "SHOWTYPE");
        public final static Property Weibotype = new Property(19, String.class, "weibotype", false, "WEIBOTYPE");
        public final static Property HudongType = new Property(20, String.class, "hudongType", false, "HUDONG_TYPE");
        public final static Property HudongUrl = new Property(21, String.class, "hudongUrl", false, "HUDONG_URL");
        public final static Property Iscomment = new Property(22, int.class, "iscomment", false, "ISCOMMENT");
        public final static Property Islogin = new Property(23, String.class, "islogin", false, "ISLOGIN");
        public final static Property Lightapptype = new Property(24, String.class, "lightapptype", false, "LIGHTAPPTYPE");
        public final static Property Isshowtopview = new Property(25, String.class, "isshowtopview", false, "ISSHOWTOPVIEW");
    }


    /**
     * Builds the DAO from its configuration alone; the two-argument form below also attaches it to
     * a DaoSession.
     */
    public ResourceBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ResourceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "RESOURCE_BEAN"
        // (...), so calling it on a database that already has the table does nothing instead of
        // failing. With false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite
        // assigns it when the insert leaves it NULL, and the three int columns are NOT NULL to
        // match their primitive Java type.
        db.execSQL("CREATE TABLE " + constraint + "\"RESOURCE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESOURCE_ID\" TEXT ," + // 1: resourceId
                "\"RESOURCE_NAME\" TEXT ," + // 2: resourceName
                "\"RESOURCE_TYPE\" TEXT ," + // 3: resourceType
                "\"COMMON_TYPE\" TEXT ," + // 4: commonType
                "\"INVENTTYPE\" TEXT ," + // 5: inventtype
                "\"ISSEARCH\" INTEGER NOT NULL ," + // 6: issearch
                "\"BANNERID\" TEXT ," + // 7: bannerid
                "\"LIGHTAPPURL\" TEXT ," + // 8: lightappurl
                "\"SPEC\" TEXT ," + // 9: spec
                "\"APPLAYOUT\" TEXT ," + // 10: applayout
                "\"CATEIMG_URL\" TEXT ," + // 11: cateimgUrl
                "\"CHANNELID\" TEXT ," + // 12: channelid
                "\"CATEID\" TEXT ," + // 13: cateid
                "\"PARID\" TEXT ," + // 14: parid
                "\"ORDERID\" INTEGER NOT NULL ," + // 15: orderid
                "\"TIME\" TEXT ," + // 16: time
                "\"IS_SHOW\" TEXT ," + // 17: isShow
                "\"SHOWTYPE\" TEXT ," + // 18: showtype
                "\"WEIBOTYPE\" TEXT ," + // 19: weibotype
                "\"HUDONG_TYPE\" TEXT ," + // 20: hudongType
                "\"HUDONG_URL\" TEXT ," + // 21: hudongUrl
                "\"ISCOMMENT\" INTEGER NOT NULL ," + // 22: iscomment
                "\"ISLOGIN\" TEXT ," + // 23: islogin
                "\"LIGHTAPPTYPE\" TEXT ," + // 24: lightapptype
                "\"ISSHOWTOPVIEW\" TEXT);"); // 25: isshowtopview
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op; with false it raises an error.
        // Every row stored in the table is lost once the drop succeeds.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESOURCE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ResourceBean entity) {
        // Clearing first matters because greenDAO can reuse the statement across entities. A null
        // field is simply not bound, and only after clearBindings does that parameter fall back to
        // SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite pick the next AUTOINCREMENT value
        // on insert; a non-null id writes that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(2, resourceId);
        }
 
        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(3, resourceName);
        }
 
        String resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindString(4, resourceType);
        }
 
        String commonType = entity.getCommonType();
        if (commonType != null) {
            stmt.bindString(5, commonType);
        }
 
        String inventtype = entity.getInventtype();
        if (inventtype != null) {
            stmt.bindString(6, inventtype);
        }
        // issearch is a primitive int, so it is always bound, widened to long; index 7 corresponds
        // to ordinal 6.
        stmt.bindLong(7, entity.getIssearch());
 
        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(8, bannerid);
        }
 
        String lightappurl = entity.getLightappurl();
        if (lightappurl != null) {
            stmt.bindString(9, lightappurl);
        }
 
        String spec = entity.getSpec();
        if (spec != null) {
            stmt.bindString(10, spec);
        }
 
        String applayout = entity.getApplayout();
        if (applayout != null) {
            stmt.bindString(11, applayout);
        }
 
        String cateimgUrl = entity.getCateimgUrl();
        if (cateimgUrl != null) {
            stmt.bindString(12, cateimgUrl);
        }
 
        String channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindString(13, channelid);
        }
 
        String cateid = entity.getCateid();
        if (cateid != null) {
            stmt.bindString(14, cateid);
        }
 
        String parid = entity.getParid();
        if (parid != null) {
            stmt.bindString(15, parid);
        }
        // orderid, also a primitive int, always binds at index 16 (ordinal 15), so its NOT NULL
        // column never receives NULL from here.
        stmt.bindLong(16, entity.getOrderid());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(17, time);
        }
 
        String isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindString(18, isShow);
        }
 
        String showtype = entity.getShowtype();
        if (showtype != null) {
            stmt.bindString(19, showtype);
        }
 
        String weibotype = entity.getWeibotype();
        if (weibotype != null) {
            stmt.bindString(20, weibotype);
        }
 
        String hudongType = entity.getHudongType();
        if (hudongType != null) {
            stmt.bindString(21, hudongType);
        }
 
        String hudongUrl = entity.getHudongUrl();
        if (hudongUrl != null) {
            stmt.bindString(22, hudongUrl);
        }
        // iscomment is the third primitive field, bound unconditionally at index 23 (ordinal 22).
        stmt.bindLong(23, entity.getIscomment());
 
        String islogin = entity.getIslogin();
        if (islogin != null) {
            stmt.bindString(24, islogin);
        }
 
        String lightapptype = entity.getLightapptype();
        if (lightapptype != null) {
            stmt.bindString(25, lightapptype);
        }
 
        String isshowtopview = entity.getIsshowtopview();
        if (isshowtopview != null) {
            // isshowtopview binds the last placeholder, index 26, one placeholder per column of
            // the table.
            stmt.bindString(26, isshowtopview);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ResourceBean entity) {
        // This overload repeats the DatabaseStatement version on a raw Android SQLiteStatement.
        // greenDAO uses one or the other depending on the database it wraps, so both must keep the
        // same indices and null handling, or rows written through one path would differ from rows
        // written through the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(2, resourceId);
        }
 
        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(3, resourceName);
        }
 
        String resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindString(4, resourceType);
        }
 
        String commonType = entity.getCommonType();
        if (commonType != null) {
            stmt.bindString(5, commonType);
        }
 
        String inventtype = entity.getInventtype();
        if (inventtype != null) {
            stmt.bindString(6, inventtype);
        }
        stmt.bindLong(7, entity.getIssearch());
 
        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(8, bannerid);
        }
 
        String lightappurl = entity.getLightappurl();
        if (lightappurl != null) {
            stmt.bindString(9, lightappurl);
        }
 
        String spec = entity.getSpec();
        if (spec != null) {
            stmt.bindString(10, spec);
        }
 
        String applayout = entity.getApplayout();
        if (applayout != null) {
            stmt.bindString(11, applayout);
        }
 
        String cateimgUrl = entity.getCateimgUrl();
        if (cateimgUrl != null) {
            stmt.bindString(12, cateimgUrl);
        }
 
        String channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindString(13, channelid);
        }
 
        String cateid = entity.getCateid();
        if (cateid != null) {
            stmt.bindString(14, cateid);
        }
 
        String parid = entity.getParid();
        if (parid != null) {
            stmt.bindString(15, parid);
        }
        stmt.bindLong(16, entity.getOrderid());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(17, time);
        }
 
        String isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindString(18, isShow);
        }
 
        String showtype = entity.getShowtype();
        if (showtype != null) {
            stmt.bindString(19, showtype);
        }
 
        String weibotype = entity.getWeibotype();
        if (weibotype != null) {
            stmt.bindString(20, weibotype);
        }
 
        String hudongType = entity.getHudongType();
        if (hudongType != null) {
            stmt.bindString(21, hudongType);
        }
 
        String hudongUrl = entity.getHudongUrl();
        if (hudongUrl != null) {
            stmt.bindString(22, hudongUrl);
        }
        stmt.bindLong(23, entity.getIscomment());
 
        String islogin = entity.getIslogin();
        if (islogin != null) {
            stmt.bindString(24, islogin);
        }
 
        String lightapptype = entity.getLightapptype();
        if (lightapptype != null) {
            stmt.bindString(25, lightapptype);
        }
 
        String isshowtopview = entity.getIsshowtopview();
        if (isshowtopview != null) {
            stmt.bindString(26, isshowtopview);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key from column offset: a NULL _id gives null, otherwise the
        // value is boxed to Long. With offset 0 it reads the first column of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ResourceBean readEntity(Cursor cursor, int offset) {
        // Creates an empty ResourceBean through its no-argument constructor and fills it with the
        // overload below, so the column-to-field mapping lives in one place.
        ResourceBean entity = new ResourceBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ResourceBean entity, int offset) {
        // offset is the column where this entity's columns begin, which lets a query carry other
        // columns first. With offset 4, _id is read from column 4 and isshowtopview from column
        // 29. String and Long columns become null when the cursor holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResourceType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommonType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInventtype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Primitive int columns are read with getInt and no isNull check, relying on their NOT
        // NULL constraint.
        entity.setIssearch(cursor.getInt(offset + 6));
        entity.setBannerid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLightappurl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSpec(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setApplayout(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCateimgUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setChannelid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCateid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setParid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOrderid(cursor.getInt(offset + 15));
        entity.setTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsShow(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setShowtype(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setWeibotype(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHudongType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHudongUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIscomment(cursor.getInt(offset + 22));
        entity.setIslogin(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLightapptype(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // The last column read is offset + 25, so the cursor must hold at least offset + 26
        // columns.
        entity.setIsshowtopview(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ResourceBean entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Writing it into the entity means
        // a later hasKey returns true and getKey returns the value that was stored.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ResourceBean entity) {
        // A null entity yields null here instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ResourceBean entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null object. An
        // entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
