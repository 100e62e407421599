package com.app.fanytelbusiness.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.app.fanytelbusiness.R;

/**
 * Lists promotional messages from a cursor and greys out the ones already read.
 */
public class PromotionsAdapter extends CursorAdapter {
    public PromotionsAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing parent with attachToRoot false keeps the layout's params, and CursorAdapter adds
        // the view itself.
        return LayoutInflater.from(context).inflate(R.layout.promotions, parent, false);
    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tvBody = (TextView) view.findViewById(R.id.comment_title);
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column.
        tvBody.setText(cursor.getString(cursor.getColumnIndexOrThrow("promotionalmessagemessage")));
        String readMessage = cursor.getString(cursor.getColumnIndexOrThrow("promotionalmessageread"));
        // The default unread colour is black with alpha 0xB3. A null value or anything other than
        // "1" counts as unread.
        String color = "#B3000000";
        if (null != readMessage && readMessage.equalsIgnoreCase("1")) {
            color = "#b2b2b2";
        }
        tvBody.setTextColor(Color.parseColor(color));

    }
}
