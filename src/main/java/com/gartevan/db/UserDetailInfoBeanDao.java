/*
 * Maps UserDetailInfoBean objects to one SQLite table of 24 columns. Properties lists each column
 * with its ordinal, createTable and dropTable manage the table, bindValues writes an entity into a
 * statement, and the two readEntity methods rebuild one from a cursor. All of them rely on one
 * column order: ordinal n is cursor offset n and statement parameter n + 1. Adding or moving a
 * column therefore means changing every one of them together. The key is the long id in column
 * _id, written back after each insert.
 */
package com.gartevan.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.gartevan.bean.UserDetailInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_DETAIL_INFO_BEAN".
*/
public class UserDetailInfoBeanDao extends AbstractDao<UserDetailInfoBean,Long> {

    /**
     * Written without quotes here; createTable and dropTable spell the name out inline, quoted,
     * instead of using this constant.
     */
    public static final String TABLENAME = "USER_DETAIL_INFO_BEAN";

    /**
     * Properties of entity UserDetailInfoBean.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, whether it is the primary key, and
         * column name. The ordinal must match the column's place in createTable and the read
         * offsets. These constants can also name columns in greenDAO queries.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property userId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property advantage = new Property(2, String.class, "advantage", false, "ADVANTAGE");
        public final static Property avatarUrl = new Property(3, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property beansBalance = new Property(4, int.class, "beansBalance", false, "BEANS_BALANCE");
        public final static Property birthday = new Property(5, String.class, "birthday", false, "BIRTHDAY");
        public final static Property city = new Property(6, String.class, "city", false, "CITY");
        public final static Property fans = new Property(7, int.class, "fans", false, "FANS");
        public final static Property focus = new Property(8, int.class, "focus", false, "FOCUS");
        public final static Property hits = new Property(9, int.class, "hits", false, "HITS");
        public final static Property homeBackgroundUrl = new Property(10, String.class, "homeBackgroundUrl", false, "HOME_BACKGROUND_URL");
        public final static Property inviteCode = new Property(11, String.class, "inviteCode", false, "INVITE_CODE");
        /**
         * The column name INVITE_QRCODE_URL does not split the field name word by word, so
         * hand-written SQL has to use exactly this spelling.
         */
        public final static Property inviteQRCodeUrl = new Property(12, String.class, "inviteQRCodeUrl", false, "INVITE_QRCODE_URL");
        public final static Property isQQ = new Property(13, String.class, "isQQ", false, "IS_QQ");
        public final static Property isWeibo = new Property(14, String.class, "isWeibo", false, "IS_WEIBO");
        public final static Property isWeixin = new Property(15, String.class, "isWeixin", false, "IS_WEIXIN");
        /**
         * LIKE is an SQL keyword, so any statement that names this column has to keep it in double
         * quotes, as createTable does.
         */
        public final static Property like = new Property(16, int.class, "like", false, "LIKE");
        public final static Property province = new Property(17, String.class, "province", false, "PROVINCE");
        public final static Property sex = new Property(18, String.class, "sex", false, "SEX");
        public final static Property sign = new Property(19, String.class, "sign", false, "SIGN");
        public final static Property userName = new Property(20, String.class, "userName", false, "USER_NAME");
        public final static Property vipClass = new Property(21, String.class, "vipClass", false, "VIP_CLASS");
        public final static Property vipExpireDate = new Property(22, String.class, "vipExpireDate", false, "VIP_EXPIRE_DATE");
        /**
         * This has the highest ordinal, 23; it binds at parameter 24 and reads at offset + 23.
         */
        public final static Property phone = new Property(23, String.class, "phone", false, "PHONE");
    }


    /**
     * This form is used without a session; the second constructor ties the DAO to a DaoSession,
     * which is how DaoSession builds it.
     */
    public UserDetailInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserDetailInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table instead of raising
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Integer columns are NOT NULL to match the entity's primitive fields, while TEXT columns
        // accept NULL, which bindValues leaves in place for null strings. Declaring _id as INTEGER
        // PRIMARY KEY makes it SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DETAIL_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"ADVANTAGE\" TEXT," + // 2: advantage
                "\"AVATAR_URL\" TEXT," + // 3: avatarUrl
                "\"BEANS_BALANCE\" INTEGER NOT NULL ," + // 4: beansBalance
                "\"BIRTHDAY\" TEXT," + // 5: birthday
                "\"CITY\" TEXT," + // 6: city
                "\"FANS\" INTEGER NOT NULL ," + // 7: fans
                "\"FOCUS\" INTEGER NOT NULL ," + // 8: focus
                "\"HITS\" INTEGER NOT NULL ," + // 9: hits
                "\"HOME_BACKGROUND_URL\" TEXT," + // 10: homeBackgroundUrl
                "\"INVITE_CODE\" TEXT," + // 11: inviteCode
                "\"INVITE_QRCODE_URL\" TEXT," + // 12: inviteQRCodeUrl
                "\"IS_QQ\" TEXT," + // 13: isQQ
                "\"IS_WEIBO\" TEXT," + // 14: isWeibo
                "\"IS_WEIXIN\" TEXT," + // 15: isWeixin
                "\"LIKE\" INTEGER NOT NULL ," + // 16: like
                "\"PROVINCE\" TEXT," + // 17: province
                "\"SEX\" TEXT," + // 18: sex
                "\"SIGN\" TEXT," + // 19: sign
                "\"USER_NAME\" TEXT," + // 20: userName
                "\"VIP_CLASS\" TEXT," + // 21: vipClass
                "\"VIP_EXPIRE_DATE\" TEXT," + // 22: vipExpireDate
                "\"PHONE\" TEXT);"); // 23: phone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets the drop succeed when the table is absent, which is what dropAllTables
        // asks for on upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DETAIL_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDetailInfoBean entity) {
        // Clearing first matters because statements are reused: a null string binds nothing, so
        // without this a parameter would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        // Parameters are 1-based, one past the Property ordinal: id, ordinal 0, goes to parameter
        // 1, and userId, ordinal 1, to parameter 2.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
 
        String advantage = entity.getAdvantage();
        // A null string is skipped, leaving the cleared parameter NULL, which the TEXT column
        // allows.
        if (advantage != null) {
            stmt.bindString(3, advantage);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(4, avatarUrl);
        }
        // Primitive getters are bound without a null check, since they cannot return null and the
        // matching columns are NOT NULL.
        stmt.bindLong(5, entity.getBeansBalance());
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
        stmt.bindLong(8, entity.getFans());
        stmt.bindLong(9, entity.getFocus());
        stmt.bindLong(10, entity.getHits());
 
        String homeBackgroundUrl = entity.getHomeBackgroundUrl();
        if (homeBackgroundUrl != null) {
            stmt.bindString(11, homeBackgroundUrl);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(12, inviteCode);
        }
 
        String inviteQRCodeUrl = entity.getInviteQRCodeUrl();
        if (inviteQRCodeUrl != null) {
            stmt.bindString(13, inviteQRCodeUrl);
        }
 
        String isQQ = entity.getIsQQ();
        if (isQQ != null) {
            stmt.bindString(14, isQQ);
        }
 
        String isWeibo = entity.getIsWeibo();
        if (isWeibo != null) {
            stmt.bindString(15, isWeibo);
        }
 
        String isWeixin = entity.getIsWeixin();
        if (isWeixin != null) {
            stmt.bindString(16, isWeixin);
        }
        stmt.bindLong(17, entity.getLike());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(18, province);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(19, sex);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(20, sign);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(21, userName);
        }
 
        String vipClass = entity.getVipClass();
        if (vipClass != null) {
            stmt.bindString(22, vipClass);
        }
 
        String vipExpireDate = entity.getVipExpireDate();
        if (vipExpireDate != null) {
            // The value is stored as the text it is; nothing here checks its format.
            stmt.bindString(23, vipExpireDate);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(24, phone);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDetailInfoBean entity) {
        // This binds the same values as the DatabaseStatement version, but for a raw Android
        // SQLiteStatement. The two must change together, or the two paths would store different
        // columns.
        stmt.clearBindings();
 
        // Parameter 1 is the key column _id, bound from the entity like any other value.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
 
        String advantage = entity.getAdvantage();
        if (advantage != null) {
            stmt.bindString(3, advantage);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(4, avatarUrl);
        }
        stmt.bindLong(5, entity.getBeansBalance());
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
        stmt.bindLong(8, entity.getFans());
        stmt.bindLong(9, entity.getFocus());
        stmt.bindLong(10, entity.getHits());
 
        String homeBackgroundUrl = entity.getHomeBackgroundUrl();
        if (homeBackgroundUrl != null) {
            stmt.bindString(11, homeBackgroundUrl);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(12, inviteCode);
        }
 
        String inviteQRCodeUrl = entity.getInviteQRCodeUrl();
        if (inviteQRCodeUrl != null) {
            stmt.bindString(13, inviteQRCodeUrl);
        }
 
        String isQQ = entity.getIsQQ();
        if (isQQ != null) {
            stmt.bindString(14, isQQ);
        }
 
        String isWeibo = entity.getIsWeibo();
        if (isWeibo != null) {
            stmt.bindString(15, isWeibo);
        }
 
        String isWeixin = entity.getIsWeixin();
        if (isWeixin != null) {
            stmt.bindString(16, isWeixin);
        }
        // like is ordinal 16 and so parameter 17; the same one-step shift holds for every column
        // here.
        stmt.bindLong(17, entity.getLike());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(18, province);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(19, sex);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(20, sign);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(21, userName);
        }
 
        String vipClass = entity.getVipClass();
        if (vipClass != null) {
            stmt.bindString(22, vipClass);
        }
 
        String vipExpireDate = entity.getVipExpireDate();
        if (vipExpireDate != null) {
            stmt.bindString(23, vipExpireDate);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(24, phone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset marks where this entity's columns begin in the row, which is above zero when the
        // cursor carries other columns before them; offset + 0 is _id.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserDetailInfoBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the Property ordinals, so the entity's constructor must take its
        // parameters in this same order. Integer columns are read directly, because NOT NULL
        // guarantees a value; TEXT columns are checked with isNull so that a stored NULL gives a
        // null field.
        UserDetailInfoBean entity = new UserDetailInfoBean(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // advantage
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatarUrl
            cursor.getInt(offset + 4), // beansBalance
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthday
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city
            cursor.getInt(offset + 7), // fans
            cursor.getInt(offset + 8), // focus
            cursor.getInt(offset + 9), // hits
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // homeBackgroundUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // inviteCode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // inviteQRCodeUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // isQQ
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isWeibo
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // isWeixin
            cursor.getInt(offset + 16), // like
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // province
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sex
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // sign
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // userName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // vipClass
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // vipExpireDate
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // phone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserDetailInfoBean entity, int offset) {
        // This fills an existing object instead of creating one, with the same column order and
        // NULL handling as the constructor form; every field is overwritten.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setAdvantage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatarUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBeansBalance(cursor.getInt(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFans(cursor.getInt(offset + 7));
        entity.setFocus(cursor.getInt(offset + 8));
        entity.setHits(cursor.getInt(offset + 9));
        entity.setHomeBackgroundUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInviteCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInviteQRCodeUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsQQ(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsWeibo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsWeixin(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLike(cursor.getInt(offset + 16));
        entity.setProvince(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSex(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSign(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUserName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setVipClass(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setVipExpireDate(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPhone(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserDetailInfoBean entity, long rowId) {
        // SQLite returns the new rowid, which equals _id because that column is INTEGER PRIMARY
        // KEY; storing it keeps the object in step with its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserDetailInfoBean entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed, so a non-null
        // entity always yields a non-null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDetailInfoBean entity) {
        // Any call throws here, whatever the entity; getKey above returns the id for any non-null
        // entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True marks the entity as mutable, which lets the base DAO call updateKeyAfterInsert on
        // it after an insert.
        return true;
    }
    
}
