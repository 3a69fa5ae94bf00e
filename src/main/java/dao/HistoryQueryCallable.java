/*
 * Runs the query on the DAO's database and turns each cursor row into a History of its uid and
 * date, in the order the cursor gives them.
 */
package dao;

import android.database.Cursor;

import apps.redpi.touchscreenrepair.data.History;

import database.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs a History query and maps each row to a History entry.
 */
public final class HistoryQueryCallable implements Callable<List<History>> {
    public final HistoryDao dao;
    public final Query query;

    public HistoryQueryCallable(HistoryDao dao, Query query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<History> call() {
        // try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor cursor = dao.database.query(query)) {
            // Indexes are looked up once before the loop; a missing uid or date column throws
            // IllegalArgumentException.
            int uid = cursor.getColumnIndexOrThrow("uid");
            int date = cursor.getColumnIndexOrThrow("date");
            // Sized by the row count; a query with no rows returns an empty list.
            List<History> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(new History(cursor.getInt(uid), cursor.getLong(date)));
            }
            return rows;
        }
    }
}
