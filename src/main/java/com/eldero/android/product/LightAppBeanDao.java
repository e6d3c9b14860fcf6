/*
 * Stores LightAppBean objects in the LIGHT_APP_BEAN SQLite table through greenDAO's AbstractDao,
 * keyed by a Long autoincrement id. The row has fifteen columns: the id, twelve nullable text
 * fields, then two NOT NULL integers for isMine and orderid. createTable and dropTable manage the
 * table. The base DAO uses bindValues to fill insert and update statements, and readKey or
 * readEntity to rebuild beans from cursor rows. Properties, the CREATE TABLE text, the bind slots
 * and the cursor offsets all rely on one column order, so adding or moving a field means editing
 * every one of them in step.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.lightapp.LightAppBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIGHT_APP_BEAN".
 */
public class LightAppBeanDao extends AbstractDao<LightAppBean, Long> {

    public static final String TABLENAME = "LIGHT_APP_BEAN";

    /**
     * Properties of entity LightAppBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the cursor column relative to offset, and the ordinal plus one is the
         * statement bind slot.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Appid = new Property(1, String.class, "appid", false, "APPID");
        public final static Property Resourceid = new Property(2, String.class, "resourceid", false, "RESOURCEID");
        public final static Property Channelid = new Property(3, String.class, "channelid", false, "CHANNELID");
        public final static Property Appname = new Property(4, String.class, "appname", false, "APPNAME");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Iconpath = new Property(6, String.class, "iconpath", false, "ICONPATH");
        public final static Property Isopen = new Property(7, String.class, "isopen", false, "ISOPEN");
        public final static Property Isshowtopview = new Property(8, String.class, "isshowtopview", false, "ISSHOWTOPVIEW");
        public final static Property Hudongtype = new Property(9, String.class, "hudongtype", false, "HUDONGTYPE");
        public final static Property Lightapptype = new Property(10, String.class, "lightapptype", false, "LIGHTAPPTYPE");
        /**
         * collectionTime is a String here and is stored as TEXT, not INTEGER, so query comparisons
         * on this column compare text.
         */
        public final static Property CollectionTime = new Property(11, String.class, "collectionTime", false, "COLLECTION_TIME");
        public final static Property Mark = new Property(12, String.class, "mark", false, "MARK");
        /**
         * IsMine and Orderid use primitive types. Their columns are therefore NOT NULL, and
         * bindValues always binds them.
         */
        public final static Property IsMine = new Property(13, boolean.class, "isMine", false, "IS_MINE");
        public final static Property Orderid = new Property(14, int.class, "orderid", false, "ORDERID");
    }


    public LightAppBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LightAppBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is. Otherwise execSQL fails when
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIGHT_APP_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APPID\" TEXT ," + // 1: appid
                "\"RESOURCEID\" TEXT ," + // 2: resourceid
                "\"CHANNELID\" TEXT ," + // 3: channelid
                "\"APPNAME\" TEXT ," + // 4: appname
                "\"URL\" TEXT ," + // 5: url
                "\"ICONPATH\" TEXT ," + // 6: iconpath
                "\"ISOPEN\" TEXT ," + // 7: isopen
                "\"ISSHOWTOPVIEW\" TEXT ," + // 8: isshowtopview
                "\"HUDONGTYPE\" TEXT ," + // 9: hudongtype
                "\"LIGHTAPPTYPE\" TEXT ," + // 10: lightapptype
                "\"COLLECTION_TIME\" TEXT ," + // 11: collectionTime
                "\"MARK\" TEXT ," + // 12: mark
                "\"IS_MINE\" INTEGER NOT NULL ," + // 13: isMine
                "\"ORDERID\" INTEGER NOT NULL);"); // 14: orderid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIGHT_APP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LightAppBean entity) {
        // Clearing first stops a reused statement from keeping the previous bean's values in slots
        // this call leaves unbound. Such slots go to SQLite as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite chooses the next AUTOINCREMENT row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable text field is bound only when set. When it is null, its column stays NULL
        // through clearBindings.
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(2, appid);
        }
 
        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(3, resourceid);
        }
 
        String channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindString(4, channelid);
        }
 
        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(5, appname);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String iconpath = entity.getIconpath();
        if (iconpath != null) {
            stmt.bindString(7, iconpath);
        }
 
        String isopen = entity.getIsopen();
        if (isopen != null) {
            stmt.bindString(8, isopen);
        }
 
        String isshowtopview = entity.getIsshowtopview();
        if (isshowtopview != null) {
            stmt.bindString(9, isshowtopview);
        }
 
        String hudongtype = entity.getHudongtype();
        if (hudongtype != null) {
            stmt.bindString(10, hudongtype);
        }
 
        String lightapptype = entity.getLightapptype();
        if (lightapptype != null) {
            stmt.bindString(11, lightapptype);
        }
 
        String collectionTime = entity.getCollectionTime();
        if (collectionTime != null) {
            stmt.bindString(12, collectionTime);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(13, mark);
        }
        // SQLite has no boolean type, so isMine is stored in slot 14 as 1 for true and 0 for
        // false.
        stmt.bindLong(14, entity.getIsMine() ? 1L: 0L);
        // orderid is an int, so it is always bound, which meets the NOT NULL constraint on
        // ORDERID.
        stmt.bindLong(15, entity.getOrderid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LightAppBean entity) {
        // This does the same binding as the DatabaseStatement overload, for a plain Android
        // SQLiteStatement. Any change must be copied to both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(2, appid);
        }
 
        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(3, resourceid);
        }
 
        String channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindString(4, channelid);
        }
 
        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(5, appname);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String iconpath = entity.getIconpath();
        if (iconpath != null) {
            stmt.bindString(7, iconpath);
        }
 
        String isopen = entity.getIsopen();
        if (isopen != null) {
            stmt.bindString(8, isopen);
        }
 
        String isshowtopview = entity.getIsshowtopview();
        if (isshowtopview != null) {
            stmt.bindString(9, isshowtopview);
        }
 
        String hudongtype = entity.getHudongtype();
        if (hudongtype != null) {
            stmt.bindString(10, hudongtype);
        }
 
        String lightapptype = entity.getLightapptype();
        if (lightapptype != null) {
            stmt.bindString(11, lightapptype);
        }
 
        String collectionTime = entity.getCollectionTime();
        if (collectionTime != null) {
            stmt.bindString(12, collectionTime);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(13, mark);
        }
        // The 1 or 0 encoding must match the getShort != 0 test in readEntity.
        stmt.bindLong(14, entity.getIsMine() ? 1L: 0L);
        stmt.bindLong(15, entity.getOrderid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset. A NULL there returns null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LightAppBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and lets the three-argument readEntity fill all fifteen fields
        // from the row starting at offset.
        LightAppBean entity = new LightAppBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LightAppBean entity, int offset) {
        // Nullable columns go through isNull first, so SQL NULL reaches the bean as null. With
        // offset 0, appname comes from cursor column 4.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChannelid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIconpath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsopen(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsshowtopview(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHudongtype(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLightapptype(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCollectionTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Any non-zero value reads as true. The 1 written by bindValues gives true, and the 0
        // gives false.
        entity.setIsMine(cursor.getShort(offset + 13) != 0);
        // There is no isNull check here, because ORDERID is NOT NULL and bindValues always binds
        // it.
        entity.setOrderid(cursor.getInt(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LightAppBean entity, long rowId) {
        // Example: if SQLite assigns row id 12, the bean's id becomes 12. Later getKey and hasKey
        // calls then see a key for it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LightAppBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LightAppBean entity) {
        // The entity must be non-null here, because unlike getKey this calls getId without a null
        // check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
