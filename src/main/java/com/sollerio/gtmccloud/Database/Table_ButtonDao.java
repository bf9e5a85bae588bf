/*
 * Maps Table_Button objects to rows of the SQLite table TABLE__BUTTON through greenDAO's
 * AbstractDao, with the Long button id as the key. createTable and dropTable manage the schema.
 * The two bindValues overloads copy an entity's 23 fields into an insert or update statement.
 * readKey and the two readEntity methods turn a cursor row back into an entity. Column order ties
 * these together: Property ordinal n, schema column n, statement parameter n+1 and cursor column
 * offset+n all name the same field, so every method must be changed together.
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
 * The key type Long matches the nullable button id, which stays null until the row is first
 * inserted.
 */
public class Table_ButtonDao extends AbstractDao<Table_Button, Long> {

    /**
     * The same name is written literally, in quotes, inside createTable and dropTable, so a rename
     * has to change those strings too.
     */
    public static final String TABLENAME = "TABLE__BUTTON";

    /**
     * Properties of entity Table_Button.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, the Java type, the field name, a primary-key flag and
         * the column name. Only this one is the key, and it maps to the column _id rather than
         * BUTTON_ID. The ordinal is the cursor offset used in readEntity and one less than the
         * parameter index in bindValues: Name has ordinal 2, cursor column offset+2 and parameter
         * 3.
         */
        public final static Property Button_id = new Property(0, Long.class, "button_id", true, "_id");
        public final static Property Unit_id = new Property(1, Long.class, "unit_id", false, "UNIT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Updated_at = new Property(3, String.class, "updated_at", false, "UPDATED_AT");
        public final static Property Function_type = new Property(4, String.class, "function_type", false, "FUNCTION_TYPE");
        public final static Property Function_content = new Property(5, String.class, "function_content", false, "FUNCTION_CONTENT");
        /**
         * The coordinate properties use primitive double, which is why their columns are REAL NOT
         * NULL and why they are bound and read without null checks.
         */
        public final static Property Left_x = new Property(6, double.class, "left_x", false, "LEFT_X");
        public final static Property Left_y = new Property(7, double.class, "left_y", false, "LEFT_Y");
        public final static Property Right_x = new Property(8, double.class, "right_x", false, "RIGHT_X");
        public final static Property Right_y = new Property(9, double.class, "right_y", false, "RIGHT_Y");
        public final static Property Old_left_x = new Property(10, double.class, "old_left_x", false, "OLD_LEFT_X");
        public final static Property Old_left_y = new Property(11, double.class, "old_left_y", false, "OLD_LEFT_Y");
        public final static Property Old_right_x = new Property(12, double.class, "old_right_x", false, "OLD_RIGHT_X");
        public final static Property Old_right_y = new Property(13, double.class, "old_right_y", false, "OLD_RIGHT_Y");
        public final static Property Thumbnail_url = new Property(14, String.class, "thumbnail_url", false, "THUMBNAIL_URL");
        public final static Property Thumbnail_path = new Property(15, String.class, "thumbnail_path", false, "THUMBNAIL_PATH");
        /**
         * Boolean properties are stored in INTEGER NOT NULL columns holding 1 or 0; see bindValues
         * and readEntity.
         */
        public final static Property Need_download = new Property(16, boolean.class, "need_download", false, "NEED_DOWNLOAD");
        public final static Property IsLogin = new Property(17, boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property IsVisible = new Property(18, boolean.class, "isVisible", false, "IS_VISIBLE");
        public final static Property IsAlive = new Property(19, boolean.class, "isAlive", false, "IS_ALIVE");
        public final static Property IsMode = new Property(20, boolean.class, "isMode", false, "IS_MODE");
        public final static Property Tag = new Property(21, String.class, "tag", false, "TAG");
        public final static Property Tag2 = new Property(22, String.class, "tag2", false, "TAG2");
    }


    public Table_ButtonDao(DaoConfig config) {
        super(config);
    }
    
    public Table_ButtonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Property ordinal order, which bindValues and readEntity depend on.
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, so an insert that leaves
        // it unbound gets a fresh id. Nullable Long and String fields get plain INTEGER or TEXT,
        // and primitive fields get NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE__BUTTON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: button_id
                "\"UNIT_ID\" INTEGER," + // 1: unit_id
                "\"NAME\" TEXT," + // 2: name
                "\"UPDATED_AT\" TEXT," + // 3: updated_at
                "\"FUNCTION_TYPE\" TEXT," + // 4: function_type
                "\"FUNCTION_CONTENT\" TEXT," + // 5: function_content
                "\"LEFT_X\" REAL NOT NULL ," + // 6: left_x
                "\"LEFT_Y\" REAL NOT NULL ," + // 7: left_y
                "\"RIGHT_X\" REAL NOT NULL ," + // 8: right_x
                "\"RIGHT_Y\" REAL NOT NULL ," + // 9: right_y
                "\"OLD_LEFT_X\" REAL NOT NULL ," + // 10: old_left_x
                "\"OLD_LEFT_Y\" REAL NOT NULL ," + // 11: old_left_y
                "\"OLD_RIGHT_X\" REAL NOT NULL ," + // 12: old_right_x
                "\"OLD_RIGHT_Y\" REAL NOT NULL ," + // 13: old_right_y
                "\"THUMBNAIL_URL\" TEXT," + // 14: thumbnail_url
                "\"THUMBNAIL_PATH\" TEXT," + // 15: thumbnail_path
                "\"NEED_DOWNLOAD\" INTEGER NOT NULL ," + // 16: need_download
                "\"IS_LOGIN\" INTEGER NOT NULL ," + // 17: isLogin
                "\"IS_VISIBLE\" INTEGER NOT NULL ," + // 18: isVisible
                "\"IS_ALIVE\" INTEGER NOT NULL ," + // 19: isAlive
                "\"IS_MODE\" INTEGER NOT NULL ," + // 20: isMode
                "\"TAG\" TEXT," + // 21: tag
                "\"TAG2\" TEXT);"); // 22: tag2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a missing table is not an error; without it
        // execSQL fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE__BUTTON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Table_Button entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound. Clearing first resets every parameter to NULL; without it a null name would keep
        // the previous entity's name.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound (NULL), letting SQLite assign the row id on insert.
        Long button_id = entity.getButton_id();
        if (button_id != null) {
            stmt.bindLong(1, button_id);
        }
 
