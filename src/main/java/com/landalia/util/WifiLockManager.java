/*
 * Holds one process-wide high-performance Wi-Fi lock, created from the application context.
 * getInstance creates the singleton on first use and fills in the WifiManager if it is missing.
 * acquireWifiLock builds the lock once and acquires it on every call. releaseWifiLock releases it
 * only while it is held.
 */
package com.landalia.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;

import com.landalia.global.MyApp;

public final class WifiLockManager {

    private String wifiLockTag = "GW_IPC_";

    private Context context;

    private static WifiLockManager instance = null;

    private WifiLock wifiLock;

    private WifiManager wifiManager;

    public static WifiLockManager getInstance() {
        // The lazy creation is not synchronized, so getInstance must be called from one thread.
        if (instance == null) {
            instance = new WifiLockManager(MyApp.appContext);
        }
        if (instance.wifiManager == null) {
            instance.wifiManager = (WifiManager) MyApp.appContext.getSystemService(Context.WIFI_SERVICE);
        }
        return instance;
    }

    private WifiLockManager(Context context) {
        this.context = context;
        this.wifiManager = ((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE));
    }

    public final void acquireWifiLock() {
        if (this.wifiLock == null) {
            this.wifiLock = this.wifiManager.createWifiLock(
                    WifiManager.WIFI_MODE_FULL_HIGH_PERF, this.wifiLockTag);
        }
        // Wi-Fi locks are reference-counted by default, so each acquire needs a matching release
        // before the lock is freed.
        this.wifiLock.acquire();
    }

    public final void releaseWifiLock() {
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }
}
