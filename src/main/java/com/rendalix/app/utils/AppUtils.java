/*
 * Small Android helpers that share no state: showing and hiding the soft keyboard through
 * InputMethodManager, and registering a file with the media scanner with an optional callback on
 * the main thread.
 */
package com.rendalix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

public class AppUtils {

    public interface OnFileScannedListener {
        void onFileScanned(File file);
    }

    public static void showKeyboard(Context context, View view) {
        // Focus is requested first so the input method attaches to this view before it is asked to
        // show.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing in the window has focus the decor view is used instead, so there is still a
        // window token to close the keyboard with.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Adds the file to the media index. The listener, when given, gets the scanned file on the
     * main thread once the scan is done.
     */
    public static void scanFile(Context context, File file, final OnFileScannedListener listener) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(final String path, Uri uri) {
                        // Without a listener there is nothing to deliver, so the finished scan is
                        // ignored.
                        if (listener == null) {
                            return;
                        }
                        // Posting through a main-looper Handler runs the listener on the main
                        // thread, whatever thread reports the completion; the File is rebuilt from
                        // the path the scanner reports.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFileScanned(new File(path));
                            }
                        });
                    }
                });
    }
}
