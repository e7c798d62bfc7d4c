/*
 * Holds one app-wide debug switch, which is always true at runtime.
 */
package com.welverex.lrscada;

public final class AppFlags
{
    public static final boolean DEBUG_MODE = Boolean.parseBoolean ( "true" );
}
