/*
 * greenDAO session that owns the single DAO for OfflineVideoDaoEntity. The constructor clones that
 * DAO's config, so identity-scope changes stay inside this session. It then sets the scope type,
 * builds the DAO against this session and registers it by entity class. clear() empties only that
 * cloned scope.
 */
package com.pribetia.teachermobile.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {


        private final OfflineVideoDaoEntityDao offlineVideoDaoEntityDao;
    
        private final DaoConfig offlineVideoDaoEntityDaoConfig;
    
        public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
                DaoConfig>configMap) {
            super(db);
    
            // The map must hold a config for OfflineVideoDaoEntityDao. A missing key gives null,
            // and the clone call then throws.
            offlineVideoDaoEntityDaoConfig = configMap.get(OfflineVideoDaoEntityDao.class).clone();
            offlineVideoDaoEntityDaoConfig.initIdentityScope(type);
    
            offlineVideoDaoEntityDao = new OfflineVideoDaoEntityDao(offlineVideoDaoEntityDaoConfig, this);
    
            registerDao(OfflineVideoDaoEntity.class, offlineVideoDaoEntityDao);
        }
        
        public void clear() {
            offlineVideoDaoEntityDaoConfig.clearIdentityScope();
        }
    
        public OfflineVideoDaoEntityDao getOfflineVideoDaoEntityDao() {
            return offlineVideoDaoEntityDao;
        }
    
    }
