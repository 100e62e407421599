// Stand-in for the outside calling/messaging SDK (can't be had): the actions it broadcasts through LocalBroadcastManager.
package sdk.calling.constants;

public final class BroadcastActions {
    private static final String P = "sdk.broadcast.";
    public static final String ACTION_DISMISS_PROGRESS = P + "DISMISS_PROGRESS";
    public static final String ACTION_INIT_RESULT = P + "INIT_RESULT";
    public static final String ACTION_SIGNUP_RESULT = P + "SIGNUP_RESULT";
    public static final String LOGIN_RESPONSE = P + "LOGIN_RESPONSE";
    public static final String LOGOUT_RESPONSE = P + "LOGOUT_RESPONSE";
    public static final String CHANGE_PASSWORD_RESPONSE = P + "CHANGE_PASSWORD_RESPONSE";
    public static final String NETWORK_ERROR = P + "NETWORK_ERROR";
    public static final String STOP_SERVICE = P + "STOP_SERVICE";
    public static final String APP_CONTACTS_RESULT = P + "APP_CONTACTS_RESULT";
    public static final String CONTACTS_REQUESTED = P + "CONTACTS_REQUESTED";
    public static final String CONTACTS_UPDATED = P + "CONTACTS_UPDATED";
    public static final String IMAGES_DB_UPDATED = P + "IMAGES_DB_UPDATED";
    public static final String PROFILE_IMAGES_UPDATED = P + "PROFILE_IMAGES_UPDATED";
    public static final String CHATS_RELOADED = P + "CHATS_RELOADED";
    public static final String RECENTS_RELOADED = P + "RECENTS_RELOADED";
    public static final String RECENT_UPDATED = P + "RECENT_UPDATED";
    public static final String SMS_COUNT_UPDATED = P + "SMS_COUNT_UPDATED";
    public static final String SMS_LIST_UPDATED = P + "SMS_LIST_UPDATED";
    public static final String SMS_UPDATED = P + "SMS_UPDATED";

    private BroadcastActions() {
    }
}
