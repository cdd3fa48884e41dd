// Stand-in for LitePal (org.litepal.FluentQuery): a query built by LitePal.select(...).where(...)
// and run by find(Class), with the condition values passed as parameters.
package org.litepal;

import android.database.Cursor;

import org.litepal.tablemanager.Connector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    String[] columns;
    private String[] conditions;

    FluentQuery() {
    }

    /** conditions[0] is the where clause with ? marks, the rest are its values. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String[] selected = null;
        if (columns != null && columns.length > 0) {
            selected = Arrays.copyOf(columns, columns.length + 1);
            selected[columns.length] = "id";
        }
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = where == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        List<T> result = new ArrayList<>();
        Cursor cursor = Connector.getDatabase().query(Connector.table(modelClass), selected, where, args,
                null, null, null);
        try {
            while (cursor.moveToNext()) {
                result.add(Connector.read(cursor, modelClass));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
