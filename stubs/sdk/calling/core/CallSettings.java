// Stand-in for the outside calling/messaging SDK (can't be had): call settings (this stand-in places no calls).
package sdk.calling.core;

import sdk.calling.constants.Codec;

public class CallSettings {
    private static Codec codec = Codec.PCMU;

    /** Chooses the audio codec for calls. */
    public void setCodec(Codec c) {
        codec = c;
    }
}
