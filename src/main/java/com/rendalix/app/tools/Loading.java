/*
 * Shows a single app-wide loading dialog with a frame animation. The dialog lives in a static
 * field, so Show and Close act on the same dialog no matter which caller uses them.
 */
package com.rendalix.app.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.rendalix.app.R;
import com.rendalix.app.view.SPTImageView;

public class Loading {

    private static Dialog dialog;

    /**
     * When the stored dialog is showing, this call does nothing, even if context belongs to
     * another screen. When the dialog exists but is hidden, it is dismissed and rebuilt against
     * the new context, and a failing dismiss is only logged.
     */
    public static void Show(Context context) {
        if (dialog == null) {
            dialog = createDialog(context);
            dialog.show();
        } else {
            if (!dialog.isShowing()) {
                try{
                    dialog.dismiss();
                }catch (Exception e){
                    Log.e("dialog",e.getLocalizedMessage());
                }
                dialog = createDialog(context);
                dialog.show();
            }
        }
    }

    /**
     * Hides the dialog and drops the instance. The next Show builds a fresh one.
     */
    public static void Close() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * The layout's image must hold an AnimationDrawable, or the cast throws. setCancelable(false)
     * stops Back from closing the dialog, so only Close does. The animation starts once the dialog
     * is shown.
     */
    public static Dialog createDialog(Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View loadingView = View.inflate(context, R.layout.view_dialog_loading, null);
        SPTImageView anim = (SPTImageView) loadingView.findViewById(R.id.view_dialog_loading_anim);
        final AnimationDrawable animation = (AnimationDrawable) anim.getDrawable();
        builder.setView(loadingView);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                animation.start();
            }
        });
        return dialog;
    }
}
