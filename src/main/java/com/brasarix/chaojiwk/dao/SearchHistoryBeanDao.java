/*
 * Maps SearchHistoryBean to the SEARCH_HISTORY_BEAN table with greenDAO, with the keyword as a
 * text primary key and datetime as an integer. bindValues writes an entity into statement
 * parameters 1 and 2. The readEntity methods read the columns at offset and offset+1 into a new
 * bean or an existing one. Because the keyword is the key, the row id from an insert never sets a
 * key.
 */
package com.brasarix.chaojiwk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brasarix.chaojiwk.bean.SearchHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY_BEAN": one row per keyword, so insertOrReplace keeps the newest time.
 */
public class SearchHistoryBeanDao extends AbstractDao<SearchHistoryBean, String> {

    public static final String TABLENAME = "SEARCH_HISTORY_BEAN";

    public static class Properties {
        /**
         * Ordinals 0 and 1 match the column order in createTable and the cursor offsets used
         * below.
         */
        public final static Property Keyword = new Property(0, String.class, "keyword", true, "KEYWORD");
        public final static Property Datetime = new Property(1, long.class, "datetime", false, "DATETIME");
    }

    public SearchHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEYWORD is the primary key and NOT NULL, so a duplicate keyword conflicts with the
        // existing row and a null keyword fails the insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_BEAN\" (" + //
                "\"KEYWORD\" TEXT PRIMARY KEY NOT NULL ," + // 0: keyword
                "\"DATETIME\" INTEGER NOT NULL );"); // 1: datetime
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryBean entity) {
        stmt.clearBindings();
        String keyword = entity.getKeyword();
        // A null keyword leaves parameter 1 unbound after clearBindings, which binds NULL and is
        // rejected by the NOT NULL key.
        if (keyword != null) {
            stmt.bindString(1, keyword);
        }
        // datetime is a primitive long, so it is bound on every call.
        stmt.bindLong(2, entity.getDatetime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryBean entity) {
        stmt.clearBindings();
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(1, keyword);
        }
        stmt.bindLong(2, entity.getDatetime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the same read work when this table's columns start later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SearchHistoryBean readEntity(Cursor cursor, int offset) {
        return new SearchHistoryBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // keyword
                cursor.getLong(offset + 1) // datetime
        );
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoryBean entity, int offset) {
        entity.setKeyword(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Refreshes an existing bean in place instead of allocating a new one.
        entity.setDatetime(cursor.getLong(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(SearchHistoryBean entity, long rowId) {
        // The key is the keyword already held by the entity; the SQLite row id is ignored.
        return entity.getKeyword();
    }

    @Override
    public String getKey(SearchHistoryBean entity) {
        return entity != null ? entity.getKeyword() : null;
    }

    @Override
    public boolean hasKey(SearchHistoryBean entity) {
        // Like getKey, this treats a null keyword as having no key.
        return entity.getKeyword() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
