/*
 * Creates each directory listed in Constant.filePath that does not exist yet and logs the outcome.
 * The first creation that fails stops the loop, so later paths are not attempted.
 */
package dev.isdev.bukugajikaryawan.util;

import android.util.Log;

import java.io.File;

public class DirLocation {
    static String TAG = "DirLocation.java";

    public static void Dir_File() {
        for (String path : Constant.filePath) {
            File dir = new File(path);
            if (!dir.exists()) {
                if (dir.mkdirs()) {
                    Log.v(TAG,
                            "SUCCESS: Created Dir - " + path + " on sdcard");
                } else {
                    Log.v(TAG,
                            "ERROR: Creation Dir - " + path + " on sdcard failed");
                    return;
                }
            }
        }

    }
}
