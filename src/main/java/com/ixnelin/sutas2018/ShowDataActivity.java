/*
 * Lists every row of the kode_komoditas table and narrows it with a search box in the action bar.
 * onResume calls ShowSQLiteDBdata to load the whole table, and each search callback calls
 * getKomoditasListByKeyword to load only matching rows. Both paths clear and refill the same eight
 * display lists plus the click list in one cursor loop, then hand them to a new
 * KomoditasListAdapter set on the ListView. The cursor and database handles are fields that these
 * paths share. Tapping a row shows its bare kode in a toast.
 */
package com.ixnelin.sutas2018;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class ShowDataActivity extends AppCompatActivity {

    // Creating array variable for ListView.
    ArrayList<String> ID_Array;
    /**
     * Each list holds one string per row, at the same index as ID_Array; several are stored with a
     * label already prepended, such as "Kode : " or "Satuan Luas: ", so the adapter can show them
     * as they are.
     */
    ArrayList<String> Kode_Array;
    ArrayList<String> Jenis_Komoditas_Array;
    ArrayList<String> Satuan_Luas_Array;
    ArrayList<String> Satuan_Produksi_Array;
    ArrayList<String> Bentuk_Produksi_Array;
    ArrayList<String> Komoditas_Array;
    ArrayList<String> Subsektor_Array;

    /**
     * Replaced on every load and search, but each new instance wraps the same list objects.
     */
    KomoditasListAdapter komoditasListAdapter;

    SQLiteHelper sqLiteHelper;
    /**
     * Shared by the full load, the keyword search and both search callbacks; each path assigns its
     * own query result here and closes it when done.
     */
    Cursor cursor;
    SQLiteDatabase sqLiteDatabase;
    ListView LISTVIEW;

    /**
     * Holds the bare kode of each row, in the same order as the display lists, so the click
     * listener can look it up by list position.
     */
    ArrayList<String> ListViewClickItemArray = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_data);
        setTitle("Kode/Komoditas");

        LISTVIEW = findViewById(R.id.listView1);

        ID_Array = new ArrayList<String>();
        Kode_Array = new ArrayList<String>();
        Jenis_Komoditas_Array = new ArrayList<String>();
        Satuan_Luas_Array = new ArrayList<String>();
        Satuan_Produksi_Array = new ArrayList<String>();
        Bentuk_Produksi_Array = new ArrayList<String>();
        Komoditas_Array = new ArrayList<String>();
        Subsektor_Array = new ArrayList<String>();

        // Only the helper is made here; the database is opened on each load in onResume and on
        // each search.
        sqLiteHelper = new SQLiteHelper(this);

        // Adding ListView Item click Listener.
        LISTVIEW.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes ListViewClickItemArray, which is filled in the same loop as the
                // adapter's lists, so tapping the third row shows the third row's kode without the
                // "Kode : " label.
                Toast.makeText(ShowDataActivity.this, "" + ListViewClickItemArray.get(position).toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);

        // The SearchView wiring runs only on API 11 and above; on older devices the menu is
        // inflated but gets no query listener.
        if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

            SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            // Attaches the searchable configuration that the SearchManager holds for this
            // activity's component.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Runs the LIKE search, which also swaps a new adapter onto the list, then
                    // shows the match count and closes the cursor; the list keeps its rows after
                    // close because they were copied into the lists.
                    cursor=getKomoditasListByKeyword(query);
                    if(cursor==null){
                        Toast.makeText(ShowDataActivity.this, "No records found!", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(ShowDataActivity.this, cursor.getCount()+" records found!", Toast.LENGTH_LONG).show();
                        cursor.close();
                    }
                    komoditasListAdapter.notifyDataSetChanged();
                    // Returning false lets the SearchView also carry out its default submit
                    // action.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke reruns the search, so the list narrows as the user types; an
                    // empty box gives the pattern "%%", which matches every row whose kode or
                    // jenis_komoditas is not null.
                    cursor=getKomoditasListByKeyword(newText);
                    if(cursor!=null){
                        komoditasListAdapter.notifyDataSetChanged();
                        cursor.close();
                    }
                    return false;
                }
            });
        }
            return true;
    }

    @Override
    protected void onResume() {
        // Reloading here rather than in onCreate refreshes the list each time the activity returns
        // to the foreground, and it also replaces any filtered search result with the full table.
        ShowSQLiteDBdata();
        super.onResume();
    }

    private void ShowSQLiteDBdata() {
        // Called on every load; SQLiteOpenHelper hands back its cached database once one is open.
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM kode_komoditas", null);

        // All lists are cleared before the loop so a reload does not append to rows from the
        // previous load or search.
        ID_Array.clear();
        ListViewClickItemArray.clear();
        Kode_Array.clear();
        Jenis_Komoditas_Array.clear();
        Satuan_Luas_Array.clear();
        Satuan_Produksi_Array.clear();
        Bentuk_Produksi_Array.clear();
        Komoditas_Array.clear();
        Subsektor_Array.clear();

        // moveToFirst returns false for an empty table, which leaves every list empty and the
        // adapter with zero rows.
        if (cursor.moveToFirst()) {
            do {
                // getColumnIndex looks each column up by name, so the order of columns in the
                // table does not matter.
                ID_Array.add(cursor.getString(cursor.getColumnIndex("id")));
                // Kolom yang dilihat satpoint ketika aplikasi diklik
                ListViewClickItemArray.add(cursor.getString(cursor.getColumnIndex("kode")));
                Kode_Array.add("Kode : " + cursor.getString(cursor.getColumnIndex("kode")));
                Jenis_Komoditas_Array.add(cursor.getString(cursor.getColumnIndex("jenis_komoditas")));
                Satuan_Luas_Array.add("Satuan Luas: " + cursor.getString(cursor.getColumnIndex("satuan_luas")));
                Satuan_Produksi_Array.add("Satuan Produksi: " + cursor.getString(cursor.getColumnIndex("satuan_produksi")));
                Bentuk_Produksi_Array.add("Bentuk Produksi: " + cursor.getString(cursor.getColumnIndex("bentuk_produksi")));
                Komoditas_Array.add(" - " + cursor.getString(cursor.getColumnIndex("komoditas")));
                Subsektor_Array.add(cursor.getString(cursor.getColumnIndex("subsektor")));

            } while (cursor.moveToNext());

        }
        // A new adapter is built over the refilled lists and set on the ListView, so the view lays
        // out its rows from these lists.
        komoditasListAdapter = new KomoditasListAdapter(ShowDataActivity.this,
                ID_Array,
                Kode_Array,
                Jenis_Komoditas_Array,
                Satuan_Luas_Array,
                Satuan_Produksi_Array,
                Bentuk_Produksi_Array,
                Komoditas_Array,
                Subsektor_Array);


        LISTVIEW.setAdapter(komoditasListAdapter);

        // The cursor can be closed after setAdapter because every value was already copied into
        // the lists.
        cursor.close();
    }

    /**
     * Substring search over kode and jenis_komoditas. It refills the shared lists with the
     * matches, installs a new adapter and returns the still-open cursor for the caller to count
     * and close.
     */
    private Cursor getKomoditasListByKeyword(String keyword) {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        String SQL_QUERY="SELECT * FROM kode_komoditas WHERE kode " +
                " LIKE  ? OR jenis_komoditas " +
                " LIKE  ? ";
        // Wrapping the keyword in % makes a substring match: "jag" becomes "%jag%" and matches
        // "Jagung", because SQLite's LIKE ignores ASCII case; a % or _ typed by the user also acts
        // as a wildcard.
        String pattern = "%" + keyword + "%";
        // The same pattern is bound to both placeholders; because it is bound, quotes in the
        // keyword are not read as SQL.
        cursor = sqLiteDatabase.rawQuery(SQL_QUERY, new String[]{pattern, pattern});

        // Clearing rather than recreating keeps these as the same list objects that the previous
        // adapter and the click listener read.
        ID_Array.clear();
        ListViewClickItemArray.clear();
        Kode_Array.clear();
        Jenis_Komoditas_Array.clear();
        Satuan_Luas_Array.clear();
        Satuan_Produksi_Array.clear();
        Bentuk_Produksi_Array.clear();
        Komoditas_Array.clear();
        Subsektor_Array.clear();

        if (cursor.moveToFirst()) {
            do {
                ID_Array.add(cursor.getString(cursor.getColumnIndex("id")));
                ListViewClickItemArray.add(cursor.getString(cursor.getColumnIndex("kode")));

                Kode_Array.add("Kode : " + cursor.getString(cursor.getColumnIndex("kode")));
                Jenis_Komoditas_Array.add(cursor.getString(cursor.getColumnIndex("jenis_komoditas")));
                Satuan_Luas_Array.add("Satuan Luas: " + cursor.getString(cursor.getColumnIndex("satuan_luas")));
                Satuan_Produksi_Array.add("Satuan Produksi: " + cursor.getString(cursor.getColumnIndex("satuan_produksi")));
                Bentuk_Produksi_Array.add("Bentuk Produksi: " + cursor.getString(cursor.getColumnIndex("bentuk_produksi")));
                Komoditas_Array.add(" - " + cursor.getString(cursor.getColumnIndex("komoditas")));
                Subsektor_Array.add(cursor.getString(cursor.getColumnIndex("subsektor")));

            } while (cursor.moveToNext());
        }
        komoditasListAdapter = new KomoditasListAdapter(ShowDataActivity.this,
                ID_Array,
                Kode_Array,
                Jenis_Komoditas_Array,
                Satuan_Luas_Array,
                Satuan_Produksi_Array,
                Bentuk_Produksi_Array,
                Komoditas_Array,
                Subsektor_Array);

        LISTVIEW.setAdapter(komoditasListAdapter);

        // Unlike ShowSQLiteDBdata, this leaves the cursor open; each caller closes it after
        // reading getCount.
        return cursor;
    }
}
