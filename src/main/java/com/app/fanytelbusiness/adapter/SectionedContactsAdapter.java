/*
 * Binds a contacts cursor into a RecyclerView and implements SectionIndexer, building alphabetic
 * sections from the first letter of each contact name. Each row shows a name, a number and a
 * circular photo. The photo comes from a stored profile picture file when the number matches
 * SmsDatabase's app contacts, and otherwise from the device Contacts provider. Binding also reads
 * static ContactsFragment state: filterMode decides whether the number, photo and info views are
 * shown, and the search field's text is highlighted in the name and number. Two fields, cursor and
 * originalCursor, always hold the same cursor, because the constructor and swapCursor assign both
 * together. Short clicks are forwarded to ContactsFragment.openContactDetails with an action code.
 */
package com.app.fanytelbusiness.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.fragment.ContactsFragment;
import com.app.fanytelbusiness.utils.AppLogger;
import com.app.fanytelbusiness.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import sdk.calling.core.SmsDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SectionedContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {
    /**
     * Holds the adapter position of the first row in each section, parallel to the array returned
     * by getSections; only getSections fills it, so getPositionForSection needs getSections to
     * have run first.
     */
    private ArrayList<Integer> sectionPositions;
    Cursor cursor;
    /**
     * getSections iterates this reference; it is the same object as cursor, so iterating it also
     * moves the cursor used for binding.
     */
    Cursor originalCursor;
    Context context;

    String tag = SectionedContactsAdapter.class.getSimpleName();

    public SectionedContactsAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
        this.originalCursor = cursor;
    }

    /**
     * Finds the first case-insensitive occurrence of searchText and colours it opaque red; for
     * example, "an" in "Daniel" gives startPos 1 and endPos 3, so "an" is marked.
     */
    private void highlightMatch(TextView textView, String searchText, String actualText) {
        try {
            if (actualText.toLowerCase().contains(searchText.toLowerCase())) {
                int startPos = actualText.toLowerCase(Locale.US).indexOf(searchText.toLowerCase(Locale.US));
                int endPos = startPos + searchText.length();
                // This guard still applies after contains(), because the contains() test
                // lowercases with the default locale while indexOf lowercases with Locale.US.
                if (startPos != -1) {
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(actualText);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF0000);
                    spannable.setSpan(foregroundColorSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // This replaces the plain text set during binding; when there is no match, the
                    // plain text stays.
                    textView.setText(spannable, TextView.BufferType.SPANNABLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (this.cursor == null) {
            return 0;
        }
        return this.cursor.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        AppLogger.logger.info("SectionIndexer: getPositionForSection sectionIndex:" + sectionIndex);
        // A sectionIndex outside the list built by getSections throws IndexOutOfBoundsException.
        return this.sectionPositions.get(sectionIndex).intValue();
    }

    @Override
    public int getSectionForPosition(int position) {
        AppLogger.logger.info("SectionIndexer: getSectionForPosition position:" + position);
        // Every position maps to section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {
        AppLogger.logger.info("SectionIndexer: getSections");

        // One section per distinct upper-cased first letter of the contact name
        ArrayList<String> sections = new ArrayList<>(26 + 10);
        // The section list is rebuilt on every call, so its positions follow the current
        // originalCursor.
        this.sectionPositions = new ArrayList<>(26 + 10);
        // Rewinding to before the first row makes the first moveToNext land on row 0 and mPos
        // count rows from 0; onBindViewHolder repositions the shared cursor itself, so binding is
        // unaffected.
        originalCursor.moveToPosition(-1);
        for (int mPos = 0; originalCursor.moveToNext(); mPos++) {
            // Letters are upper-cased, so names "adam", "Alice", "bob" give sections "A" and "B"
            // at positions 0 and 2; a letter seen again later keeps its first position, and an
            // empty name makes charAt throw.
            String section = String.valueOf(this.originalCursor.getString(originalCursor.getColumnIndexOrThrow("contact_name")).charAt(0)).toUpperCase();
            if (!sections.contains(section)) {
                sections.add(section);
                this.sectionPositions.add(mPos);
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        try {
            viewHolder.itemView.setTag(viewHolder);
            // The shared cursor must point at this row before its columns are read.
            cursor.moveToPosition(i);
            SectionedContactViewHolder sectionedContactViewHolder = null;
            switch (viewHolder.getItemViewType()) {
                case 0:
                default:
                    sectionedContactViewHolder = (SectionedContactViewHolder) viewHolder;
            }

            // filterMode 0 hides the info, photo and number views, and any other value shows them;
            // setting visibility on every bind matters because recycled views keep their old
            // state.
            if (ContactsFragment.filterMode == 0) ((SectionedContactViewHolder) viewHolder).infoView.setVisibility(View.GONE);
            else ((SectionedContactViewHolder) viewHolder).infoView.setVisibility(View.VISIBLE);

            if (ContactsFragment.filterMode == 0) ((SectionedContactViewHolder) viewHolder).photoView.setVisibility(View.GONE);
            else ((SectionedContactViewHolder) viewHolder).photoView.setVisibility(View.VISIBLE);

            if (ContactsFragment.filterMode == 0) ((SectionedContactViewHolder) viewHolder).numberView.setVisibility(View.GONE);
            else ((SectionedContactViewHolder) viewHolder).numberView.setVisibility(View.VISIBLE);


            String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
            String number = cursor.getString(cursor.getColumnIndexOrThrow("contact_number"));
            sectionedContactViewHolder.nameView.setText(name);
            sectionedContactViewHolder.numberView.setText(number);

            // A matching app contact means its stored profile picture is used instead of the
            // device contact photo.
            Cursor profileCursor = SmsDatabase.getAppContactByColumn("allsmobilenumber", number);
            if (profileCursor.moveToNext()) {
                String allsProfilePicId = profileCursor.getString(profileCursor.getColumnIndexOrThrow("allsProfilePicId"));
                String allsProfilePicLocalPath = SmsDatabase.getProfilePicPath(allsProfilePicId);

                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Uri.fromFile(new File(allsProfilePicLocalPath)));
                requestBuilder.apply(new RequestOptions().error(R.drawable.defaultcontact));
                requestBuilder.apply(RequestOptions.circleCropTransform());
                // The key sums file length and modification time, so a rewritten picture is
                // reloaded rather than taken from Glide's cache; for example, 5000 and 1000 give
                // the key "6000".
                requestBuilder.apply(new RequestOptions().signature(new ObjectKey(String.valueOf(new File(allsProfilePicLocalPath).length() + new File(allsProfilePicLocalPath).lastModified()))));
                requestBuilder.into(sectionedContactViewHolder.photoView);
            } else {
                // Build the URI using "withAppendedId"
                Uri baseUri = null;
                try {
                    // An unparsable contact_id leaves baseUri null, and the load below runs
                    // without a URI.
                    baseUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(baseUri);
                requestBuilder.apply(new RequestOptions().error(R.drawable.defaultcontact));
                requestBuilder.apply(RequestOptions.circleCropTransform());
                requestBuilder.into(sectionedContactViewHolder.photoView);
            }
            profileCursor.close();

            // The search text is read from the fragment's static field on each bind; empty text
            // skips highlighting, so the row shows plain text.
            String searchText = ContactsFragment.searchEditText.getText().toString();
            if (!searchText.equals("")) {
                // Highlighting runs after setText, so the highlighted text replaces the plain name
                // and number.
                highlightMatch(sectionedContactViewHolder.nameView, searchText, name);
                highlightMatch(sectionedContactViewHolder.numberView, searchText, number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        switch (holder.getItemViewType()) {
            case 0:
                SectionedContactViewHolder viewholder = (SectionedContactViewHolder) holder;
                // Clearing the Glide request stops a load for the previous row from landing in the
                // recycled view.
                Glide.with(context).clear(viewholder.photoView);
                break;
        }
    }

    @Override
    public SectionedContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.contact_row_layout3_new, viewGroup, false);

        switch (viewType) {
            case 0:
            default: {
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.contact_row_layout3_new, viewGroup, false);
                return new SectionedContactViewHolder(view);
            }
        }
    }

    public class SectionedContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView nameView;
        TextView numberView;
        ImageView photoView;
        ImageView infoView;

        public SectionedContactViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.text1);
            numberView = itemView.findViewById(R.id.text2);
            photoView = itemView.findViewById(R.id.imageView6);
            infoView = itemView.findViewById(R.id.info);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            photoView.setOnClickListener(this);
            photoView.setOnLongClickListener(this);
            // The info view gets only a click listener, unlike the photo, which also reports long
            // presses.
            infoView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int positionOfView = getAdapterPosition();
            // cursor.getPosition() shows the row bound most recently, which is not necessarily the
            // row that was clicked.
            Log.i(tag, "onLongClick:info.getId():" + infoView.getId() + " v.getId():" + v.getId() + " getPosition:" + cursor.getPosition());
            if (v.getId() == photoView.getId()) {
                notifyClick(0, positionOfView, 0);
            } else if (v.getId() == infoView.getId()) {
                // Action 2 is the info icon, 0 the photo and 1 the rest of the row.
                notifyClick(0, positionOfView, 2);
            } else {
                notifyClick(0, positionOfView, 1);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            Log.i(tag, "onLongClick");
            int positionOfView = getAdapterPosition();
            if (v.getId() == photoView.getId()) {
                // Long presses send clickType 1, which notifyClick only logs; returning true
                // consumes the press so no click follows.
                notifyClick(1, positionOfView, 0);
            } else {
                notifyClick(1, positionOfView, 1);
            }
            return true;
        }
    }

    public void notifyClick(int clickType, int cursorPosition, int action) {
        try {
            Log.i(tag, "clicktype:" + clickType);
            Log.i(tag, "cursorposition:" + cursorPosition);
            Log.i(tag, "action:" + action);

            // Only clickType 0, a short click, is forwarded to the fragment.
            if (clickType == 0) {
                ContactsFragment.openContactDetails(cursorPosition, action);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void swapCursor(Cursor newCursor) {
        try {
            Cursor oldCursor = this.cursor;
            Cursor oldCursorFinal = this.originalCursor;

            try {
                if (this.cursor == newCursor) {
                    return;
                }

                this.cursor = newCursor;
                // Both references must move together, because getSections builds its sections from
                // originalCursor.
                this.originalCursor = newCursor;

                notifyDataSetChanged();
            } catch (Exception e) {
                AppUtils.logException(e);
            }

            if (oldCursor != null) {
                oldCursor.close();
            }

            // oldCursorFinal is normally the same object as oldCursor, since both fields are
            // always assigned together.
            if (oldCursorFinal != null) {
                oldCursorFinal.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
