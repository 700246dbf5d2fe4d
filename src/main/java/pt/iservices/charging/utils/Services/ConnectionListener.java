package pt.iservices.charging.utils.Services;

/**
 * A simple connectivity listener interface
 */
public interface ConnectionListener {
    /**
     * Called when connectivity changes; the boxed Boolean parameter also admits null.
     */
    void onConnectionStateChanged(Boolean mIsConnected);
}
