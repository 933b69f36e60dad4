/* Stand-in for the share library's ShareUtil (not served): hands the share to the system chooser. */
package com.xyzlf.share.library.util;

import android.app.Activity;
import android.content.Intent;

import com.xyzlf.share.library.bean.ShareEntity;

public class ShareUtil {

    /** channel (which apps the library offered) is left to the system chooser. */
    public static void showShareDialog(Activity a, int channel, ShareEntity e, int requestCode) {
        String text = e.bigImg ? e.imgUrl : e.content + "\n" + e.imgUrl;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, e.title).putExtra(Intent.EXTRA_TEXT, text);
        a.startActivityForResult(Intent.createChooser(send, e.title), requestCode);
    }
}
