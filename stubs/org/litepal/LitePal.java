// Stand-in for LitePal (org.litepal.LitePal): keeps LitePalSupport models in the app's SQLite
// database, one table per class, and offers the queries the app calls (select/where/find, deleteAll).
package org.litepal;

import android.content.Context;

import org.litepal.tablemanager.Connector;

import java.util.Arrays;

public class LitePal {

    public static void initialize(Context context) {
        Connector.init(context);
    }

    /** Starts a query reading only these columns (field names). */
    public static FluentQuery select(String... columns) {
        FluentQuery query = new FluentQuery();
        query.columns = columns;
        return query;
    }

    /** Deletes the rows of the class's table matching conditions ("where clause", values...); all rows if none. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = where == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        return Connector.getDatabase().delete(Connector.table(modelClass), where, args);
    }
}
