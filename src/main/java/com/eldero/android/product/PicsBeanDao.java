/*
 * Maps PicsBean objects to rows of the PICS_BEAN SQLite table through greenDAO's AbstractDao,
 * keyed by a Long autoincrement id. createTable and dropTable build and remove the table. The base
 * DAO calls bindValues to fill insert and update statements, and readKey or readEntity to turn
 * cursor rows back into beans. Properties, the CREATE TABLE text, the bind slots and the cursor
 * offsets share one column order, so each of them must change together when a field is added or
 * moved.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.splash.PicsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PICS_BEAN".
 */
public class PicsBeanDao extends AbstractDao<PicsBean, Long> {

    public static final String TABLENAME = "PICS_BEAN";

    /**
     * Properties of entity PicsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal plus one is the bind slot used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pic = new Property(1, String.class, "pic", false, "PIC");
        public final static Property Link = new Property(2, String.class, "link", false, "LINK");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
    }


    public PicsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PicsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is. Otherwise execSQL fails when
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is wrapped in double quotes, which lets a column be named TEXT, the
        // same word as its type.
        db.execSQL("CREATE TABLE " + constraint + "\"PICS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PIC\" TEXT ," + // 1: pic
                "\"LINK\" TEXT ," + // 2: link
                "\"TEXT\" TEXT);"); // 3: text
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PICS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PicsBean entity) {
        // Clearing first makes any slot left unbound go to SQLite as NULL, instead of as a value
        // from the last use of this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the next AUTOINCREMENT row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(3, link);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PicsBean entity) {
        // This binds the same values as the DatabaseStatement overload, for an Android
        // SQLiteStatement. The two overloads must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(3, link);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset. A NULL there returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PicsBean readEntity(Cursor cursor, int offset) {
        PicsBean entity = new PicsBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PicsBean entity, int offset) {
        // Each column is checked with isNull before it is read, so SQL NULL becomes null in the
        // bean. With offset 1, link is read from cursor column 3.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPic(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLink(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PicsBean entity, long rowId) {
        // Example: if SQLite gives the new row id 5, the bean's id becomes 5, so getKey and hasKey
        // now see a key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PicsBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PicsBean entity) {
        // The entity must not be null, because unlike getKey this calls getId without a null
        // check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
