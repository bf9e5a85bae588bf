/*
 * Maps Table_Unit objects to rows of the SQLite table TABLE__UNIT through the greenDAO AbstractDao
 * base class, which calls these hooks when it inserts, updates, loads or refreshes rows.
 * createTable and dropTable build and remove the schema. The two bindValues methods copy an
 * entity's thirty fields into SQL parameters 1 to 30. readKey and the two readEntity methods copy
 * cursor columns offset+0 to offset+29 back into an entity. The column order in Properties, the
 * CREATE TABLE text, the bind indexes and the cursor offsets must all stay aligned, because every
 * one of them locates a field by position. The id and all string fields may be NULL in the
 * database, while every boolean is stored as a NOT NULL INTEGER holding 0 or 1.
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
 * DAO for table "TABLE__UNIT".
*/
public class Table_UnitDao extends AbstractDao<Table_Unit, Long> {

    /**
     * The same table name is written out again inside the CREATE and DROP SQL below, so renaming
     * the table means changing all three places together.
     */
    public static final String TABLENAME = "TABLE__UNIT";

    /**
     * Properties of entity Table_Unit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are the ordinal, Java type, property name, primary-key flag and
         * column name. The ordinal equals the cursor offset used in readEntity and is one less
         * than the bind index. This is the only property flagged as primary key, and it maps to
         * the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Language = new Property(2, String.class, "language", false, "LANGUAGE");
        /**
         * The four per-language name columns, ordinals 3 to 6, are plain nullable TEXT and have no
         * link to the LANGUAGE column at ordinal 2.
         */
        public final static Property Tw_name = new Property(3, String.class, "tw_name", false, "TW_NAME");
        public final static Property Ch_name = new Property(4, String.class, "ch_name", false, "CH_NAME");
        public final static Property En_name = new Property(5, String.class, "en_name", false, "EN_NAME");
        public final static Property Jp_name = new Property(6, String.class, "jp_name", false, "JP_NAME");
        /**
         * Properties typed boolean.class rather than Boolean are the primitive fields. Each one
         * matches an INTEGER NOT NULL column and is always bound as 1 or 0, never left NULL.
         */
        public final static Property IsPublic = new Property(7, boolean.class, "isPublic", false, "IS_PUBLIC");
        public final static Property Background_url = new Property(8, String.class, "background_url", false, "BACKGROUND_URL");
        public final static Property Background_path = new Property(9, String.class, "background_path", false, "BACKGROUND_PATH");
        /**
         * From here on, the downloadable items follow a url, path, need-download triple at
         * ordinals 8-10, 11-13, 14-16, 17-19, 20-22 and 23-25. Inserting a column inside a triple
         * would shift every later ordinal, bind index and cursor offset.
         */
        public final static Property Background_need_download = new Property(10, boolean.class, "background_need_download", false, "BACKGROUND_NEED_DOWNLOAD");
        public final static Property Tool_update_file_url = new Property(11, String.class, "tool_update_file_url", false, "TOOL_UPDATE_FILE_URL");
        public final static Property Tool_update_file_path = new Property(12, String.class, "tool_update_file_path", false, "TOOL_UPDATE_FILE_PATH");
        public final static Property Tool_update_file_need_download = new Property(13, boolean.class, "tool_update_file_need_download", false, "TOOL_UPDATE_FILE_NEED_DOWNLOAD");
        public final static Property Tool_update_active_file_url = new Property(14, String.class, "tool_update_active_file_url", false, "TOOL_UPDATE_ACTIVE_FILE_URL");
        public final static Property Tool_update_active_file_path = new Property(15, String.class, "tool_update_active_file_path", false, "TOOL_UPDATE_ACTIVE_FILE_PATH");
        public final static Property Tool_update_active_need_download = new Property(16, boolean.class, "tool_update_active_need_download", false, "TOOL_UPDATE_ACTIVE_NEED_DOWNLOAD");
        public final static Property Tool_member_logout_file_url = new Property(17, String.class, "tool_member_logout_file_url", false, "TOOL_MEMBER_LOGOUT_FILE_URL");
        public final static Property Tool_member_logout_file_path = new Property(18, String.class, "tool_member_logout_file_path", false, "TOOL_MEMBER_LOGOUT_FILE_PATH");
        public final static Property Tool_member_logout_file_need_download = new Property(19, boolean.class, "tool_member_logout_file_need_download", false, "TOOL_MEMBER_LOGOUT_FILE_NEED_DOWNLOAD");
        public final static Property Tool_member_file_url = new Property(20, String.class, "tool_member_file_url", false, "TOOL_MEMBER_FILE_URL");
        public final static Property Tool_member_file_path = new Property(21, String.class, "tool_member_file_path", false, "TOOL_MEMBER_FILE_PATH");
        public final static Property Tool_member_file_need_download = new Property(22, boolean.class, "tool_member_file_need_download", false, "TOOL_MEMBER_FILE_NEED_DOWNLOAD");
        public final static Property Tool_group_file_url = new Property(23, String.class, "tool_group_file_url", false, "TOOL_GROUP_FILE_URL");
        public final static Property Tool_group_file_path = new Property(24, String.class, "tool_group_file_path", false, "TOOL_GROUP_FILE_PATH");
        public final static Property Tool_group_file_need_download = new Property(25, boolean.class, "tool_group_file_need_download", false, "TOOL_GROUP_FILE_NEED_DOWNLOAD");
        /**
         * UPDATE_AT is stored as TEXT with no date type, so any ordering or comparison on it
         * through a query is string comparison.
         */
        public final static Property Update_at = new Property(26, String.class, "update_at", false, "UPDATE_AT");
        public final static Property IsAlive = new Property(27, boolean.class, "isAlive", false, "IS_ALIVE");
        /**
         * The last two properties, ordinals 28 and 29, are the final columns, so the highest bind
         * index is 30 and the highest cursor offset is offset+29.
         */
        public final static Property Tag = new Property(28, String.class, "tag", false, "TAG");
        public final static Property Tag2 = new Property(29, String.class, "tag2", false, "TAG2");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession passed to the base class.
     */
    public Table_UnitDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with its DaoSession, passing both to the greenDAO base class.
     */
    public Table_UnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true yields "CREATE TABLE IF NOT EXISTS \"TABLE__UNIT\" (...", so calling
        // it on a database that already has the table does nothing. With false, that call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, "_id" INTEGER PRIMARY KEY aliases the rowid, so a row inserted with a NULL id
        // gets a fresh rowid, which updateKeyAfterInsert then copies back into the entity. Boolean
        // columns are NOT NULL, and a raw insert that omits them is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE__UNIT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LANGUAGE\" TEXT," + // 2: language
                "\"TW_NAME\" TEXT," + // 3: tw_name
                "\"CH_NAME\" TEXT," + // 4: ch_name
                "\"EN_NAME\" TEXT," + // 5: en_name
                "\"JP_NAME\" TEXT," + // 6: jp_name
                "\"IS_PUBLIC\" INTEGER NOT NULL ," + // 7: isPublic
                "\"BACKGROUND_URL\" TEXT," + // 8: background_url
                "\"BACKGROUND_PATH\" TEXT," + // 9: background_path
                "\"BACKGROUND_NEED_DOWNLOAD\" INTEGER NOT NULL ," + // 10: background_need_download
                "\"TOOL_UPDATE_FILE_URL\" TEXT," + // 11: tool_update_file_url
                "\"TOOL_UPDATE_FILE_PATH\" TEXT," + // 12: tool_update_file_path
                "\"TOOL_UPDATE_FILE_NEED_DOWNLOAD\" INTEGER NOT NULL ," + // 13: tool_update_file_need_download
                "\"TOOL_UPDATE_ACTIVE_FILE_URL\" TEXT," + // 14: tool_update_active_file_url
                "\"TOOL_UPDATE_ACTIVE_FILE_PATH\" TEXT," + // 15: tool_update_active_file_path
                "\"TOOL_UPDATE_ACTIVE_NEED_DOWNLOAD\" INTEGER NOT NULL ," + // 16: tool_update_active_need_download
                "\"TOOL_MEMBER_LOGOUT_FILE_URL\" TEXT," + // 17: tool_member_logout_file_url
                "\"TOOL_MEMBER_LOGOUT_FILE_PATH\" TEXT," + // 18: tool_member_logout_file_path
                "\"TOOL_MEMBER_LOGOUT_FILE_NEED_DOWNLOAD\" INTEGER NOT NULL ," + // 19: tool_member_logout_file_need_download
                "\"TOOL_MEMBER_FILE_URL\" TEXT," + // 20: tool_member_file_url
                "\"TOOL_MEMBER_FILE_PATH\" TEXT," + // 21: tool_member_file_path
                "\"TOOL_MEMBER_FILE_NEED_DOWNLOAD\" INTEGER NOT NULL ," + // 22: tool_member_file_need_download
                "\"TOOL_GROUP_FILE_URL\" TEXT," + // 23: tool_group_file_url
                "\"TOOL_GROUP_FILE_PATH\" TEXT," + // 24: tool_group_file_path
                "\"TOOL_GROUP_FILE_NEED_DOWNLOAD\" INTEGER NOT NULL ," + // 25: tool_group_file_need_download
                "\"UPDATE_AT\" TEXT," + // 26: update_at
                "\"IS_ALIVE\" INTEGER NOT NULL ," + // 27: isAlive
                "\"TAG\" TEXT," + // 28: tag
                "\"TAG2\" TEXT);"); // 29: tag2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement is DROP TABLE IF EXISTS "TABLE__UNIT", which succeeds
        // even when the table is absent. With false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE__UNIT\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement whose parameters follow the CREATE TABLE column order, so
     * the parameter for column ordinal n is n+1. For example, TAG2 at ordinal 29 binds at index
     * 30.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Table_Unit entity) {
        // Clearing first makes every parameter NULL, so a field skipped below because it is null
        // is written as NULL and not as whatever an earlier bind on the same statement left there.
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL, and on insert SQLite assigns a rowid as
        // described for the _id column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(3, language);
        }
 
        String tw_name = entity.getTw_name();
        if (tw_name != null) {
            stmt.bindString(4, tw_name);
        }
 
        String ch_name = entity.getCh_name();
        if (ch_name != null) {
            stmt.bindString(5, ch_name);
        }
 
        String en_name = entity.getEn_name();
        if (en_name != null) {
            stmt.bindString(6, en_name);
        }
 
        String jp_name = entity.getJp_name();
        if (jp_name != null) {
            stmt.bindString(7, jp_name);
        }
        // Booleans become 1 or 0. For example, isPublic true binds 1L at index 8, and readEntity
        // turns it back into true because it reads any nonzero value as true.
        stmt.bindLong(8, entity.getIsPublic() ? 1L: 0L);
 
        String background_url = entity.getBackground_url();
        if (background_url != null) {
            stmt.bindString(9, background_url);
        }
 
        String background_path = entity.getBackground_path();
        if (background_path != null) {
            stmt.bindString(10, background_path);
        }
        // Like every boolean bind, this one is unconditional, which keeps the NOT NULL constraint
        // on BACKGROUND_NEED_DOWNLOAD satisfied for every entity.
        stmt.bindLong(11, entity.getBackground_need_download() ? 1L: 0L);
 
        String tool_update_file_url = entity.getTool_update_file_url();
        if (tool_update_file_url != null) {
            stmt.bindString(12, tool_update_file_url);
        }
 
        String tool_update_file_path = entity.getTool_update_file_path();
        if (tool_update_file_path != null) {
            stmt.bindString(13, tool_update_file_path);
        }
        stmt.bindLong(14, entity.getTool_update_file_need_download() ? 1L: 0L);
 
        String tool_update_active_file_url = entity.getTool_update_active_file_url();
        if (tool_update_active_file_url != null) {
            stmt.bindString(15, tool_update_active_file_url);
        }
 
        String tool_update_active_file_path = entity.getTool_update_active_file_path();
        if (tool_update_active_file_path != null) {
            stmt.bindString(16, tool_update_active_file_path);
        }
        stmt.bindLong(17, entity.getTool_update_active_need_download() ? 1L: 0L);
 
        String tool_member_logout_file_url = entity.getTool_member_logout_file_url();
        if (tool_member_logout_file_url != null) {
            stmt.bindString(18, tool_member_logout_file_url);
        }
 
        String tool_member_logout_file_path = entity.getTool_member_logout_file_path();
        if (tool_member_logout_file_path != null) {
            stmt.bindString(19, tool_member_logout_file_path);
        }
        stmt.bindLong(20, entity.getTool_member_logout_file_need_download() ? 1L: 0L);
 
        String tool_member_file_url = entity.getTool_member_file_url();
        if (tool_member_file_url != null) {
            stmt.bindString(21, tool_member_file_url);
        }
 
        String tool_member_file_path = entity.getTool_member_file_path();
        if (tool_member_file_path != null) {
            stmt.bindString(22, tool_member_file_path);
        }
        stmt.bindLong(23, entity.getTool_member_file_need_download() ? 1L: 0L);
 
        String tool_group_file_url = entity.getTool_group_file_url();
        if (tool_group_file_url != null) {
            stmt.bindString(24, tool_group_file_url);
        }
 
        String tool_group_file_path = entity.getTool_group_file_path();
        if (tool_group_file_path != null) {
            stmt.bindString(25, tool_group_file_path);
        }
        stmt.bindLong(26, entity.getTool_group_file_need_download() ? 1L: 0L);
 
        String update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindString(27, update_at);
        }
        // IS_ALIVE, ordinal 27, binds at index 28, between UPDATE_AT at 27 and TAG at 29.
        stmt.bindLong(28, entity.getIsAlive() ? 1L: 0L);
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(29, tag);
        }
 
        String tag2 = entity.getTag2();
        if (tag2 != null) {
            // This is the last parameter. Adding a column means adding a bind here with index 31
            // and the matching changes in the other bindValues, both readEntity methods,
            // Properties and createTable.
            stmt.bindString(30, tag2);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but on Android's own
     * SQLiteStatement, so the greenDAO base class can use either statement type. The indexes and
     * null handling here must stay identical to the other overload, or rows written through the
     * two paths would disagree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Table_Unit entity) {
        // The clear has the same purpose as in the other overload: skipped null fields end up as
        // NULL and not as stale values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(3, language);
        }
 
        String tw_name = entity.getTw_name();
        if (tw_name != null) {
            stmt.bindString(4, tw_name);
        }
 
        String ch_name = entity.getCh_name();
        if (ch_name != null) {
            stmt.bindString(5, ch_name);
        }
 
        String en_name = entity.getEn_name();
        if (en_name != null) {
            stmt.bindString(6, en_name);
        }
 
        String jp_name = entity.getJp_name();
        if (jp_name != null) {
            stmt.bindString(7, jp_name);
        }
        // Uses the same 1/0 encoding as the other overload, so either path stores true as 1.
        stmt.bindLong(8, entity.getIsPublic() ? 1L: 0L);
 
        String background_url = entity.getBackground_url();
        if (background_url != null) {
            stmt.bindString(9, background_url);
        }
 
        String background_path = entity.getBackground_path();
        if (background_path != null) {
            stmt.bindString(10, background_path);
        }
        stmt.bindLong(11, entity.getBackground_need_download() ? 1L: 0L);
 
        String tool_update_file_url = entity.getTool_update_file_url();
        if (tool_update_file_url != null) {
            stmt.bindString(12, tool_update_file_url);
        }
 
        String tool_update_file_path = entity.getTool_update_file_path();
        if (tool_update_file_path != null) {
            stmt.bindString(13, tool_update_file_path);
        }
        stmt.bindLong(14, entity.getTool_update_file_need_download() ? 1L: 0L);
 
        String tool_update_active_file_url = entity.getTool_update_active_file_url();
        if (tool_update_active_file_url != null) {
            stmt.bindString(15, tool_update_active_file_url);
        }
 
        String tool_update_active_file_path = entity.getTool_update_active_file_path();
        if (tool_update_active_file_path != null) {
            stmt.bindString(16, tool_update_active_file_path);
        }
        stmt.bindLong(17, entity.getTool_update_active_need_download() ? 1L: 0L);
 
        String tool_member_logout_file_url = entity.getTool_member_logout_file_url();
        if (tool_member_logout_file_url != null) {
            stmt.bindString(18, tool_member_logout_file_url);
        }
 
        String tool_member_logout_file_path = entity.getTool_member_logout_file_path();
        if (tool_member_logout_file_path != null) {
            stmt.bindString(19, tool_member_logout_file_path);
        }
        stmt.bindLong(20, entity.getTool_member_logout_file_need_download() ? 1L: 0L);
 
        String tool_member_file_url = entity.getTool_member_file_url();
        if (tool_member_file_url != null) {
            stmt.bindString(21, tool_member_file_url);
        }
 
        String tool_member_file_path = entity.getTool_member_file_path();
        if (tool_member_file_path != null) {
            stmt.bindString(22, tool_member_file_path);
        }
        stmt.bindLong(23, entity.getTool_member_file_need_download() ? 1L: 0L);
 
        String tool_group_file_url = entity.getTool_group_file_url();
        if (tool_group_file_url != null) {
            stmt.bindString(24, tool_group_file_url);
        }
 
        String tool_group_file_path = entity.getTool_group_file_path();
        if (tool_group_file_path != null) {
            stmt.bindString(25, tool_group_file_path);
        }
        stmt.bindLong(26, entity.getTool_group_file_need_download() ? 1L: 0L);
 
        String update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindString(27, update_at);
        }
        // IS_ALIVE again binds at index 28 here, matching the DatabaseStatement overload.
        stmt.bindLong(28, entity.getIsAlive() ? 1L: 0L);
 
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
     * offset is the cursor column where this entity's columns begin, which is 0 for a plain query
     * on this table and may be larger when other columns come first. Only the _id column is read.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL and otherwise the stored long. For example, a row with _id
        // 5 at offset 0 gives 5L.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity by passing all thirty values to Table_Unit's constructor, so the
     * argument order must match both that constructor's parameters and the column order. Nullable
     * columns turn SQL NULL into Java null.
     */
    @Override
    public Table_Unit readEntity(Cursor cursor, int offset) {
        // Booleans are read with getShort(...) != 0 and no isNull check, which relies on those
        // columns being NOT NULL. A stored 0 gives false, and 1 or any other nonzero number gives
        // true.
        Table_Unit entity = new Table_Unit(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // language
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tw_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ch_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // en_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // jp_name
            cursor.getShort(offset + 7) != 0, // isPublic
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // background_url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // background_path
            cursor.getShort(offset + 10) != 0, // background_need_download
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tool_update_file_url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // tool_update_file_path
            cursor.getShort(offset + 13) != 0, // tool_update_file_need_download
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // tool_update_active_file_url
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // tool_update_active_file_path
            cursor.getShort(offset + 16) != 0, // tool_update_active_need_download
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // tool_member_logout_file_url
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // tool_member_logout_file_path
            cursor.getShort(offset + 19) != 0, // tool_member_logout_file_need_download
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // tool_member_file_url
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // tool_member_file_path
            cursor.getShort(offset + 22) != 0, // tool_member_file_need_download
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // tool_group_file_url
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // tool_group_file_path
            cursor.getShort(offset + 25) != 0, // tool_group_file_need_download
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // update_at
            cursor.getShort(offset + 27) != 0, // isAlive
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // tag
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // tag2
        );
        // The returned entity is a new object, unlike the three-argument overload below, which
        // overwrites an object the caller already holds.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row, using the same offsets and
     * conversions as the constructor-based readEntity. The in-memory object thus ends up matching
     * the row exactly.
     */
    @Override
    public void readEntity(Cursor cursor, Table_Unit entity, int offset) {
        // The id is overwritten too, so after this call the entity carries the key of the row that
        // was read, even if it held a different id before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLanguage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTw_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCh_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEn_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJp_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // As in the other readEntity, a stored 0 gives false and any nonzero value gives true.
        entity.setIsPublic(cursor.getShort(offset + 7) != 0);
        entity.setBackground_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBackground_path(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBackground_need_download(cursor.getShort(offset + 10) != 0);
        entity.setTool_update_file_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTool_update_file_path(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTool_update_file_need_download(cursor.getShort(offset + 13) != 0);
        entity.setTool_update_active_file_url(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTool_update_active_file_path(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTool_update_active_need_download(cursor.getShort(offset + 16) != 0);
        entity.setTool_member_logout_file_url(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTool_member_logout_file_path(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTool_member_logout_file_need_download(cursor.getShort(offset + 19) != 0);
        entity.setTool_member_file_url(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTool_member_file_path(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTool_member_file_need_download(cursor.getShort(offset + 22) != 0);
        entity.setTool_group_file_url(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTool_group_file_path(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTool_group_file_need_download(cursor.getShort(offset + 25) != 0);
        entity.setUpdate_at(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIsAlive(cursor.getShort(offset + 27) != 0);
        entity.setTag(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Offset+29 is the last column read. If the cursor has fewer columns than offset+30,
        // reading this index fails.
        entity.setTag2(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /**
     * Called after an insert with the rowid that SQLite returned. Since _id aliases the rowid,
     * this value is the row's primary key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Table_Unit entity, long rowId) {
        // Storing the key into the entity lets a later update or delete on the same object find
        // its row. Without it, an entity inserted with a null id would stay keyless.
        entity.setId(rowId);
        // The primitive rowId is boxed into the Long key type. For example, rowId 42 sets id 42
        // and returns 42L.
        return rowId;
    }
    
    /**
     * Returns null when the entity itself is null and otherwise returns its id, which may also be
     * null for an entity not yet inserted.
     */
    @Override
    public Long getKey(Table_Unit entity) {
        // This is the only key accessor here that accepts a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has a primary key. A not-yet-inserted entity with a null
     * id gives false, and any non-null id gives true.
     */
    @Override    
    public boolean hasKey(Table_Unit entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    /**
     * Returns true, telling the greenDAO base class that Table_Unit objects may be changed in
     * place. The code here does this when it sets the id after insert and when it refreshes fields
     * through the three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // The value is a constant, so this DAO always reports its entities as updateable.
        return true;
    }
    
}
