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

    private final DaoConfig labelsIdentityScope;
     private final DaoConfig userIdentityScope;
     private final DaoConfig userDetailInfoIdentityScope;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that each session gets its own identity scope and sessions never
        // share cached entities.
        labelsIdentityScope = daoConfigMap.get(LabelsBeanDao.class).clone();
        labelsIdentityScope.initIdentityScope(type);
 
        userIdentityScope = daoConfigMap.get(UserBeanDao.class).clone();
        userIdentityScope.initIdentityScope(type);
 
        userDetailInfoIdentityScope = daoConfigMap.get(UserDetailInfoBeanDao.class).clone();
        userDetailInfoIdentityScope.initIdentityScope(type);
 
        // The DAOs are built after initIdentityScope so they use the scope chosen by type.
        labelsBeanDao = new LabelsBeanDao(labelsIdentityScope, this);
        userBeanDao = new UserBeanDao(userIdentityScope, this);
        userDetailInfoBeanDao = new UserDetailInfoBeanDao(userDetailInfoIdentityScope, this);

        registerDao(LabelsBean.class, labelsBeanDao);
        registerDao(UserBean.class, userBeanDao);
        registerDao(UserDetailInfoBean.class, userDetailInfoBeanDao);
    }
    
    public void clear() {
        // Drops cached entities. Later loads create new instances, so objects held from before are
        // no longer the ones this session returns.
        labelsIdentityScope.clearIdentityScope();
        userIdentityScope.clearIdentityScope();
        userDetailInfoIdentityScope.clearIdentityScope();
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
