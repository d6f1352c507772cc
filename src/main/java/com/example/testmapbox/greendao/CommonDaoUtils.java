/*
 * Wraps the shared greenDAO session for one entity class with insert, update, delete and query
 * calls. The session is taken from DaoManager once, at construction, so the database must be
 * openable by then. The DAO passed in serves only insert; every other call lets the session find
 * the entity's DAO by class. Most write methods catch any exception, print it and return false
 * rather than throw.
 */
package com.example.testmapbox.greendao;

import android.os.Handler;
import android.os.Message;

import com.example.testmapbox.vr.SyncVrDataBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CommonDaoUtils<T> {

    /**
     * Held for this object's life; a later DaoManager.closeConnection does not replace this
     * reference.
     */
    private DaoSession mDaoSession;
    private Class<T> entityClass;
    private AbstractDao<T, Long> entityDao;

    public CommonDaoUtils(Class<T> pEntityClass, AbstractDao<T, Long> pDao) {
        mDaoSession = DaoManager.getInstance().getDaoSession();
        entityClass = pEntityClass;
        entityDao = pDao;
    }

    public boolean insert(T pEntity) {
        // greenDAO returns the new row id, and -1 means the row was not written; exceptions
        // propagate here, unlike in the other writes.
        return entityDao.insert(pEntity) != -1;
    }

    public boolean insertMultiple(final List<T> pEntityList) {
        try {
            // runInTx makes the loop all-or-nothing: one failing entity rolls back every row and
            // the method returns false. An empty list commits nothing and returns true.
            mDaoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (T entity : pEntityList) {
                        mDaoSession.insertOrReplace(entity);//存在则更新，不存在则插入
                    }
                }
            });
            return true;
        } catch (Exception pE) {
            pE.printStackTrace();
            return false;
        }
    }

    public boolean insertMultiple(final List<T> pEntityList, Handler handler,int what,SyncVrDataBean vrDataBean) {
        try {
            mDaoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (T entity : pEntityList) {
                        mDaoSession.insertOrReplace(entity);//存在则更新，不存在则插入
                    }
                    // Posted from inside the transaction after the last row is written, so a null
                    // handler throws, rolls the rows back and yields false.
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.obj = vrDataBean;
                    handler.sendMessage(msg);
                }
            });
            return true;
        } catch (Exception pE) {
            pE.printStackTrace();
            return false;
        }
    }

    public boolean update(T pEntity) {
        try {
            mDaoSession.update(pEntity);
            return true;
        } catch (Exception pE) {
            pE.printStackTrace();
            return false;
        }
    }

    public boolean delete(T pEntity) {
        try {
            mDaoSession.delete(pEntity);
            return true;
        } catch (Exception pE) {
            pE.printStackTrace();
            return false;
        }
    }

    public boolean deleteAll() {
        try {
            mDaoSession.deleteAll(entityClass);
            return true;
        } catch (Exception pE) {
            pE.printStackTrace();
            return false;
        }
    }

    public List<T> queryAll() {
        return mDaoSession.loadAll(entityClass);
    }

    public T queryById(long pKey) {
        // Returns null when no row has this key.
        return mDaoSession.load(entityClass, pKey);
    }

    /**
     * 使用native sql进行查询操作
     */
    public List<T> queryByNativeSql(String pSql, String[] pConditions) {
        // pSql is appended after the entity's SELECT ... FROM, so it holds a clause such as WHERE
        // with ? placeholders bound from pConditions in order.
        return mDaoSession.queryRaw(entityClass, pSql, pConditions);
    }

    /**
     * 使用queryBuilder进行查询
     */
    public List<T> queryByQueryBuilder(WhereCondition pCond, WhereCondition... pCondMore) {
        QueryBuilder<T> queryBuilder = mDaoSession.queryBuilder(entityClass);
        // All given conditions are combined with AND.
        return queryBuilder.where(pCond, pCondMore).list();
    }

    /**
     * 使用queryBuilder进行查询
     */
    public List<T> queryByQueryBuilderByLimit(int limit,WhereCondition pCond, WhereCondition... pCondMore) {
        QueryBuilder<T> queryBuilder = mDaoSession.queryBuilder(entityClass);
        return queryBuilder.limit(limit).where(pCond, pCondMore).list();
    }
}
