/*
 * Multi-select over the contacts in the shared picker layout. Static selectedNumbers and
 * searchInput are shared with the static contacts and toggleContact, which ContactListAdapter's
 * rows call by position. Each keystroke requeries and swaps the adapter's cursor. Done returns a
 * copy of the selection together with the caller's smsid.
 */
package com.app.fanytelbusiness.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.adapter.ContactListAdapter;

import java.util.ArrayList;

import sdk.calling.core.SmsDatabase;

/**
 * Picks several contacts (e.g. to forward messages to). Done returns their numbers as "contactnumbers" and the
 * caller's "smsid" back to it.
 */
public class ShowAllContactsMultiSelectActivity extends AppCompatActivity {
    /**
     * Static and shared across instances; onCreate clears it, so each opening starts with nothing
     * selected.
     */
    public static ArrayList<String> selectedNumbers = new ArrayList<>();
    /**
     * Read by contacts(), so it must be set before the first contacts() call in onCreate.
     */
    public static EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_picker);
        // Without this, numbers picked in an earlier opening would come back in the result.
        selectedNumbers.clear();
        searchInput = findViewById(R.id.contacts_picker_search);
        final ContactListAdapter adapter = new ContactListAdapter(this, contacts());
        RecyclerView list = findViewById(R.id.contacts_picker_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Requeries with the current text after every change, so the list always shows the
                // current filter.
                adapter.changeCursor(contacts());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.contacts_picker_done).setOnClickListener(v -> {
            Intent data = new Intent();
            // Copies the list, so the result is unaffected by a later clear of the static list.
            data.putStringArrayListExtra("contactnumbers", new ArrayList<>(selectedNumbers));
            // The caller's smsid is passed back unchanged, or null if it sent none.
            data.putExtra("smsid", getIntent().getStringExtra("smsid"));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    /** The contacts listed: all of them, or those matching the search text. */
    private static Cursor contacts() {
        String text = searchInput.getText().toString();
        // Empty text gives every contact; otherwise searchContacts with that text. Both use the
        // same argument.
        return text.isEmpty() ? SmsDatabase.getAllContacts("contact_name") : SmsDatabase.searchContacts(text, "contact_name");
    }

    /** Checks or unchecks the contact in that row of the list shown. */
    public static void toggleContact(int position, View row) {
        // Requeries with the current search text, so the position points into the same filtered
        // list the row came from.
        Cursor cursor = contacts();
        if (cursor.moveToPosition(position)) {
            String number = cursor.getString(cursor.getColumnIndexOrThrow("contact_number"));
            // remove returns true when the number was selected. Otherwise it is added, so a first
            // tap checks the contact and a second tap unchecks it.
            if (!selectedNumbers.remove(number)) selectedNumbers.add(number);
            ((CheckBox) row.findViewById(R.id.checkBox)).setChecked(selectedNumbers.contains(number));
        }
        // Closed whether or not the position existed.
        cursor.close();
    }
}
