/*
 * Maps AuthCodeBean objects to the AUTH_CODE_BEAN table for greenDAO. Properties names the
 * columns, createTable and dropTable manage the schema, the bindValues pair fills insert and
 * update statements, and the readKey and readEntity methods turn cursor rows back into beans.
 * Every method agrees on one column order: id is statement index 1 and cursor offset+0, and
 * authcode is index 2 and offset+1. After an insert, updateKeyAfterInsert copies the new row id
 * into the bean.
 */
package com.eldero.hnzwfw.android.activity.launcher.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * AUTH_CODE_BEAN 表的 DAO
 */
public class AuthCodeBeanDao extends AbstractDao<AuthCodeBean, Long> {

    public static final String TABLENAME = "AUTH_CODE_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 with primary key true ties the id field to the _id column; these ordinals must
         * match the offsets used in the read methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Authcode = new Property(1, String.class, "authcode", false, "AUTHCODE");
    }

    public AuthCodeBeanDao(DaoConfig config) {
        super(config);
    }

    public AuthCodeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the statement succeeds on an existing table instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT gives a row inserted with a null id a fresh rowid that is never reused,
        // even after deletions.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTH_CODE_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"AUTHCODE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTH_CODE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AuthCodeBean entity) {
        // Bindings are cleared first because the statement is reused; a null field is then left
        // unbound and stored as NULL, so a null id lets the database choose the key.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.authcode != null) {
            stmt.bindString(2, entity.authcode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AuthCodeBean entity) {
        // Same binding for the plain Android SQLiteStatement variant; the two overloads must stay
        // in step.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.authcode != null) {
            stmt.bindString(2, entity.authcode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The _id column sits at offset; a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AuthCodeBean readEntity(Cursor cursor, int offset) {
        return new AuthCodeBean(cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, AuthCodeBean entity, int offset) {
        // Refreshes an existing bean in place, using the same offsets as the constructing
        // readEntity.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.authcode = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    protected final Long updateKeyAfterInsert(AuthCodeBean entity, long rowId) {
        // Writes the database-assigned rowid back, e.g. a bean inserted with a null id that lands
        // as row 5 ends with id 5.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AuthCodeBean entity) {
        // Accepts a null entity and returns null; hasKey, by contrast, expects a non-null entity.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(AuthCodeBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows of this entity.
        return true;
    }
}
