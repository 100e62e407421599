// Stand-in for the outside calling/messaging SDK (can't be had): audio codecs for calls.
package sdk.calling.constants;

public enum Codec {
    PCMU
}
