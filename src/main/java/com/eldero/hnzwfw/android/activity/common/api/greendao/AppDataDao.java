/*
 * greenDAO mapping between AppData objects and the APP_DATA SQLite table. Properties numbers the
 * columns 0 to 2, both bindValues variants bind statement parameters 1 to 3 in that same order,
 * and readEntity reads cursor columns offset plus 0 to 2, so all three must stay in step with the
 * column list in createTable. After an insert the row id SQLite assigns is written back into the
 * entity, so that same object can later be updated or deleted by key.
 */
package com.eldero.hnzwfw.android.activity.common.api.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.hnzwfw.android.activity.common.api.gdbean.AppData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * APP_DATA 表的 DAO
 */
public class AppDataDao extends AbstractDao<AppData, Long> {

    public static final String TABLENAME = "APP_DATA";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
    }

    public AppDataDao(DaoConfig config) {
        super(config);
    }

    public AppDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an entity inserted with a null id receives
        // the next row id; KEY has no unique constraint, so one key can be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_DATA\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"KEY\" TEXT ,\"VALUE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppData entity) {
        // Clearing first matters because statements are reused: a null field skips its bind and
        // must leave that parameter as SQL NULL, not the previous entity's value.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.key != null) {
            stmt.bindString(2, entity.key);
        }
        if (entity.value != null) {
            stmt.bindString(3, entity.value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppData entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.key != null) {
            stmt.bindString(2, entity.key);
        }
        if (entity.value != null) {
            stmt.bindString(3, entity.value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AppData readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row; each column is tested
        // with isNull so SQL NULL comes back as null rather than whatever the getter yields for
        // NULL.
        return new AppData(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, AppData entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.key = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.value = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(AppData entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AppData entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(AppData entity) {
        // A null id means the entity has not been inserted yet.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