        Long unit_id = entity.getUnit_id();
        if (unit_id != null) {
            stmt.bindLong(2, unit_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(4, updated_at);
        }
 
        String function_type = entity.getFunction_type();
        if (function_type != null) {
            stmt.bindString(5, function_type);
        }
 
        String function_content = entity.getFunction_content();
        if (function_content != null) {
            stmt.bindString(6, function_content);
        }
        // Parameters are 1-based while ordinals are 0-based, so left_x, with ordinal 6, goes to
        // parameter 7. Doubles are primitives and are always bound.
        stmt.bindDouble(7, entity.getLeft_x());
        stmt.bindDouble(8, entity.getLeft_y());
        stmt.bindDouble(9, entity.getRight_x());
        stmt.bindDouble(10, entity.getRight_y());
        stmt.bindDouble(11, entity.getOld_left_x());
        stmt.bindDouble(12, entity.getOld_left_y());
        stmt.bindDouble(13, entity.getOld_right_x());
        stmt.bindDouble(14, entity.getOld_right_y());
 
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(15, thumbnail_url);
        }
 
        String thumbnail_path = entity.getThumbnail_path();
        if (thumbnail_path != null) {
            stmt.bindString(16, thumbnail_path);
        }
        // Booleans become 1 or 0 to fit the INTEGER NOT NULL columns; readEntity turns any nonzero
        // value back into true.
        stmt.bindLong(17, entity.getNeed_download() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsLogin() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsVisible() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsAlive() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsMode() ? 1L: 0L);
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(22, tag);
        }
 
        String tag2 = entity.getTag2();
        if (tag2 != null) {
            stmt.bindString(23, tag2);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, but for a raw SQLiteStatement; the two
     * must keep identical indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Table_Button entity) {
        stmt.clearBindings();
 
        Long button_id = entity.getButton_id();
        if (button_id != null) {
            stmt.bindLong(1, button_id);
        }
 
        Long unit_id = entity.getUnit_id();
        if (unit_id != null) {
            stmt.bindLong(2, unit_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(4, updated_at);
        }
 
        String function_type = entity.getFunction_type();
        if (function_type != null) {
            stmt.bindString(5, function_type);
        }
 
        String function_content = entity.getFunction_content();
        if (function_content != null) {
            stmt.bindString(6, function_content);
        }
        stmt.bindDouble(7, entity.getLeft_x());
        stmt.bindDouble(8, entity.getLeft_y());
        stmt.bindDouble(9, entity.getRight_x());
        stmt.bindDouble(10, entity.getRight_y());
        stmt.bindDouble(11, entity.getOld_left_x());
        stmt.bindDouble(12, entity.getOld_left_y());
        stmt.bindDouble(13, entity.getOld_right_x());
        stmt.bindDouble(14, entity.getOld_right_y());
 
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(15, thumbnail_url);
        }
 
        String thumbnail_path = entity.getThumbnail_path();
        if (thumbnail_path != null) {
            stmt.bindString(16, thumbnail_path);
        }
        stmt.bindLong(17, entity.getNeed_download() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsLogin() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsVisible() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsAlive() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsMode() ? 1L: 0L);
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(22, tag);
        }
 
        String tag2 = entity.getTag2();
        if (tag2 != null) {
            stmt.bindString(23, tag2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, returning null when it holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Table_Button readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which may hold other columns
        // before them. With offset 0, left_x is read from column 6; with offset 23, from column
        // 29. Arguments are positional in column order, and only the nullable Long and String
        // columns are null-checked.
        Table_Button entity = new Table_Button( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // button_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // unit_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // updated_at
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // function_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // function_content
            cursor.getDouble(offset + 6), // left_x
            cursor.getDouble(offset + 7), // left_y
            cursor.getDouble(offset + 8), // right_x
            cursor.getDouble(offset + 9), // right_y
            cursor.getDouble(offset + 10), // old_left_x
            cursor.getDouble(offset + 11), // old_left_y
            cursor.getDouble(offset + 12), // old_right_x
            cursor.getDouble(offset + 13), // old_right_y
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // thumbnail_url
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // thumbnail_path
            cursor.getShort(offset + 16) != 0, // need_download
            cursor.getShort(offset + 17) != 0, // isLogin
            cursor.getShort(offset + 18) != 0, // isVisible
            cursor.getShort(offset + 19) != 0, // isAlive
            cursor.getShort(offset + 20) != 0, // isMode
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // tag
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // tag2
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place instead of allocating a new one, using the same offsets
     * as the constructing readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, Table_Button entity, int offset) {
        entity.setButton_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnit_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdated_at(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFunction_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFunction_content(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLeft_x(cursor.getDouble(offset + 6));
        entity.setLeft_y(cursor.getDouble(offset + 7));
        entity.setRight_x(cursor.getDouble(offset + 8));
        entity.setRight_y(cursor.getDouble(offset + 9));
        entity.setOld_left_x(cursor.getDouble(offset + 10));
        entity.setOld_left_y(cursor.getDouble(offset + 11));
        entity.setOld_right_x(cursor.getDouble(offset + 12));
        entity.setOld_right_y(cursor.getDouble(offset + 13));
        entity.setThumbnail_url(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setThumbnail_path(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Each boolean is read as a short and compared with 0, so a stored 1 reads back as true
        // and 0 as false.
        entity.setNeed_download(cursor.getShort(offset + 16) != 0);
        entity.setIsLogin(cursor.getShort(offset + 17) != 0);
        entity.setIsVisible(cursor.getShort(offset + 18) != 0);
        entity.setIsAlive(cursor.getShort(offset + 19) != 0);
        entity.setIsMode(cursor.getShort(offset + 20) != 0);
        entity.setTag(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTag2(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    /**
     * After an insert, the row id SQLite assigned is written into the entity's id and returned as
     * the key. For example, inserting with a null id that gets row 5 leaves getButton_id()
     * returning 5.
     */
    @Override
    protected final Long updateKeyAfterInsert(Table_Button entity, long rowId) {
        entity.setButton_id(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(Table_Button entity) {
        if(entity != null) {
            return entity.getButton_id();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has an id; unlike getKey, it expects a non-null entity.
     */
    @Override    
    public boolean hasKey(Table_Button entity) {
        return entity.getButton_id() != null;
    }

    /**
     * Returning true lets the base DAO call updateKeyAfterInsert, so the assigned id is written
     * back into the entity on insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
