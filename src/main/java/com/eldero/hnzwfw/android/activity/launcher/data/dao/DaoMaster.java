/*
 * Defines schema version 1 with a single table, creates or drops that table, and builds
 * DaoSessions over an open database. OpenHelper creates the table on first open. On any version
 * change it drops the table and creates it again, so stored auth codes are lost on upgrade.
 */
package com.eldero.hnzwfw.android.activity.launcher.data.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 建表和打开会话
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        AuthCodeBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AuthCodeBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering the DAO class puts its config into daoConfigMap, which DaoSession reads when
        // it is built.
        registerDaoClass(AuthCodeBeanDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope caches loaded entities per session, so loading the same key
        // twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with IF EXISTS, then onCreate rebuilds without IF NOT EXISTS, which succeeds
            // because the table is gone by then.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
