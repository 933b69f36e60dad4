/*
 * The cache helpers sum and empty the app's internal and external cache folders by walking them
 * recursively. The other helpers write a bitmap to a file and then ask the media scanner to index
 * it, or download a URL into a bitmap.
 */
package com.brasarix.chaojiwk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;

public class FileUtils {

    /** Size of the internal and external cache folders, e.g. "1.5MB". */
    public static String getCacheSize(Context context) {
        double size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 while units remain: 1,572,864 bytes become 1536 KB, then 1.5 MB, and
        // sizes beyond GB stay in GB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new DecimalFormat("0.##").format(size) + units[i];
    }

    public static void cleanAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long size(File file) {
        // A null folder, such as an absent external cache, counts as 0; listFiles returns null for
        // a plain file, whose length is then used.
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete fails on a non-empty folder; the cache folders
            // themselves are kept.
            deleteChildren(child);
            child.delete();
        }
    }

    /** Writes the bitmap to path/fileName (PNG for a .png name, else JPEG) and tells the media scanner. */
    public static boolean SaveImage(Context context, Bitmap bitmap, String path, String fileName) throws IOException {
        File file = new File(path, fileName);
        // If the folders cannot be made, opening the stream throws FileNotFoundException.
        file.getParentFile().mkdirs();
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The scan is requested after the stream closes, even when compress reported failure.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return saved;
    }

    public static Bitmap url2Bitmap(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
