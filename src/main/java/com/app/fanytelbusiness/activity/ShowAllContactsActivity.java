/*
 * Lists all contacts in the shared picker layout, with search and done hidden. A tap goes to the
 * static onContactClick, which queries the contacts again, reads the number at the tapped position
 * and opens NewSMSActivity for it as a non-group message, closing this screen.
 */
package com.app.fanytelbusiness.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.adapter.ContactsAdapter2;

import sdk.calling.core.SmsDatabase;

/** Lists the contacts; the one tapped gets a new SMS (the SMS screen opens with its number). */
public class ShowAllContactsActivity extends AppCompatActivity {
    /**
     * Set in onCreate; the static onContactClick needs it to start the next screen and finish this
     * one.
     */
    private static ShowAllContactsActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.contacts_picker);
        // The picker layout also serves the multi-select screen; here search and done are hidden.
        findViewById(R.id.contacts_picker_search).setVisibility(View.GONE);
        findViewById(R.id.contacts_picker_done).setVisibility(View.GONE);
        RecyclerView list = findViewById(R.id.contacts_picker_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Uses the same query argument as onContactClick, so adapter positions match its cursor
        // rows.
        list.setAdapter(new ContactsAdapter2(this, SmsDatabase.getAllContacts("contact_name")));
    }

    /** A tap on a row or its photo: opens the SMS screen for that contact's number. */
    public static void onContactClick(int position, int action) {
        // Queries again on every tap; the row matches only while the contact data is unchanged.
        Cursor cursor = SmsDatabase.getAllContacts("contact_name");
        // If the position is out of range, nothing opens, but the cursor is still closed below.
        if (cursor.moveToPosition(position)) {
            Intent intent = new Intent(instance, NewSMSActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("Sender", cursor.getString(cursor.getColumnIndexOrThrow("contact_number")));
            intent.putExtra("IS_GROUP", false);
            instance.startActivity(intent);
            instance.finish();
        }
        cursor.close();
    }
}
