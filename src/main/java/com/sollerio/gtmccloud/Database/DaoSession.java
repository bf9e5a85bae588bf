/*
 * Builds and holds one DAO per table over a single database, all tied to this session. The
 * constructor clones each DaoConfig from DaoMaster's map, gives the clone its own identity scope,
 * builds the DAO on it, and registers the DAO under its entity class so session-wide calls can
 * find it from an object's class. clear empties every identity cache, and the getters hand out the
 * DAOs. Order matters: each config must be cloned and scoped before its DAO is built on it.
 */
package com.sollerio.gtmccloud.Database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.sollerio.gtmccloud.message.database.Table_Message_File;

/**
 * Holds one DAO per entity over one database. With an identity scope, a row loaded twice in this
 * session is the same object (the archive and home syncs rely on that).
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; their identity scopes are the caches that clear empties.
     */
    private final DaoConfig table_UnitDaoConfig;
    private final DaoConfig table_ButtonDaoConfig;
    private final DaoConfig table_FileDaoConfig;
    private final DaoConfig table_Message_FileDaoConfig;
    private final DaoConfig table_News_TypeDaoConfig;
    private final DaoConfig table_News_ItemDaoConfig;
    private final DaoConfig table_News_ContentDaoConfig;
    private final DaoConfig catalogEditVersionDaoConfig;
    private final DaoConfig catalogEditPenDaoConfig;
    private final DaoConfig catalogEditNoteDaoConfig;

    /**
     * Built once in the constructor and returned by the getters, so every caller of this session
     * uses the same DAO instances.
     */
    private final Table_UnitDao table_UnitDao;
    private final Table_ButtonDao table_ButtonDao;
    private final Table_FileDao table_FileDao;
    private final Table_Message_FileDao table_Message_FileDao;
    private final Table_News_TypeDao table_News_TypeDao;
    private final Table_News_ItemDao table_News_ItemDao;
    private final Table_News_ContentDao table_News_ContentDao;
    private final CatalogEditVersionDao catalogEditVersionDao;
    private final CatalogEditPenDao catalogEditPenDao;
    private final CatalogEditNoteDao catalogEditNoteDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps the database, so session-level insert, update and delete can run on
        // it.
        super(db);

        // Cloning keeps the identity scope private to this session; scoping the shared config
        // instead would let sessions from one DaoMaster share cached objects.
        table_UnitDaoConfig = daoConfigMap.get(Table_UnitDao.class).clone();
        // IdentityScopeType.Session gives each table a cache keyed by primary key; None gives no
        // cache, so every load builds a new object.
        table_UnitDaoConfig.initIdentityScope(type);

        table_ButtonDaoConfig = daoConfigMap.get(Table_ButtonDao.class).clone();
        table_ButtonDaoConfig.initIdentityScope(type);

        table_FileDaoConfig = daoConfigMap.get(Table_FileDao.class).clone();
        table_FileDaoConfig.initIdentityScope(type);

        table_Message_FileDaoConfig = daoConfigMap.get(Table_Message_FileDao.class).clone();
        table_Message_FileDaoConfig.initIdentityScope(type);

        table_News_TypeDaoConfig = daoConfigMap.get(Table_News_TypeDao.class).clone();
        table_News_TypeDaoConfig.initIdentityScope(type);

        table_News_ItemDaoConfig = daoConfigMap.get(Table_News_ItemDao.class).clone();
        table_News_ItemDaoConfig.initIdentityScope(type);

        table_News_ContentDaoConfig = daoConfigMap.get(Table_News_ContentDao.class).clone();
        table_News_ContentDaoConfig.initIdentityScope(type);

        catalogEditVersionDaoConfig = daoConfigMap.get(CatalogEditVersionDao.class).clone();
        catalogEditVersionDaoConfig.initIdentityScope(type);

        catalogEditPenDaoConfig = daoConfigMap.get(CatalogEditPenDao.class).clone();
        catalogEditPenDaoConfig.initIdentityScope(type);

        catalogEditNoteDaoConfig = daoConfigMap.get(CatalogEditNoteDao.class).clone();
        catalogEditNoteDaoConfig.initIdentityScope(type);

        // Each DAO gets its own cloned config and this session, which ties it to this session's
        // caches.
        table_UnitDao = new Table_UnitDao(table_UnitDaoConfig, this);
        table_ButtonDao = new Table_ButtonDao(table_ButtonDaoConfig, this);
        table_FileDao = new Table_FileDao(table_FileDaoConfig, this);
        table_Message_FileDao = new Table_Message_FileDao(table_Message_FileDaoConfig, this);
        table_News_TypeDao = new Table_News_TypeDao(table_News_TypeDaoConfig, this);
        table_News_ItemDao = new Table_News_ItemDao(table_News_ItemDaoConfig, this);
        table_News_ContentDao = new Table_News_ContentDao(table_News_ContentDaoConfig, this);
        catalogEditVersionDao = new CatalogEditVersionDao(catalogEditVersionDaoConfig, this);
        catalogEditPenDao = new CatalogEditPenDao(catalogEditPenDaoConfig, this);
        catalogEditNoteDao = new CatalogEditNoteDao(catalogEditNoteDaoConfig, this);

        // Maps each entity class to its DAO, so a call such as insert(entity) on the session picks
        // the DAO from the object's class; Table_Message_File is the one entity class here that
        // comes from the message.database package.
        registerDao(Table_Unit.class, table_UnitDao);
        registerDao(Table_Button.class, table_ButtonDao);
        registerDao(Table_File.class, table_FileDao);
        registerDao(Table_Message_File.class, table_Message_FileDao);
        registerDao(Table_News_Type.class, table_News_TypeDao);
        registerDao(Table_News_Item.class, table_News_ItemDao);
        registerDao(Table_News_Content.class, table_News_ContentDao);
        registerDao(CatalogEditVersion.class, catalogEditVersionDao);
        registerDao(CatalogEditPen.class, catalogEditPenDao);
        registerDao(CatalogEditNote.class, catalogEditNoteDao);
    }

    /**
     * After clear, loads build fresh objects from the database, and objects callers already hold
     * are no longer the ones the session returns; the DAOs themselves are kept.
     */
    public void clear() {
        table_UnitDaoConfig.clearIdentityScope();
        table_ButtonDaoConfig.clearIdentityScope();
        table_FileDaoConfig.clearIdentityScope();
        table_Message_FileDaoConfig.clearIdentityScope();
        table_News_TypeDaoConfig.clearIdentityScope();
        table_News_ItemDaoConfig.clearIdentityScope();
        table_News_ContentDaoConfig.clearIdentityScope();
        catalogEditVersionDaoConfig.clearIdentityScope();
        catalogEditPenDaoConfig.clearIdentityScope();
        catalogEditNoteDaoConfig.clearIdentityScope();
    }

    public Table_UnitDao getTable_UnitDao() {
        return table_UnitDao;
    }

    public Table_ButtonDao getTable_ButtonDao() {
        return table_ButtonDao;
    }

    public Table_FileDao getTable_FileDao() {
        return table_FileDao;
    }

    public Table_Message_FileDao getTable_Message_FileDao() {
        return table_Message_FileDao;
    }

    public Table_News_TypeDao getTable_News_TypeDao() {
        return table_News_TypeDao;
    }

    public Table_News_ItemDao getTable_News_ItemDao() {
        return table_News_ItemDao;
    }

    public Table_News_ContentDao getTable_News_ContentDao() {
        return table_News_ContentDao;
    }

    /**
     * Returns the same instance on every call; DBManager's catalog getters forward here.
     */
    public CatalogEditVersionDao getCatalogEditVersionDao() {
        return catalogEditVersionDao;
    }

    public CatalogEditPenDao getCatalogEditPenDao() {
        return catalogEditPenDao;
    }

    public CatalogEditNoteDao getCatalogEditNoteDao() {
        return catalogEditNoteDao;
    }

}
