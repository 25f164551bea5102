package com.cysavio.house.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time, shown over the activity that asked for it. A null context, or an
 * activity that is finishing, is ignored.
 */
public class ProgressDialogUtil {
    private static ProgressDialog dialog;
    private static Context owner;

    public static void showProgressDialog(Context context) {
        if (!isUsable(context) || (dialog != null && owner == context && dialog.isShowing())) {
            return;
        }
        dismiss(owner);
        owner = context;
        dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Closes the dialog shown over this context; one whose activity has gone is only dropped.
     */
    public static void dismiss(Context context) {
        if (dialog == null || context != owner) {
            return;
        }
        if (isUsable(context) && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        owner = null;
    }

    private static boolean isUsable(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }
}
