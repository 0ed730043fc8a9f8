/*
 * Saves a Serializable object in a named private preferences file by serialising it with Java
 * object streams, Base64-encoding the bytes and storing the text under a key. getObject reverses
 * those steps. Both go through prefs, so the same fileName and key must be used to read back what
 * was written, and the object's class must be loadable when reading.
 */
package com.gartevan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores Serializable objects in a preferences file, Base64-encoded under a key.
 */
public class SharedPrefsUtil2 {

    public static void putObject(Context context, String fileName, Object object, String key) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the object stream into bytes before toByteArray reads them.
            out.close();
            // commit writes synchronously, so the value is stored by the time putObject returns.
            prefs(context, fileName).edit()
                    .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
                    .commit();
        } catch (IOException e) {
            // If the object cannot be serialised (NotSerializableException is an IOException),
            // nothing is written and any old value under key stays.
            e.printStackTrace();
        }
    }

    /**
     * The stored object, or null when nothing readable is stored under key.
     */
    public static Object getObject(Context context, String fileName, String key) {
        String encoded = prefs(context, fileName).getString(key, null);
        if (encoded == null) {
            return null;
        }
        // IllegalArgumentException covers text that is not valid Base64; a class that no longer
        // matches the stored bytes surfaces as IOException or ClassNotFoundException.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
