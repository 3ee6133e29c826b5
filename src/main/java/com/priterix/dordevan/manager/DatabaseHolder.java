/*
 * Keeps one PrefsHelper in a static field shared by the process. Companion.getOrCreateDatabase
 * builds it from a Context the first time it finds none; getDatabase returns null until then, and
 * setDatabase can replace or clear it.
 */
package com.priterix.dordevan.manager;

import android.content.Context;

import lib.app.core.prefs.PrefsHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide holder for a single PrefsHelper database, reached through the static accessors or
 * Companion.
 */
public final class DatabaseHolder {


    private static PrefsHelper database;

    public static final Companion Companion = new Companion(null);

    public static final PrefsHelper getDatabase() {
        return database;
    }
    public static final void setDatabase(PrefsHelper db) {
        database = db;
    }

    public static final class Companion {
        private Companion() {
        }

        public final PrefsHelper getDatabase() {
            return DatabaseHolder.getDatabase();
        }

        /**
         * Rechecks under the Companion lock, so it builds a PrefsHelper only when none is stored.
         */
        private final synchronized void initDatabase(Context context) {
            if (getDatabase() == null) {
                setDatabase(new PrefsHelper(context));
            }
        }

        /**
         * The context is checked for null only when a database must be created; once one is
         * stored, a null context is accepted.
         */
        public final synchronized PrefsHelper getOrCreateDatabase(Context context) {
            if (getDatabase() == null) {
                Intrinsics.checkNotNull(context);
                initDatabase(context);
            }
            return getDatabase();
        }

        public final void setDatabase(PrefsHelper db) {
            DatabaseHolder.setDatabase(db);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
