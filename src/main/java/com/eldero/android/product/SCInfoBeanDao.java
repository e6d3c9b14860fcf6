/*
 * Stores SCInfoBean objects in the SQLite table SCINFO_BEAN through greenDAO's AbstractDao, with a
 * nullable Long id in the auto-incremented _id column and 18 further text columns. Each column
 * appears at one ordinal in Properties, at the same position in createTable, at ordinal + 1 as a
 * bind index in both bindValues overloads and at offset + ordinal in readEntity, and these four
 * must change together. Inserts bind the entity, SQLite assigns the id when it was null, and
 * updateKeyAfterInsert copies it back so getKey and hasKey see the stored key.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.favorite.SCInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCINFO_BEAN".
 */
public class SCInfoBeanDao extends AbstractDao<SCInfoBean, Long> {

    /**
     * The SQL in createTable and dropTable writes the table name out instead of using this
     * constant, so both must follow a rename.
     */
    public static final String TABLENAME = "SCINFO_BEAN";

    /**
     * Properties of entity SCInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property here is nullable: Id is a Long and all the others are Strings, so none
         * maps to a NOT NULL column. The ordinal is the cursor offset read in readEntity and one
         * less than the bind index; for example, CollectionTime, ordinal 18, is read at offset +
         * 18 and bound at 19.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InfoId = new Property(1, String.class, "infoId", false, "INFO_ID");
        public final static Property ResourceId = new Property(2, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property Infotitle = new Property(3, String.class, "infotitle", false, "INFOTITLE");
        public final static Property TitleSubtext = new Property(4, String.class, "titleSubtext", false, "TITLE_SUBTEXT");
        public final static Property Imageurl = new Property(5, String.class, "imageurl", false, "IMAGEURL");
        public final static Property Source = new Property(6, String.class, "source", false, "SOURCE");
        public final static Property Time = new Property(7, String.class, "time", false, "TIME");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        public final static Property ContentUrl = new Property(9, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property DownUrl = new Property(10, String.class, "downUrl", false, "DOWN_URL");
        public final static Property Poitype = new Property(11, String.class, "poitype", false, "POITYPE");
        public final static Property PoiLocation = new Property(12, String.class, "poiLocation", false, "POI_LOCATION");
        public final static Property Address = new Property(13, String.class, "address", false, "ADDRESS");
        public final static Property InfoType = new Property(14, String.class, "infoType", false, "INFO_TYPE");
        public final static Property ListType = new Property(15, String.class, "listType", false, "LIST_TYPE");
        public final static Property Ztid = new Property(16, String.class, "ztid", false, "ZTID");
        public final static Property Zname = new Property(17, String.class, "zname", false, "ZNAME");
        public final static Property CollectionTime = new Property(18, String.class, "collectionTime", false, "COLLECTION_TIME");
    }


    /**
     * Builds the DAO from its configuration only; the overload below also ties it to a DaoSession.
     */
    public SCInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SCInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so creating the table again on a database that already
        // has SCINFO_BEAN does nothing. Without it, a second call makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint. It is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite
        // assigns it when the insert binds NULL. TIME and COLLECTION_TIME are TEXT, so any
        // ordering on them compares strings, not numbers.
        db.execSQL("CREATE TABLE " + constraint + "\"SCINFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INFO_ID\" TEXT ," + // 1: infoId
                "\"RESOURCE_ID\" TEXT ," + // 2: resourceId
                "\"INFOTITLE\" TEXT ," + // 3: infotitle
                "\"TITLE_SUBTEXT\" TEXT ," + // 4: titleSubtext
                "\"IMAGEURL\" TEXT ," + // 5: imageurl
                "\"SOURCE\" TEXT ," + // 6: source
                "\"TIME\" TEXT ," + // 7: time
                "\"URL\" TEXT ," + // 8: url
                "\"CONTENT_URL\" TEXT ," + // 9: contentUrl
                "\"DOWN_URL\" TEXT ," + // 10: downUrl
                "\"POITYPE\" TEXT ," + // 11: poitype
                "\"POI_LOCATION\" TEXT ," + // 12: poiLocation
                "\"ADDRESS\" TEXT ," + // 13: address
                "\"INFO_TYPE\" TEXT ," + // 14: infoType
                "\"LIST_TYPE\" TEXT ," + // 15: listType
                "\"ZTID\" TEXT ," + // 16: ztid
                "\"ZNAME\" TEXT ," + // 17: zname
                "\"COLLECTION_TIME\" TEXT);"); // 18: collectionTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error; once the drop
        // succeeds, all stored rows are gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCINFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SCInfoBean entity) {
        // Each null field below is skipped rather than bound, so this clearBindings is what turns
        // it into SQL NULL. Without it, a reused statement would still hold the previous entity's
        // value at that index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and the AUTOINCREMENT column takes a new value.
        // A set id writes that exact key, so a plain insert of an id already in the table violates
        // the primary key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(2, infoId);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(3, resourceId);
        }
 
        String infotitle = entity.getInfotitle();
        if (infotitle != null) {
            stmt.bindString(4, infotitle);
        }
 
        String titleSubtext = entity.getTitleSubtext();
        if (titleSubtext != null) {
            stmt.bindString(5, titleSubtext);
        }
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(6, imageurl);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(7, source);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(10, contentUrl);
        }
 
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(11, downUrl);
        }
 
        String poitype = entity.getPoitype();
        if (poitype != null) {
            stmt.bindString(12, poitype);
        }
 
        String poiLocation = entity.getPoiLocation();
        if (poiLocation != null) {
            stmt.bindString(13, poiLocation);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }
 
        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(15, infoType);
        }
 
        String listType = entity.getListType();
        if (listType != null) {
            stmt.bindString(16, listType);
        }
 
        String ztid = entity.getZtid();
        if (ztid != null) {
            stmt.bindString(17, ztid);
        }
 
        String zname = entity.getZname();
        if (zname != null) {
            stmt.bindString(18, zname);
        }
 
        String collectionTime = entity.getCollectionTime();
        if (collectionTime != null) {
            // collectionTime binds the final placeholder, 19, matching the table's 19 columns.
            stmt.bindString(19, collectionTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SCInfoBean entity) {
        // Same bindings on a raw Android SQLiteStatement. greenDAO picks this overload or the
        // DatabaseStatement one depending on the database it wraps, so both must keep identical
        // indices and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(2, infoId);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(3, resourceId);
        }
 
        String infotitle = entity.getInfotitle();
        if (infotitle != null) {
            stmt.bindString(4, infotitle);
        }
 
        String titleSubtext = entity.getTitleSubtext();
        if (titleSubtext != null) {
            stmt.bindString(5, titleSubtext);
        }
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(6, imageurl);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(7, source);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(10, contentUrl);
        }
 
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(11, downUrl);
        }
 
        String poitype = entity.getPoitype();
        if (poitype != null) {
            stmt.bindString(12, poitype);
        }
 
        String poiLocation = entity.getPoiLocation();
        if (poiLocation != null) {
            stmt.bindString(13, poiLocation);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }
 
        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(15, infoType);
        }
 
        String listType = entity.getListType();
        if (listType != null) {
            stmt.bindString(16, listType);
        }
 
        String ztid = entity.getZtid();
        if (ztid != null) {
            stmt.bindString(17, ztid);
        }
 
        String zname = entity.getZname();
        if (zname != null) {
            stmt.bindString(18, zname);
        }
 
        String collectionTime = entity.getCollectionTime();
        if (collectionTime != null) {
            stmt.bindString(19, collectionTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key: column offset + 0 gives null for NULL, otherwise its long value.
        // Callers pass the column where this entity's data starts.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SCInfoBean readEntity(Cursor cursor, int offset) {
        // Creates an empty SCInfoBean and delegates to the filling overload, so the
        // column-to-field mapping exists in a single place.
        SCInfoBean entity = new SCInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SCInfoBean entity, int offset) {
        // Each column is read at offset + ordinal and becomes null when the cursor holds NULL.
        // With offset 3, the id comes from column 3 and collectionTime from column 21, so the
        // cursor needs at least offset + 19 columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInfoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInfotitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitleSubtext(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageurl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSource(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContentUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDownUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPoitype(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPoiLocation(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInfoType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setListType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setZtid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setZname(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCollectionTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SCInfoBean entity, long rowId) {
        // Receives the row id from the insert and stores it in the entity, so the same object now
        // reports hasKey true and can be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SCInfoBean entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SCInfoBean entity) {
        // Dereferences entity, so it must not be null. An entity with a null id is treated as not
        // yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
