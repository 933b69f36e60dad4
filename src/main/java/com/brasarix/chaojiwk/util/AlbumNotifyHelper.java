/*
 * Builds one media store row for a video file from its name, size and times, and inserts it under
 * the external video collection.
 */
package com.brasarix.chaojiwk.util;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

public class AlbumNotifyHelper {

    /** Records a saved mp4 in the media store; createTime 0 means now, duration in ms. */
    public static void insertVideoToMediaStore(Context context, String filePath, long createTime, long duration) {
        File file = new File(filePath);
        // Media store times are stored in seconds, so milliseconds are divided by 1000 and
        // truncated; for example, 5500 becomes 5.
        long time = (createTime > 0 ? createTime : System.currentTimeMillis()) / 1000;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_ADDED, time);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, time);
        // File.length gives 0 for a missing file, and that 0 is stored as is.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
