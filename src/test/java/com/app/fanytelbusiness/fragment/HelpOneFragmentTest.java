package com.app.fanytelbusiness.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fanytelbusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpOneFragmentTest {

    @Test
    public void pageShowsUsVirtualNumbers() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HelpOneFragment fragment = new HelpOneFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView newText = fragment.getView().findViewById(R.id.tv_text_new);
        assertEquals("US Virtual Numbers", newText.getText().toString());
    }
}
