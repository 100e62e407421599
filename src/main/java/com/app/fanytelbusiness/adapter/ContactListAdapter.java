/*
 * Binds contact rows from a cursor into a multi-select RecyclerView list, where each row shows a
 * name, a check box and a round avatar. Selection state lives outside the adapter in
 * ShowAllContactsMultiSelectActivity.selectedNumbers, keyed by phone number. Short taps on a row
 * are forwarded to that activity's toggleContact. Avatars come from looking the row's number up in
 * SmsDatabase and loading the stored profile bitmap through Glide. The activity's search text is
 * coloured in the name and number, and changeCursor closes each cursor it replaces, so callers
 * hand over every cursor they pass in.
 */
package com.app.fanytelbusiness.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.activity.ShowAllContactsMultiSelectActivity;
import com.app.fanytelbusiness.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import sdk.core.data.MessageSender;
import sdk.calling.core.SmsDatabase;

import java.util.Locale;

public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String TAG = ContactListAdapter.class.getSimpleName();
    /**
     * Source rows, which must have contact_id, contact_name and contact_number columns; may be
     * null, which gives an empty list.
     */
    Cursor cursor;
    Context context;

    public ContactListAdapter(Context context,Cursor cursor) {
        super();
        new MessageSender();
        this.context = context;
        this.cursor = cursor;
    }
    /**
     * Colours only the first case-insensitive match of txtSrch in text red and writes that spanned
     * text into tv; with no match tv keeps what the caller set. For example text "Daniel" and
     * search "an" give startPos 1 and endPos 3, so only "an" is coloured. Errors such as a null
     * argument are printed and swallowed.
     */
    private void highlightText(TextView tv,String txtSrch,String text) {
        try {
            if (text.toLowerCase().contains(txtSrch.toLowerCase())) {
                int startPos = text.toLowerCase(Locale.US).indexOf(txtSrch.toLowerCase(Locale.US));
                int endPos = startPos + txtSrch.length();
                if (startPos != -1) {
                    Spannable spannable = Spannable.Factory.getInstance()
                            .newSpannable(text);
                    spannable.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(spannable, TextView.BufferType.SPANNABLE);
                }

        } }catch (Exception e){
        e.printStackTrace();
    }
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public int getItemViewType(int position) {


        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myholder, int position) {
        try {

            myholder.itemView.setTag(myholder);
            // All rows share one cursor, so it must be moved to this row before any column is
            // read.
            cursor.moveToPosition(position);


            int type = myholder.getItemViewType();
            ContactViewHolder holder = null;
            switch (type) {
                case 0:
                    holder = (ContactViewHolder) myholder;
                    break;
                default:
                    holder = (ContactViewHolder) myholder;
                    break;

            }
            String _id = this.cursor.getString(cursor.getColumnIndexOrThrow("contact_id"));
            String contactname = this.cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
            String phoneNumber = this.cursor.getString(cursor.getColumnIndexOrThrow("contact_number"));
            holder.nameText.setText(contactname);
            // The number line starts empty and only gets text when highlightText below finds the
            // search in the number, so numbers appear only on matching rows.
            holder.numberText.setText("");
            // The check box is set on every bind from the activity's set, because a recycled
            // holder still shows the state of its previous row.
            if (ShowAllContactsMultiSelectActivity.selectedNumbers.contains(phoneNumber)) {
                holder.selectCheckBox.setChecked(true);
            } else {
                holder.selectCheckBox.setChecked(false);
            }

                // Avatar loading has its own try block so that a failure here is ignored and the
                // search highlighting below still runs.
                try {
                    String statusmsg;

                    String profilepicid = "";

                    // Looks up the app contact with this phone number; with no match the picture
                    // id keeps its initial value.
                    Cursor appContact = SmsDatabase.getAppContactByColumn(
                            "allsmobilenumber", phoneNumber);
                    // get the record count in cursor
                    int count = appContact.getCount();
                    if (count > 0) {
                        appContact.moveToNext();
                        profilepicid = appContact.getString(appContact
                                .getColumnIndexOrThrow("allsProfilePicId"));
                        statusmsg = appContact.getString(appContact
                                .getColumnIndexOrThrow("allsPresenceStatusMsg"));

                    }
                    // Closed at once because only the first matching row is read.
                    appContact.close();

                    Bitmap mybitmapicon = SmsDatabase
                            .getProfilePicBitmap(profilepicid);
                    RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(mybitmapicon);
                    requestBuilder.apply(new RequestOptions().error(R.drawable.ic_contact_profile_avatar));
                    requestBuilder.apply(RequestOptions.circleCropTransform());

                    // Adds the picture id to Glide's cache key, so rows with different ids are not
                    // served each other's cached images.
                    requestBuilder.apply(new RequestOptions().signature(new ObjectKey(profilepicid)));

                    requestBuilder.into(holder.avatarImage);
                } catch (Exception e) {
                }
            // Runs only for a non-empty search, reading the activity's shared search field again
            // on each bind.
            if(!ShowAllContactsMultiSelectActivity.searchInput.getText().toString().equals("")){
                highlightText(holder.nameText,ShowAllContactsMultiSelectActivity.searchInput.getText().toString(), contactname);
                highlightText(holder.numberText, ShowAllContactsMultiSelectActivity.searchInput.getText().toString(),  phoneNumber);
            }
            }catch(
        Exception e)

        {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled (RecyclerView.ViewHolder myholder) {
        super.onViewRecycled(myholder);
        switch (myholder.getItemViewType()){
            case 0:
                ContactViewHolder holder =(ContactViewHolder)myholder;
                // Cancels any pending Glide load for this avatar so a recycled holder cannot
                // receive the image meant for its previous row.
                Glide.with(context).clear(holder.avatarImage);
                break;
        }

    }
    /**
     * Every view type gets the same row layout; getItemViewType returns 0, so the case-0 branch is
     * the one taken.
     */
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_contact_row_layout1, parent, false);
        ContactViewHolder emptyViewHolder = null;
        switch (type) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.app_contact_row_layout1, parent, false);
                emptyViewHolder = new ContactViewHolder(view);
            }
            break;
            default:
                return new ContactViewHolder(view1);

        }
        return emptyViewHolder;

    }

    /**
     * Receives taps from ContactViewHolder: action 0, a short tap, toggles the contact at
     * cursorPosition in the activity, while action 1, a long press, is only logged.
     */
    public void onItemClicked(int clickType, int cursorPosition, int action,View view) {
        try {
            Log.i(TAG, "clicktype:" + clickType);
            Log.i(TAG, "cursorposition:" + cursorPosition);
            Log.i(TAG, "action:" + action);
            if(action==0) {

                ShowAllContactsMultiSelectActivity.toggleContact(cursorPosition,view);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs a new cursor and closes the one it replaced; passing the current cursor again
     * closes nothing, because swapCursor returns null then.
     */
    public void changeCursor(Cursor cursor) {
        try {
            Cursor old = swapCursor(cursor);
            if (old != null) {
                old.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the list from the new cursor and returns the previous one for the caller to close;
     * passing null empties the list.
     */
    private Cursor swapCursor(Cursor cursor) {
        Cursor oldCursor = this.cursor;
        try {
            if (this.cursor == cursor) {
                return null;
            }
            this.cursor = cursor;
            this.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return oldCursor;
    }

    /**
     * Caches the row's views and routes short taps and long presses to onItemClicked.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView nameText;
        TextView numberText;
        ImageView avatarImage;
        CheckBox selectCheckBox;



        public ContactViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.text1);
            this.selectCheckBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            avatarImage = (ImageView) itemView.findViewById(R.id.imageview);
            this.numberText = (TextView) itemView.findViewById(R.id.text2);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout update is
            // pending; the value is passed on unchanged.
            int adapterPosition = getAdapterPosition();
            onItemClicked(0, adapterPosition, 0,view);
        }

        @Override
        public boolean onLongClick(View view) {
            int adapterPosition = getAdapterPosition();
            onItemClicked(0, adapterPosition, 1,view);

            // Returning true consumes the long press, so no short click follows it.
            return true;
        }
    }

}
