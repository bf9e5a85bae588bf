/*
 * Maps CatalogEditVersion objects to the three-column CATALOG_EDIT_VERSION table for greenDAO's
 * AbstractDao. The key, fileId and name are all nullable, are bound only when set, and come back
 * as null when the column is NULL. Inserting a version with no id lets the table assign one, and
 * updateKeyAfterInsert copies it into the object so notes and pens can then refer to it by
 * versionId.
 */
package com.sollerio.gtmccloud.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATALOG_EDIT_VERSION".
 */
public class CatalogEditVersionDao extends AbstractDao<CatalogEditVersion, Long> {

    public static final String TABLENAME = "CATALOG_EDIT_VERSION";

    /**
     * Properties of entity CatalogEditVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Queries use FileId to list the versions saved for one catalog file.
         */
        public final static Property FileId = new Property(1, Long.class, "fileId", false, "FILE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public CatalogEditVersionDao(DaoConfig config) {
        super(config);
    }

    public CatalogEditVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the create does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATALOG_EDIT_VERSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_ID\" INTEGER," + // 1: fileId
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATALOG_EDIT_VERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CatalogEditVersion entity) {
        // The statement is reused, so clearing first matters: any of the three values left unbound
        // is NULL for this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(2, fileId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CatalogEditVersion entity) {
        // Mirror of the DatabaseStatement overload; keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(2, fileId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CatalogEditVersion readEntity(Cursor cursor, int offset) {
        // Reads columns offset, offset + 1 and offset + 2 into id, fileId and name, in the
        // constructor's argument order.
        CatalogEditVersion entity = new CatalogEditVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // fileId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }

    /**
     * Overwrites all three fields of an existing object from the row, for refreshing an object the
     * caller already holds.
     */
    @Override
    public void readEntity(Cursor cursor, CatalogEditVersion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /**
     * Gives the object its new row id; a note or pen created afterwards can then use that id as
     * its versionId.
     */
    @Override
    protected final Long updateKeyAfterInsert(CatalogEditVersion entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CatalogEditVersion entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CatalogEditVersion entity) {
        // save decides between insert and update with this: a null id means a new version.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
