/*
 * Tracks the default network through ConnectivityManager callbacks and mirrors the current
 * transport type into the SDK's system info as a lowercase string. init creates the static
 * instance and registers it. After that, onAvailable, onLost and onCapabilitiesChanged update the
 * connected flag and the type, and getInstance returns null until init has run.
 */
package com.zenvalix.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.utils.Log;

public class NetworkManager extends ConnectivityManager.NetworkCallback {

    private static NetworkManager networkManager;
    private static final String TAG = NetworkManager.class.getSimpleName();

    /**
     * Null until the first capabilities change or loss, since onAvailable does not set a type.
     */
    private NetworkType networkType;
    private boolean connected;

    public NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return networkManager;
    }

    public static void init(Context context) {
        // A second init only logs a warning. It still builds and registers a new instance, which
        // replaces the one getInstance returns.
        if (networkManager != null) {
            Log.e(TAG, "init warning, has inited");
        }

        networkManager = new NetworkManager();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerDefaultNetworkCallback(networkManager);
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    private void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
        SDKManager.getSystemInfo().setNetworkType(networkType.toString());
    }

    public boolean isConnected() {
        return connected;
    }

    private void setConnected(boolean connected) {
        this.connected = connected;
        if (!connected) {
            setNetworkType(NetworkType.None);
        }
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        setConnected(true);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        setConnected(false);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Wi-Fi is checked first, so a network with both transports reports Wifi. Any other
        // transport leaves the previous type in place.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            setNetworkType(NetworkType.Wifi);
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            setNetworkType(NetworkType.Cellular);
        }
    }

    /**
     * 网络类型定义
     */
    public enum NetworkType {
        None("none"),
        Wifi("wifi"),
        Cellular("cellular");

        public final String stringValue;

        private NetworkType(String stringValue) {
            this.stringValue = stringValue;
        }

        /**
         * Returns the lowercase value that setNetworkType stores, for example Cellular gives
         * "cellular".
         */
        @Override
        public String toString() {
            return this.stringValue;
        }
    }
}
