/*
 * Checks the app's launcher screen under Robolectric. launch() finds the MAIN/LAUNCHER activity
 * through the package manager and starts it. titles() reads the list's entries in position order,
 * and open() clicks one entry and returns the intent that the click started. GalleryTest also uses
 * launch() and open() to reach its screens through this same path.
 */
package com.mivorio.dev292981.app278825;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Starts the activity that the manifest names MAIN/LAUNCHER, as Android's launcher does. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so launcher activities of other packages in
        // the environment cannot match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // If the manifest declares no launcher activity, resolveActivity returns null and the next
        // line fails with a NullPointerException.
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        // Makes the intent explicit, so the started activity receives the same component a
        // launcher would send it.
        main.setClassName(context, info.activityInfo.name);
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // the list is filled before the test reads it.
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    /**
     * Entries are turned to text with String.valueOf, so a null item reads as "null". Index i in
     * the result is list position i, which open() relies on.
     */
    static List<String> titles(Activity dashboard) {
        ListView list = (ListView) dashboard.findViewById(R.id.list);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return titles;
    }

    /** Opens the screen listed under that title from the launcher; returns the started intent. */
    static Intent open(Activity dashboard, String title) {
        ListView list = (ListView) dashboard.findViewById(R.id.list);
        // indexOf gives the first match, so with duplicate titles the first one is always the one
        // opened.
        int position = titles(dashboard).indexOf(title);
        assertTrue(title + " is listed", position >= 0);
        // No child view is passed. The position also serves as the row id, and the activity's
        // item-click listener handles the click.
        list.performItemClick(null, position, position);
        // This takes the oldest started intent that has not been consumed yet, or null if the
        // click started nothing. The loop below reads each click's intent before making the next
        // click.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void launcherListsEveryScreenAndOpensOne() throws Exception {
        Activity dashboard = launch();
        assertTrue(dashboard instanceof Dashboard);
        List<String> titles = titles(dashboard);
        System.out.println("Launcher shows: " + titles);
        assertEquals(20, titles.size());
        assertTrue(titles.contains("Page 111000") && titles.contains("Contact") && titles.contains("Gallery"));
        for (String title : titles) {
            Intent started = open(dashboard, title);
            // Each target must be a MivorioActivity subclass, and its manifest label must equal
            // the title the list showed for it.
            Class<?> screen = Class.forName(started.getComponent().getClassName());
            assertTrue(MivorioActivity.class.isAssignableFrom(screen));
            assertEquals(title, dashboard.getPackageManager().getActivityInfo(started.getComponent(), 0).loadLabel(dashboard.getPackageManager()).toString());
        }
    }
}
