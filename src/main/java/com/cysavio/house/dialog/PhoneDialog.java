/*
 * Dialog that lists phone numbers as plain text rows from item_layout. Tapping a row opens the
 * dialler with that number and closes the dialog.
 */
package com.cysavio.house.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysavio.house.R;
import com.cysavio.house.common.Utils;
import com.cysavio.house.widget.ListViewForScrollView;

import java.util.List;

/**
 * Lists the page's phone numbers; a tap dials the number.
 */
public class PhoneDialog extends Dialog {
    @BindView(R.id.Listview)
    ListViewForScrollView mlistview;

    private final List<String> phones;

    public PhoneDialog(Context context, List<String> phones) {
        super(context);
        this.phones = phones;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone);
        // ButterKnife.bind must come after setContentView, because the list view exists only once
        // the layout is set.
        ButterKnife.bind(this);
        mlistview.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_layout, phones));
        mlistview.setOnItemClickListener((parent, view, position, id) -> {
            // callPhone skips a null or empty entry, but the dialog still closes.
            Utils.callPhone(getContext(), phones.get(position));
            dismiss();
        });
    }
}
