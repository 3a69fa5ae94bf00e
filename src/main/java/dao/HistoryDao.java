package dao;

import database.BaseDatabase;

/**
 * Reads the History table of its database.
 */
public final class HistoryDao {
    public final BaseDatabase database;

    /**
     * Keeps only the database, which HistoryQueryCallable queries.
     */
    public HistoryDao(BaseDatabase database, int kind) {
        this.database = database;
    }
}
