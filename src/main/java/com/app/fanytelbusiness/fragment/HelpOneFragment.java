/*
 * Inflates the first help page, makes the flag image visible and sets the caption of the second
 * text view, then applies the app's bold typeface to the header and the regular typeface to the
 * footer and web text.
 */
package com.app.fanytelbusiness.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.utils.AppUtils;

public class HelpOneFragment extends Fragment  {
	private TextView headerText,footerText,webText,newText;
	ImageView usaFlagImage;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.helpscreen_one_fragment, container,false);
		headerText = (TextView) v.findViewById(R.id.tv_help_one_text_header);
		newText = (TextView) v.findViewById(R.id.tv_text_new);
		footerText = (TextView) v.findViewById(R.id.tv_help_one_text_footer);
		usaFlagImage = (ImageView) v.findViewById(R.id.iv_usa_number);
		webText = (TextView) v.findViewById(R.id.tv_help_one_web);
		// The flag is forced visible in code, so this page shows it whatever visibility the layout
		// sets.
		usaFlagImage.setVisibility(View.VISIBLE);
		newText.setText("US Virtual Numbers");
		// getActivity() is non-null while onCreateView runs on an attached fragment, so both
		// typeface lookups get the application context.
		Typeface typeface_opensansregular = AppUtils.getRegularTypeface(getActivity().getApplicationContext());
		Typeface typeface_opensansbold = AppUtils.getDefaultTypeface(getActivity().getApplicationContext());
		headerText.setTypeface(typeface_opensansbold);
		footerText.setTypeface(typeface_opensansregular);
		webText.setTypeface(typeface_opensansregular);
		return v;
	}

}
