/*
 * Checks that the sectioned adapter inserts a letter header before each run of names with a new
 * first letter. It also checks that list positions map back to the wrapped adapter's items, and
 * that the adapter follows changes to the wrapped adapter.
 */
package com.app.fanytelbusiness.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.fanytelbusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SectionedListAdapterTest {

    @Test
    public void headerBeforeEachLetterAndPositionsMapBack() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> names = new ArrayList<>(Arrays.asList("Albania", "Austria", "Belgium"));
        ArrayAdapter<String> countries = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        SectionedListAdapter adapter = new SectionedListAdapter(context, LayoutInflater.from(context), countries, names);

        // Three names under two letters give 3 + 2 = 5 rows: A, Albania, Austria, B, Belgium.
        assertEquals(5, adapter.getCount());
        assertTrue(adapter.isSectionPosition(0));
        assertTrue(adapter.isSectionPosition(3));
        assertEquals("A", adapter.getItem(0));
        assertEquals("Albania", adapter.getItem(1));
        assertEquals("Austria", adapter.getItem(2));
        assertEquals("B", adapter.getItem(3));
        assertEquals("Belgium", adapter.getItem(4));
        // getView at a header position, with a null parent, returns the header row, whose text
        // view holds the letter.
        assertEquals("B", ((TextView) adapter.getView(3, null, null).findViewById(R.id.listTextView)).getText().toString());

        int[] seen = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                seen[0] = adapter.getCount();
            }
        });
        // Chile is added to the shared list, and only the wrapped adapter is notified. The
        // sectioned adapter's observers must still hear of it, with counts already rebuilt. Four
        // names plus three headers make 7, so Chile sits at 6, after the C header at 5.
        names.add("Chile");
        countries.notifyDataSetChanged();
        assertEquals(7, seen[0]);
        assertEquals(7, adapter.getCount());
        assertEquals("Chile", adapter.getItem(6));
        assertFalse(adapter.isSectionPosition(6));
    }
}
