/*
 * Shows one conversation's SMS rows from a database cursor in a RecyclerView, as sent or received
 * bubbles chosen by the sms_issender column. Binding moves the shared cursor to the row and peeks
 * at the previous row to decide whether a date header is needed. It then fills in the time, text,
 * status icons and optional search highlighting. Taps and long presses go through onItemClick,
 * which toggles positions in selectedPositions and reports the list to NewSMSActivity;
 * onBindViewHolder reads the same list to paint the selected background. swapCursor replaces the
 * data and search settings and closes the cursor it replaces.
 */
package com.app.fanytelbusiness.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Spannable;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.activity.NewSMSActivity;
import com.app.fanytelbusiness.utils.AppUtils;

import sdk.core.data.MessageSender;
import sdk.calling.core.SmsDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared row pointer: getItemViewType and onBindViewHolder both move it, so every column read
     * must follow a moveToPosition for the row in question.
     */
    Cursor cursor;
    MessageSender messageSender = new MessageSender();

    String TAG = ChatAdapter.class.getSimpleName();
    /**
     * Taken from the constructor's extension argument; onItemClick uses it to query SmsDatabase
     * for this conversation's rows.
     */
    String destinationNumber;

    /**
     * Adapter positions currently selected, held as boxed Integers; a non-empty list puts taps
     * into selection mode in onItemClick.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<>();

    /**
     * Set by swapCursor and read in onBindViewHolder; the text is used only when highlightSearch
     * is true.
     */
    String searchText = "";
    boolean highlightSearch = false;

    /**
     * The only action passed to onItemClick, which adds a position to the selection only when the
     * action is DEFAULT.
     */
    private enum ClickMode {
        DEFAULT
    }

    /**
     * Holder for view type 1 with layout sms_item1; sentIcon1 and deliveredIcon1 are shown
     * together for one status value, the other icons one at a time.
     */
    public class SentMessageViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener, View.OnLongClickListener {
        TextView messageText, timeView,dateView;
        ImageView sentIcon, deliveredIcon,failedIcon,sentIcon1, deliveredIcon1;
        ImageView placeholderImage;

        public SentMessageViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.dateView);
            RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.send_layout);
            messageText = (TextView) itemView.findViewById(R.id.chat_send_text);
            RelativeLayout statusAndTime = (RelativeLayout) itemView.findViewById(R.id.statusandtime);
            failedIcon = (ImageView) itemView.findViewById(R.id.failedimage);
            sentIcon = (ImageView) itemView.findViewById(R.id.sent_icon);
            deliveredIcon = (ImageView) itemView.findViewById(R.id.delivered_icon);
            sentIcon1 = (ImageView) itemView.findViewById(R.id.sent_icon1);
            deliveredIcon1 = (ImageView) itemView.findViewById(R.id.delivered_icon1);
            timeView = (TextView) itemView.findViewById(R.id.chat_send_time);
            placeholderImage = (ImageView) itemView.findViewById(R.id.contactplaceholder);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        /**
         * A short tap reports click type 0 and view type 1 for the holder's current adapter
         * position.
         */
        @Override
        public void onClick(View v) {
            Log.i(TAG, "MyViewHolder1 item clicked");
            int position = getAdapterPosition();
            onItemClick(0, position, 1, v, ClickMode.DEFAULT);
        }

        /**
         * A long press reports click type 1; returning true consumes the press so no tap follows
         * it.
         */
        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            onItemClick(1, position, 1, v, ClickMode.DEFAULT);
            return true;
        }
    }

    /**
     * Holder for view type 3 with layout sms_item3; it has no status icons.
     */
    public class ReceivedMessageViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener, View.OnLongClickListener {
        TextView messageText, timeView,dateView;
        ImageView placeholderImage;

        public ReceivedMessageViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.dateView);
            RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.receive_layout);
            messageText = (TextView) itemView.findViewById(R.id.chat_receive_text);
            timeView = (TextView) itemView.findViewById(R.id.chat_receive_time);
            placeholderImage = (ImageView) itemView.findViewById(R.id.contactplaceholder);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * Same click codes as the sent holder, but with view type 3.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            onItemClick(0, position, 3, v, ClickMode.DEFAULT);
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            onItemClick(1, position, 3, v, ClickMode.DEFAULT);
            return true;
        }
    }

    /**
     * Fallback holder for view type 0 or unknown types; it ignores taps and consumes long presses.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener, View.OnLongClickListener {


        public EmptyViewHolder(View itemView) {
            super(itemView);


        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    /**
     * The context argument is not kept; extension becomes destinationNumber for later database
     * lookups.
     */
    public ChatAdapter(Context context, Cursor cursor,String extension) {
        this.destinationNumber = extension;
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
     * Returns 1 when sms_issender is 1 and 3 for any other value, so this adapter never produces
     * view type 0; the cursor is left on this row.
     */
    @Override
    public int getItemViewType(int position) {
        cursor.moveToPosition(position);
        cursor.getInt(cursor.getColumnIndex("sms_isreply"));
        int isSender = cursor.getInt(cursor.getColumnIndex("sms_issender"));
        cursor.getInt(cursor.getColumnIndex("sms_ismultidevicemessage"));

        if (isSender == 1) {

            return 1;   //sent message
        } else {

            return 3;   //receiver message
        }
    }

    /**
     * Picks the layout by view type; an unknown type, or an exception while inflating, falls back
     * to an EmptyViewHolder built from the chat_item_empty view inflated first.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_item_empty, parent, false);
        try {
            if (viewType == 0) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_item_empty, parent, false);
                return new EmptyViewHolder(itemView);
            } else if (viewType == 1) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.sms_item1, parent, false);
                return new SentMessageViewHolder(itemView);
            }
            else if (viewType == 3) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.sms_item3, parent, false);
                return new ReceivedMessageViewHolder(itemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new EmptyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The background is set on every bind because a recycled row keeps the colour of the
            // row it showed before.
            if (selectedPositions.size() > 0 && selectedPositions.contains(position))
                holder.itemView.setBackgroundColor(Color.parseColor("#BDBDBD"));
            else
                holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));

            holder.itemView.setTag(holder);

            cursor.moveToPosition(position);
            String msg_content;
            String formattedDate;
            String formattedTime;
            String previousTime=null;
            // Both strings come from the same millis: formattedDate (dd-MM-yyyy) is compared with
            // the previous row's date and shown in the header, and formattedTime goes into the
            // bubble.
            Long timeInMillis = cursor.getLong(cursor.getColumnIndexOrThrow("sms_time"));
            formattedDate = formatDate(timeInMillis);
            formattedTime = formatTime(timeInMillis);
            // Date of the previous message, used to decide whether the date header is shown
            if (cursor.getPosition()>0 && cursor.moveToPrevious()) {
                long previousTimeInMillis = cursor.getLong(cursor.getColumnIndexOrThrow("sms_time"));
                previousTime = formatDate(previousTimeInMillis);
                // Moving back to the current row is required, because the status, message and id
                // reads below use the cursor's current position.
                cursor.moveToNext();
            }

            switch (holder.getItemViewType()) {
                case 0:
                    EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                    break;
                case 1:
                    SentMessageViewHolder sentViewHolder = (SentMessageViewHolder) holder;

                    // Date header, hidden when the previous message has the same date
                    if (previousTime!=null && previousTime.equals(formattedDate)) {
                        sentViewHolder.dateView.setVisibility(View.GONE);
                    }else{
                        sentViewHolder.dateView.setVisibility(View.VISIBLE);
                        if (DateUtils.isToday(timeInMillis)) {
                            sentViewHolder.dateView.setText("Today");
                        }
                        else if(isYesterday(timeInMillis)){
                            sentViewHolder.dateView.setText("Yesterday");
                        }
                        else {
                            sentViewHolder.dateView.setText(formattedDate);
                        }
                    }

                    sentViewHolder.timeView.setText(formattedTime);

                    // All five icons are hidden first because a recycled holder may still show
                    // another row's icons; a status other than 0, 1, 4 or 5 leaves them all
                    // hidden.
                    sentViewHolder.sentIcon.setVisibility(View.INVISIBLE);
                    sentViewHolder.deliveredIcon.setVisibility(View.INVISIBLE);
                    sentViewHolder.sentIcon1.setVisibility(View.INVISIBLE);
                    sentViewHolder.deliveredIcon1.setVisibility(View.INVISIBLE);
                    sentViewHolder.failedIcon.setVisibility(View.INVISIBLE);
                    // Status 0 shows failedIcon, 1 shows sentIcon, 4 shows deliveredIcon, and 5
                    // shows the pair sentIcon1 and deliveredIcon1.
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 0)
                    {
                        sentViewHolder.sentIcon.setVisibility(View.INVISIBLE);
                        sentViewHolder.deliveredIcon.setVisibility(View.INVISIBLE);
                        sentViewHolder.failedIcon.setVisibility(View.VISIBLE);
                    }


                    else if (cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 1) {
                        sentViewHolder.sentIcon.setVisibility(View.VISIBLE);
                        sentViewHolder.deliveredIcon.setVisibility(View.INVISIBLE);
                    }
                    else if (cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 4){
                        sentViewHolder.sentIcon.setVisibility(View.INVISIBLE);
                        sentViewHolder.deliveredIcon.setVisibility(View.VISIBLE);
                    }else if (cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 5){
                        sentViewHolder.sentIcon.setVisibility(View.INVISIBLE);
                        sentViewHolder.deliveredIcon.setVisibility(View.INVISIBLE);
                        sentViewHolder.sentIcon1.setVisibility(View.VISIBLE);
                        sentViewHolder.deliveredIcon1.setVisibility(View.VISIBLE);
                    }

                    msg_content = cursor.getString(cursor.getColumnIndexOrThrow("sms_message"));
                    sentViewHolder.messageText.setText(msg_content);
                    // Linkify.ALL makes web addresses, email addresses, phone numbers and map
                    // addresses in the text clickable.
                    Linkify.addLinks(sentViewHolder.messageText,Linkify.ALL);
                    sentViewHolder.placeholderImage.setVisibility(View.GONE);

                    // When highlighting is on, highlightSearchText sets the text again as a
                    // spannable with the first match coloured.
                    if (highlightSearch) {
                        highlightSearchText(sentViewHolder.messageText, msg_content);
                    }
                    break;
                case 3:
                    ReceivedMessageViewHolder receiverViewHolder = (ReceivedMessageViewHolder) holder;
                    // Date header, hidden when the previous message has the same date
                    if (previousTime!=null && previousTime.equals(formattedDate)) {
                        receiverViewHolder.dateView.setVisibility(View.GONE);
                    }else{
                        receiverViewHolder.dateView.setVisibility(View.VISIBLE);
                        if (DateUtils.isToday(timeInMillis)) {
                            receiverViewHolder.dateView.setText("Today");
                        }
                        else if(isYesterday(timeInMillis)){
                            receiverViewHolder.dateView.setText("Yesterday");
                        }
                        else {
                            receiverViewHolder.dateView.setText(formattedDate);
                        }
                    }
                    receiverViewHolder.timeView.setText(formattedTime);
                    msg_content = cursor.getString(cursor.getColumnIndexOrThrow("sms_message"));
                    receiverViewHolder.messageText.setText(msg_content);
                    Linkify.addLinks(receiverViewHolder.messageText,Linkify.ALL);
                    receiverViewHolder.placeholderImage.setVisibility(View.GONE);
                    if (highlightSearch) {
                        highlightSearchText(receiverViewHolder.messageText, msg_content);
                    }

                    // For received rows with status 2, 3 or 4, a read receipt for sms_id is sent
                    // through MessageSender each time the row is bound; the return only skips the
                    // break below.
                    if ((cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 2) || (cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 3)
                            || (cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 4)){
                        String msgid = cursor.getString(cursor.getColumnIndexOrThrow("sms_id"));
                        messageSender.sendReadReceipt(msgid);
                        return;
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only casts the holder to its type; no view state is reset here.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        switch (holder.getItemViewType()) {
            case 0:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                break;
            case 1:
                SentMessageViewHolder sentViewHolder = (SentMessageViewHolder) holder;
                break;
            case 3:
                ReceivedMessageViewHolder reviverViewHolder = (ReceivedMessageViewHolder) holder;
                break;
        }
    }

    /**
     * Empties the selection without notifying the adapter, so rows on screen keep their background
     * until they are bound again.
     */
    public void clearSelection() {
        try {
            selectedPositions.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * clicktype is 0 for a tap and 1 for a long press, and viewtype is 1 or 3 as passed by the
     * holders. It opens a separate cursor for destinationNumber at the same position, toggles the
     * selection, passes selectedPositions to NewSMSActivity.updateSelection, and closes that
     * cursor.
     */
    public void onItemClick(int clicktype, int cursorposition, int viewtype, View view, ClickMode action) {
        Cursor msgCursor = null;
        try {
            Log.i(TAG, "clicktype:" + clicktype);
            Log.i(TAG, "cursorposition:" + cursorposition);
            Log.i(TAG, "action:" + action);
            Log.i(TAG, "viewtype:" + viewtype);

            msgCursor = SmsDatabase.getSms("sms_destination_number", destinationNumber);
            msgCursor.moveToPosition(cursorposition);

            msgCursor.getString(msgCursor.getColumnIndex("sms_id"));
            msgCursor.getString(msgCursor.getColumnIndexOrThrow("sms_message"));

            // Once anything is selected, a plain tap counts as a long press, so taps toggle rows
            // while in selection mode.
            if (this.selectedPositions.size() >= 1) {
                clicktype = 1;
            }
            // Example: with positions [2, 5] selected, tapping row 5 removes it (by value, through
            // Integer.valueOf, not by index), and tapping row 7 adds it. With nothing selected, a
            // tap changes nothing and only a long press adds the row.
            if (this.selectedPositions.contains(cursorposition)) {
                this.selectedPositions.remove(Integer.valueOf(cursorposition));
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            } else if (clicktype == 1 && action == ClickMode.DEFAULT) {
                this.selectedPositions.add(cursorposition);
                view.setBackgroundColor(Color.parseColor("#BDBDBD"));
            }
            Log.i(TAG, "selectedpositions size:" + selectedPositions.size());
            NewSMSActivity.updateSelection(selectedPositions);
            msgCursor.close();

        } catch (Exception e) {
            e.printStackTrace();
            // The separate cursor is closed on the failure path as well.
            if (msgCursor != null) msgCursor.close();
        }
    }

    /**
     * The search settings are stored before the identity check, so passing the same cursor still
     * updates them, though without a refresh.
     */
    public void swapCursor(Cursor cursor, boolean highlightSearch, String searchStr) {

        try {
            this.searchText = searchStr;
            this.highlightSearch = highlightSearch;
            Cursor oldCursor = this.cursor;
            try {
                // Returning here also skips the close below, so the cursor in use is not closed.
                if (this.cursor == cursor)
                    return;

                this.cursor = cursor;
                this.notifyDataSetChanged();

            } catch (Exception e) {
                AppUtils.logException(e);
            }
            // The old cursor is closed only after the new one is installed and the refresh
            // requested, so later binds read the new cursor.
            if (oldCursor != null) {
                oldCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * DateFormat.format(Object) takes the boxed long as milliseconds and uses the default time
     * zone and locale; any error gives an empty string.
     */
    private String formatDate(long date) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            return dateFormat.format(date);
        } catch (Exception e) {
            AppUtils.logException(e);
            return "";
        }
    }

    private String formatTime(long time) {
        try {
            // 12-hour clock with a zero-padded hour and an AM/PM marker.
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            return timeFormat.format(time);
        } catch (Exception e) {
            AppUtils.logException(e);
            return "";
        }
    }

    /**
     * Subtracts one day from the current time and compares year, month and day of month with the
     * given millis. Calendar.add rolls the month and year, so on the first of a month the previous
     * month's last day matches.
     */
    public static boolean isYesterday(final long yesterday) {
        final Calendar now = Calendar.getInstance();
        final Calendar cdate = Calendar.getInstance();
        cdate.setTimeInMillis(yesterday);
        now.add(Calendar.DATE, -1);
        return now.get(Calendar.YEAR) == cdate.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == cdate.get(Calendar.MONTH)
                && now.get(Calendar.DATE) == cdate.get(Calendar.DATE);

    }

    /**
     * Colours only the first case-insensitive match red. Example: searchText "lo" and title
     * "Hello" give startPos 3 and endPos 5, so "lo" turns red. Errors, including a null
     * searchText, are printed and the text is left as it was set.
     */
    private void highlightSearchText(TextView desc, String title) {     //search Function
        try {
            if (title.toLowerCase().contains(searchText.toLowerCase())) {
                // The contains check lowercases in the default locale while the index uses
                // Locale.US; the startPos check below covers a match that only the first finds.
                int startPos = title.toLowerCase(Locale.US).indexOf(searchText.toLowerCase(Locale.US));
                int endPos = startPos + searchText.length();

                if (startPos != -1) {
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(title);
                    spannable.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    desc.setText(spannable, TextView.BufferType.SPANNABLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
