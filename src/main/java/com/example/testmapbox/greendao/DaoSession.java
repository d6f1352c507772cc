/*
 * Builds one session's five DAOs from the master's config map and registers each under its entity
 * class. Generic session calls that take an entity class, such as insert, update, load or
 * queryBuilder, then reach the right DAO; CommonDaoUtils relies on this. Each config is cloned
 * first, so identity caches belong to this session alone. clear empties those caches without
 * touching the database.
 */
package com.example.testmapbox.greendao;

import com.example.testmapbox.VrResponse;
import com.example.testmapbox.point.MarkBeanNew;
import com.example.testmapbox.point.MarkGroupBeanFolder;
import com.example.testmapbox.point.MarkGroupBeanNew;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig vrResponseDaoConfig;
    private final DaoConfig mapCodeEntityDaoConfig;
    private final DaoConfig markBeanNewDaoConfig;
    private final DaoConfig markGroupBeanFolderDaoConfig;
    private final DaoConfig markGroupBeanNewDaoConfig;

    private final VrResponseDao vrResponseDao;
    private final MapCodeEntityDao mapCodeEntityDao;
    private final MarkBeanNewDao markBeanNewDao;
    private final MarkGroupBeanFolderDao markGroupBeanFolderDao;
    private final MarkGroupBeanNewDao markGroupBeanNewDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO the master never registered, which would throw here;
        // DaoMaster registers all five.
        vrResponseDaoConfig = daoConfigMap.get(VrResponseDao.class).clone();
        // The type decides caching: Session keeps one object per key for this session, while None
        // keeps none.
        vrResponseDaoConfig.initIdentityScope(type);

        mapCodeEntityDaoConfig = daoConfigMap.get(MapCodeEntityDao.class).clone();
        mapCodeEntityDaoConfig.initIdentityScope(type);

        markBeanNewDaoConfig = daoConfigMap.get(MarkBeanNewDao.class).clone();
        markBeanNewDaoConfig.initIdentityScope(type);

        markGroupBeanFolderDaoConfig = daoConfigMap.get(MarkGroupBeanFolderDao.class).clone();
        markGroupBeanFolderDaoConfig.initIdentityScope(type);

        markGroupBeanNewDaoConfig = daoConfigMap.get(MarkGroupBeanNewDao.class).clone();
        markGroupBeanNewDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, each bound to its own cloned
        // config and to this session.
        vrResponseDao = new VrResponseDao(vrResponseDaoConfig, this);
        mapCodeEntityDao = new MapCodeEntityDao(mapCodeEntityDaoConfig, this);
        markBeanNewDao = new MarkBeanNewDao(markBeanNewDaoConfig, this);
        markGroupBeanFolderDao = new MarkGroupBeanFolderDao(markGroupBeanFolderDaoConfig, this);
        markGroupBeanNewDao = new MarkGroupBeanNewDao(markGroupBeanNewDaoConfig, this);

        // Keys are entity classes; an entity class not registered here has no DAO for the generic
        // calls.
        registerDao(VrResponse.class, vrResponseDao);
        registerDao(MapCodeEntity.class, mapCodeEntityDao);
        registerDao(MarkBeanNew.class, markBeanNewDao);
        registerDao(MarkGroupBeanFolder.class, markGroupBeanFolderDao);
        registerDao(MarkGroupBeanNew.class, markGroupBeanNewDao);
    }
    
    public void clear() {
        // Only the caches are emptied; entities already handed out keep their state, and the next
        // load reads the row again.
        vrResponseDaoConfig.clearIdentityScope();
        mapCodeEntityDaoConfig.clearIdentityScope();
        markBeanNewDaoConfig.clearIdentityScope();
        markGroupBeanFolderDaoConfig.clearIdentityScope();
        markGroupBeanNewDaoConfig.clearIdentityScope();
    }

    /**
     * Typed getters return the same DAO instances registered in the constructor.
     */
    public VrResponseDao getVrResponseDao() {
        return vrResponseDao;
    }

    public MapCodeEntityDao getMapCodeEntityDao() {
        return mapCodeEntityDao;
    }

    public MarkBeanNewDao getMarkBeanNewDao() {
        return markBeanNewDao;
    }

    public MarkGroupBeanFolderDao getMarkGroupBeanFolderDao() {
        return markGroupBeanFolderDao;
    }

    public MarkGroupBeanNewDao getMarkGroupBeanNewDao() {
        return markGroupBeanNewDao;
    }

}
