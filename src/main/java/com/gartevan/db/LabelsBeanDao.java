/*
 * Maps LabelsBean objects to rows of LABELS_BEAN for greenDAO. createTable and dropTable manage
 * the table. bindValues writes an entity into a reused statement by column position, and readKey
 * and both readEntity methods read a row back from a cursor. Because the key is a primitive long,
 * every bind carries the entity's own id, and updateKeyAfterInsert copies the row id SQLite
 * reports back into the entity.
 */
package com.gartevan.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.gartevan.bean.LabelsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LABELS_BEAN".
*/
public class LabelsBeanDao extends AbstractDao<LabelsBean, Long> {

    /**
     * Each Property ordinal is its column position: createTable, bindValues (ordinal + 1) and
     * readEntity (offset + ordinal) all follow it.
     */
    public static final String TABLENAME = "LABELS_BEAN";

    /**
     * Properties of entity LabelsBean.
     */
    public static class Properties {
        /**
         * The key is a primitive long, so it is always bound: callers give each label its own id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property LabelsSerial = new Property(1, int.class, "labelsSerial", false, "LABELS_SERIAL");
        public final static Property LabelsStr = new Property(2, String.class, "labelsStr", false, "LABELS_STR");
    }


    public LabelsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LabelsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LABELS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"LABELS_SERIAL\" INTEGER NOT NULL ," + // 1: labelsSerial
                "\"LABELS_STR\" TEXT);"); // 2: labelsStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABELS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelsBean entity) {
        // The statement is reused across entities, so clearing first stops a null labelsStr from
        // keeping the text the previous entity bound.
        stmt.clearBindings();
        // The id is always bound, even 0, so SQLite stores exactly that id and never picks one; a
        // plain insert with an id already in the table breaks the primary-key constraint.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLabelsSerial());
 
        String labelsStr = entity.getLabelsStr();
        // A null labelsStr is left unbound, which stores NULL in the nullable LABELS_STR column.
        if (labelsStr != null) {
            stmt.bindString(3, labelsStr);
        }
    }

    /**
     * Must stay identical to the DatabaseStatement version.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelsBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLabelsSerial());
 
        String labelsStr = entity.getLabelsStr();
        if (labelsStr != null) {
            stmt.bindString(3, labelsStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check, because _id is declared NOT NULL; offset is where this entity's
        // columns start in the cursor.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public LabelsBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus their ordinal: with offset 3, id comes from column 3,
        // labelsSerial from 4 and labelsStr from 5.
        LabelsBean entity = new LabelsBean(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // labelsSerial
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // labelsStr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LabelsBean entity, int offset) {
        // Refills an existing object in place, using the same column order and null handling as
        // the constructing version.
        entity.setId(cursor.getLong(offset + 0));
        entity.setLabelsSerial(cursor.getInt(offset + 1));
        entity.setLabelsStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LabelsBean entity, long rowId) {
        // greenDAO passes the row id the insert produced; setting it keeps the entity's id equal
        // to the stored _id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LabelsBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelsBean entity) {
        // A primitive id is never null, so whether a key is set cannot be told from the entity;
        // any call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh and update entities in place from rows.
        return true;
    }
    
}
