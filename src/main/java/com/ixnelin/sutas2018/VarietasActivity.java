/*
 * Lists every row of the varietas table and filters it with a search box in the action bar.
 * onResume calls ShowSQLiteDBdata to load all rows, and each search callback calls
 * getVarietasListByKeyword. Both paths refill the shared lists from a cursor and set a new
 * VarietasListAdapter on the ListView. The two loaders format rows differently: the full load
 * prefixes jenis_varietas with " - ", while a search appends " - " to varietas instead. Tapping a
 * row shows its bare jenis_varietas in a toast.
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

public class VarietasActivity extends AppCompatActivity {

    /**
     * These are parallel lists with one entry per row at the same index; the adapter uses ID_Array
     * only for its row count.
     */
    ArrayList<String> ID_Array;
    ArrayList<String> Varietas_Array;
    ArrayList<String> JenisVarietas_Array;
    ArrayList<String> NamaTanaman_Array;

    VarietasListAdapter varietasListAdapter;

    SQLiteHelper sqLiteHelper;
    Cursor cursor;
    SQLiteDatabase sqLiteDatabase;
    ListView LISTVIEW;

    /**
     * Holds the bare jenis_varietas of each row by position, and the click listener reads it.
     */
    ArrayList<String> ListViewClickItemArray = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.varietasactivity_main);
        setTitle("Varietas Padi/Jagung");

        LISTVIEW = findViewById(R.id.varietasListView);

        ID_Array = new ArrayList<String>();
        Varietas_Array = new ArrayList<String>();
        JenisVarietas_Array = new ArrayList<String>();
        NamaTanaman_Array = new ArrayList<String>();

        sqLiteHelper = new SQLiteHelper(this);

        LISTVIEW.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the click list, which is filled in the same loop as the
                // adapter's lists, so the toast names the tapped row.
                Toast.makeText(VarietasActivity.this, "" + ListViewClickItemArray.get(position).toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);

        // The query listener is attached only on API 11 and above.
        if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

            SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // The search swaps in a new adapter; the count is read before the cursor is
                    // closed, because getCount needs an open cursor.
                    cursor=getVarietasListByKeyword(query);
                    if(cursor==null){
                        Toast.makeText(VarietasActivity.this, "No records found!", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(VarietasActivity.this, cursor.getCount()+" records found!", Toast.LENGTH_LONG).show();
                        cursor.close();
                    }
                    varietasListAdapter.notifyDataSetChanged();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Runs on every keystroke; an empty box gives "%%", which matches each row
                    // where any of the three searched columns is non-null.
                    cursor=getVarietasListByKeyword(newText);
                    if(cursor!=null){
                        varietasListAdapter.notifyDataSetChanged();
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
        // Reloading on every resume restores the full table and drops the filter from an earlier
        // search.
        ShowSQLiteDBdata();
        super.onResume();
    }

    private void ShowSQLiteDBdata() {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM varietas", null);

        // ID_Array and the click list are cleared in place, while the three display lists are
        // replaced with new objects; the adapter built below receives the new ones.
        ID_Array.clear();
        ListViewClickItemArray.clear();
        Varietas_Array = new ArrayList<String>();
        JenisVarietas_Array = new ArrayList<String>();
        NamaTanaman_Array = new ArrayList<String>();

        // An empty table skips the loop, so the adapter reports zero rows.
        if (cursor.moveToFirst()) {
            do {
                ID_Array.add(cursor.getString(cursor.getColumnIndex("id")));

                // Kolom yang dilihat satpoint ketika aplikasi diklik
                ListViewClickItemArray.add(cursor.getString(cursor.getColumnIndex("jenis_varietas")));
                // The full load prefixes jenis_varietas with " - " and leaves varietas bare.
                JenisVarietas_Array.add(" - " + cursor.getString(cursor.getColumnIndex("jenis_varietas")));
                Varietas_Array.add(cursor.getString(cursor.getColumnIndex("varietas")));
                NamaTanaman_Array.add(cursor.getString(cursor.getColumnIndex("nama_tanaman")));

            } while (cursor.moveToNext());
        }
        varietasListAdapter = new VarietasListAdapter(VarietasActivity.this,
                ID_Array,
                Varietas_Array,
                JenisVarietas_Array,
                NamaTanaman_Array);

        LISTVIEW.setAdapter(varietasListAdapter);

        // The cursor is closed after setAdapter because its values were already copied into the
        // lists.
        cursor.close();
    }

    private Cursor getVarietasListByKeyword(String keyword) {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        String SQL_QUERY="SELECT * FROM varietas WHERE nama_tanaman " +
                " LIKE  ? OR jenis_varietas " +
                " LIKE  ? OR varietas " +
                " LIKE  ? ";
        // The pattern is bound to all three placeholders, so a row matches when nama_tanaman,
        // jenis_varietas or varietas contains the keyword; for example, "ip" becomes "%ip%".
        String pattern = "%" + keyword + "%";
        cursor = sqLiteDatabase.rawQuery(SQL_QUERY, new String[]{pattern, pattern, pattern});

        ID_Array.clear();
        ListViewClickItemArray.clear();
        // Search clears the display lists in place instead of recreating them, so they stay the
        // objects that the latest full load created.
        Varietas_Array.clear();
        JenisVarietas_Array.clear();
        NamaTanaman_Array.clear();

        if (cursor.moveToFirst()) {
            do {
                ID_Array.add(cursor.getString(cursor.getColumnIndex("id")));

                ListViewClickItemArray.add(cursor.getString(cursor.getColumnIndex("jenis_varietas")));
                // Search results append " - " to varietas and leave jenis_varietas bare, which is
                // the reverse of the full load.
                Varietas_Array.add(cursor.getString(cursor.getColumnIndex("varietas")) + " - ");
                JenisVarietas_Array.add(cursor.getString(cursor.getColumnIndex("jenis_varietas")));
                NamaTanaman_Array.add(cursor.getString(cursor.getColumnIndex("nama_tanaman")));

            } while (cursor.moveToNext());
        }
        varietasListAdapter = new VarietasListAdapter(VarietasActivity.this,
                ID_Array,
                Varietas_Array,
                JenisVarietas_Array,
                NamaTanaman_Array);

        LISTVIEW.setAdapter(varietasListAdapter);

        // The cursor is returned open; the callers read its count and then close it.
        return cursor;
    }
}
