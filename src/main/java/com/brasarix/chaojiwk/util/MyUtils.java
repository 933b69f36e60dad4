/*
 * Static helpers for the clipboard, the soft keyboard, screen width, Wi-Fi state and bitmaps. The
 * keyboard helpers work through the window of an activity or dialog. The bitmap helpers scale an
 * image to fit a box, shrink its JPEG size by lowering quality, or encode it as Base64.
 */
package com.brasarix.chaojiwk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;

public class MyUtils {

    /** The clipboard's text, "" when it holds none. */
    public static String getKeyWork(Context context) {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read; coerceToText also turns a URI or intent item into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static boolean putKeyWork(Context context, String text) {
        try {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
            // Recorded like OpenActHelper.copymsg, so requestTKL skips text the app copied itself.
            SharedPreferencesHelper.getInstance(context).put("KEY_SEARCH_TKL", text);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Dialog dialog) {
        hideKeyboard(dialog.getWindow().getDecorView());
    }

    /**
     * Any view in the window works, since only its window token is used.
     */
    private static void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void ShowKeyboard(EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        showSoftInputFromWindow(activity.getWindow(), editText);
    }

    public static void showSoftInputFromWindow(Dialog dialog, EditText editText) {
        showSoftInputFromWindow(dialog.getWindow(), editText);
    }

    private static void showSoftInputFromWindow(Window window, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Unlike ShowKeyboard, this sets the window's soft input mode rather than calling
        // InputMethodManager.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Mobile data, or a network that is present but not connected, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static Bitmap openImageToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Scales the bitmap down, keeping its shape, until it fits width x height. */
    public static Bitmap compressImageFromBitmap(Bitmap bitmap, int width, int height) {
        // Never scales up. Example: 2000x1000 into 500x500 gives min(0.25, 0.5) = 0.25, so the
        // result is 500x250.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /** JPEG from the given quality down in steps of 10 until it is at most maxKb kilobytes. */
    public static Bitmap compressImage(Bitmap bitmap, int quality, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Sizes are compared in whole kilobytes, rounded down, so up to 1023 bytes over maxKb
        // still passes. The loop stops at the first quality of 10 or less, so starting from 100
        // the lowest is 10, and from 95 it is 5.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The result is decoded back from the JPEG bytes, so it carries the quality loss but keeps
        // the same pixel size.
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP keeps the Base64 text on one line, with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
