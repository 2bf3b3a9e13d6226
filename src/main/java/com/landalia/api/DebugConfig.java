/*
 * Global debug switch read by request headers and crash-report setup.
 */
package com.landalia.api;

/**
 * 调试配置
 */
public final class DebugConfig {

    public static boolean enabled = false;

    public static boolean isEnabled(){
        return enabled;
    }
}
