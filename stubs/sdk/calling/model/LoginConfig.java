// Stand-in for the outside calling/messaging SDK (can't be had): where ContactManager.login finds the SDK server.
package sdk.calling.model;

public class LoginConfig {
    public final String serverUrl;
    public final String serverKey;

    public LoginConfig(String serverUrl, String serverKey) {
        this.serverUrl = serverUrl;
        this.serverKey = serverKey;
    }
}
