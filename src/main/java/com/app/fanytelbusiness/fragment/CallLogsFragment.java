/*
 * Shows the call-logs tab as a single TextView created in code and filled from a string resource.
 * No layout is inflated, and a new view is built each time the fragment creates its view.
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
 * A tab home hosts; it shows its name.
 */
public class CallLogsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setText(R.string.call_logs_tab_text);
        return text;
    }
}
