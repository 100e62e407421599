// Stand-in for the outside calling/messaging SDK (can't be had): the app's receiver class names handed to the SDK.
package sdk.calling.model;

public class ReceiverConfig {
    public final String[] classNames;

    public ReceiverConfig(String... classNames) {
        this.classNames = classNames;
    }
}
