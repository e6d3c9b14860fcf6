/*
 * greenDAO mapping for RpcHistory rows in the five-column RPC_HISTORY table: _id, OPERATION_TYPE,
 * REQUEST, RESPONSE and TIME. Property ordinals 0 to 4, bind parameter indexes 1 to 5 and cursor
 * positions offset plus 0 to 4 all follow the column order of createTable, so adding or reordering
 * a column means changing all of these together. An insert writes the generated row id back into
 * entity.id.
 */
package com.eldero.hnzwfw.android.activity.common.api.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.hnzwfw.android.activity.common.api.gdbean.RpcHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * RPC_HISTORY 表的 DAO
 */
public class RpcHistoryDao extends AbstractDao<RpcHistory, Long> {

    public static final String TABLENAME = "RPC_HISTORY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OperationType = new Property(1, String.class, "operationType", false, "OPERATION_TYPE");
        public final static Property Request = new Property(2, String.class, "request", false, "REQUEST");
        public final static Property Response = new Property(3, String.class, "response", false, "RESPONSE");
        public final static Property Time = new Property(4, Long.class, "time", false, "TIME");
    }

    public RpcHistoryDao(DaoConfig config) {
        super(config);
    }

    public RpcHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TIME is INTEGER and holds the millisecond value as a long; REQUEST and RESPONSE are TEXT
        // columns with no length limit set here.
        db.execSQL("CREATE TABLE " + constraint + "\"RPC_HISTORY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"OPERATION_TYPE\" TEXT ,\"REQUEST\" TEXT ,\"RESPONSE\" TEXT ,\"TIME\" INTEGER);");
    }

    /**
     * With ifExists false the statement fails when the table is absent; with true it does nothing
     * in that case.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RPC_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RpcHistory entity) {
        // Reset every parameter first, so a null field stays SQL NULL instead of carrying over the
        // value bound for the previous row.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.operationType != null) {
            stmt.bindString(2, entity.operationType);
        }
        if (entity.request != null) {
            stmt.bindString(3, entity.request);
        }
        if (entity.response != null) {
            stmt.bindString(4, entity.response);
        }
        // time is a boxed Long, so an unset time is stored as NULL rather than 0.
        if (entity.time != null) {
            stmt.bindLong(5, entity.time);
        }
    }

    /**
     * Same binding as the DatabaseStatement variant, for the platform SQLiteStatement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RpcHistory entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.operationType != null) {
            stmt.bindString(2, entity.operationType);
        }
        if (entity.request != null) {
            stmt.bindString(3, entity.request);
        }
        if (entity.response != null) {
            stmt.bindString(4, entity.response);
        }
        if (entity.time != null) {
            stmt.bindLong(5, entity.time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RpcHistory readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from five columns starting at offset, in table order; the isNull
        // guards keep NULL columns as null values in the entity.
        return new RpcHistory(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, RpcHistory entity, int offset) {
        // Overwrites every field of an existing entity, id included, from the same column
        // positions.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.operationType = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.request = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.response = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.time = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(RpcHistory entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(RpcHistory entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(RpcHistory entity) {
        // Throws NullPointerException on a null entity, unlike getKey, which returns null for it.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
