/*
 * Checks that a favourite inserted through StreetDbHelper comes back from queryAll with the
 * address and coordinates in columns 1 to 3, coordinates as text, and that deleting an id that is
 * not present leaves the row in place.
 */
package calnotia.mystreetview.maps.streetview.panorma.street.streetpanormaview;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreetDbHelperTest {

    @Test
    public void insertedStreetIsListedAndDeletingAMissingIdKeepsIt() {
        StreetDbHelper streetDbHelper = new StreetDbHelper(RuntimeEnvironment.getApplication());
        streetDbHelper.open();
        streetDbHelper.insertStreet("Abbey Road", 51.5320, -0.1779);
        streetDbHelper.deleteRow("99");

        Cursor cursor = streetDbHelper.queryAll();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Abbey Road", cursor.getString(1));
        // The double 51.5320 comes back as the text "51.532", without the trailing zero of the
        // literal.
        assertEquals("51.532", cursor.getString(2));
        assertEquals("-0.1779", cursor.getString(3));
    }
}
