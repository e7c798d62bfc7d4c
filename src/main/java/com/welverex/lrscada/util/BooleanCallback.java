/*
 * Single-method callback that reports one boolean outcome.
 */
package com.welverex.lrscada.util;

/**
 * 只带一个布尔结果的回调
 */
public interface BooleanCallback {
    void onResult(boolean result);
}
