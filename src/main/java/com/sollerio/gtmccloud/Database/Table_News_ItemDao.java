/*
 * Maps Table_News_Item objects to one SQLite table through greenDAO's AbstractDao. The base class
 * calls bindValues to fill statements from an object and readEntity or readKey to build objects
 * from cursor rows. After an insert it calls updateKeyAfterInsert so the object carries its new
 * key. The Properties ordinals, the CREATE column list, the bind indexes and the cursor offsets
 * describe the same order and must be edited together.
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
 * DAO for table "TABLE__NEWS__ITEM".
 */
public class Table_News_ItemDao extends AbstractDao<Table_News_Item, Long> {

    public static final String TABLENAME = "TABLE__NEWS__ITEM";

    /**
     * Properties of entity Table_News_Item.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Name is ordinal 3, so it binds at index 4 and is read at offset + 3. Here Sort comes
         * after Name at ordinal 4, unlike in the content table.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Parent_id = new Property(1, long.class, "parent_id", false, "PARENT_ID");
        public final static Property News_id = new Property(2, long.class, "news_id", false, "NEWS_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(4, long.class, "sort", false, "SORT");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property Editor_web_page = new Property(6, String.class, "editor_web_page", false, "EDITOR_WEB_PAGE");
    }

    public Table_News_ItemDao(DaoConfig config) {
        super(config);
    }

    public Table_News_ItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes a repeated call harmless; false raises an error when the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SORT sits after NAME in this table, so its bind index is 5 and its cursor offset is 4.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE__NEWS__ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parent_id
                "\"NEWS_ID\" INTEGER NOT NULL ," + // 2: news_id
                "\"NAME\" TEXT," + // 3: name
                "\"SORT\" INTEGER NOT NULL ," + // 4: sort
                "\"DATE\" TEXT," + // 5: date
                "\"EDITOR_WEB_PAGE\" TEXT);"); // 6: editor_web_page
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE__NEWS__ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Table_News_Item entity) {
        // Clears the bindings a reused statement may still hold; null fields below are skipped,
        // and only after a clear do they go in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite picks the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParent_id());
        stmt.bindLong(3, entity.getNews_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // Bound unconditionally because sort is a primitive and its column is NOT NULL.
        stmt.bindLong(5, entity.getSort());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
 
        String editor_web_page = entity.getEditor_web_page();
        if (editor_web_page != null) {
            stmt.bindString(7, editor_web_page);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Table_News_Item entity) {
        // Mirrors the DatabaseStatement overload for the plain Android statement type; any change
        // to one must be copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParent_id());
        stmt.bindLong(3, entity.getNews_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getSort());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
 
        String editor_web_page = entity.getEditor_web_page();
        if (editor_web_page != null) {
            stmt.bindString(7, editor_web_page);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at the row's offset, mapping NULL to a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Table_News_Item readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read directly; name, date and editor_web_page check isNull first
        // and become null for SQL NULL.
        Table_News_Item entity = new Table_News_Item( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // parent_id
            cursor.getLong(offset + 2), // news_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getLong(offset + 4), // sort
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // editor_web_page
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Table_News_Item entity, int offset) {
        // In-place variant that uses the same offsets as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParent_id(cursor.getLong(offset + 1));
        entity.setNews_id(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSort(cursor.getLong(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEditor_web_page(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(Table_News_Item entity, long rowId) {
        // Receives the row id SQLite just assigned; for row id 7, the entity's id becomes 7 and 7
        // is returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Table_News_Item entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Table_News_Item entity) {
        // True when the entity has an id, from an insert or a read.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so the base class may change existing objects, as the in-place readEntity
        // does.
        return true;
    }

}
