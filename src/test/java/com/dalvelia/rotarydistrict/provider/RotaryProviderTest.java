/*
 * Robolectric tests of the app's content provider, reached through the application's
 * ContentResolver with the notification uris from RotaryContract. setUp inserts three notification
 * rows, which the tests expect as ids 1 to 3. The tests check queries that combine a row uri with
 * the caller's selection, the "distinct" query parameter, update and delete counts, when a bulk
 * insert notifies observers, and how an unknown uri is handled.
 */
package com.dalvelia.rotarydistrict.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.dalvelia.rotarydistrict.database.RotaryContract.FcmNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * The app's content provider, as the manifest registers it: the table and selection that each uri
 * and the caller's selection make.
 */
@RunWith(RobolectricTestRunner.class)
public class RotaryProviderTest {

    private ContentResolver resolver;
    /**
     * The uris insert answered, in insert order.
     */
    private final List<Uri> inserted = new ArrayList<>();

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // This order makes rows 1 and 3 Meeting and row 2 Project; the expected id lists below
        // depend on it.
        for (String type : new String[]{"Meeting", "Project", "Meeting"}) {
            ContentValues values = new ContentValues();
            values.put(FcmNotification.TYPE, type);
            values.put(FcmNotification.TITLE, type + " news");
            inserted.add(resolver.insert(FcmNotification.CONTENT_URI, values));
        }
    }

    /** The ids of the rows the uri and selection give, in the order asked. */
    private List<String> ids(Uri uri, String selection, String[] args, String order) {
        List<String> ids = new ArrayList<>();
        // Only _id is projected, so column 0 is the id; try-with-resources closes the cursor.
        try (Cursor cursor = resolver.query(uri, new String[]{"_id"}, selection, args, order)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }

    @Test
    public void queryAndsTheRowOfTheUriWithTheCallersSelection() {
        // An insert answers the new row's uri.
        assertEquals(List.of(FcmNotification.buildNotificationUri("1"), FcmNotification.buildNotificationUri("2"),
                FcmNotification.buildNotificationUri("3")), inserted);
        assertEquals(List.of("3", "2", "1"), ids(FcmNotification.CONTENT_URI, null, null, "_id DESC"));
        assertEquals(List.of("1", "3"), ids(FcmNotification.CONTENT_URI, "Type=?", new String[]{"Meeting"}, "_id"));
        // Row uri 3 and Type=Meeting both hold, giving [3]; row 2 is a Project, so the same
        // selection on its uri gives nothing, showing the uri's row is ANDed with the selection
        // rather than replacing it.
        assertEquals(List.of("3"), ids(FcmNotification.buildNotificationUri("3"), "Type=?", new String[]{"Meeting"}, null));
        assertEquals(List.of(), ids(FcmNotification.buildNotificationUri("2"), "Type=?", new String[]{"Meeting"}, null));
        assertEquals(List.of("Meeting", "Project"), distinctTypes());
    }

    private List<String> distinctTypes() {
        List<String> types = new ArrayList<>();
        // The "distinct" parameter set to "1" makes the three rows give two types, sorted by the
        // order argument.
        Uri uri = FcmNotification.CONTENT_URI.buildUpon().appendQueryParameter("distinct", "1").build();
        try (Cursor cursor = resolver.query(uri, new String[]{FcmNotification.TYPE}, null, null, FcmNotification.TYPE)) {
            while (cursor.moveToNext()) {
                types.add(cursor.getString(0));
            }
        }
        return types;
    }

    @Test
    public void updateAndDeleteTouchOnlyTheSelectedRows() {
        ContentValues read = new ContentValues();
        read.put(FcmNotification.TITLE, "read");
        // Update by row uri with no selection touches row 1 only, the row the delete below must
        // now skip.
        assertEquals(1, resolver.update(FcmNotification.buildNotificationUri("1"), read, null, null));
        assertEquals(List.of("1"), ids(FcmNotification.CONTENT_URI, "Title=?", new String[]{"read"}, null));
        // Row 2 is a Project, so the added Type=Meeting selection matches nothing and 0 rows
        // change.
        assertEquals(0, resolver.update(FcmNotification.buildNotificationUri("2"), read, "Type=?", new String[]{"Meeting"}));

        // A cursor open across a delete still reads.
        try (Cursor open = resolver.query(FcmNotification.CONTENT_URI, new String[]{"_id"}, null, null, null)) {
            // Row 1's title is now "read", so only row 3 matches.
            assertEquals(1, resolver.delete(FcmNotification.CONTENT_URI, "Type=? AND Title=?", new String[]{"Meeting", "Meeting news"}));
            // The count is 2, the rows left after the delete, because the cursor first reads the
            // table when asked for its count.
            assertEquals(2, open.getCount());
        }
        assertEquals(List.of("1", "2"), ids(FcmNotification.CONTENT_URI, null, null, "_id"));
        // A null selection deletes every remaining row, here rows 1 and 2.
        assertEquals(2, resolver.delete(FcmNotification.CONTENT_URI, null, null));
        assertEquals(List.of(), ids(FcmNotification.CONTENT_URI, null, null, null));
    }

    @Test
    public void bulkInsertTellsObserversOnceTheRowsAreWritten() {
        List<List<String>> seen = new ArrayList<>();
        // The observer queries the table when notified, so each entry records what was written by
        // then.
        resolver.registerContentObserver(FcmNotification.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                seen.add(ids(FcmNotification.CONTENT_URI, null, null, "_id"));
            }
        });
        ContentValues row = new ContentValues();
        row.put(FcmNotification.TYPE, "Project");
        assertEquals(2, resolver.bulkInsert(FcmNotification.CONTENT_URI, new ContentValues[]{row, row}));
        // One notification in all, seen after both new rows (4 and 5) were written, not one per
        // row.
        assertEquals(List.of(List.of("1", "2", "3", "4", "5")), seen);
    }

    @Test
    public void anUnknownUriIsRefused() {
        // A path under the provider's authority that no uri pattern matches.
        Uri unknown = Uri.parse("content://com.dalvelia.rotarydistrict.r3060.RotaryProvider/quiz");
        assertEquals("vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.notification", resolver.getType(FcmNotification.buildNotificationUri("1")));
        // getType gives null for the unknown uri, while query on it throws.
        assertNull(resolver.getType(unknown));
        try {
            resolver.query(unknown, null, null, null, null);
            fail("An unknown uri was queried");
        } catch (UnsupportedOperationException expected) {
            // the provider's default branch
        }
    }
}
