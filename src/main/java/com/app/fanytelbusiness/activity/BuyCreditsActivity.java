/*
 * Shows a list of three ways to buy credit, each with an icon, and sends a tap on a row to the
 * matching purchase path. Row position indexes paymentOptions and optionIcons in the same order,
 * so the adapter and the switch in the click listener must agree on that order. Every path first
 * needs an available network, then a HomeScreenActivity.registrationStatus that matches the
 * registered string, then must pass a shared one-second click guard. The first option opens
 * InAppPurchaseActivity for a result; the other two open a web page with the account name appended
 * as a query parameter.
 */
package com.app.fanytelbusiness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.utils.AppUtils;

import sdk.calling.core.SmsDatabase;

public class BuyCreditsActivity extends AppCompatActivity {

	private String[] paymentOptions;
	/**
	 * One icon per option, in the same order as the labels built in onCreate; the adapter indexes
	 * both arrays by row position.
	 */
	private int[] optionIcons = { R.drawable.ic_google_purchase, R.drawable.ic_credit_card, R.drawable.cripto_icon };
	LinearLayout backLayout;
	/**
	 * Account name with every plus sign stripped, e.g. "+123" becomes "123". The browser paths
	 * read SmsDatabase again instead of this field, so they get the unstripped value.
	 */
	private String username = "";
	PaymentOptionAdapter adapter;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_buycredits);

		paymentOptions = new String[] { getString(R.string.more_activity_inapp_purchage), getString(R.string.more_activity_credit_card),getString(R.string.more_activity_list_Binance_recharge) };

		ListView lvOptions = (ListView) findViewById(R.id.lv_buy_credit);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);

		adapter = new PaymentOptionAdapter(paymentOptions, optionIcons);
		lvOptions.setAdapter(adapter);

		username = SmsDatabase.getUsername();
		username = username.replace("+", "");

		SmsDatabase.refresh();

		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				switch (position) {

				case 0:
					if (AppUtils.isNetworkAvailable(BuyCreditsActivity.this)) {
						// The comparison ignores case; any other status shows the registration
						// message instead of opening a purchase path.
						if (HomeScreenActivity.registrationStatus.equalsIgnoreCase(getString(R.string.registered))) {
							// Preventing multiple clicks, using threshold of 1 second
							if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
								// Taps within 1000 ms of the previous accepted tap are dropped.
								// For example, an accepted tap at 5000 ms blocks one at 5600 ms
								// but not one at 6000 ms.
								return;
							}
							// Only accepted taps move the timestamp, and lastClickTime is shared
							// by all three rows, so a tap on one row also blocks the others for a
							// second.
							lastClickTime = SystemClock.elapsedRealtime();

							Intent buycreditsIntent = new Intent(BuyCreditsActivity.this, InAppPurchaseActivity.class);
							// Request code 4000 marks this launch when its result comes back to
							// onActivityResult.
							startActivityForResult(buycreditsIntent, 4000);
						} else {
							Toast.makeText(BuyCreditsActivity.this, getString(R.string.registered_message), Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(BuyCreditsActivity.this, getString(R.string.network_unavail_message), Toast.LENGTH_LONG).show();
					}

					break;
				case 1:
					if (AppUtils.isNetworkAvailable(BuyCreditsActivity.this)) {
						if (HomeScreenActivity.registrationStatus.equalsIgnoreCase(getString(R.string.registered))) {
							// Preventing multiple clicks, using threshold of 1 second
							if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
								return;
							}
							lastClickTime = SystemClock.elapsedRealtime();

							Intent buycreditIntent = new Intent(Intent.ACTION_VIEW);
							String uname = SmsDatabase.getUsername();
							System.out.println("username=========" + uname);

							// currently opens browser
							Uri uri = Uri.parse("https://pay.democaller.example/buy-credits/?account=" + uname);

							// The raw username is appended as the account parameter, and the
							// system picks the app that handles the view intent.
							buycreditIntent.setData(uri);
							startActivity(buycreditIntent);

						} else {
							Toast.makeText(BuyCreditsActivity.this, getString(R.string.registered_message), Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(BuyCreditsActivity.this, getString(R.string.network_unavail_message), Toast.LENGTH_LONG).show();
					}

					break;
				case 2:
					if (AppUtils.isNetworkAvailable(BuyCreditsActivity.this)) {
						if (HomeScreenActivity.registrationStatus.equalsIgnoreCase(getString(R.string.registered))) {
							// Preventing multiple clicks, using threshold of 1 second
							if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
								return;
							}
							lastClickTime = SystemClock.elapsedRealtime();

							Intent buycreditIntent = new Intent(Intent.ACTION_VIEW);
							String uname = SmsDatabase.getUsername();
							System.out.println("username=========" + uname);

							// currently opens browser
							Uri uri = Uri.parse("https://bpay.democaller.example/buy-credits/?account=" + uname);

							// Same flow as the card option, but with a different host.
							buycreditIntent.setData(uri);
							startActivity(buycreditIntent);

						} else {
							Toast.makeText(BuyCreditsActivity.this, getString(R.string.registered_message), Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(BuyCreditsActivity.this, getString(R.string.network_unavail_message), Toast.LENGTH_LONG).show();
					}

					break;
				}
			}
		});
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Elapsed-realtime milliseconds of the last accepted purchase tap; starting at 0 lets the
	 * first tap through.
	 */
	private long lastClickTime = 0;
	// Adapter showing the payment options with their icons
	class PaymentOptionAdapter extends ArrayAdapter<String> {
		private String[] labels;
		private int[] iconIds;

		public PaymentOptionAdapter(String[] labels, int[] iconIds) {
			super(BuyCreditsActivity.this, R.layout.more_list_item, labels);
			this.labels = labels;
			this.iconIds = iconIds;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list supplies one and inflates a new row only
			// otherwise; icon, text and typefaces are all reset below, so a reused row never shows
			// stale data.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.more_list_item, null);
			}

			ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
			TextView textView = (TextView) convertView.findViewById(R.id.title);
			TextView nextTextView = (TextView) convertView.findViewById(R.id.next);

			Typeface font = AppUtils.getIconTypeface(getContext());
			textView.setTypeface(font);
			font = AppUtils.iconTypeface;
			nextTextView.setTypeface(font);

			// position must be below the length of both arrays; each array here has three entries.
			imageView.setImageResource(iconIds[position]);
			textView.setText(labels[position]);

			return convertView;
		}
	}
}
