// Stand-in for a dialog library: plain Android dialogs.
package com.dou361.dialogui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.dou361.dialogui.listener.DialogUIListener;

public class DialogUIUtils {
    private static Dialog last;

    public static Shower showMdLoading(Context context, String msg, boolean b1, boolean b2, boolean b3, boolean b4) {
        return new Shower(new AlertDialog.Builder(context).setMessage(msg).create());
    }

    public static Shower showMdAlert(Context context, String title, String msg, final DialogUIListener listener) {
        return new Shower(new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", (d, w) -> listener.onPositive())
                .setNegativeButton("取消", (d, w) -> listener.onNegative())
                .create());
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismiss() {
        dismiss(last);
    }

    public static class Shower {
        private final Dialog dialog;

        Shower(Dialog dialog) {
            this.dialog = dialog;
        }

        public Dialog show() {
            dialog.show();
            last = dialog;
            return dialog;
        }
    }
}
