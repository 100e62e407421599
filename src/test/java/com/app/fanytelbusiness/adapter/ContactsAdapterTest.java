package com.app.fanytelbusiness.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.activity.ContactDetailsActivity;
import com.app.fanytelbusiness.fragment.ContactsFragmentTest.DeviceContacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.calling.constants.ActionType;
import sdk.calling.core.ContactManager;
import sdk.calling.core.SmsDatabase;

@RunWith(RobolectricTestRunner.class)
public class ContactsAdapterTest {

    @Test
    public void rowsShowNameAndNumberAndTapOpensDetails() {
        TestSupport.restartBackend();
        DeviceContacts.install(new String[]{"7", "Dora", "020 7946 0001"}, new String[]{"8", "Ed", "+1 212 555 0101"});
        new ContactManager().syncContacts(ActionType.READ, 44);
        TestSupport.idleSdk();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ContactsAdapter(activity, SmsDatabase.getAllContacts("contact_name")));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Dora", ((TextView) row.findViewById(R.id.tv_contacts_name)).getText().toString());
        assertEquals("+442079460001", ((TextView) row.findViewById(R.id.tv_contacts_number)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Ed", details.getStringExtra("contactName"));
        assertEquals("+12125550101", details.getStringExtra("number"));
        assertEquals("8", details.getStringExtra(activity.getString(R.string.chat_screen_intent_contact_id)));
    }
}
