/*
 * Maps CatalogEditNote objects to rows of the CATALOG_EDIT_NOTE table for greenDAO's AbstractDao,
 * which runs the queries and calls these hooks. Column positions are fixed in places that must
 * agree: the Property ordinals, the createTable column list, the bind indices (ordinal plus one)
 * and the cursor reads (offset plus ordinal). Writes go through bindValues and reads through
 * readKey and readEntity. An insert ends in updateKeyAfterInsert, which gives the object its new
 * id. Booleans are kept as 0 or 1 in integer columns.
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
 * DAO for table "CATALOG_EDIT_NOTE".
 */
public class CatalogEditNoteDao extends AbstractDao<CatalogEditNote, Long> {

    public static final String TABLENAME = "CATALOG_EDIT_NOTE";

    /**
     * Properties of entity CatalogEditNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are the ordinal, the Java type, the field name, whether it is the
         * primary key, and the column name; queries use them, e.g.
         * Properties.VersionId.eq(versionId) to select one version's notes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionId = new Property(1, Long.class, "versionId", false, "VERSION_ID");
        public final static Property ImagePath = new Property(2, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property ImagePosition = new Property(3, int.class, "imagePosition", false, "IMAGE_POSITION");
        public final static Property TagRect = new Property(4, String.class, "tagRect", false, "TAG_RECT");
        public final static Property NoteRect = new Property(5, String.class, "noteRect", false, "NOTE_RECT");
        public final static Property NoteIsVisable = new Property(6, boolean.class, "noteIsVisable", false, "NOTE_IS_VISABLE");
        public final static Property Mode = new Property(7, int.class, "mode", false, "MODE");
        public final static Property Text = new Property(8, String.class, "text", false, "TEXT");
        public final static Property IsEdit = new Property(9, boolean.class, "isEdit", false, "IS_EDIT");
    }

    public CatalogEditNoteDao(DaoConfig config) {
        super(config);
    }

    public CatalogEditNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false it fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATALOG_EDIT_NOTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_ID\" INTEGER," + // 1: versionId
                "\"IMAGE_PATH\" TEXT," + // 2: imagePath
                "\"IMAGE_POSITION\" INTEGER NOT NULL ," + // 3: imagePosition
                "\"TAG_RECT\" TEXT," + // 4: tagRect
                "\"NOTE_RECT\" TEXT," + // 5: noteRect
                "\"NOTE_IS_VISABLE\" INTEGER NOT NULL ," + // 6: noteIsVisable
                "\"MODE\" INTEGER NOT NULL ," + // 7: mode
                "\"TEXT\" TEXT," + // 8: text
                "\"IS_EDIT\" INTEGER NOT NULL);"); // 9: isEdit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATALOG_EDIT_NOTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CatalogEditNote entity) {
        // The statement is reused between rows, so old bindings are cleared first; any parameter
        // that is then skipped below stays NULL, which is how null fields are stored.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null nothing is bound, and the NULL key lets AUTOINCREMENT choose the next
        // row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long versionId = entity.getVersionId();
        if (versionId != null) {
            stmt.bindLong(2, versionId);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(3, imagePath);
        }
        stmt.bindLong(4, entity.getImagePosition());
 
        String tagRect = entity.getTagRect();
        if (tagRect != null) {
            stmt.bindString(5, tagRect);
        }
 
        String noteRect = entity.getNoteRect();
        if (noteRect != null) {
            stmt.bindString(6, noteRect);
        }
        // true is stored as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(7, entity.getNoteIsVisable() ? 1L: 0L);
        stmt.bindLong(8, entity.getMode());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(9, text);
        }
        stmt.bindLong(10, entity.getIsEdit() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CatalogEditNote entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android statement; the
        // two must change together, or rows written through either path will differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long versionId = entity.getVersionId();
        if (versionId != null) {
            stmt.bindLong(2, versionId);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(3, imagePath);
        }
        stmt.bindLong(4, entity.getImagePosition());
 
        String tagRect = entity.getTagRect();
        if (tagRect != null) {
            stmt.bindString(5, tagRect);
        }
 
        String noteRect = entity.getNoteRect();
        if (noteRect != null) {
            stmt.bindString(6, noteRect);
        }
        stmt.bindLong(7, entity.getNoteIsVisable() ? 1L: 0L);
        stmt.bindLong(8, entity.getMode());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(9, text);
        }
        stmt.bindLong(10, entity.getIsEdit() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so the DAO can find an object the session's identity scope
        // already holds without reading the rest of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CatalogEditNote readEntity(Cursor cursor, int offset) {
        // Field i is read from column offset + i, so the same code works when the note's columns
        // follow others in a joined row; with offset 3, id comes from column 3 and isEdit from
        // column 12.
        CatalogEditNote entity = new CatalogEditNote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // versionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imagePath
            cursor.getInt(offset + 3), // imagePosition
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tagRect
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // noteRect
            cursor.getShort(offset + 6) != 0, // noteIsVisable
            cursor.getInt(offset + 7), // mode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // text
            cursor.getShort(offset + 9) != 0 // isEdit
        );
        return entity;
    }

    /**
     * Refreshes an existing object in place, with the same column layout as the constructor-based
     * read, so other holders of that object see the stored values.
     */
    @Override
    public void readEntity(Cursor cursor, CatalogEditNote entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImagePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImagePosition(cursor.getInt(offset + 3));
        entity.setTagRect(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNoteRect(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNoteIsVisable(cursor.getShort(offset + 6) != 0);
        entity.setMode(cursor.getInt(offset + 7));
        entity.setText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsEdit(cursor.getShort(offset + 9) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(CatalogEditNote entity, long rowId) {
        // Copies the row id SQLite assigned into the object, so a later update or delete of the
        // same object targets this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CatalogEditNote entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CatalogEditNote entity) {
        // Needs a non-null entity; save uses it to choose between update (id set) and insert (id
        // null).
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
