/*
 * Maps CatalogEditPen stroke objects to rows of CATALOG_EDIT_PEN for greenDAO's AbstractDao, using
 * the same layout rule as the other DAOs here: Property ordinal i is bind index i + 1 and cursor
 * column offset + i. The points text and versionId may be NULL, while page number, colour and
 * width are always bound. Inserting a pen whose id is null creates a new row and writes the new id
 * back into the pen.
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
 * DAO for table "CATALOG_EDIT_PEN".
 */
public class CatalogEditPenDao extends AbstractDao<CatalogEditPen, Long> {

    public static final String TABLENAME = "CATALOG_EDIT_PEN";

    /**
     * Properties of entity CatalogEditPen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Queries select one version's strokes with VersionId and can narrow them to one page with
         * PageNum.
         */
        public final static Property PageNum = new Property(1, int.class, "pageNum", false, "PAGE_NUM");
        public final static Property VersionId = new Property(2, Long.class, "versionId", false, "VERSION_ID");
        public final static Property Color = new Property(3, int.class, "color", false, "COLOR");
        public final static Property Width = new Property(4, float.class, "width", false, "WIDTH");
        public final static Property Points = new Property(5, String.class, "points", false, "POINTS");
    }

    public CatalogEditPenDao(DaoConfig config) {
        super(config);
    }

    public CatalogEditPenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing false gives a plain CREATE TABLE, which fails if the table exists; DaoMaster's
        // onCreate uses that form on a new database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATALOG_EDIT_PEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PAGE_NUM\" INTEGER NOT NULL ," + // 1: pageNum
                "\"VERSION_ID\" INTEGER," + // 2: versionId
                "\"COLOR\" INTEGER NOT NULL ," + // 3: color
                "\"WIDTH\" REAL NOT NULL ," + // 4: width
                "\"POINTS\" TEXT);"); // 5: points
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATALOG_EDIT_PEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CatalogEditPen entity) {
        // Old bindings are cleared so that a skipped id, versionId or points parameter is NULL
        // rather than a value left over from the previous row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPageNum());
 
        Long versionId = entity.getVersionId();
        if (versionId != null) {
            stmt.bindLong(3, versionId);
        }
        // The int is bound as a long; a negative value such as -16777216 is stored as that
        // negative integer, and getInt returns it unchanged.
        stmt.bindLong(4, entity.getColor());
        // The float width widens to a double for the REAL column, and getFloat narrows it back on
        // read, so any float width comes back unchanged.
        stmt.bindDouble(5, entity.getWidth());
 
        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(6, points);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CatalogEditPen entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android statement; both must
        // change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPageNum());
 
        Long versionId = entity.getVersionId();
        if (versionId != null) {
            stmt.bindLong(3, versionId);
        }
        stmt.bindLong(4, entity.getColor());
        stmt.bindDouble(5, entity.getWidth());
 
        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(6, points);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CatalogEditPen readEntity(Cursor cursor, int offset) {
        // Values go to the six-argument constructor in column order; with offset 0, points is read
        // from column 5.
        CatalogEditPen entity = new CatalogEditPen( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // pageNum
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // versionId
            cursor.getInt(offset + 3), // color
            cursor.getFloat(offset + 4), // width
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // points
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CatalogEditPen entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPageNum(cursor.getInt(offset + 1));
        entity.setVersionId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setColor(cursor.getInt(offset + 3));
        entity.setWidth(cursor.getFloat(offset + 4));
        entity.setPoints(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    /**
     * Called after an insert with the new row id, which becomes the pen's id so the same object
     * can later be updated.
     */
    @Override
    protected final Long updateKeyAfterInsert(CatalogEditPen entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CatalogEditPen entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * save updates a pen that has an id and inserts one that has none, such as a pen built from a
     * path without an id.
     */
    @Override
    public boolean hasKey(CatalogEditPen entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
