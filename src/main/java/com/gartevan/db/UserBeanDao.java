/*
 * Maps UserBean objects to rows of USER_BEAN for greenDAO. bindValues writes the six fields by
 * column position into a reused statement, and readKey and both readEntity methods read a row back
 * from a cursor at a given offset. The id is a nullable Long: a new user is inserted with no id,
 * SQLite picks the row id, and updateKeyAfterInsert writes it back so later updates find the row.
 * hasKey checks that same id, so it tells saved and unsaved entities apart.
 */
package com.gartevan.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.gartevan.bean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_BEAN".
*/
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    /**
     * Each Property ordinal is its column position: createTable, bindValues (ordinal + 1) and
     * readEntity (offset + ordinal) all follow it.
     */
    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.
     */
    public static class Properties {
        /**
         * The key is a Long: null until the row is inserted, then the row id SQLite picks.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property IsVip = new Property(4, String.class, "isVip", false, "IS_VIP");
        public final static Property VipEndTime = new Property(5, String.class, "vipEndTime", false, "VIP_END_TIME");
    }


    public UserBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so it can run on
        // every start without failing once the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"IS_VIP\" TEXT," + // 4: isVip
                "\"VIP_END_TIME\" TEXT);"); // 5: vipEndTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Unbound parameters stay NULL: a null id lets SQLite choose the row id, and a null
        // String stores NULL.
        stmt.clearBindings();
 
        // Only a saved user has an id; binding it makes an update hit that row, and leaving it
        // unbound lets SQLite choose a new one on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // userId is a primitive int, so it is always bound and fits the NOT NULL column; an unset
        // userId is stored as 0.
        stmt.bindLong(2, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(5, isVip);
        }
 
        String vipEndTime = entity.getVipEndTime();
        if (vipEndTime != null) {
            stmt.bindString(6, vipEndTime);
        }
    }

    /**
     * Must stay identical to the DatabaseStatement version.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // The statement is reused, so clearing first stops a null field from keeping the previous
        // user's value; this is the path for statements given as Android's SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(5, isVip);
        }
 
        String vipEndTime = entity.getVipEndTime();
        if (vipEndTime != null) {
            stmt.bindString(6, vipEndTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL in the cursor, which matches an entity that has never been
        // inserted.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus their ordinal: with offset 2, id comes from column 2 and
        // vipEndTime from column 7; only USER_ID is read without a null check, because it is NOT
        // NULL.
        UserBean entity = new UserBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // isVip
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // vipEndTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // getInt has no null check, because the schema never lets USER_ID be NULL.
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsVip(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVipEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // Example: a user inserted with a null id whose new row gets id 7 leaves here with id 7,
        // so a later update binds 7 and changes that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        // true once the entity has an id, either set by the caller or written back after an
        // insert; greenDAO's save updates when this is true and inserts otherwise.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh and update entities in place from rows.
        return true;
    }
    
}
