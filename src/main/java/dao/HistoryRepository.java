/*
 * Creates the history database object and initialises it with the application context, the file
 * name history.db and an open helper factory.
 */
package dao;

import android.content.Context;

import apps.redpi.touchscreenrepair.data.HistoryDb;
import apps.redpi.touchscreenrepair.data.HistoryDb_Impl;

import database.DatabaseConfig;

import sqlite.OpenHelperFactory;

/**
 * Holds the app's history database.
 */
public final class HistoryRepository {
    public final HistoryDb database;

    public HistoryRepository(Context context) {
        database = new HistoryDb_Impl();
        // The application context keeps the database from holding the caller, such as an activity.
        database.init(new DatabaseConfig(context.getApplicationContext(), "history.db", new OpenHelperFactory()));
    }
}
