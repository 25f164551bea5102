/*
 * Attaches the list view inside a PhoneDialog's window to the dialog's mlistview field and
 * detaches it again on unbind, so each binding instance can be unbound only once.
 */
package com.cysavio.house.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavio.house.R;
import com.cysavio.house.widget.ListViewForScrollView;

public class PhoneDialog_ViewBinding implements Unbinder {
    private PhoneDialog target;

    @UiThread
    public PhoneDialog_ViewBinding(PhoneDialog target) {
        // Searches the dialog window's decor view, so the dialog's content must already be set or
        // the required view lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneDialog_ViewBinding(PhoneDialog target, View source) {
        this.target = target;

        target.mlistview = Utils.findRequiredViewAsType(source, R.id.Listview, "field 'mlistview'", ListViewForScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneDialog target = this.target;
        // A second unbind throws here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mlistview = null;
    }
}
