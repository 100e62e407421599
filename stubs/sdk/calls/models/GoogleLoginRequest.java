// Stand-in for the outside calling/messaging SDK (can't be had): the Google login id/key given to signUpWithGoogle.
package sdk.calls.models;

public class GoogleLoginRequest {
    public final String loginId;
    public final String loginKey;

    public GoogleLoginRequest(String loginId, String loginKey) {
        this.loginId = loginId;
        this.loginKey = loginKey;
    }
}
