package app.database.schema;

import j0.a.b.c;
import j0.a.b.h.d;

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

public class DaoSession extends c {

    /**
     * One config per table, assigned once in the constructor and never reassigned.
     */
    public final j0.a.b.i.a backgroundPackageInfoDaoConfig;
    public final j0.a.b.i.a blendBgPackageInfoDaoConfig;
    public final j0.a.b.i.a collageConfigDaoConfig;
    public final j0.a.b.i.a customStickerDaoConfig;
    public final j0.a.b.i.a fontPackageInfoDaoConfig;
    public final j0.a.b.i.a frameFragmentInfoDaoConfig;
    public final j0.a.b.i.a framePackageInfoDaoConfig;
    public final j0.a.b.i.a photoFramePackageInfoDaoConfig;
    public final j0.a.b.i.a stickerPackageInfoDaoConfig;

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
     * daoConfigMap needs an entry for each of the nine DAO classes, as the DaoMaster constructor
     * registers them. type is passed unchanged to every config, so all tables in one session share
     * the same identity-scope setting.
     */
    public DaoSession(j0.a.b.g.b db, d type, Map<Class<? extends j0.a.b.a<?, ?>>, j0.a.b.i.a> daoConfigMap) {
        super(db);

        // A new config object is built from the shared map entry for each session.
        // initIdentityScope is called on that new object, not on the map entry itself.
        backgroundPackageInfoDaoConfig = new j0.a.b.i.a(daoConfigMap.get(BackgroundPackageInfoDao.class));
        backgroundPackageInfoDaoConfig.initIdentityScope(type);

        blendBgPackageInfoDaoConfig = new j0.a.b.i.a(daoConfigMap.get(BlendBgPackageInfoDao.class));
        blendBgPackageInfoDaoConfig.initIdentityScope(type);

        collageConfigDaoConfig = new j0.a.b.i.a(daoConfigMap.get(CollageConfigDao.class));
        collageConfigDaoConfig.initIdentityScope(type);

        customStickerDaoConfig = new j0.a.b.i.a(daoConfigMap.get(CustomStickerDao.class));
        customStickerDaoConfig.initIdentityScope(type);

        fontPackageInfoDaoConfig = new j0.a.b.i.a(daoConfigMap.get(FontPackageInfoDao.class));
        fontPackageInfoDaoConfig.initIdentityScope(type);

        frameFragmentInfoDaoConfig = new j0.a.b.i.a(daoConfigMap.get(FrameFragmentInfoDao.class));
        frameFragmentInfoDaoConfig.initIdentityScope(type);

        framePackageInfoDaoConfig = new j0.a.b.i.a(daoConfigMap.get(FramePackageInfoDao.class));
        framePackageInfoDaoConfig.initIdentityScope(type);

        photoFramePackageInfoDaoConfig = new j0.a.b.i.a(daoConfigMap.get(PhotoFramePackageInfoDao.class));
        photoFramePackageInfoDaoConfig.initIdentityScope(type);

        stickerPackageInfoDaoConfig = new j0.a.b.i.a(daoConfigMap.get(StickerPackageInfoDao.class));
        stickerPackageInfoDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has had initIdentityScope called. Each DAO
        // takes its scoped config and this session.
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
        a.put(BackgroundPackageInfo.class, backgroundPackageInfoDao);
        a.put(BlendBgPackageInfo.class, blendBgPackageInfoDao);
        a.put(CollageConfig.class, collageConfigDao);
        a.put(CustomSticker.class, customStickerDao);
        a.put(FontPackageInfo.class, fontPackageInfoDao);
        a.put(FrameFragmentInfo.class, frameFragmentInfoDao);
        a.put(FramePackageInfo.class, framePackageInfoDao);
        a.put(PhotoFramePackageInfo.class, photoFramePackageInfoDao);
        a.put(StickerPackageInfo.class, stickerPackageInfoDao);
    }
}
