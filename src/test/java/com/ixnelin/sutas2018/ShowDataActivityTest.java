/*
 * Robolectric tests for the commodity screen launched from its launcher entry. They check the
 * title and seven rows, filtering on kode or jenis_komoditas while typing, and a count toast when
 * a search is submitted. A tap on a row toasts its kode. The @Before method launches a fresh
 * activity for each test, so a search does not carry over from one test to the next.
 */
package com.ixnelin.sutas2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SearchView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowDataActivityTest {

    /**
     * The tests read the activity's cursor field to check that filtering closes it.
     */
    private ShowDataActivity activity;
    private ListView list;

    @Before
    public void launch() {
        activity = Screens.launch(ShowDataActivity.class);
        list = activity.findViewById(R.id.listView1);
    }

    /**
     * subsektor is read before komoditas, so "Tanaman Pangan" comes before " - Padi" in the
     * expected strings.
     */
    private String row(int position) {
        return Screens.row(list, position, R.id.textViewKode, R.id.textViewJenisKomoditas,
                R.id.textViewSatuanLuas, R.id.textViewSatuanProduksi, R.id.textViewBentukProduksi,
                R.id.textViewSubSektor, R.id.textViewKomoditas);
    }

    @Test
    public void listsEveryShippedCode() {
        assertEquals("Kode/Komoditas", activity.getTitle().toString());
        assertEquals(7, list.getAdapter().getCount());
        // The labels "Kode : ", "Satuan Luas: " and the others are part of the displayed text.
        assertEquals("Kode : 1101|Padi Sawah|Satuan Luas: Hektar|Satuan Produksi: Kuintal"
                + "|Bentuk Produksi: Gabah Kering Giling|Tanaman Pangan| - Padi", row(0));
        assertEquals("Kode : 3101|Kelapa Sawit|Satuan Luas: Hektar|Satuan Produksi: Ton"
                + "|Bentuk Produksi: Tandan Buah Segar|Perkebunan| - Kelapa Sawit", row(6));
    }

    @Test
    public void searchFiltersOnKodeOrJenisKomoditasAndSubmitCounts() {
        SearchView search = Screens.searchBox(activity);

        // Passing false filters as if the user were typing, without submitting.
        search.setQuery("padi", false);
        assertEquals(2, list.getAdapter().getCount());
        // The cursor is closed after filtering, so the rows on show must not depend on it.
        assertTrue(activity.cursor.isClosed());
        // A partial kode matches as well: "310" leaves only 3101.
        search.setQuery("310", false);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Kode : 3101|Kelapa Sawit|Satuan Luas: Hektar|Satuan Produksi: Ton"
                + "|Bentuk Produksi: Tandan Buah Segar|Perkebunan| - Kelapa Sawit", row(0));
        // komoditas and subsektor are not searched.
        search.setQuery("pangan", false);
        assertEquals(0, list.getAdapter().getCount());

        // Submitting both toasts the count and leaves the list filtered to the same 2 rows.
        search.setQuery("cabai", true);
        assertEquals("2 records found!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.cursor.isClosed());
        assertEquals(2, list.getAdapter().getCount());

        // A submit with no matches still toasts, with the count 0, and empties the list.
        search.setQuery("gandum", true);
        assertEquals("0 records found!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void tappingARowToastsItsKode() {
        // Position 4 of the full list has kode 2101; the toast shows the bare kode without the
        // "Kode : " label.
        Screens.tap(list, 4);
        assertEquals("2101", ShadowToast.getTextOfLatestToast());

        Screens.searchBox(activity).setQuery("rawit", false);
        // Positions follow the filtered list, so position 0 here is 2102 and not the unfiltered
        // 1101.
        Screens.tap(list, 0);
        assertEquals("2102", ShadowToast.getTextOfLatestToast());
    }
}
