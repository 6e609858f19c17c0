/*
 * Loads a properties file from the app's assets at dir + "/" + file and looks up one key, reading
 * the file again on every call.
 */
package cn.evmevex.support;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the host's settings from assets/dir/file.
 */
public class PropertiesUtils {

    /**
     * Returns null when the file or the key is absent.
     */
    public static String getValue4Properties(Context context, String file, String dir, String key) {
        Properties properties = new Properties();
        // try-with-resources closes the asset stream on both the success and the failure path.
        try (InputStream in = context.getAssets().open(dir + "/" + file)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty(key);
    }
}
