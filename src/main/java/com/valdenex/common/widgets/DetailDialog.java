/*
 * Lists the given strings one per row in a RecyclerView, with a close button that dismisses the
 * dialog.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdenex.common.R;
import com.valdenex.common.adapter.DetailItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务明细弹框：逐行列出传入的条目，"确定" 关闭。
 */
public class DetailDialog extends AppCompatDialog {
    private List<String> items;

    public DetailDialog(Context context, List<String> items) {
        super(context, R.style.common_dialog);
        // A null list becomes an empty one so the adapter always receives a list; a non-null list
        // is stored as given.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_detail);
        RecyclerView recyclerView = findViewById(R.id.common_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new DetailItemAdapter(items));
        findViewById(R.id.common_detail_close).setOnClickListener(v -> dismiss());
    }

    public DetailDialog show(boolean cancelOutside, boolean cancelable) {
        // show runs first, creating the views on the first call; the cancel flags set after it
        // apply to this showing.
        super.show();
        setCanceledOnTouchOutside(cancelOutside);
        setCancelable(cancelable);
        return this;
    }
}
