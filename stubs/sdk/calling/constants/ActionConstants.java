// Stand-in for the outside calling/messaging SDK (can't be had): actions of incoming events it broadcasts.
package sdk.calling.constants;

public final class ActionConstants {
    public static final String MESSAGE_RECEIVED = "sdk.action.MESSAGE_RECEIVED";
    public static final String CALL_RECEIVED = "sdk.action.CALL_RECEIVED";
    public static final String BUDDY_LOGIN = "sdk.action.BUDDY_LOGIN";

    private ActionConstants() {
    }
}
