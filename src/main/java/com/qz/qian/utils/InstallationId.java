/*
 * Gives the app a per-installation identifier. The first call writes a random UUID to a file named
 * INSTALLATION in internal storage if that file is absent, reads it back, and caches the string in
 * a static field for every later call.
 */
package com.qz.qian.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
    private static String installationId = null;
    /**
     * Synchronized so that concurrent first calls in one process don't both create the file; any
     * I/O failure is rethrown as an unchecked RuntimeException.
     */
    public synchronized static String getInstallationId(Context context) {
        if (installationId == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists())
                    writeIdFile(installation);
                installationId = readIdFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }
    private static String readIdFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // The buffer is sized to the file's length, so a single readFully returns the whole id
        // string.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }
    private static void writeIdFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        // Written in the default charset, the same charset readIdFile uses to decode it.
        out.write(id.getBytes());
        out.close();
    }
}
