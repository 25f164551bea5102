package com.cysavio.house.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time. A null context, or an activity that is finishing, is ignored.
 */
public class ProgressDialogUtil {
    private static ProgressDialog dialog;
    private static Context owner;

    public static void showProgressDialog(Context context) {
        if (!isUsable(context) || (dialog != null && dialog.isShowing() && owner == context)) {
            return;
        }
        dismiss(context);
        owner = context;
        dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismiss(Context context) {
        if (!isUsable(context) || dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        owner = null;
    }

    private static boolean isUsable(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }
}
