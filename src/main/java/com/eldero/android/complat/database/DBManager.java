/*
 * Table-level wrapper around greenDAO, where subclasses supply the DAO. Each write method forwards
 * to that DAO and catches any exception, printing its stack trace and returning false instead of
 * throwing. queryBuilder passes straight through without catching, so query errors still propagate
 * to the caller.
 */
package com.eldero.android.complat.database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 一张表的greenDAO操作封装，子类给出该表的Dao。写操作出错时返回false
 *
 * @param <T> 实体
 * @param <K> 主键
 */
public abstract class DBManager<T, K> {

    /**
     * Called again for every operation; nothing in this class caches the returned DAO.
     */
    public abstract AbstractDao<T, K> getAbstractDao();

    public QueryBuilder<T> queryBuilder() {
        return getAbstractDao().queryBuilder();
    }

    public boolean insert(T entity) {
        try {
            getAbstractDao().insert(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean insertOrReplace(T entity) {
        try {
            // Replaces any existing row with the same primary key, whereas insert raises a
            // constraint error on a duplicate key and so returns false.
            getAbstractDao().insertOrReplace(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean insertInTx(Iterable<T> entities) {
        try {
            // The InTx variants write the whole batch inside one transaction. If any entity fails,
            // the transaction is not committed and false is returned.
            getAbstractDao().insertInTx(entities);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean insertOrReplaceInTx(Iterable<T> entities) {
        try {
            getAbstractDao().insertOrReplaceInTx(entities);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean update(T entity) {
        try {
            getAbstractDao().update(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteByKey(K key) {
        try {
            // Deleting a key with no matching row is not an SQL error, so this still returns true.
            getAbstractDao().deleteByKey(key);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteAll() {
        try {
            getAbstractDao().deleteAll();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
