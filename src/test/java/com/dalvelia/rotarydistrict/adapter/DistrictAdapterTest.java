/*
 * Checks the titles that DistrictAdapter gives to fixed grid positions by inflating each
 * position's view with getView into a throwaway parent.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DistrictAdapterTest {

    private String title(DistrictAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Passing a null convertView makes the adapter build a fresh view for each position.
        return ((TextView) adapter.getView(position, null, parent).findViewById(R.id.tv_district_list_title)).getText().toString();
    }

    /** The two event tiles name the current Rotary year (July to June) and the next one. */
    @Test
    public void eventTilesNameTheCurrentAndNextRotaryYear() {
        Calendar now = Calendar.getInstance();
        // The Rotary year runs from July to June. From January to June the year in progress began
        // in the previous calendar year, so the start is year Y minus 1.
        int start = now.get(Calendar.MONTH) >= Calendar.JULY ? now.get(Calendar.YEAR) : now.get(Calendar.YEAR) - 1;
        DistrictAdapter adapter = new DistrictAdapter(RuntimeEnvironment.getApplication());

        // The %02d format keeps a leading zero on the two-digit end year. For example, a start
        // year ending in 08 gives the suffix "09".
        assertEquals(String.format("Events %d-%02d", start, (start + 1) % 100), title(adapter, 12));
        assertEquals(String.format("Events %d-%02d", start + 1, (start + 2) % 100), title(adapter, 13));
        assertEquals("GML Quiz", title(adapter, 15));
    }
}
