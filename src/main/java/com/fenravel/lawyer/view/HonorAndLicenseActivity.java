/*
 * Shows a two-column grid of images whose file names arrive as a comma-separated "data" intent
 * extra, with the "title" extra as the page title. If no names arrive, the empty view is shown in
 * place of the grid. Tapping a cell turns every name into a full download URL and opens
 * ImagePreviewActivity at the tapped position.
 */
package com.fenravel.lawyer.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.activity.ImagePreviewActivity;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.lawyer.R;
import com.fenravel.lawyer.adapter.OrgPhotoAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HonorAndLicenseActivity extends BaseTitleActivity {

    /**
     * Stays null when the intent carries no data, because initView returns before creating it.
     */
    OrgPhotoAdapter adapter;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    TextView emptyView;
    /**
     * Starts as an empty list and is replaced in initView by the fixed-size list from
     * Arrays.asList.
     */
    private List<String> data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_honor_and_license;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle(getIntent().getStringExtra("title"));
        // This local String shadows the list field, so the field is reached through this.data or
        // the outer-class reference.
        String data = getIntent().getStringExtra("data");
        // A missing extra and an empty string both lead to the empty state, and no adapter or
        // click listener is set.
        if (TextUtils.isEmpty(data)) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            return;
        }
        // split drops trailing empty strings but keeps empty ones in the middle. For example,
        // "a.jpg,,b.jpg," gives three entries, one of them empty.
        this.data = Arrays.asList(data.split(","));
        adapter = new OrgPhotoAdapter(this.data);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The URLs are rebuilt from the field on every tap, in list order, so position
                // lines up with the cell the adapter showed.
                ArrayList<String> imgs = new ArrayList<>();
                for (int i = 0; i < HonorAndLicenseActivity.this.data.size(); i++) {
                    imgs.add("https://files.example/app/common/download/"+HonorAndLicenseActivity.this.data.get(i));
                }
                startActivity(ImagePreviewActivity.getIntent(HonorAndLicenseActivity.this,imgs,position));
            }
        });



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used here; the page reads everything from its intent.
        return null;
    }
}
