// Stand-in for the outside calling/messaging SDK (can't be had): what ContactManager.syncContacts does.
package sdk.calling.constants;

public enum ActionType {
    /** Read the device's contacts into the SDK's database. */
    READ
}
