/*
 * Maps Table_File objects to rows of the TABLE__FILE table on top of greenDAO's AbstractDao, which
 * calls the bind and read methods here when it inserts, updates and loads entities. createTable
 * and dropTable manage the schema, and four places must agree column by column: the Properties
 * ordinals, the column order in CREATE TABLE, the 1-based positions in both bindValues overloads
 * and the 0-based cursor offsets in both readEntity overloads, so adding or moving a column means
 * changing all of them together. Nullable object fields are bound only when set and read back as
 * null from NULL columns, while primitive fields live in NOT NULL columns and are always written.
 * readKey, getKey, hasKey and updateKeyAfterInsert tie the _id column to the entity's id.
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
 * DAO for table "TABLE__FILE".
 * The key is the server's archive id, so rows are inserted with their id set. The columns follow
 * the argument order of Table_File's 30-argument constructor.
 */
public class Table_FileDao extends AbstractDao<Table_File, Long> {

    /**
     * Same name as the literal quoted in createTable and dropTable, which spell it out instead of
     * using this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "TABLE__FILE";

    /**
     * Properties of entity Table_File.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal equals the column's position in the table and its offset within a
         * cursor row; Id is the only one marked as primary key, and it maps to the "_id" column
         * rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Parent_id = new Property(1, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property Button_id = new Property(2, Long.class, "button_id", false, "BUTTON_ID");
        public final static Property File_id = new Property(3, Long.class, "file_id", false, "FILE_ID");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Old_name = new Property(6, String.class, "old_name", false, "OLD_NAME");
        public final static Property File_extension = new Property(7, String.class, "file_extension", false, "FILE_EXTENSION");
        public final static Property File_url = new Property(8, String.class, "file_url", false, "FILE_URL");
        public final static Property File_path = new Property(9, String.class, "file_path", false, "FILE_PATH");
        /**
         * Boolean and int properties use primitive classes, matching INTEGER NOT NULL columns;
         * booleans are stored as 1 or 0.
         */
        public final static Property File_needDownload = new Property(10, boolean.class, "file_needDownload", false, "FILE_NEED_DOWNLOAD");
        public final static Property Thumbnail_url = new Property(11, String.class, "thumbnail_url", false, "THUMBNAIL_URL");
        public final static Property Old_thumbnail_url = new Property(12, String.class, "old_thumbnail_url", false, "OLD_THUMBNAIL_URL");
        public final static Property Thumbnail_path = new Property(13, String.class, "thumbnail_path", false, "THUMBNAIL_PATH");
        public final static Property Description = new Property(14, String.class, "description", false, "DESCRIPTION");
        public final static Property Old_description = new Property(15, String.class, "old_description", false, "OLD_DESCRIPTION");
        public final static Property Date = new Property(16, String.class, "date", false, "DATE");
        public final static Property Old_date = new Property(17, String.class, "old_date", false, "OLD_DATE");
        public final static Property Mime_type = new Property(18, String.class, "mime_type", false, "MIME_TYPE");
        public final static Property Shared = new Property(19, int.class, "shared", false, "SHARED");
        public final static Property Size = new Property(20, int.class, "size", false, "SIZE");
        public final static Property CurrentSize = new Property(21, int.class, "currentSize", false, "CURRENT_SIZE");
        /**
         * ORDER is an SQL keyword, so this column works only because its name is double-quoted;
         * hand-written SQL or raw query strings that mention it must quote it as well.
         */
        public final static Property Order = new Property(22, int.class, "order", false, "ORDER");
        public final static Property IsAlive = new Property(23, boolean.class, "isAlive", false, "IS_ALIVE");
        public final static Property IsAlive_temp = new Property(24, boolean.class, "isAlive_temp", false, "IS_ALIVE_TEMP");
        public final static Property IsLike = new Property(25, boolean.class, "isLike", false, "IS_LIKE");
        public final static Property IsDownloading = new Property(26, boolean.class, "isDownloading", false, "IS_DOWNLOADING");
        public final static Property UnzipFilesJsonString = new Property(27, String.class, "unzipFilesJsonString", false, "UNZIP_FILES_JSON_STRING");
        public final static Property Tag = new Property(28, String.class, "tag", false, "TAG");
        public final static Property Tag2 = new Property(29, String.class, "tag2", false, "TAG2");
    }

    public Table_FileDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession to the base class; the config-only constructor above creates
     * the DAO without one.
     */
    public Table_FileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // never adds or alters columns of an older table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY without AUTOINCREMENT, which makes it the SQLite rowid: a
        // row inserted with an id keeps it, and a row inserted with a NULL id gets one above the
        // largest current id, so the id of a deleted top row can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE__FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PARENT_ID\" INTEGER," + // 1: parent_id
                "\"BUTTON_ID\" INTEGER," + // 2: button_id
                "\"FILE_ID\" INTEGER," + // 3: file_id
                "\"TYPE\" TEXT," + // 4: type
                "\"NAME\" TEXT," + // 5: name
                "\"OLD_NAME\" TEXT," + // 6: old_name
                "\"FILE_EXTENSION\" TEXT," + // 7: file_extension
                "\"FILE_URL\" TEXT," + // 8: file_url
                "\"FILE_PATH\" TEXT," + // 9: file_path
                "\"FILE_NEED_DOWNLOAD\" INTEGER NOT NULL ," + // 10: file_needDownload
                "\"THUMBNAIL_URL\" TEXT," + // 11: thumbnail_url
                "\"OLD_THUMBNAIL_URL\" TEXT," + // 12: old_thumbnail_url
                "\"THUMBNAIL_PATH\" TEXT," + // 13: thumbnail_path
                "\"DESCRIPTION\" TEXT," + // 14: description
                "\"OLD_DESCRIPTION\" TEXT," + // 15: old_description
                "\"DATE\" TEXT," + // 16: date
                "\"OLD_DATE\" TEXT," + // 17: old_date
                "\"MIME_TYPE\" TEXT," + // 18: mime_type
                "\"SHARED\" INTEGER NOT NULL ," + // 19: shared
                "\"SIZE\" INTEGER NOT NULL ," + // 20: size
                "\"CURRENT_SIZE\" INTEGER NOT NULL ," + // 21: currentSize
                "\"ORDER\" INTEGER NOT NULL ," + // 22: order
                "\"IS_ALIVE\" INTEGER NOT NULL ," + // 23: isAlive
                "\"IS_ALIVE_TEMP\" INTEGER NOT NULL ," + // 24: isAlive_temp
                "\"IS_LIKE\" INTEGER NOT NULL ," + // 25: isLike
                "\"IS_DOWNLOADING\" INTEGER NOT NULL ," + // 26: isDownloading
                "\"UNZIP_FILES_JSON_STRING\" TEXT," + // 27: unzipFilesJsonString
                "\"TAG\" TEXT," + // 28: tag
                "\"TAG2\" TEXT);"); // 29: tag2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is missing; with it the call
        // does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE__FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Table_File entity) {
        // Clearing first resets every position to NULL; because null fields below are skipped
        // rather than bound, a reused statement would otherwise keep the previous entity's value
        // in those positions and write it into this row.
        stmt.clearBindings();
 
        // Left unbound when the id is null, so the insert passes NULL for "_id" and SQLite assigns
        // the key; when set, the row is stored under exactly that id, and an existing row with the
        // same id makes a plain INSERT fail with a constraint error.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(2, parent_id);
        }
 
        Long button_id = entity.getButton_id();
        if (button_id != null) {
            stmt.bindLong(3, button_id);
        }
 
        Long file_id = entity.getFile_id();
        if (file_id != null) {
            stmt.bindLong(4, file_id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String old_name = entity.getOld_name();
        if (old_name != null) {
            stmt.bindString(7, old_name);
        }
 
        String file_extension = entity.getFile_extension();
        if (file_extension != null) {
            stmt.bindString(8, file_extension);
        }
 
        String file_url = entity.getFile_url();
        if (file_url != null) {
            stmt.bindString(9, file_url);
        }
 
        String file_path = entity.getFile_path();
        if (file_path != null) {
            stmt.bindString(10, file_path);
        }
        // Booleans are written as 1L or 0L into NOT NULL columns, so every flag is always bound
        // even when false.
        stmt.bindLong(11, entity.getFile_needDownload() ? 1L: 0L);
 
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(12, thumbnail_url);
        }
 
        String old_thumbnail_url = entity.getOld_thumbnail_url();
        if (old_thumbnail_url != null) {
            stmt.bindString(13, old_thumbnail_url);
        }
 
        String thumbnail_path = entity.getThumbnail_path();
        if (thumbnail_path != null) {
            stmt.bindString(14, thumbnail_path);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(15, description);
        }
 
        String old_description = entity.getOld_description();
        if (old_description != null) {
            stmt.bindString(16, old_description);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(17, date);
        }
 
        String old_date = entity.getOld_date();
        if (old_date != null) {
            stmt.bindString(18, old_date);
        }
 
        String mime_type = entity.getMime_type();
        if (mime_type != null) {
            stmt.bindString(19, mime_type);
        }
        // The int fields are widened to long and bound unconditionally; as primitives they can't
        // be null, so these positions never stay NULL.
        stmt.bindLong(20, entity.getShared());
        stmt.bindLong(21, entity.getSize());
        stmt.bindLong(22, entity.getCurrentSize());
        stmt.bindLong(23, entity.getOrder());
        stmt.bindLong(24, entity.getIsAlive() ? 1L: 0L);
        stmt.bindLong(25, entity.getIsAlive_temp() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsLike() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsDownloading() ? 1L: 0L);
 
        // Stored as plain text; nothing here parses or checks its content.
        String unzipFilesJsonString = entity.getUnzipFilesJsonString();
        if (unzipFilesJsonString != null) {
            stmt.bindString(28, unzipFilesJsonString);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(29, tag);
        }
 
        String tag2 = entity.getTag2();
        if (tag2 != null) {
            stmt.bindString(30, tag2);
        }
    }

    /**
     * Must bind the same values at the same positions as the DatabaseStatement overload above;
     * greenDAO calls one or the other depending on the statement type it holds, so a change made
     * to only one would show up only on some code paths.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Table_File entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(2, parent_id);
        }
 
        Long button_id = entity.getButton_id();
        if (button_id != null) {
            stmt.bindLong(3, button_id);
        }
 
        Long file_id = entity.getFile_id();
        if (file_id != null) {
            stmt.bindLong(4, file_id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String old_name = entity.getOld_name();
        if (old_name != null) {
            stmt.bindString(7, old_name);
        }
 
        String file_extension = entity.getFile_extension();
        if (file_extension != null) {
            stmt.bindString(8, file_extension);
        }
 
        String file_url = entity.getFile_url();
        if (file_url != null) {
            stmt.bindString(9, file_url);
        }
 
        String file_path = entity.getFile_path();
        if (file_path != null) {
            stmt.bindString(10, file_path);
        }
        stmt.bindLong(11, entity.getFile_needDownload() ? 1L: 0L);
 
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(12, thumbnail_url);
        }
 
        String old_thumbnail_url = entity.getOld_thumbnail_url();
        if (old_thumbnail_url != null) {
            stmt.bindString(13, old_thumbnail_url);
        }
 
        String thumbnail_path = entity.getThumbnail_path();
        if (thumbnail_path != null) {
            stmt.bindString(14, thumbnail_path);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(15, description);
        }
 
        String old_description = entity.getOld_description();
        if (old_description != null) {
            stmt.bindString(16, old_description);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(17, date);
        }
 
        String old_date = entity.getOld_date();
        if (old_date != null) {
            stmt.bindString(18, old_date);
        }
 
        String mime_type = entity.getMime_type();
        if (mime_type != null) {
            stmt.bindString(19, mime_type);
        }
        stmt.bindLong(20, entity.getShared());
        stmt.bindLong(21, entity.getSize());
        stmt.bindLong(22, entity.getCurrentSize());
        stmt.bindLong(23, entity.getOrder());
        stmt.bindLong(24, entity.getIsAlive() ? 1L: 0L);
        stmt.bindLong(25, entity.getIsAlive_temp() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsLike() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsDownloading() ? 1L: 0L);
 
        String unzipFilesJsonString = entity.getUnzipFilesJsonString();
        if (unzipFilesJsonString != null) {
            stmt.bindString(28, unzipFilesJsonString);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(29, tag);
        }
 
        String tag2 = entity.getTag2();
        if (tag2 != null) {
            stmt.bindString(30, tag2);
        }
    }

    /**
     * offset is where this entity's columns start in the cursor row, 0 for a plain load and larger
     * when other columns come first; a NULL "_id" gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Table_File readEntity(Cursor cursor, int offset) {
        // Builds the entity with the 30-argument constructor, passing columns in index order;
        // flags use getShort(...) != 0 so any nonzero stored value reads as true, and int columns
        // are read with getInt and no null check because they are NOT NULL.
        Table_File entity = new Table_File( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // parent_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // button_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // file_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // old_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // file_extension
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // file_url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // file_path
            cursor.getShort(offset + 10) != 0, // file_needDownload
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // thumbnail_url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // old_thumbnail_url
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // thumbnail_path
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // description
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // old_description
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // date
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // old_date
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // mime_type
            cursor.getInt(offset + 19), // shared
            cursor.getInt(offset + 20), // size
            cursor.getInt(offset + 21), // currentSize
            cursor.getInt(offset + 22), // order
            cursor.getShort(offset + 23) != 0, // isAlive
            cursor.getShort(offset + 24) != 0, // isAlive_temp
            cursor.getShort(offset + 25) != 0, // isLike
            cursor.getShort(offset + 26) != 0, // isDownloading
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // unzipFilesJsonString
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // tag
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // tag2
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the same columns, so an object already
     * held in memory can be refreshed; it must stay in step with the constructor-based version
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, Table_File entity, int offset) {
        // Applies the same null handling as the constructor version: a NULL id or text column sets
        // the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParent_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setButton_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFile_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOld_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFile_extension(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFile_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFile_path(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFile_needDownload(cursor.getShort(offset + 10) != 0);
        entity.setThumbnail_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOld_thumbnail_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setThumbnail_path(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDescription(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOld_description(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOld_date(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMime_type(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setShared(cursor.getInt(offset + 19));
        entity.setSize(cursor.getInt(offset + 20));
        entity.setCurrentSize(cursor.getInt(offset + 21));
        entity.setOrder(cursor.getInt(offset + 22));
        entity.setIsAlive(cursor.getShort(offset + 23) != 0);
        entity.setIsAlive_temp(cursor.getShort(offset + 24) != 0);
        entity.setIsLike(cursor.getShort(offset + 25) != 0);
        entity.setIsDownloading(cursor.getShort(offset + 26) != 0);
        entity.setUnzipFilesJsonString(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTag(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTag2(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }

    /**
     * For an INTEGER PRIMARY KEY table the rowId returned by the insert equals "_id": inserting an
     * entity with id 42 returns 42 and setId leaves it unchanged, while inserting one with a null
     * id when the largest id is 57 normally returns 58, which then becomes the entity's id.
     */
    @Override
    protected final Long updateKeyAfterInsert(Table_File entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public Long getKey(Table_File entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this calls getId directly, so a null entity throws NullPointerException; a
     * non-null entity counts as keyed only once its id is set.
     */
    @Override
    public boolean hasKey(Table_File entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that existing rows of this entity may be updated in
     * place by key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
