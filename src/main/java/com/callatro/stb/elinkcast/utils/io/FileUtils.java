package com.callatro.stb.elinkcast.utils.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * File helpers for the app's own files (config, host file, satellite list).
 */
public class FileUtils {

    /**
     * The folder dir under the app's files folder, created when missing, as an absolute path:
     * "ecast_config" gives e.g. /data/data/&lt;package&gt;/files/ecast_config.
     */
    public static String createFilePath(String dir, Context context) {
        File file = new File(context.getFilesDir(), dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Deletes a file, or a folder with everything in it, without throwing. True only when it
     * existed and is gone; null gives false.
     */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        try {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteQuietly(child);
                    }
                }
            }
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes data to file in charset, replacing what it held and creating missing parent folders.
     */
    public static void write(File file, String data, Charset charset) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("Directory '" + parent + "' could not be created");
        }
        try (OutputStream out = new FileOutputStream(file, false)) {
            if (data != null) {
                out.write(data.getBytes(charset));
            }
        }
    }

    /**
     * True when path names an existing file or folder.
     */
    public static boolean fileIsExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * The whole file as text in charset.
     */
    public static String readFileToString(File file, Charset charset) throws IOException {
        try (InputStream in = openInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), charset);
        }
    }

    /**
     * A stream over the file, with a clearer error than FileInputStream's when it is missing, a
     * folder or unreadable. The caller closes it.
     */
    public static InputStream openInputStream(File file) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }
            if (!file.canRead()) {
                throw new IOException("File '" + file + "' cannot be read");
            }
        } else {
            throw new FileNotFoundException("File '" + file + "' does not exist");
        }
        return new FileInputStream(file);
    }
}
