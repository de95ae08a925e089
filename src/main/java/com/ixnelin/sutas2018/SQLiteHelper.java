/*
 * Creates a versioned SQLite database with two tables and loads them from tab-separated raw
 * resources. SQLiteOpenHelper runs onCreate when the database file does not exist yet; it creates
 * kode_komoditas and varietas, then hands each to insertRows. insertRows takes column names from
 * the header line and inserts one row per later line. onUpgrade runs when DATABASE_VERSION is
 * raised and rebuilds both tables through onCreate.
 */
package com.ixnelin.sutas2018;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Creates the kode_komoditas and varietas tables and fills them from the tab-separated files in
 * res/raw, whose first line names the columns.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "sutas2018.db";
    /**
     * Raising this makes onUpgrade drop both tables and reload them.
     */
    static final int DATABASE_VERSION = 1;

    Context context;

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These column names must match the headers of the raw files, because insertRows stores
        // each value under its header name and insertOrThrow fails on a column the table lacks.
        db.execSQL("CREATE TABLE kode_komoditas (id INTEGER PRIMARY KEY AUTOINCREMENT, kode TEXT, "
                + "jenis_komoditas TEXT, satuan_luas TEXT, satuan_produksi TEXT, bentuk_produksi TEXT, "
                + "komoditas TEXT, subsektor TEXT)");
        db.execSQL("CREATE TABLE varietas (id INTEGER PRIMARY KEY AUTOINCREMENT, jenis_varietas TEXT, "
                + "varietas TEXT, nama_tanaman TEXT)");
        // SQLiteOpenHelper runs onCreate in a transaction, so an exception from either load rolls
        // the creation back instead of leaving half-filled tables.
        insertRows(db, "kode_komoditas", R.raw.kode_komoditas);
        insertRows(db, "varietas", R.raw.varietas);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables only hold the shipped data, so they are rebuilt from it.
        db.execSQL("DROP TABLE IF EXISTS kode_komoditas");
        db.execSQL("DROP TABLE IF EXISTS varietas");
        onCreate(db);
    }

    private void insertRows(SQLiteDatabase db, String table, int rawId) {
        InputStream in = context.getResources().openRawResource(rawId);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            // An empty file makes readLine return null, so this split throws NullPointerException.
            String[] columns = reader.readLine().split("\t");
            String line;
            while ((line = reader.readLine()) != null) {
                // The -1 limit keeps trailing empty fields, so "a\tb\t" gives three values, the
                // last stored as "". A line with fewer fields than columns throws
                // ArrayIndexOutOfBoundsException below, and fields beyond the header are ignored.
                String[] values = line.split("\t", -1);
                ContentValues row = new ContentValues();
                for (int i = 0; i < columns.length; i++) {
                    // Every value is stored as a string, whatever the column type.
                    row.put(columns[i], values[i]);
                }
                db.insertOrThrow(table, null, row);
            }
        } catch (IOException e) {
            // onCreate cannot throw checked exceptions, so the IOException is wrapped with the
            // table name added.
            throw new IllegalStateException("Cannot read the data for " + table, e);
        } finally {
            try {
                // The stream is closed on success and on failure; an error while closing is
                // dropped so it cannot hide an earlier exception.
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
