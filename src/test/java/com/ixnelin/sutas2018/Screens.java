/*
 * Test helpers that start an activity the way a launcher would, then reach its action-bar search
 * box and its list rows. launch searches the package's MAIN/LAUNCHER activities for the class, so
 * a screen without that intent filter fails with an AssertionError. searchBox, row and tap act on
 * an activity that launch has already set up.
 */
package com.ixnelin.sutas2018;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts a screen from its launcher entry and reaches what a user sees and touches on it. */
final class Screens {

    /**
     * Holds static helpers only.
     */
    private Screens() {
    }

    static <T extends Activity> T launch(Class<T> screen) {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            // Compares fully qualified class names.
            if (entry.activityInfo.name.equals(screen.getName())) {
                // The intent keeps its action and category, so the activity receives what a
                // launcher would send.
                Intent intent = new Intent(launcher).setClassName(context, entry.activityInfo.name);
                // setup drives the activity through create, start, resume and visible.
                T activity = Robolectric.buildActivity(screen, intent).setup().get();
                // Runs the work queued on the main looper, so posted tasks have finished before
                // the test asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return activity;
            }
        }
        throw new AssertionError(screen.getName() + " has no launcher entry");
    }

    /** The search box of the options menu that AppCompat put in the action bar. */
    static SearchView searchBox(Activity activity) {
        // Works only on screens whose action bar is the AppCompat Toolbar with this id.
        Toolbar actionBar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        SearchView searchView = (SearchView) actionBar.getMenu().findItem(R.id.search).getActionView();
        // Expands the box as a tap on the search icon would.
        searchView.setIconified(false);
        return searchView;
    }

    /** The texts of the given views in the row at position, joined by "|". */
    static String row(ListView list, int position, int... ids) {
        // A fresh row is built each time, with no recycled view, so it shows the adapter's current
        // data; an id missing from the row causes a NullPointerException.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // The separator is skipped while the builder is empty, so an empty first text leaves
            // the second unseparated: "" and "Padi" give "Padi", not "|Padi".
            texts.append(texts.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
        }
        return texts.toString();
    }

    static void tap(ListView list, int position) {
        // Passes a fresh row view, the position and id 0, which calls the list's
        // OnItemClickListener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }
}
