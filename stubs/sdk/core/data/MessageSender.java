// Stand-in for the outside calling/messaging SDK (can't be had): sends messages through the SDK server and keeps
// their rows and read receipts.
package sdk.core.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

import sdk.calling.constants.BroadcastActions;
import sdk.core.util.SdkClient;
import sdk.core.util.SdkStore;

public class MessageSender {
    /** sms_status of a sent row while the server has not answered yet. */
    private static final int SENDING = -1;

    /**
     * Stores a sent row for to, posts it to the server in the background, then sets sms_status 1 (sent) or
     * 0 (failed) and broadcasts SMS_UPDATED with "destinationnumber".
     */
    public void sendSms(String to, String from, String text, String replyId) {
        final String localId = "local-" + UUID.randomUUID();
        boolean reply = replyId != null && !replyId.isEmpty();
        ContentValues row = new ContentValues();
        row.put("sms_id", localId);
        row.put("sms_destination_number", to);
        row.put("sms_destination_name", SdkStore.nameFor(to));
        row.put("sms_message", text);
        row.put("sms_time", System.currentTimeMillis());
        row.put("sms_status", SENDING);
        row.put("sms_issender", 1);
        row.put("sms_isreply", reply ? 1 : 0);
        SdkStore.db().insert("sms", null, row);
        SdkClient.run(() -> {
            ContentValues done = new ContentValues();
            try {
                Map<String, String> fields = SdkClient.auth();
                fields.put("to", to);
                fields.put("text", text);
                fields.put("from", from == null || from.isEmpty() ? null : from);
                fields.put("replyid", reply ? replyId : null);
                done.put("sms_id", SdkClient.call("POST", "sms/send", fields).getString("id"));
                done.put("sms_status", 1);
            } catch (Exception e) {
                done.put("sms_status", 0);
            }
            SdkStore.db().update("sms", done, "sms_id = ?", new String[]{localId});
            SdkClient.broadcast(BroadcastActions.SMS_UPDATED, "destinationnumber", to);
        });
    }

    /** Marks a received row (sms_status 2, 3 or 4) read and tells the server in the background. */
    public void sendReadReceipt(String smsId) {
        ContentValues read = new ContentValues();
        read.put("sms_status", 5);
        SQLiteDatabase db = SdkStore.db();
        if (db.update("sms", read, "sms_id = ? AND sms_issender = 0 AND sms_status IN (2, 3, 4)", new String[]{smsId}) == 0) return;
        SdkClient.run(() -> {
            Map<String, String> fields = SdkClient.auth();
            fields.put("id", smsId);
            try {
                SdkClient.call("POST", "sms/read", fields);
            } catch (Exception e) {
                Log.w("sdk", "read receipt " + smsId + ": " + e);
            }
        });
    }

    /** Deletes the stored messages whose column equals value. */
    public void deleteMessages(String column, String value) {
        SdkStore.db().delete("sms", SdkStore.column(column) + " = ?", new String[]{value});
    }
}
