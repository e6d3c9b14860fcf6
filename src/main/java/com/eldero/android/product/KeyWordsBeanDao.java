/*
 * Maps KeyWordsBean objects to rows of the KEY_WORDS_BEAN SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The static createTable and dropTable methods build and
 * remove the table. The base DAO calls bindValues to write a bean into an insert or update
 * statement, and readKey or readEntity to turn cursor rows back into beans. The column order is
 * shared by Properties, the CREATE TABLE text, the bind slots and the cursor offsets, so each
 * field must keep the same position in all four places.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.appproject.hnzwfw.home.search.bean.KeyWordsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_WORDS_BEAN".
 */
public class KeyWordsBeanDao extends AbstractDao<KeyWordsBean, Long> {

    public static final String TABLENAME = "KEY_WORDS_BEAN";

    /**
     * Properties of entity KeyWordsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the cursor column relative to offset, and the ordinal plus one is the
         * bind slot.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public final static Property Mark = new Property(2, String.class, "mark", false, "MARK");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
    }


    public KeyWordsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public KeyWordsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is. Otherwise execSQL fails when
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_WORDS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEYWORD\" TEXT ," + // 1: keyword
                "\"MARK\" TEXT ," + // 2: mark
                "\"TIME\" INTEGER);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_WORDS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyWordsBean entity) {
        // Clearing first stops a reused statement from keeping the previous bean's values in slots
        // left unbound here. Cleared slots go to SQLite as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the next AUTOINCREMENT row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(3, mark);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyWordsBean entity) {
        // This binds the same values as the DatabaseStatement overload, but to a plain Android
        // SQLiteStatement. The two overloads must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(3, mark);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public KeyWordsBean readEntity(Cursor cursor, int offset) {
        KeyWordsBean entity = new KeyWordsBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, KeyWordsBean entity, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a Java null rather than 0.
        // With offset 2, keyword is read from cursor column 3.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(KeyWordsBean entity, long rowId) {
        // Example: if SQLite assigns row id 7 on insert, the bean's id becomes 7, and getKey then
        // returns 7 for it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(KeyWordsBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyWordsBean entity) {
        // The entity must not be null, because unlike getKey this calls getId without a null
        // check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
