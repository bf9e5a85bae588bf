/*
 * Maps Table_News_Type objects to one SQLite table through greenDAO's AbstractDao. The base class
 * binds objects into statements with bindValues, rebuilds them from cursors with readEntity and
 * readKey, and writes new keys back with updateKeyAfterInsert. The column order shared by the
 * Properties, the CREATE statement, the bind indexes and the cursor offsets must stay in step.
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
 * DAO for table "TABLE__NEWS__TYPE".
 */
public class Table_News_TypeDao extends AbstractDao<Table_News_Type, Long> {

    public static final String TABLENAME = "TABLE__NEWS__TYPE";

    /**
     * Properties of entity Table_News_Type.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Lang is ordinal 4, so it binds at index 5 and is read at offset + 4; every property
         * follows that plus-one rule.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type_id = new Property(1, long.class, "type_id", false, "TYPE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(3, long.class, "sort", false, "SORT");
        public final static Property Lang = new Property(4, String.class, "lang", false, "LANG");
    }

    public Table_News_TypeDao(DaoConfig config) {
        super(config);
    }

    public Table_News_TypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only TYPE_ID and SORT are NOT NULL, matching their primitive fields; NAME and LANG may
        // hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE__NEWS__TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 1: type_id
                "\"NAME\" TEXT," + // 2: name
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"LANG\" TEXT);"); // 4: lang
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE__NEWS__TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Table_News_Type entity) {
        // Clears any earlier binding so a skipped null name or lang goes in as NULL, not as the
        // last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, _id stays NULL and SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSort());
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(5, lang);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Table_News_Type entity) {
        // Same bindings as the DatabaseStatement overload; both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSort());
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(5, lang);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column only, giving null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Table_News_Type readEntity(Cursor cursor, int offset) {
        // Reads type_id and sort directly since they are NOT NULL; name and lang check isNull
        // first.
        Table_News_Type entity = new Table_News_Type( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // type_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // lang
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Table_News_Type entity, int offset) {
        // Same offsets as above, written into an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType_id(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.getLong(offset + 3));
        entity.setLang(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(Table_News_Type entity, long rowId) {
        // Stores the new row id, so an id of 3 makes the entity hold 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Table_News_Type entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Table_News_Type entity) {
        // True once the entity has an id from an insert or a read.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, letting the base class change existing objects, as the in-place readEntity
        // does.
        return true;
    }

}
