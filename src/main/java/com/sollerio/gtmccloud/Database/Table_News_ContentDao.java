/*
 * Maps Table_News_Content objects to rows of one SQLite table through greenDAO's AbstractDao,
 * which drives every call. createTable and dropTable manage the schema, bindValues fills insert
 * and update statements, readEntity and readKey turn cursor rows back into objects, and
 * updateKeyAfterInsert hands the new row id to the object. Four places share one column order: the
 * Properties ordinals, the CREATE statement, the bind indexes and the cursor offsets. They must
 * change together.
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
 * DAO for table "TABLE__NEWS__CONTENT".
 */
public class Table_News_ContentDao extends AbstractDao<Table_News_Content, Long> {

    public static final String TABLENAME = "TABLE__NEWS__CONTENT";

    /**
     * Properties of entity Table_News_Content.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the column's position in a selected row, and each bind index is the ordinal
         * plus one: Sort has ordinal 3, binds at index 4 and is read at offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Parent_id = new Property(1, long.class, "parent_id", false, "PARENT_ID");
        public final static Property Content_id = new Property(2, long.class, "content_id", false, "CONTENT_ID");
        public final static Property Sort = new Property(3, long.class, "sort", false, "SORT");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Extension = new Property(6, String.class, "extension", false, "EXTENSION");
        public final static Property File_url = new Property(7, String.class, "file_url", false, "FILE_URL");
    }

    public Table_News_ContentDao(DaoConfig config) {
        super(config);
    }

    public Table_News_ContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes the CREATE fail instead of being
        // skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three numeric columns are NOT NULL to match their primitive long fields; the text
        // columns accept NULL, which bindValues produces by leaving a null string unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE__NEWS__CONTENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parent_id
                "\"CONTENT_ID\" INTEGER NOT NULL ," + // 2: content_id
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"CONTENT\" TEXT," + // 4: content
                "\"TYPE\" TEXT," + // 5: type
                "\"EXTENSION\" TEXT," + // 6: extension
                "\"FILE_URL\" TEXT);"); // 7: file_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE__NEWS__CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Table_News_Content entity) {
        // Clearing first matters because a statement can be reused: a parameter with no binding is
        // NULL in SQLite, while a skipped one would otherwise keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite's AUTOINCREMENT assigns the next row id;
        // updateKeyAfterInsert then stores it in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParent_id());
        stmt.bindLong(3, entity.getContent_id());
        stmt.bindLong(4, entity.getSort());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String extension = entity.getExtension();
        if (extension != null) {
            stmt.bindString(7, extension);
        }
 
        String file_url = entity.getFile_url();
        if (file_url != null) {
            stmt.bindString(8, file_url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Table_News_Content entity) {
        // Same bindings as the DatabaseStatement overload, for the plain Android statement type;
        // the two must stay identical, index for index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParent_id());
        stmt.bindLong(3, entity.getContent_id());
        stmt.bindLong(4, entity.getSort());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String extension = entity.getExtension();
        if (extension != null) {
            stmt.bindString(7, extension);
        }
 
        String file_url = entity.getFile_url();
        if (file_url != null) {
            stmt.bindString(8, file_url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column; offset lets the entity's columns start later in a wider
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Table_News_Content readEntity(Cursor cursor, int offset) {
        // The three NOT NULL columns are read without an isNull check; the nullable ones test
        // isNull first so SQL NULL becomes a Java null.
        Table_News_Content entity = new Table_News_Content( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // parent_id
            cursor.getLong(offset + 2), // content_id
            cursor.getLong(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extension
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // file_url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Table_News_Content entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructing
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParent_id(cursor.getLong(offset + 1));
        entity.setContent_id(cursor.getLong(offset + 2));
        entity.setSort(cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtension(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFile_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(Table_News_Content entity, long rowId) {
        // Called after an insert with the row id SQLite assigned: given 42, the entity now holds
        // 42, and getKey returns it from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Table_News_Content entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Table_News_Content entity) {
        // True once the entity has an id, whether it came from an insert or from reading the row
        // back.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true: entities have setters, so the base class may change an existing object, as
        // the in-place readEntity does.
        return true;
    }

}
