/*
 * Concrete History database that supplies the change tracker, the open helper, empty migration
 * lists, the converter map and a lazily created DAO. The open helper is built through the helper
 * factory carried in the supplied config, with schema callbacks attached by an OpenCallback. The
 * DAO is created once, on first request, and the same instance is returned afterwards.
 */
package apps.redpi.touchscreenrepair.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import database.ChangeTracker;
import database.DatabaseConfig;
import database.OpenCallback;

import sqlite.OpenHelper;
import sqlite.OpenHelperConfig;

import dao.HistoryDao;

import schema.SchemaDelegate;

public final class HistoryDb_Impl extends HistoryDb {
    /**
     * Cached DAO. It is volatile so that the unlocked null check in getHistoryDao sees a fully
     * published instance.
     */
    public volatile HistoryDao _historyDao;

    @Override
    public final ChangeTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views are registered, so only the History table is tracked.
        return new ChangeTracker(this, _shadowTablesMap, _viewTables, "History");
    }

    @Override
    public final OpenHelper createOpenHelper(DatabaseConfig config) {
        OpenCallback _openCallback = new OpenCallback(config, new SchemaDelegate(this, 1, 1), "edf0d8b7f020e959c57152e5ae38cf8a", "388018942bdea84e9eaab1f1d9b9e916");
        final Context context = config.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Pairs the checked context with the configured database name and the callback built
        // above.
        final OpenHelperConfig openHelperConfiguration = new OpenHelperConfig(context, config.name, _openCallback, false);
        return config.helperFactory.create(openHelperConfiguration);
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // HistoryDao is listed with no required type converters.
        _typeConvertersMap.put(HistoryDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final HistoryDao getHistoryDao() {
        // Double-checked locking: once the DAO exists, the fast path skips the lock, and the
        // recheck inside the lock stops two threads from each creating one.
        if (_historyDao != null) {
            return _historyDao;
        } else {
            synchronized(this) {
                if(_historyDao == null) {
                    _historyDao = new HistoryDao(this, 0);
                }
                return _historyDao;
            }
        }
    }
}
