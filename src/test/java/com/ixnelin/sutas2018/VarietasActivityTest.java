/*
 * Robolectric tests for the variety screen, whose rows reuse the commodity row's view ids for
 * nama_tanaman, varietas and jenis_varietas. They check the title and six rows, filtering while
 * typing on any of those three fields, and a count toast when a search is submitted. A tap on a
 * row toasts its jenis_varietas.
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
public class VarietasActivityTest {

    /**
     * The tests read the activity's cursor field to check that each search closes it.
     */
    private VarietasActivity activity;
    private ListView list;

    @Before
    public void launch() {
        activity = Screens.launch(VarietasActivity.class);
        list = activity.findViewById(R.id.varietasListView);
    }

    /** nama_tanaman, then varietas and jenis_varietas side by side. */
    private String row(int position) {
        return Screens.row(list, position, R.id.textViewKode, R.id.textViewSubSektor, R.id.textViewKomoditas);
    }

    @Test
    public void listsEveryShippedVariety() {
        assertEquals("Varietas Padi/Jagung", activity.getTitle().toString());
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Padi|Ciherang| - Inbrida", row(0));
        assertEquals("Jagung|NK 212| - Hibrida", row(5));
    }

    @Test
    public void searchFiltersOnTanamanVarietasOrJenisAndSubmitCounts() {
        SearchView search = Screens.searchBox(activity);

        // "jagung" leaves 3 of the 6 rows.
        search.setQuery("jagung", false);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(activity.cursor.isClosed());
        // After filtering, " - " ends the varietas text ("Lamuru - |Komposit"), while the full
        // list puts it before jenis_varietas (" - Inbrida"). The two paths format rows
        // differently.
        assertEquals("Jagung|Lamuru - |Komposit", row(0));
        search.setQuery("inpari", false);
        assertEquals(1, list.getAdapter().getCount());

        // 3 rows match "hibrida", and the first of them is the Padi variety Hipa 8.
        search.setQuery("hibrida", true);
        assertEquals("3 records found!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.cursor.isClosed());
        assertEquals("Padi|Hipa 8 - |Hibrida", row(0));
    }

    @Test
    public void tappingARowToastsItsJenisVarietas() {
        // Position 3 of the full list has jenis_varietas Komposit.
        Screens.tap(list, 3);
        assertEquals("Komposit", ShadowToast.getTextOfLatestToast());

        Screens.searchBox(activity).setQuery("padi", false);
        // After filtering on "padi", positions follow the filtered list, so position 2 gives
        // Hibrida.
        Screens.tap(list, 2);
        assertEquals("Hibrida", ShadowToast.getTextOfLatestToast());
    }
}
