/*
 * Maps Table_Message_File objects to the four-column TABLE__MESSAGE__FILE table through greenDAO's
 * AbstractDao, in the same way as Table_FileDao: Properties ordinals, CREATE TABLE order, bind
 * positions and cursor offsets must line up. Unlike that table, "_id" here uses AUTOINCREMENT, and
 * fileId is a NOT NULL integer that is always bound.
 */
package com.sollerio.gtmccloud.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sollerio.gtmccloud.message.database.Table_Message_File;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TABLE__MESSAGE__FILE".
 */
public class Table_Message_FileDao extends AbstractDao<Table_Message_File, Long> {

    /**
     * Must match the literal quoted in createTable and dropTable, which repeat the name instead of
     * using this constant.
     */
    public static final String TABLENAME = "TABLE__MESSAGE__FILE";

    /**
     * Properties of entity Table_Message_File.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * fileId is a primitive int, so it is always written and its column is NOT NULL; Path and
         * Mine are nullable text.
         */
        public final static Property FileId = new Property(1, int.class, "fileId", false, "FILE_ID");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Mine = new Property(3, String.class, "mine", false, "MINE");
    }

    public Table_Message_FileDao(DaoConfig config) {
        super(config);
    }

    public Table_Message_FileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT SQLite never reuses an id, even after the highest row is deleted: if
        // rows 1 to 5 existed and row 5 was deleted, the next insert with a null id gets 6, not 5.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE__MESSAGE__FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_ID\" INTEGER NOT NULL ," + // 1: fileId
                "\"PATH\" TEXT," + // 2: path
                "\"MINE\" TEXT);"); // 3: mine
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE__MESSAGE__FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Table_Message_File entity) {
        // Clearing resets positions 1, 3 and 4 to NULL when the matching field is null, so a
        // reused statement does not carry over the previous entity's id, path or mine.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int is widened to long and always bound, since a primitive has no null case.
        stmt.bindLong(2, entity.getFileId());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String mine = entity.getMine();
        if (mine != null) {
            stmt.bindString(4, mine);
        }
    }

    /**
     * Must stay identical to the DatabaseStatement overload above, position for position.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Table_Message_File entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFileId());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String mine = entity.getMine();
        if (mine != null) {
            stmt.bindString(4, mine);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Table_Message_File readEntity(Cursor cursor, int offset) {
        // fileId is read with getInt and no null check because its column is NOT NULL; the other
        // three columns map NULL to null.
        Table_Message_File entity = new Table_Message_File( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // fileId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // mine
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Table_Message_File entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileId(cursor.getInt(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMine(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /**
     * The returned rowId is the new "_id", so an entity inserted with a null id comes back holding
     * the value SQLite chose.
     */
    @Override
    protected final Long updateKeyAfterInsert(Table_Message_File entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Table_Message_File entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calls getId directly, so a null entity throws, unlike getKey, which returns null.
     */
    @Override
    public boolean hasKey(Table_Message_File entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
