package com.sollerio.gtmccloud.Database;

import android.content.Context;

/**
 * The app's one database: opened once per process on the application context, with one DaoSession
 * (identity scope per session) that every screen and task shares.
 */
public class DBManager {
    private static final String DB_NAME = "gtmc_cloud.db";

    private static DBManager instance;

    private final DaoSession daoSession;

    private DBManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    /**
     * Any context will do; only its application context is kept. Once the database is open, later
     * calls return the same manager whatever context they pass.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context.getApplicationContext());
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public Table_UnitDao getUnitDao() {
        return daoSession.getTable_UnitDao();
    }

    public Table_ButtonDao getButtonDao() {
        return daoSession.getTable_ButtonDao();
    }

    public Table_FileDao getFileDao() {
        return daoSession.getTable_FileDao();
    }

    public Table_Message_FileDao getMessageFileDao() {
        return daoSession.getTable_Message_FileDao();
    }

    public Table_News_TypeDao getNewsTypeDao() {
        return daoSession.getTable_News_TypeDao();
    }

    public Table_News_ItemDao getNewsItemDao() {
        return daoSession.getTable_News_ItemDao();
    }

    public Table_News_ContentDao getNewsContentDao() {
        return daoSession.getTable_News_ContentDao();
    }

    public CatalogEditVersionDao getCatalogEditVersionDao() {
        return daoSession.getCatalogEditVersionDao();
    }

    public CatalogEditPenDao getCatalogEditPenDao() {
        return daoSession.getCatalogEditPenDao();
    }

    public CatalogEditNoteDao getCatalogEditNoteDao() {
        return daoSession.getCatalogEditNoteDao();
    }
}
