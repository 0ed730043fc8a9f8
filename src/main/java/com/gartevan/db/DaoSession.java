/*
 * Gives callers one DAO per entity table, each built from its own copy of the master's config, so
 * identity caches belong to this session alone. The entity-to-DAO registration lets the base
 * session route generic calls by entity class, and clear empties every cache.
 */
package com.gartevan.db;

import com.gartevan.bean.LabelsBean;
import com.gartevan.bean.UserBean;
import com.gartevan.bean.UserDetailInfoBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final LabelsBeanDao labelsBeanDao;
    private final UserBeanDao userBeanDao;
    private final UserDetailInfoBeanDao userDetailInfoBeanDao;

    private final DaoConfig labelsBeanDaoConfig;
     private final DaoConfig userBeanDaoConfig;
     private final DaoConfig userDetailInfoBeanDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope apart from other sessions built from the
        // same map; initIdentityScope then sets up the cache kind given by type.
        labelsBeanDaoConfig = daoConfigMap.get(LabelsBeanDao.class).clone();
        labelsBeanDaoConfig.initIdentityScope(type);
 
        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);
 
        userDetailInfoBeanDaoConfig = daoConfigMap.get(UserDetailInfoBeanDao.class).clone();
        userDetailInfoBeanDaoConfig.initIdentityScope(type);
 
        // The configs have to be ready before these lines, since each DAO takes its config when it
        // is constructed.
        labelsBeanDao = new LabelsBeanDao(labelsBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        userDetailInfoBeanDao = new UserDetailInfoBeanDao(userDetailInfoBeanDaoConfig, this);

        registerDao(LabelsBean.class, labelsBeanDao);
        registerDao(UserBean.class, userBeanDao);
        registerDao(UserDetailInfoBean.class, userDetailInfoBeanDao);
    }
    
    public void clear() {
        // After this, loads return fresh entity objects instead of the instances already cached
        // for those keys.
        labelsBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
        userDetailInfoBeanDaoConfig.clearIdentityScope();
    }

    public LabelsBeanDao getLabelsBeanDao() {
        return labelsBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public UserDetailInfoBeanDao getUserDetailInfoBeanDao() {
        return userDetailInfoBeanDao;
    }

}
