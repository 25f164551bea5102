/*
 * Dialog that lists every activity accepting a plain-text ACTION_SEND, labelled by app name.
 * Tapping one sends it the title as the subject and "title link" as the text, then closes the
 * dialog. shareIntent builds the same intent for both the query and the launch, so the list
 * matches what can be started.
 */
package com.cysavio.house.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysavio.house.R;
import com.cysavio.house.adapter.BaseViewHolder;

import java.util.List;

/**
 * Lists the apps that take a shared text; the chosen one receives the page title and link.
 */
public class ShareDialog extends Dialog {
    @BindView(R.id.rl_share)
    RecyclerView rlShare;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;

    private final String title;
    private final String link;

    public ShareDialog(Context context, String title, String link) {
        super(context);
        this.title = title;
        this.link = link;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        PackageManager packageManager = getContext().getPackageManager();
        // Queried once, when the dialog is created, so apps installed later appear only in a new
        // dialog. No matching app gives an empty list.
        List<ResolveInfo> apps = packageManager.queryIntentActivities(shareIntent(), 0);
        rlShare.setLayoutManager(new LinearLayoutManager(getContext()));
        rlShare.setAdapter(new RecyclerView.Adapter<BaseViewHolder>() {
            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
                // The root view of item_layout must be a TextView for the cast that sets the
                // label.
                ResolveInfo app = apps.get(position);
                ((TextView) holder.itemView).setText(app.loadLabel(packageManager));
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = shareIntent();
                    // setClassName makes the intent explicit, so it goes straight to the chosen
                    // activity without a system chooser.
                    intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                    // Lets the start work even when the dialog's context is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        });
    }

    private Intent shareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // A title "Home" and a link "L" give the text "Home L"; a null link gives "Home null".
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + link);
        return intent;
    }

    /**
     * Closes the dialog without sharing.
     */
    public void onClick() {
        dismiss();
    }
}
