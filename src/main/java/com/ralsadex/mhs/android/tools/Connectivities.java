package com.ralsadex.mhs.android.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.net.ConnectivityManagerCompat;

/**
 * Helpers for querying and observing network connectivity.
 */
public class Connectivities {
    private static final String TAG = "Connectivities";
    
    /**
     * Private constructor.
     */
    private Connectivities() {
    }

    /**
     * Whether it is connected to wifi.
     * 
     * @param context the application context
     * @return true if WIFI is available
     * @throws NullPointerException if context is null.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Null means there is no default network, which is reported as not connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected()
                && ConnectivityManager.TYPE_WIFI == networkInfo.getType());
    }

    /**
     * Whether it is connected to mobile.
     * 
     * @param context the application context
     * @return true if mobile is available
     * @throws NullPointerException if context is null.
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected()
                && ConnectivityManager.TYPE_MOBILE == networkInfo.getType());
    }
    
    /**
     * Whether it is connected to any data network.
     * 
     * @param context the application context
     * @return true if connected to any data network.
     * @throws NullPointerException if context is null.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
    
    /**
     * Whether the active network is metered.
     * <p>
     * If <code>false</code> it is safe to assume no cost on bandwidth by current 
     * network connection.
     * 
     * @param context the application context
     * @return true if current connection is metered
     * @throws NullPointerException if context is null.
     */
    public static boolean isNetworkMetered(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager);
    }
    
    
    /**
     * Register connectivity change receiver.<br/>
     * An {@link Intent} will be returned by this method if no Receiver 
     * is passed into this method.
     *
     * @param context The context to register to
     * @param receiver The ConnectivityChangeReceiver which invoked when connectivity changed.
     * @return The currently received sticky intent.
     * @throws NullPointerException if context is null.
     * @see ConnectivityManager#CONNECTIVITY_ACTION
     */
    public static Intent registerReceiver(Context context, ConnectivityChangeReceiver receiver) {
        // With a null receiver nothing is registered; only the current sticky CONNECTIVITY_ACTION
        // intent, or null, is returned.
        return context.registerReceiver(receiver, ConnectivityChangeReceiver.CONNECTIVITY_FILTER);
    }

    /**
     * Unregister connectivity change receiver.
     * 
     * @param context The context to unregister from
     * @param receiver The receiver to unregister.
     * @throws NullPointerException if context is null.
     */
    public static void unregisterReceiver(Context context, ConnectivityChangeReceiver receiver) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        context.unregisterReceiver(receiver);
    }

    /**
     * ConnectivityChangeReceiver
     * <p>
     * A broadcast receiver which check does current network connectivity change 
     * has been connected or disconnected. 
     * 
     */
    public static abstract class ConnectivityChangeReceiver extends BroadcastReceiver {
        /**
         * One filter shared by every receiver; it matches CONNECTIVITY_ACTION only.
         */
        public static final IntentFilter CONNECTIVITY_FILTER = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        
        /**
         * Dispatches connectivity changes to {@link #onConnected(Context)} and
         * {@link #onDisconnected(Context)}.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // State is re-read from ConnectivityManager on every broadcast and the intent's extras
            // are ignored. Only wifi and mobile count: onConnected fires on each broadcast while
            // either is connected, so it can repeat, and onDisconnected fires only when both are
            // absent or DISCONNECTED. States such as CONNECTING or DISCONNECTING trigger neither
            // callback.
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when the device lacks that network type, such as no mobile radio; a missing
            // type counts as disconnected below.
            NetworkInfo networkWifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo networkMobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            boolean isWifiConnected = networkWifiInfo != null && networkWifiInfo.isConnected();
            boolean isMobileConnected = networkMobileInfo != null && networkMobileInfo.isConnected();

            if (isWifiConnected || isMobileConnected) {
                onConnected(context);

            } else {
                boolean isWifiDisconnected = false;
                boolean isMobileDisconnected = false;
                // Reads as null || DISCONNECTED, since && binds tighter than ||.
                if (networkWifiInfo == null ||
                        networkWifiInfo != null && networkWifiInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                    isWifiDisconnected = true;
                }

                if (networkMobileInfo == null
                        || networkMobileInfo != null && networkMobileInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                    isMobileDisconnected = true;
                }

                if (isWifiDisconnected && isMobileDisconnected) {
                    onDisconnected(context);
                }
            }
        }
        
        /**
         * Invoked after internet is connected or continue connecting.
         * 
         * @param context The context in which the receiver is running
         */
        protected abstract void onConnected(Context context);

        /**
         * Invoked after internet is disconnecting or continue disconnecting.
         * 
         * @param context The context in which the receiver is running
         */
        protected abstract void onDisconnected(Context context);
    }
}
