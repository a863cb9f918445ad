/*
 * Robolectric checks of the contact screen, reached through the intent that the dashboard row
 * titled Contact yields. One check reads which rows are shown and what they say; others tap rows
 * and the add-contact menu item and read the intents that would start. The last makes unresolved
 * intents fail, so each action's toast appears.
 */
package com.mivorio.dev292981.app278825;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    private static Activity openFromLauncher() throws Exception {
        Intent intent = DashboardTest.open(DashboardTest.launch(), "Contact");
        // setup drives the activity through create, start, resume and visible, as a real launch
        // would.
        return Robolectric.buildActivity(Contact_1622980569_85cade6c72.class, intent).setup().get();
    }

    private static Intent tap(Activity activity, int rowId) {
        // performClick returns true only when the row has a click listener.
        assertTrue(activity.findViewById(rowId).performClick());
        // getNextStartedActivity removes the intent it returns, so each tap reads only its own.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsFilledRowsAndHidesTheEmptyOne() throws Exception {
        Activity activity = openFromLauncher();
        for (int id : new int[] {R.id.title, R.id.phone1Layout, R.id.phone2Layout, R.id.phone3Layout, R.id.emailLayout,
                R.id.websiteLayout, R.id.addressLayout, R.id.description, R.id.phoneSeparator, R.id.descriptionSeparator}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // The fourth phone row is the empty one: it is GONE and takes no space.
        assertEquals(View.GONE, activity.findViewById(R.id.phone4Layout).getVisibility());
        // The second phone's icon is INVISIBLE, not GONE, so the row keeps the icon's space while
        // showing none.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.phone2Icon).getVisibility());
        assertEquals("555-0101", ((TextView) activity.findViewById(R.id.phone2)).getText().toString());
        assertEquals("Mobile", ((TextView) activity.findViewById(R.id.phone2Label)).getText().toString());
        // A colour filter on the first phone icon shows that it was tinted.
        assertNotNull(((ImageView) activity.findViewById(R.id.phone1Icon)).getColorFilter());
    }

    @Test
    public void tappingRowsDialsWritesOpensTheSiteAndTheMap() throws Exception {
        Activity activity = openFromLauncher();
        Intent dial = tap(activity, R.id.phone3Layout);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The third phone row dials its own number, 555-0102, not the first one.
        assertEquals("tel:555-0102", dial.getDataString());
        Intent email = tap(activity, R.id.emailLayout);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:info@example.com", email.getDataString());
        Intent site = tap(activity, R.id.websiteLayout);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://example.com", site.getDataString());
        Intent map = tap(activity, R.id.addressLayout);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The data string is decoded before comparing, since the map query carries encoded commas
        // and brackets.
        assertEquals("geo:45.0,7.0?q=45.0,7.0(Contact)", android.net.Uri.decode(map.getDataString()));
    }

    @Test
    public void addContactSendsPhonesTypesEmailAndAddress() throws Exception {
        Activity activity = openFromLauncher();
        shadowOf(activity).clickMenuItem(R.id.add_contact);
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("Contact", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("555-0100", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // The first two numbers carry int type constants, while the third carries a custom string
        // label.
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_WORK, insert.getIntExtra(ContactsContract.Intents.Insert.PHONE_TYPE, 0));
        assertEquals("555-0101", insert.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE));
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, insert.getIntExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, 0));
        assertEquals("555-0102", insert.getStringExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE));
        assertEquals("Reception", insert.getStringExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE));
        assertEquals("info@example.com", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("1 Main Street, Springfield", insert.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
    }

    @Test
    public void withNoAppTheToastsShow() throws Exception {
        Activity activity = openFromLauncher();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // nothing resolves, so the screen's catch paths run.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.add_contact);
        // Each toast is read right after its action, since getTextOfLatestToast sees only the last
        // one shown.
        assertEquals(activity.getString(R.string.contacts_app_not_available), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.phone1Layout).performClick();
        assertEquals(activity.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.websiteLayout).performClick();
        assertEquals(activity.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
    }
}
