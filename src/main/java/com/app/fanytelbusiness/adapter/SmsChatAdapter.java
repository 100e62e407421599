/*
 * Shows one SMS conversation from a cursor as sent and received rows, choosing each row's type
 * from the sms_issender column. A bound row gets a date header only when its day differs from the
 * row above, plus a 12-hour time; sent rows show status icons chosen by sms_status. Received rows
 * with certain statuses send a read receipt through MessageSender. Long presses build a
 * multi-selection of adapter positions in selectedPositions, which is pushed to
 * SmsAdvancedActivity.updateSelection and repainted on every bind. changeCursor swaps in new data
 * together with the search state, closing the old cursor.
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
import com.app.fanytelbusiness.activity.SmsAdvancedActivity;
import com.app.fanytelbusiness.utils.AppUtils;

import sdk.core.data.MessageSender;
import sdk.calling.core.SmsDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SmsChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Its only value is DEFAULT, and onItemClicked adds to the selection only for that value.
     */
    private enum ClickAction {
        DEFAULT,
    }

    /**
     * Holder for the empty layout used for view type 0, unknown types, or when inflation fails;
     * short taps do nothing and long presses are consumed.
     */
    public class EmptySmsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public EmptySmsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public boolean onLongClick(View view) {
            return true;
        }
    }
    /**
     * Holder for incoming messages (view type 3); a short tap reports clickType 0 and a long press
     * clickType 1 to onItemClicked.
     */
    public class ReceivedSmsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView dateView;
        TextView messageText;
        TextView timeText;
        ImageView contactImage;

        public ReceivedSmsViewHolder(View itemView) {
            super(itemView);
            this.dateView = (TextView) itemView.findViewById(R.id.dateView);
            RelativeLayout receive_layout = (RelativeLayout) itemView.findViewById(R.id.receive_layout);
            this.messageText = (TextView) itemView.findViewById(R.id.chat_receive_text);
            this.timeText = (TextView) itemView.findViewById(R.id.chat_receive_time);
            this.contactImage = (ImageView) itemView.findViewById(R.id.contactplaceholder);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            onItemClicked(0, adapterPosition, 3, view, ClickAction.DEFAULT);
        }

        @Override
        public boolean onLongClick(View view) {
            int adapterPosition = getAdapterPosition();
            onItemClicked(1, adapterPosition, 3, view, ClickAction.DEFAULT);
            return true;
        }
    }
    /**
     * Holder for outgoing messages (view type 1); it carries two tick pairs and a failure icon
     * that onBindViewHolder shows according to sms_status.
     */
    public class SentSmsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView dateView;
        TextView messageText;
        ImageView failedIcon;
        ImageView sentTick;
        ImageView deliveredTick;
        ImageView sentTickAlt;
        ImageView deliveredTickAlt;
        TextView timeText;
        ImageView contactImage;

        public SentSmsViewHolder(View itemView) {
            super(itemView);
            this.dateView = (TextView) itemView.findViewById(R.id.dateView);
            RelativeLayout send_layout = (RelativeLayout) itemView.findViewById(R.id.send_layout);
            this.messageText = (TextView) itemView.findViewById(R.id.chat_send_text);
            RelativeLayout sentandtime = (RelativeLayout) itemView.findViewById(R.id.statusandtime);
            this.failedIcon = (ImageView) itemView.findViewById(R.id.failedimage);
            this.sentTick = (ImageView) itemView.findViewById(R.id.sent_icon);
            this.deliveredTick = (ImageView) itemView.findViewById(R.id.delivered_icon);
            this.sentTickAlt = (ImageView) itemView.findViewById(R.id.sent_icon1);
            this.deliveredTickAlt = (ImageView) itemView.findViewById(R.id.delivered_icon1);
            this.timeText = (TextView) itemView.findViewById(R.id.chat_send_time);
            this.contactImage = (ImageView) itemView.findViewById(R.id.contactplaceholder);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Log.i(SmsChatAdapter.this.tag, "MyViewHolder1 item clicked");
            int adapterPosition = getAdapterPosition();
            onItemClicked(0, adapterPosition, 1, view, ClickAction.DEFAULT);
        }

        @Override
        public boolean onLongClick(View view) {
            int adapterPosition = getAdapterPosition();
            onItemClicked(1, adapterPosition, 1, view, ClickAction.DEFAULT);
            return true;
        }
    }
    /**
     * Sends read receipts for received rows as they are bound.
     */
    MessageSender messageSender = new MessageSender();
    String tag = SmsChatAdapter.class.getSimpleName();
    /**
     * Adapter positions of selected rows, stored as boxed Integers; emptied only by clearSelection
     * and not adjusted when the cursor changes.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * onItemClicked uses this number to query this conversation's messages again.
     */
    String destinationNumber = "";
    Cursor cursor;
     /**
      * Set together by changeCursor; onBindViewHolder colours the search term only while
      * highlightSearch is true.
      */
     String searchText="";
     boolean highlightSearch=false;
    public SmsChatAdapter(Context context, Cursor cursor, String destinationNumber_) {
        destinationNumber = destinationNumber_;
        this.cursor = cursor;
    }

    /**
     * Formats a timestamp as day-month-year in the default time zone. The result is both the
     * header label for older days and the key compared with the previous row. Any formatting error
     * gives an empty string.
     */
    private String formatDate(long dateinMillis) {

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            return simpleDateFormat.format(dateinMillis);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return "";
    }

    /**
     * 12-hour clock with an AM/PM marker, for example "03:07 PM"; errors give an empty string.
     */
    private String formatTime(long dateinMillis) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
            return simpleDateFormat.format(dateinMillis);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return "";
    }

    /**
     * Moves a copy of the current time back one day and compares year, month and day of month with
     * the given time. Calendar.add rolls across month and year ends, so on the first of a month
     * the previous month's last day counts as yesterday.
     */
    public static boolean isYesterday(long date) {
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        now.add(Calendar.DATE, -1);
        return (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                && now.get(Calendar.DATE) == cal.get(Calendar.DATE));
    }

    @Override
    public int getItemCount() {
        Log.i(tag, "cursor Count:" + (cursor == null ? 0 : cursor.getCount()));
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * Moves the shared cursor as a side effect, so every reader must position it again before
     * reading, as onBindViewHolder does.
     */
    @Override
    public int getItemViewType(int position) {
        this.cursor.moveToPosition(position);

        int isreply = this.cursor.getInt(this.cursor.getColumnIndex("sms_isreply"));
        int isSender = this.cursor.getInt(this.cursor.getColumnIndex("sms_issender"));
        int ismultidevicemessage = this.cursor.getInt(this.cursor.getColumnIndex("sms_ismultidevicemessage"));

        // 1: sent message, 3: received message
        if (isSender == 1) {
            return 1;
        } else {
            return 3;
        }
    }
    /**
     * Same first-match, case-insensitive red colouring as the contact list uses, but the term
     * comes from searchText; with no match tv keeps the plain text already set.
     */
    private void highlightText(TextView tv, String text) {
        try {
            if (text.toLowerCase().contains(searchText.toLowerCase())) {
                int startPos = text.toLowerCase(Locale.US).indexOf(searchText.toLowerCase(Locale.US));
                int endPos = startPos + searchText.length();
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
    public void onBindViewHolder(RecyclerView.ViewHolder myholder, int position) {
        try {
            // The background is set from selectedPositions on every bind so a recycled view does
            // not carry another row's selection colour.
            if (selectedPositions.size() > 0 && selectedPositions.contains(position)) {
                myholder.itemView.setBackgroundColor(Color.parseColor("#BDBDBD"));
            } else {
                myholder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            myholder.itemView.setTag(myholder);
            // Puts the shared cursor back on this row after any moves getItemViewType made.
            cursor.moveToPosition(position);

            Long sms_time = cursor.getLong(cursor.getColumnIndexOrThrow("sms_time"));
            long timeinMillis = sms_time;
            String currentDate = formatDate(timeinMillis);
            String currentTime = formatTime(timeinMillis);

            // previousDate stays null for the first row, which therefore always shows a header.
            // For later rows the cursor steps back one row and then forward again, so the reads
            // below see the current row.
            String previousDate = null;
            if (cursor.getPosition() > 0 && cursor.moveToPrevious()) {
                previousDate = formatDate(cursor.getLong(cursor.getColumnIndexOrThrow("sms_time")));
                // return to the current row
                cursor.moveToNext();
            }

            switch (myholder.getItemViewType()) {
                case 0:

                    EmptySmsViewHolder emptyViewHolder = (EmptySmsViewHolder) myholder;
                    break;
                case 1:

                    SentSmsViewHolder holder1 = (SentSmsViewHolder) myholder;

                    // Rows dated the same day as the row above share its header. Otherwise the
                    // label is Today, Yesterday or the formatted date, tested in that order.
                    if (previousDate != null && previousDate.equals(currentDate)) {
                        holder1.dateView.setVisibility(View.GONE);
                    } else {
                        holder1.dateView.setVisibility(View.VISIBLE);
                        if (DateUtils.isToday(sms_time)) {
                            holder1.dateView.setText("Today");
                        } else if (isYesterday(sms_time) == true) {
                            holder1.dateView.setText("Yesterday");
                        } else {
                            holder1.dateView.setText(currentDate);
                        }

                    }
                    holder1.timeText.setText(currentTime);
                    // All status icons are hidden first because a recycled holder keeps its
                    // previous row's icons; at most one branch below then turns some on.
                    holder1.sentTick.setVisibility(View.INVISIBLE);
                    holder1.deliveredTick.setVisibility(View.INVISIBLE);
                    holder1.sentTickAlt.setVisibility(View.INVISIBLE);
                    holder1.deliveredTickAlt.setVisibility(View.INVISIBLE);
                    holder1.failedIcon.setVisibility(View.INVISIBLE);
                    // Status 0 shows the failure icon, 1 the sent tick, 4 the delivered tick and 5
                    // both alternate ticks; any other value leaves every icon hidden.
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 0) {
                        holder1.sentTick.setVisibility(View.INVISIBLE);
                        holder1.deliveredTick.setVisibility(View.INVISIBLE);
                        holder1.failedIcon.setVisibility(View.VISIBLE);
                    } else if (cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 1) {
                        holder1.sentTick.setVisibility(View.VISIBLE);
                        holder1.deliveredTick.setVisibility(View.INVISIBLE);
                    } else if (cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 4) {
                        holder1.sentTick.setVisibility(View.INVISIBLE);
                        holder1.deliveredTick.setVisibility(View.VISIBLE);
                    } else if (cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 5) {
                        holder1.sentTick.setVisibility(View.INVISIBLE);
                        holder1.deliveredTick.setVisibility(View.INVISIBLE);
                        holder1.sentTickAlt.setVisibility(View.VISIBLE);
                        holder1.deliveredTickAlt.setVisibility(View.VISIBLE);
                    }

                    String messageText1 = cursor.getString(cursor.getColumnIndexOrThrow("sms_message"));
                    holder1.messageText.setText(messageText1);
                    // Linkify runs after setText so it scans the message just set.
                    Linkify.addLinks(holder1.messageText, Linkify.ALL);
                    holder1.contactImage.setVisibility(View.GONE);

                    // When highlighting, the text is replaced by a spannable copy in which the
                    // first match is coloured.
                    if(highlightSearch) {
                        highlightText(holder1.messageText,messageText1);
                    }
                    break;
                case 3:

                    ReceivedSmsViewHolder holder3 = (ReceivedSmsViewHolder) myholder;

                    if (previousDate != null && previousDate.equals(currentDate)) {
                        holder3.dateView.setVisibility(View.GONE);
                    } else {
                        holder3.dateView.setVisibility(View.VISIBLE);
                        if (DateUtils.isToday(sms_time)) {
                            holder3.dateView.setText("Today");
                        } else if (isYesterday(sms_time) == true) {
                            holder3.dateView.setText("Yesterday");
                        } else {
                            holder3.dateView.setText(currentDate);
                        }
                    }
                    holder3.timeText.setText(currentTime);
                    String messageText = cursor.getString(cursor.getColumnIndexOrThrow("sms_message"));
                    holder3.messageText.setText(messageText);
                    Linkify.addLinks(holder3.messageText, Linkify.ALL);
                    holder3.contactImage.setVisibility(View.GONE);
                    if(highlightSearch) {
                        highlightText(holder3.messageText,messageText);
                    }

                    // Statuses 2, 3 and 4 on a received row make every bind send a read receipt
                    // for its sms_id, so a row scrolled back into view sends one again.
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 2
                            || cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 3
                            || cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 4) {
                        messageSender.sendReadReceipt(cursor.getString(cursor.getColumnIndexOrThrow("sms_id")));
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the holder for a view type: 1 gets the sent layout, 3 the received layout and 0 the
     * empty layout. Any other type, or an exception while inflating, yields an EmptySmsViewHolder
     * over the empty layout inflated up front.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_empty, parent, false);
        RecyclerView.ViewHolder emptyViewHolder = null;
        try {
            switch (type) {
                case 0: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.chat_item_empty, parent, false);
                    emptyViewHolder = new EmptySmsViewHolder(view);
                }
                break;
                case 1: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.sms_item1, parent, false);
                    emptyViewHolder = new SentSmsViewHolder(view);
                }
                break;

                case 3: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.sms_item3, parent, false);
                    emptyViewHolder = new ReceivedSmsViewHolder(view);
                }
                break;

                default:
                    return new EmptySmsViewHolder(view1);
            }
            return emptyViewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new EmptySmsViewHolder(view1);

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder myholder) {
        super.onViewRecycled(myholder);
        switch (myholder.getItemViewType()) {

            case 0:
                EmptySmsViewHolder holder = (EmptySmsViewHolder)myholder;
                break;
            case 1:
                SentSmsViewHolder holder1 = (SentSmsViewHolder)myholder;
                break;
            case 3:
                ReceivedSmsViewHolder holder2 = (ReceivedSmsViewHolder)myholder;
                break;

        }

    }

    /**
     * Only empties the list; rows already drawn keep their background until they are bound again
     * or the caller refreshes the adapter.
     */
    public void clearSelection() {
        try {
            selectedPositions.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps from the holders. It opens a fresh query of this conversation and moves to
     * cursorPosition. If that position is out of range the reads throw, the exception is printed,
     * the query is closed and the selection stays as it was.
     */
    public void onItemClicked(int clickType, int cursorPosition, int viewType, View view, ClickAction action) {
        Cursor mycursor = null;
        try {
            Log.i(tag, "clicktype:" + clickType);
            Log.i(tag, "cursorposition:" + cursorPosition);
            Log.i(tag, "action:" + action);
            Log.i(tag, "viewtype:" + viewType);
            mycursor = SmsDatabase.getSms("sms_destination_number", destinationNumber);
            mycursor.moveToPosition(cursorPosition);
            String smsid = mycursor.getString(mycursor.getColumnIndex("sms_id"));
            final String message = mycursor.getString(mycursor.getColumnIndexOrThrow("sms_message"));

            // while a selection exists, every click acts like a long click
            if (selectedPositions.size() >= 1) {
                clickType = 1;

            }

            // Integer.valueOf makes remove drop the matching value rather than the element at that
            // index. Example: with [2, 5] selected, any tap on 7 is treated as a long click and
            // gives [2, 5, 7], and a tap on 5 then gives [2, 7]. A short tap with nothing selected
            // changes nothing.
            if (selectedPositions.contains(cursorPosition)) {
                selectedPositions.remove(Integer.valueOf(cursorPosition));
                // The tapped view is recoloured at once; onBindViewHolder applies the same colours
                // when the row is bound again.
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            } else if (clickType == 1 && action== ClickAction.DEFAULT) {
                selectedPositions.add(cursorPosition);
                view.setBackgroundColor(Color.parseColor("#BDBDBD"));
            }
            Log.i(tag, "selectedpositions size:" + selectedPositions.size());
            // The activity receives the adapter's own list, not a copy, and is called even when
            // nothing changed.
            SmsAdvancedActivity.updateSelection(selectedPositions);
            mycursor.close();


        } catch (Exception e) {
            e.printStackTrace();
            if (mycursor != null) mycursor.close();
        }
    }

    /**
     * The search state is stored before the swap because swapCursor calls notifyDataSetChanged,
     * and the rebinds that follow must see the new highlight settings. The replaced cursor is
     * closed unless the same cursor was passed again.
     */
    public void changeCursor(Cursor cursor,boolean highlightflag,String query) {
        try {
            this.searchText=query;
            this.highlightSearch=highlightflag;
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the same cursor is passed again, so changeCursor does not close the cursor
     * still in use. Passing null clears the data.
     */
    private Cursor swapCursor(Cursor cursor) {
        Cursor oldCursor = this.cursor;
        try {
            if (this.cursor == cursor) {
                return null;
            }
            this.cursor = cursor;
            // Rows are rebuilt from the new cursor; the old cursor is still returned if this
            // notification throws.
            this.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return oldCursor;
    }

}
