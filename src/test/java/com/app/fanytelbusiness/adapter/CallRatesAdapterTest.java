/*
 * Checks that a call-rate list row shows the country name, the rate with a dollar sign, and the
 * whole minutes that ten dollars buy at that rate.
 */
package com.app.fanytelbusiness.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.model.CallRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CallRatesAdapterTest {

    @Test
    public void rowShowsCountryRateAndMinutesForTenDollars() {
        // A one-item list is enough. getView at position 0, with no recycled view and no parent,
        // makes the adapter inflate a fresh row from the given layout.
        CallRatesAdapter adapter = new CallRatesAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(new CallRate("1", "0.03", "US", "United States")), R.layout.callrates_adapter);

        View row = adapter.getView(0, null, null);
        assertEquals("United States", ((TextView) row.findViewById(R.id.country_name)).getText().toString());
        assertEquals("$0.03", ((TextView) row.findViewById(R.id.tv_callrate_cost)).getText().toString());
        // 10 / 0.03 is 333.33…, so the row must drop the fraction, neither rounding up nor showing
        // decimals.
        assertEquals("333 Minutes per 10 USD", ((TextView) row.findViewById(R.id.tv_minuts)).getText().toString());
    }
}
