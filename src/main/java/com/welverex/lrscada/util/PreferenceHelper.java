/*
 * Wraps one SharedPreferences file, lrscada, held in static fields. getInstance must run before
 * any static get or getObject because it binds the file; the instance writers and the static
 * readers use the same file. Boolean, Integer, Long and Float are stored natively, other values as
 * their toString text, and putObject stores a Java-serialized object as Base64 text.
 */
package com.welverex.lrscada.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 存取；对象以序列化后的 Base64 文本保存
 */
public class PreferenceHelper {
    public static final String PREFERENCE_NAME = "lrscada";
    private static final PreferenceHelper INSTANCE = new PreferenceHelper();
    private static Context appContext;
    private static SharedPreferences preferences;

    /**
     * 绑定应用的设置文件；之后静态的 get/getObject 读它
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        // The application context is preferred so the static field does not hold an Activity. The
        // file is rebound only when the context changes.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            appContext = app;
            preferences = app.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return INSTANCE;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as text; for example, a Double 1.5 is saved as "1.5" and must
            // be read back with a String default. A null value makes putString remove the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(String key, Object defaultValue) {
        // The type of the default picks the getter; for example, get("first_in", false) reads a
        // boolean. A key stored as a different type makes SharedPreferences throw
        // ClassCastException. A null default reads as a String.
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public void putObject(String key, Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(value);
        out.close();
        // Encoded with NO_WRAP, matching the flag getObject decodes with.
        preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }

    public static Object getObject(String key) throws IOException, ClassNotFoundException {
        String text = preferences.getString(key, null);
        // A missing key yields null. Corrupt data or a class that cannot be found propagates as an
        // exception.
        if (text == null) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
