/*
 * Binds a conversation cursor to RecyclerView rows. The adapter owns its cursor: swapCursor closes
 * the one it replaces. Each holder sends taps and long presses, by adapter position, to
 * SmsListFragment's static openConversation and deleteConversationAt.
 */
package com.app.fanytelbusiness.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.fragment.SmsListFragment;

/**
 * The IM tab's list: one row per conversation (SmsDatabase's conversation cursor), showing the name, or the
 * number when there is none, and the last message. A tap opens the conversation, a long press offers to delete it.
 */
public class SmsCursorAdapter extends RecyclerView.Adapter<SmsCursorAdapter.ConversationHolder> {
    /**
     * May be null, in which case the list is empty.
     */
    private Cursor cursor;

    /**
     * The context argument is not kept.
     */
    public SmsCursorAdapter(Context context, Cursor cursor) {
        this.cursor = cursor;
    }

    /** Shows the new cursor and closes the old one. */
    public void swapCursor(Cursor newCursor) {
        // Passing the current cursor again would close the cursor being shown, so it is ignored.
        if (newCursor == cursor) return;
        Cursor old = cursor;
        cursor = newCursor;
        // The list is notified before the old cursor is closed.
        notifyDataSetChanged();
        if (old != null) old.close();
    }

    @Override
    public int getItemCount() {
        // A null cursor gives zero rows.
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public ConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sms_conversation_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ConversationHolder holder, int position) {
        // Moves the shared cursor to the row being bound before any column is read.
        cursor.moveToPosition(position);
        String name = cursor.getString(cursor.getColumnIndexOrThrow("sms_destination_name"));
        // A null or empty name falls back to the number.
        holder.name.setText(name == null || name.isEmpty() ? cursor.getString(cursor.getColumnIndexOrThrow("sms_destination_number")) : name);
        holder.message.setText(cursor.getString(cursor.getColumnIndexOrThrow("sms_message")));
    }

    class ConversationHolder extends RecyclerView.ViewHolder {
        final TextView name, message;

        ConversationHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.sms_row_name);
            message = itemView.findViewById(R.id.sms_row_message);
            // Only the position is passed; SmsListFragment resolves which conversation it is.
            itemView.setOnClickListener(v -> SmsListFragment.openConversation(getAdapterPosition()));
            itemView.setOnLongClickListener(v -> {
                SmsListFragment.deleteConversationAt(getAdapterPosition());
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
    }
}
