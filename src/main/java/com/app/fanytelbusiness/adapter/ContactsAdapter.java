/*
 * Lists contacts from a cursor with contact_id, contact_name and contact_number columns, using one
 * row layout for every item. Each bind looks the number up in SmsDatabase's app contacts. A match
 * loads that contact's profile picture file through Glide; otherwise the device contact photo is
 * loaded by contact id. Both are cropped to a circle, with a default avatar on error. Tapping a
 * row opens ContactDetailsActivity with the name, number and id, and recycling a row cancels its
 * image load.
 */
package com.app.fanytelbusiness.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.activity.ContactDetailsActivity;
import com.app.fanytelbusiness.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import sdk.calling.core.SmsDatabase;

import java.io.File;

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Moved to each row in onBindViewHolder; the context is kept for Glide, string lookups and
     * starting the details screen.
     */
    Cursor cursor;
    Context context;

    String TAG = ContactsAdapter.class.getSimpleName();

    /**
     * Listeners are set on both the row and the avatar; onBindViewHolder later replaces the row's
     * click listener with one that opens the details screen, so this holder's onClick is left with
     * avatar taps.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView nameView, numberView;
        CircleImageView avatarView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_contacts_name);
            numberView = (TextView) itemView.findViewById(R.id.tv_contacts_number);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_contact_details);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            avatarView.setOnClickListener(this);
            avatarView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    public ContactsAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    /**
     * A null cursor counts as an empty list.
     */
    @Override
    public int getItemCount() {
        Log.i(TAG, "cursor Count:" + (cursor == null ? 0 : cursor.getCount()));
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * Every row uses view type 0, which onViewRecycled matches on.
     */
    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    /**
     * Always inflates contacts_adapter and returns a ContactViewHolder, whatever the view type.
     */
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_adapter, parent, false);
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_adapter, parent, false);
                return new ContactViewHolder(view);
        }

        return new ContactViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            holder.itemView.setTag(holder);
            // The cursor must be positioned first because the column reads below use its current
            // row.
            cursor.moveToPosition(position);
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;

            switch (holder.getItemViewType()) {
                case 0:
                    contactViewHolder = (ContactViewHolder) holder;
                    break;
            }
            String id = cursor.getString(cursor.getColumnIndex("contact_id"));
            final String name = cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
            final String number = cursor.getString(cursor.getColumnIndexOrThrow("contact_number"));

            contactViewHolder.nameView.setText(name);
            contactViewHolder.numberView.setText(number);
            // Only the first matching app-contact row is used; its profile pic id is turned into a
            // file path by SmsDatabase.
            Cursor profileCursor = SmsDatabase.getAppContactByColumn("allsmobilenumber", number);
            if (profileCursor.moveToNext()) {
                String picId = profileCursor.getString(profileCursor.getColumnIndexOrThrow("allsProfilePicId"));
                String basepath = SmsDatabase.getProfilePicPath(picId);
                RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                        .load(Uri.fromFile(new File(basepath)));
                requestBuilder.apply(new RequestOptions().error(R.drawable.ic_contact_profile_avatar));
                requestBuilder.apply(RequestOptions.circleCropTransform());
                // The string is the file length plus its last-modified time, added as numbers. A
                // length of 2048 and a time of 1700000000000 give "1700000002048"; a missing
                // file gives "0". It changes whenever either value changes.
                requestBuilder.apply(new RequestOptions()
                        .signature(new ObjectKey(String.valueOf(new File(basepath).length() + new File(basepath).lastModified()))));
                requestBuilder.into(contactViewHolder.avatarView);
            } else {
                // If contact_id is not a valid long, the exception is printed and person stays
                // null, which is still passed to Glide.
                Uri person = null;
                try {
                    person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                        .load(person);
                requestBuilder.apply(new RequestOptions().error(R.drawable.ic_contact_profile_avatar));
                requestBuilder.apply(RequestOptions.circleCropTransform());
                requestBuilder.into(contactViewHolder.avatarView);
            }
            // Closed after both branches, since everything needed from it has already been read.
            profileCursor.close();

            // Final copy of the row's contact_id for the listener.
            final String contactId = id;
            // A new listener is set on each bind so the captured name, number and id match the row
            // now shown, not a row the holder showed before recycling.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ContactDetailsActivity.class);
                    intent.putExtra("contactName", name);
                    intent.putExtra("number", number);
                    intent.putExtra(context.getString(R.string.chat_screen_intent_contact_id), contactId);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the Glide target cancels a load still in flight, so a slow image for an old row
     * cannot land in a reused avatar view.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        switch (holder.getItemViewType()) {
            case 0:
                ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
                Glide.with(context).clear(contactViewHolder.avatarView);
                break;
        }
    }

    /* Stores the new cursor and refreshes the list; the old cursor is not closed. */
    public void swapCursor(Cursor cursor) {

        try {
            // Passing the cursor already held does nothing, not even a refresh.
            if (this.cursor == cursor)
                return;

            this.cursor = cursor;
            this.notifyDataSetChanged();

        } catch (Exception e) {
            try {
                AppUtils.logException(e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

}
