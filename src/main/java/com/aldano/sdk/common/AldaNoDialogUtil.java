/*
 * Static helpers that build SDK dialogs but do not display them, so callers can attach listeners
 * before calling show.
 */
package com.aldano.sdk.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

/**
 * SDK弹窗工具
 */
public class AldaNoDialogUtil {

    /**
     * 按布局创建无标题弹窗，点击外部不关闭（返回键照常）；由调用方show
     */
    public static Dialog getCustomDialog(Context context, int layoutId) {
        // The title feature is requested before setContentView, because Android rejects feature
        // requests once content has been added.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        // Only outside touches are blocked; cancel by the back key stays enabled.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 创建系统样式的确认弹窗；由调用方show
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message, String positiveText, String negativeText,
                                              DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
                                              DialogInterface.OnDismissListener dismissListener) {
        // The dismiss listener fires however the dialog closes, whether by either button or by the
        // back key.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setOnDismissListener(dismissListener)
                .create();
    }
}
