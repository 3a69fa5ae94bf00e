package schema;

import android.database.sqlite.SQLiteDatabase;

import apps.redpi.touchscreenrepair.data.HistoryDb;

import database.OpenCallback;

/**
 * The history database's schema: one History table of calibration dates in milliseconds.
 */
public final class SchemaDelegate extends OpenCallback.Delegate {
    public SchemaDelegate(HistoryDb database, int version, int kind) {
        super(version);
    }

    @Override
    public void createAllTables(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeat call harmless. AUTOINCREMENT never reuses a uid, so a
        // higher uid is a later row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL)");
    }
}
