/*
 * Holds one DAO per table for a single unit of work opened by DaoMaster.newSession. The
 * constructor copies each DaoConfig from the master's shared map and gives the copy an identity
 * scope of the requested type. It then builds each DAO on that copy with a reference back to this
 * session, and finally maps each entity class to its DAO. Because each session works on its own
 * copies, its entity cache stays apart from those of other sessions.
 */
package app.database.schema;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import photo.layout.collagemaker.database.greendao.BackgroundPackageInfoDao;
import photo.layout.collagemaker.database.greendao.BlendBgPackageInfoDao;
import photo.layout.collagemaker.database.greendao.CollageConfigDao;
import photo.layout.collagemaker.database.greendao.CustomStickerDao;
import photo.layout.collagemaker.database.greendao.FontPackageInfoDao;
import photo.layout.collagemaker.database.greendao.FrameFragmentInfoDao;
import photo.layout.collagemaker.database.greendao.FramePackageInfoDao;
import photo.layout.collagemaker.database.greendao.PhotoFramePackageInfoDao;
import photo.layout.collagemaker.database.greendao.StickerPackageInfoDao;
import photo.layout.collagemaker.database.model.BackgroundPackageInfo;
import photo.layout.collagemaker.database.model.BlendBgPackageInfo;
import photo.layout.collagemaker.database.model.CollageConfig;
import photo.layout.collagemaker.database.model.CustomSticker;
import photo.layout.collagemaker.database.model.FontPackageInfo;
import photo.layout.collagemaker.database.model.FrameFragmentInfo;
import photo.layout.collagemaker.database.model.FramePackageInfo;
import photo.layout.collagemaker.database.model.PhotoFramePackageInfo;
import photo.layout.collagemaker.database.model.StickerPackageInfo;

/**
 * master生成数据库表到dao类
 *
 */

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. Each carries the identity scope set in the
     * constructor and is the config its matching DAO below was built with.
     */
    public final DaoConfig backgroundPackageInfoDaoConfig;
    public final DaoConfig blendBgPackageInfoDaoConfig;
    public final DaoConfig collageConfigDaoConfig;
    public final DaoConfig customStickerDaoConfig;
    public final DaoConfig fontPackageInfoDaoConfig;
    public final DaoConfig frameFragmentInfoDaoConfig;
    public final DaoConfig framePackageInfoDaoConfig;
    public final DaoConfig photoFramePackageInfoDaoConfig;
    public final DaoConfig stickerPackageInfoDaoConfig;

    /**
     * One DAO per table, created once in the constructor and bound to this session. Code reaches a
     * table either through these fields or through the entity-class lookup registered at the end
     * of the constructor.
     */
    public final BackgroundPackageInfoDao backgroundPackageInfoDao;
    public final BlendBgPackageInfoDao blendBgPackageInfoDao;
    public final CollageConfigDao collageConfigDao;
    public final CustomStickerDao customStickerDao;
    public final FontPackageInfoDao fontPackageInfoDao;
    public final FrameFragmentInfoDao frameFragmentInfoDao;
    public final FramePackageInfoDao framePackageInfoDao;
    public final PhotoFramePackageInfoDao photoFramePackageInfoDao;
    public final StickerPackageInfoDao stickerPackageInfoDao;

    /**
     * daoConfigMap must hold an entry for each of the nine DAO classes, which DaoMaster's
     * constructor provides. The scope type applies to every table alike, so one session cannot mix
     * cached and uncached tables.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Copying first keeps the scope set here out of the master's shared config, so another
        // session's scope type or cache is not touched.
        backgroundPackageInfoDaoConfig = new DaoConfig(daoConfigMap.get(BackgroundPackageInfoDao.class));
        backgroundPackageInfoDaoConfig.initIdentityScope(type);

        blendBgPackageInfoDaoConfig = new DaoConfig(daoConfigMap.get(BlendBgPackageInfoDao.class));
        blendBgPackageInfoDaoConfig.initIdentityScope(type);

        collageConfigDaoConfig = new DaoConfig(daoConfigMap.get(CollageConfigDao.class));
        collageConfigDaoConfig.initIdentityScope(type);

        customStickerDaoConfig = new DaoConfig(daoConfigMap.get(CustomStickerDao.class));
        customStickerDaoConfig.initIdentityScope(type);

        fontPackageInfoDaoConfig = new DaoConfig(daoConfigMap.get(FontPackageInfoDao.class));
        fontPackageInfoDaoConfig.initIdentityScope(type);

        frameFragmentInfoDaoConfig = new DaoConfig(daoConfigMap.get(FrameFragmentInfoDao.class));
        frameFragmentInfoDaoConfig.initIdentityScope(type);

        framePackageInfoDaoConfig = new DaoConfig(daoConfigMap.get(FramePackageInfoDao.class));
        framePackageInfoDaoConfig.initIdentityScope(type);

        photoFramePackageInfoDaoConfig = new DaoConfig(daoConfigMap.get(PhotoFramePackageInfoDao.class));
        photoFramePackageInfoDaoConfig.initIdentityScope(type);

        stickerPackageInfoDaoConfig = new DaoConfig(daoConfigMap.get(StickerPackageInfoDao.class));
        stickerPackageInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // identity scope from the config handed to it. Passing this lets each DAO reach back to
        // the session.
        backgroundPackageInfoDao = new BackgroundPackageInfoDao(backgroundPackageInfoDaoConfig, this);
        blendBgPackageInfoDao = new BlendBgPackageInfoDao(blendBgPackageInfoDaoConfig, this);
        collageConfigDao = new CollageConfigDao(collageConfigDaoConfig, this);
        customStickerDao = new CustomStickerDao(customStickerDaoConfig, this);
        fontPackageInfoDao = new FontPackageInfoDao(fontPackageInfoDaoConfig, this);
        frameFragmentInfoDao = new FrameFragmentInfoDao(frameFragmentInfoDaoConfig, this);
        framePackageInfoDao = new FramePackageInfoDao(framePackageInfoDaoConfig, this);
        photoFramePackageInfoDao = new PhotoFramePackageInfoDao(photoFramePackageInfoDaoConfig, this);
        stickerPackageInfoDao = new StickerPackageInfoDao(stickerPackageInfoDaoConfig, this);

        // map each entity class to its DAO in the inherited entity-to-DAO map
        registerDao(BackgroundPackageInfo.class, backgroundPackageInfoDao);
        registerDao(BlendBgPackageInfo.class, blendBgPackageInfoDao);
        registerDao(CollageConfig.class, collageConfigDao);
        registerDao(CustomSticker.class, customStickerDao);
        registerDao(FontPackageInfo.class, fontPackageInfoDao);
        registerDao(FrameFragmentInfo.class, frameFragmentInfoDao);
        registerDao(FramePackageInfo.class, framePackageInfoDao);
        registerDao(PhotoFramePackageInfo.class, photoFramePackageInfoDao);
        // Completes the lookup that AbstractDaoSession's generic calls, such as insert(entity) or
        // load(entityClass, key), use to find the DAO for an object's class. An entity class with
        // no entry here cannot be handled through those calls.
        registerDao(StickerPackageInfo.class, stickerPackageInfoDao);
    }
}
