/*
 * Builds the greenDAO database layer for three entity tables. Static helpers create or drop every
 * table. An open helper creates the tables on a new file, and in its development form rebuilds
 * them when the version changes. The master registers each DAO class so that newSession can hand
 * their configs to a DaoSession. createDatabase runs that whole path in order: helper, writable
 * database, master, session.
 */
package com.gartevan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class AppDatabase extends AbstractDaoMaster {
    /**
     * This number is stored in the database file; when a file holds a lower version, the helper
     * calls onUpgrade, which in DevOpenHelper drops every table and its rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        LabelsBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
        UserDetailInfoBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        LabelsBeanDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
        UserDetailInfoBeanDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough because onCreate runs for a database with no tables yet, and again
            // in onUpgrade just after they are dropped; a plain CREATE TABLE would fail if a table
            // were already there.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on a table that was never made; all rows are
            // lost, and onCreate then rebuilds empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    public static DaoSession createDatabase(Context context, String dbname){
        DevOpenHelper devOpenHelper = new DevOpenHelper(context,dbname);
        // Each call builds its own helper and opens or creates the file; the session it returns
        // uses the Session identity scope.
        Database db = devOpenHelper.getWritableDb();
        AppDatabase devMaster = new AppDatabase(db);
        return devMaster.newSession();
    }

    public AppDatabase(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public AppDatabase(Database db) {
        // Each registered DAO class gets a DaoConfig in daoConfigMap, which newSession passes on;
        // DaoSession looks up a config for each of these three classes.
        super(db, SCHEMA_VERSION);
        registerDaoClass(LabelsBeanDao.class);
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(UserDetailInfoBeanDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
