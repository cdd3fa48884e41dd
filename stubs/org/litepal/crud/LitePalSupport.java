// Stand-in for LitePal (org.litepal.crud.LitePalSupport): the base of models kept by LitePal; save()
// inserts or updates this object's row, saveOrUpdate(conditions) updates the matching rows or saves.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.util.Arrays;

public class LitePalSupport {

    /** The id of this object's row, 0 until saved. */
    transient long baseObjId;

    public boolean save() {
        try {
            SQLiteDatabase db = Connector.getDatabase();
            String table = Connector.table(getClass());
            ContentValues values = Connector.values(this);
            if (baseObjId > 0
                    && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
            Connector.assignId(this, id);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Updates the rows matching conditions ("where clause", values...) with this object, or saves it when none match. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        try {
            SQLiteDatabase db = Connector.getDatabase();
            String table = Connector.table(getClass());
            String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
            if (db.update(table, Connector.values(this), conditions[0], args) == 0) {
                return save();
            }
            Cursor cursor = db.query(table, new String[]{"id"}, conditions[0], args, null, null, "id", "1");
            try {
                if (cursor.moveToFirst()) {
                    Connector.assignId(this, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
