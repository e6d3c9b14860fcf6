/*
 * Maps InfoBean objects to the INFO_BEAN table for greenDAO across thirty-two columns: a generated
 * Long key, twenty-seven nullable text columns and four NOT NULL integer columns. The Properties
 * ordinals, the column order in createTable, the 1-based indexes in both bindValues overloads and
 * the cursor offsets in readEntity all follow one sequence, so a column added, removed or moved
 * must be changed in all of them at once. On insert, the key is left to SQLite when the entity has
 * none, and updateKeyAfterInsert writes the assigned row id back into the entity.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.infolist.InfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INFO_BEAN".
 */
public class InfoBeanDao extends AbstractDao<InfoBean, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "INFO_BEAN";

    /**
     * Properties of entity InfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it maps to "_id". Each ordinal here
         * is the cursor offset used in readEntity and one less than the bind index used in
         * bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InfoId = new Property(1, String.class, "infoId", false, "INFO_ID");
        public final static Property ResourceId = new Property(2, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property ResName = new Property(3, String.class, "resName", false, "RES_NAME");
        public final static Property Infotitle = new Property(4, String.class, "infotitle", false, "INFOTITLE");
        public final static Property TitleSubtext = new Property(5, String.class, "titleSubtext", false, "TITLE_SUBTEXT");
        public final static Property SubTilte = new Property(6, String.class, "subTilte", false, "SUB_TILTE");
        public final static Property Imageurl = new Property(7, String.class, "imageurl", false, "IMAGEURL");
        public final static Property Source = new Property(8, String.class, "source", false, "SOURCE");
        public final static Property Time = new Property(9, String.class, "time", false, "TIME");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
        public final static Property ContentUrl = new Property(11, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property DownUrl = new Property(12, String.class, "downUrl", false, "DOWN_URL");
        /**
         * TopId, OrderId, Commentcount and Iscomment are primitive ints backed by NOT NULL
         * columns. bindValues writes them unconditionally, so an unset value is stored as 0, never
         * NULL.
         */
        public final static Property TopId = new Property(13, int.class, "topId", false, "TOP_ID");
        public final static Property OrderId = new Property(14, int.class, "orderId", false, "ORDER_ID");
        public final static Property Poitype = new Property(15, String.class, "poitype", false, "POITYPE");
        public final static Property PoiLocation = new Property(16, String.class, "poiLocation", false, "POI_LOCATION");
        public final static Property Address = new Property(17, String.class, "address", false, "ADDRESS");
        public final static Property InfoType = new Property(18, String.class, "infoType", false, "INFO_TYPE");
        public final static Property ListType = new Property(19, String.class, "listType", false, "LIST_TYPE");
        public final static Property Ztid = new Property(20, String.class, "ztid", false, "ZTID");
        public final static Property Zname = new Property(21, String.class, "zname", false, "ZNAME");
        public final static Property Commentcount = new Property(22, int.class, "commentcount", false, "COMMENTCOUNT");
        public final static Property Iscomment = new Property(23, int.class, "iscomment", false, "ISCOMMENT");
        public final static Property Sendtime = new Property(24, String.class, "sendtime", false, "SENDTIME");
        public final static Property CollectionTime = new Property(25, String.class, "collectionTime", false, "COLLECTION_TIME");
        public final static Property Mark = new Property(26, String.class, "mark", false, "MARK");
        public final static Property Tagid = new Property(27, String.class, "tagid", false, "TAGID");
        public final static Property Audiourl = new Property(28, String.class, "audiourl", false, "AUDIOURL");
        public final static Property Audiotime = new Property(29, String.class, "audiotime", false, "AUDIOTIME");
        public final static Property Tagcolor = new Property(30, String.class, "tagcolor", false, "TAGCOLOR");
        public final static Property Tagname = new Property(31, String.class, "tagname", false, "TAGNAME");
    }


    public InfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public InfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing INFO_BEAN table is left untouched; with false,
        // execSQL fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order, and the trailing comment on each gives that
        // ordinal, which is also its offset in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INFO_ID\" TEXT ," + // 1: infoId
                "\"RESOURCE_ID\" TEXT ," + // 2: resourceId
                "\"RES_NAME\" TEXT ," + // 3: resName
                "\"INFOTITLE\" TEXT ," + // 4: infotitle
                "\"TITLE_SUBTEXT\" TEXT ," + // 5: titleSubtext
                "\"SUB_TILTE\" TEXT ," + // 6: subTilte
                "\"IMAGEURL\" TEXT ," + // 7: imageurl
                "\"SOURCE\" TEXT ," + // 8: source
                "\"TIME\" TEXT ," + // 9: time
                "\"URL\" TEXT ," + // 10: url
                "\"CONTENT_URL\" TEXT ," + // 11: contentUrl
                "\"DOWN_URL\" TEXT ," + // 12: downUrl
                "\"TOP_ID\" INTEGER NOT NULL ," + // 13: topId
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 14: orderId
                "\"POITYPE\" TEXT ," + // 15: poitype
                "\"POI_LOCATION\" TEXT ," + // 16: poiLocation
                "\"ADDRESS\" TEXT ," + // 17: address
                "\"INFO_TYPE\" TEXT ," + // 18: infoType
                "\"LIST_TYPE\" TEXT ," + // 19: listType
                "\"ZTID\" TEXT ," + // 20: ztid
                "\"ZNAME\" TEXT ," + // 21: zname
                "\"COMMENTCOUNT\" INTEGER NOT NULL ," + // 22: commentcount
                "\"ISCOMMENT\" INTEGER NOT NULL ," + // 23: iscomment
                "\"SENDTIME\" TEXT ," + // 24: sendtime
                "\"COLLECTION_TIME\" TEXT ," + // 25: collectionTime
                "\"MARK\" TEXT ," + // 26: mark
                "\"TAGID\" TEXT ," + // 27: tagid
                "\"AUDIOURL\" TEXT ," + // 28: audiourl
                "\"AUDIOTIME\" TEXT ," + // 29: audiotime
                "\"TAGCOLOR\" TEXT ," + // 30: tagcolor
                "\"TAGNAME\" TEXT);"); // 31: tagname
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InfoBean entity) {
        // The statement is reused across entities, so old bindings are cleared first; every null
        // field skipped below then becomes NULL in the row instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // bindLong takes a primitive long, so the Long id is unboxed only inside this check. A
            // null id leaves _id unbound, and SQLite generates the key.
            stmt.bindLong(1, id);
        }
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            // Text fields bind at ordinal plus one: infoId is ordinal 1 and is bound at 2.
            stmt.bindString(2, infoId);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(3, resourceId);
        }
 
        String resName = entity.getResName();
        if (resName != null) {
            stmt.bindString(4, resName);
        }
 
        String infotitle = entity.getInfotitle();
        if (infotitle != null) {
            stmt.bindString(5, infotitle);
        }
 
        String titleSubtext = entity.getTitleSubtext();
        if (titleSubtext != null) {
            stmt.bindString(6, titleSubtext);
        }
 
        String subTilte = entity.getSubTilte();
        if (subTilte != null) {
            stmt.bindString(7, subTilte);
        }
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(8, imageurl);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(9, source);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(10, time);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(12, contentUrl);
        }
 
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(13, downUrl);
        }
        // The int pair is bound with no null check: topId (ordinal 13) at 14 and orderId (ordinal
        // 14) at 15.
        stmt.bindLong(14, entity.getTopId());
        stmt.bindLong(15, entity.getOrderId());
 
        // Text binding resumes at 16 for poitype, ordinal 15. Shifting any index here would
        // misalign every later column.
        String poitype = entity.getPoitype();
        if (poitype != null) {
            stmt.bindString(16, poitype);
        }
 
        String poiLocation = entity.getPoiLocation();
        if (poiLocation != null) {
            stmt.bindString(17, poiLocation);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(18, address);
        }
 
        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(19, infoType);
        }
 
        String listType = entity.getListType();
        if (listType != null) {
            stmt.bindString(20, listType);
        }
 
        String ztid = entity.getZtid();
        if (ztid != null) {
            stmt.bindString(21, ztid);
        }
 
        String zname = entity.getZname();
        if (zname != null) {
            stmt.bindString(22, zname);
        }
        // commentcount and iscomment, ordinals 22 and 23, bind at 23 and 24 with no null check.
        stmt.bindLong(23, entity.getCommentcount());
        stmt.bindLong(24, entity.getIscomment());
 
        // sendtime, ordinal 24, binds at 25, and the rest continue the same ordinal-plus-one
        // pattern.
        String sendtime = entity.getSendtime();
        if (sendtime != null) {
            stmt.bindString(25, sendtime);
        }
 
        String collectionTime = entity.getCollectionTime();
        if (collectionTime != null) {
            stmt.bindString(26, collectionTime);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(27, mark);
        }
 
        String tagid = entity.getTagid();
        if (tagid != null) {
            stmt.bindString(28, tagid);
        }
 
        String audiourl = entity.getAudiourl();
        if (audiourl != null) {
            stmt.bindString(29, audiourl);
        }
 
        String audiotime = entity.getAudiotime();
        if (audiotime != null) {
            stmt.bindString(30, audiotime);
        }
 
        String tagcolor = entity.getTagcolor();
        if (tagcolor != null) {
            stmt.bindString(31, tagcolor);
        }
 
        // tagname is the last column, ordinal 31 bound at 32, the highest index bound here.
        String tagname = entity.getTagname();
        if (tagname != null) {
            stmt.bindString(32, tagname);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InfoBean entity) {
        // Same bindings as the DatabaseStatement overload above. greenDAO picks the overload by
        // statement type, so the two must change together or inserts through one path will store
        // different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Same null-check and unboxing rule for the key as in the other overload.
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
 
        String resName = entity.getResName();
        if (resName != null) {
            stmt.bindString(4, resName);
        }
 
        String infotitle = entity.getInfotitle();
        if (infotitle != null) {
            stmt.bindString(5, infotitle);
        }
 
        String titleSubtext = entity.getTitleSubtext();
        if (titleSubtext != null) {
            stmt.bindString(6, titleSubtext);
        }
 
        String subTilte = entity.getSubTilte();
        if (subTilte != null) {
            stmt.bindString(7, subTilte);
        }
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(8, imageurl);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(9, source);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(10, time);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(12, contentUrl);
        }
 
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(13, downUrl);
        }
        // The NOT NULL int pair again binds at 14 and 15 without null checks.
        stmt.bindLong(14, entity.getTopId());
        stmt.bindLong(15, entity.getOrderId());
 
        String poitype = entity.getPoitype();
        if (poitype != null) {
            stmt.bindString(16, poitype);
        }
 
        String poiLocation = entity.getPoiLocation();
        if (poiLocation != null) {
            stmt.bindString(17, poiLocation);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(18, address);
        }
 
        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(19, infoType);
        }
 
        String listType = entity.getListType();
        if (listType != null) {
            stmt.bindString(20, listType);
        }
 
        String ztid = entity.getZtid();
        if (ztid != null) {
            stmt.bindString(21, ztid);
        }
 
        String zname = entity.getZname();
        if (zname != null) {
            stmt.bindString(22, zname);
        }
        // commentcount and iscomment bind at 23 and 24 here as well.
        stmt.bindLong(23, entity.getCommentcount());
        stmt.bindLong(24, entity.getIscomment());
 
        String sendtime = entity.getSendtime();
        if (sendtime != null) {
            stmt.bindString(25, sendtime);
        }
 
        String collectionTime = entity.getCollectionTime();
        if (collectionTime != null) {
            stmt.bindString(26, collectionTime);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(27, mark);
        }
 
        String tagid = entity.getTagid();
        if (tagid != null) {
            stmt.bindString(28, tagid);
        }
 
        String audiourl = entity.getAudiourl();
        if (audiourl != null) {
            stmt.bindString(29, audiourl);
        }
 
        String audiotime = entity.getAudiotime();
        if (audiotime != null) {
            stmt.bindString(30, audiotime);
        }
 
        String tagcolor = entity.getTagcolor();
        if (tagcolor != null) {
            stmt.bindString(31, tagcolor);
        }
 
        String tagname = entity.getTagname();
        if (tagname != null) {
            stmt.bindString(32, tagname);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's range, mapping SQL NULL to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InfoBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills it through the three-argument readEntity, so both read
        // paths share one column mapping.
        InfoBean entity = new InfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InfoBean entity, int offset) {
        // Every column is read at offset plus its ordinal. offset is non-zero when this entity's
        // columns follow others in the cursor; with offset 5, for example, the id comes from
        // column 5 and tagname from column 36.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInfoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInfotitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitleSubtext(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubTilte(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageurl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSource(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContentUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDownUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // NOT NULL integer columns are read with getInt directly, with no isNull check.
        entity.setTopId(cursor.getInt(offset + 13));
        entity.setOrderId(cursor.getInt(offset + 14));
        // Text columns resume at offset + 15 after the int pair, and SQL NULL becomes a null
        // field.
        entity.setPoitype(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPoiLocation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAddress(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setInfoType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setListType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setZtid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setZname(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // The second NOT NULL int pair is read at offsets 22 and 23.
        entity.setCommentcount(cursor.getInt(offset + 22));
        entity.setIscomment(cursor.getInt(offset + 23));
        entity.setSendtime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCollectionTime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setMark(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTagid(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAudiourl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAudiotime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setTagcolor(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // tagname at offset + 31 is the last of the thirty-two columns.
        entity.setTagname(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InfoBean entity, long rowId) {
        // Stores the SQLite-assigned key in the entity and returns it. For example, if the highest
        // _id ever used is 41, an entity inserted with a null id gets rowId 42, and getId then
        // returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InfoBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InfoBean entity) {
        // Unlike getKey, this dereferences entity, so it must be non-null. A null id means the
        // entity has not been given a row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing INFO_BEAN rows through this DAO.
        return true;
    }
    
}
