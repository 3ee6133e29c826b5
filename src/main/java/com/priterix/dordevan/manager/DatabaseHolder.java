package com.priterix.dordevan.manager;

import android.content.Context;

import d.a.a.j.a_2;

import kotlin.n.c.d_2;
import kotlin.n.c.f_2;

/**
 * Process-wide holder for a single a_2 database, reached through the static accessors or
 * Companion.
 */
public final class DatabaseHolder {


    private static a_2 database;

    public static final Companion Companion = new Companion(null);

    public static final a_2 getDatabase() {
        return database;
    }
    public static final void setDatabase(a_2 db) {
        database = db;
    }

    public static final class Companion {
        private Companion() {
        }

        public final a_2 getDatabase() {
            return DatabaseHolder.getDatabase();
        }

        /**
         * Does nothing if a database is already stored, so repeated calls keep the first instance.
         */
        private final synchronized void initDatabase(Context context) {
            if (getDatabase() == null) {
                setDatabase(new a_2(context));
            }
        }

        /**
         * Synchronized on Companion, so concurrent calls here create at most one database; later
         * calls return the stored one.
         */
        public final synchronized a_2 getOrCreateDatabase(Context context) {
            if (getDatabase() == null) {
                f_2.c(context);
                initDatabase(context);
            }
            return getDatabase();
        }

        /**
         * Not synchronized; storing null makes the next getOrCreateDatabase build a new database.
         */
        public final void setDatabase(a_2 db) {
            DatabaseHolder.setDatabase(db);
        }

        public Companion(d_2 marker) {
            this();
        }
    }
}
