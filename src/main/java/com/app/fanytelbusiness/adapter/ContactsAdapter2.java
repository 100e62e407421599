/*
 * Binds rows of a contacts cursor into a RecyclerView, showing each contact's name, number and a
 * circular photo. For each row the number is looked up with SmsDatabase.getAppContactByColumn. On
 * a match, Glide loads the stored profile picture from a local file. Otherwise it loads the photo
 * from the device Contacts provider, keyed by contact_id. Taps on the photo or the row send the
 * adapter position and an action code to ShowAllContactsActivity.onContactClick. swapCursor
 * installs a new cursor and closes the previous one, so the adapter owns whatever cursor it is
 * given.
 */
package com.app.fanytelbusiness.adapter;

import android.content.ContentUris;
import android.content.Context;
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
import com.app.fanytelbusiness.activity.ShowAllContactsActivity;
import com.app.fanytelbusiness.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import sdk.calling.core.SmsDatabase;

import java.io.File;

public class ContactsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String tag = ContactsAdapter2.class.getSimpleName();
    Cursor cursor;
    Context context;

    public ContactsAdapter2(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }


    @Override
    public int getItemCount() {
        // A null cursor yields an empty list rather than an exception.
        if (this.cursor == null) {
            return 0;
        }
        return this.cursor.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, which is why the switches below handle only case 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Storing the holder as the row view's tag lets code that holds only the view get back
            // to its holder through getTag().
            holder.itemView.setTag(holder);
            // One cursor serves every row, so it must be moved to this position before any column
            // is read.
            cursor.moveToPosition(position);
            ContactViewHolder viewholder = null;
            switch (holder.getItemViewType()) {
                case 0:
                default:
                    viewholder = (ContactViewHolder) holder;
            }
            // Unlike the two reads below, this uses getColumnIndex, which returns -1 instead of
            // throwing when the column is missing; any exception in this method is caught at the
            // end, leaving the row partly bound.
            String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
            String number = cursor.getString(cursor.getColumnIndexOrThrow("contact_number"));
            viewholder.nameView.setText(name);
            viewholder.numberView.setText(number);

            // A match in the app's own contact records makes the stored profile picture take
            // priority over the device contact photo.
            Cursor profileCursor = SmsDatabase.getAppContactByColumn("allsmobilenumber", number);
            if (profileCursor.moveToNext()) {
                String allsProfilePicId = profileCursor.getString(profileCursor.getColumnIndexOrThrow("allsProfilePicId"));
                String allsProfilePicLocalPath = SmsDatabase.getProfilePicPath(allsProfilePicId);

                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Uri.fromFile(new File(allsProfilePicLocalPath)));
                requestBuilder.apply(new RequestOptions().error(R.drawable.ic_contact_profile_avatar));
                requestBuilder.apply(RequestOptions.circleCropTransform());
                // The cache key is the file length plus its modification time, so a rewritten
                // picture gets a new key and is reloaded instead of served from cache; for
                // example, length 5000 and lastModified 1000 give the key "6000".
                requestBuilder.apply(new RequestOptions().signature(new ObjectKey(String.valueOf(new File(allsProfilePicLocalPath).length() + new File(allsProfilePicLocalPath).lastModified()))));
                requestBuilder.into(viewholder.photoView);
            } else {
                // Build the URI using "withAppendedId"
                Uri baseUri = null;
                try {
                    // If contact_id is not a valid long, baseUri stays null and the load below
                    // runs with no URI.
                    baseUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(baseUri);
                requestBuilder.apply(new RequestOptions().error(R.drawable.ic_contact_profile_avatar));
                requestBuilder.apply(RequestOptions.circleCropTransform());
                requestBuilder.into(viewholder.photoView);
            }
            // The profile cursor is closed after either branch has started its image load.
            profileCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        switch (holder.getItemViewType()) {
            case 0:
                ContactViewHolder viewholder = (ContactViewHolder) holder;
                // Clearing the request stops a pending load for the previous row from landing in
                // the reused image view.
                Glide.with(context).clear(viewholder.photoView);
                break;
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.contacts_adapter, viewGroup, false);

        switch (viewType) {
            case 0:
            default: {
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.contacts_adapter, viewGroup, false);
                return new ContactViewHolder(view);
            }
        }
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        CircleImageView photoView;
        TextView numberView;
        TextView nameView;

        public ContactViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_contacts_name);
            numberView = itemView.findViewById(R.id.tv_contacts_number);
            photoView = itemView.findViewById(R.id.iv_contact_details);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            // The row and the photo both report to this holder; onClick tells them apart by view
            // id.
            photoView.setOnClickListener(this);
            photoView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position can be RecyclerView.NO_POSITION (-1) if the item is no longer in the
            // adapter, and it is passed on unchanged.
            int positionOfView = getAdapterPosition();

            if (v.getId() == photoView.getId()) {
                // Action 0 means the photo was tapped and 1 means anywhere else on the row;
                // clickType is always 0 here.
                notifyClick(0, positionOfView, 0);
            } else {
                notifyClick(0, positionOfView, 1);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so it does nothing and does not also fire a
            // click.
            return true;
        }
    }

    /**
     * clickType is only logged; the position and action reach the activity through its static
     * method.
     */
    public void notifyClick(int clickType, int cursorPosition, int action) {
        try {
            Log.i(tag, "clicktype:" + clickType);
            Log.i(tag, "cursorposition:" + cursorPosition);
            Log.i(tag, "action:" + action);

            ShowAllContactsActivity.onContactClick(cursorPosition, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void swapCursor(Cursor newCursor) {
        try {
            Cursor oldCursor = this.cursor;

            try {
                // Returning early when the same cursor is passed again keeps it from being closed
                // while it is still the live cursor.
                if (this.cursor == newCursor) {
                    return;
                }

                this.cursor = newCursor;

                notifyDataSetChanged();
            } catch (Exception e) {
                AppUtils.logException(e);
            }

            // The old cursor is closed only after notifyDataSetChanged, once the adapter already
            // reads from the new one.
            if (oldCursor != null) {
                oldCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
