/*
 * Declares the abstract History database and its DAO accessor.
 */
package apps.redpi.touchscreenrepair.data;

import database.BaseDatabase;

import dao.HistoryDao;

public abstract class HistoryDb extends BaseDatabase {
    public abstract HistoryDao getHistoryDao();
}
