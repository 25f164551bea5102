/*
 * Shows short, centred toasts through one reused Toast built from the context given to init, which
 * must be called before any show.
 */
package com.cysavio.house.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    private static Context mContext;
    static Toast mToast;

    public static void init(Context context) {
        mContext = context;
    }

    public static void show(int stringId) {
        String msg = mContext.getResources().getString(stringId);
        if (TextUtils.isEmpty(msg)) {
            show(String.valueOf(Double.valueOf(stringId)));
        } else {
            show(msg);
        }
    }

    public static void show(String msg) {
        // Reusing the single Toast updates its text instead of stacking a new toast for each call.
        if (mToast == null) {
            mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}
