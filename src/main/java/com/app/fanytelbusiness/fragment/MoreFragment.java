/*
 * Builds the More tab as one TextView and publishes it through a static field, so other code can
 * change its text.
 */
package com.app.fanytelbusiness.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.fanytelbusiness.R;

/**
 * The More tab; home writes the connection status ("Online"/"Offline") into statusText.
 */
public class MoreFragment extends Fragment {
    /**
     * Replaced on every onCreateView, so it points at the most recent view; it is null until the
     * first one is created.
     */
    public static TextView statusText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        statusText = new TextView(getActivity());
        statusText.setText(R.string.more_tab_text);
        return statusText;
    }
}
