/*
 * Upgrades the schema one table at a time for the DAO classes passed in. A table that doesn't
 * exist yet is simply created. An existing table is renamed to a temp name, and the DAO creates
 * the new one. Rows are then copied with one INSERT ... SELECT, built from the DAO's properties
 * and the old table's column names, and the temp table is dropped.
 */
package com.selbetor.luckymom.gen.up;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Arrays;
import java.util.List;

/**
 * Carries tables over a schema change: each table is rebuilt with the DAO's current columns and
 * keeps its rows. Columns that exist on both sides are copied; a new column gets null, or 0 where
 * it can't be null; a dropped column is lost.
 */
public class MigrationHelper2 {

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            if (!tableExists(db, table)) {
                createTable(db, daoClass);
                continue;
            }
            String temp = table + "_TEMP";
            // A temp table left over from an earlier run is dropped first, or the rename would
            // fail on the name.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            // false means no IF NOT EXISTS; the name is free again after the rename.
            createTable(db, daoClass);

            List<String> oldColumns = columnNames(db, temp);
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            // Example: old columns A and B, with properties A, B, C (int) and D (String), give
            // INSERT (A,B,C) SELECT A,B,0, and D takes null.
            for (Property property : config.properties) {
                String column = "\"" + property.columnName + "\"";
                String value;
                if (oldColumns.contains(property.columnName)) {
                    value = column;
                } else if (property.type.isPrimitive()) {
                    value = "0";
                } else {
                    continue;
                }
                if (into.length() > 0) {
                    into.append(',');
                    select.append(',');
                }
                into.append(column);
                select.append(value);
            }
            // With nothing to copy, the old rows go away with the temp table.
            if (into.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select
                        + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                new String[]{"table", table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnNames(Database db, String table) {
        // LIMIT 0 fetches no rows, yet the cursor still reports the table's column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }

    /**
     * Calls the DAO's generated static createTable(Database, boolean).
     */
    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
        } catch (ReflectiveOperationException e) {
            // InvocationTargetException is also a ReflectiveOperationException, so a failure
            // inside createTable stops the migration here too.
            throw new IllegalStateException("Can't create the table of " + daoClass.getName(), e);
        }
    }
}
