// Stand-in for Media3's TransferListener (the bandwidth meters implement it).
package X;

public interface TransferListener {
    void onTransferInitializing(h_2 source, o_2 spec, boolean isNetwork);

    void onTransferStart(h_2 source, o_2 spec, boolean isNetwork);

    void onBytesTransferred(h_2 source, o_2 spec, boolean isNetwork, int bytes);

    void onTransferEnd(h_2 source, o_2 spec, boolean isNetwork);
}
