/*
 * Inflates a layout holding a ViewsFlipper and binds it through ButterKnife. setData then wraps
 * the given organisations in a RecyclerView adapter and starts the flipper cycling vertically
 * through them. Each row shows the organisation's logo, name, address and detail. Tapping a row
 * routes through ARouter to "/lawyer/org_info", passing that organisation's id under the key
 * "data".
 */
package com.fenravel.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenex.common.bean.HomeOrg;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.widgets.ViewsFlipper;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.home.R;
import com.fenravel.home.R2;

import java.util.ArrayList;
import java.util.List;

public class ItemOrgInfoBackUp extends LinearLayout {

    @BindView(R2.id.view_flipper)
    ViewsFlipper viewFlipper;

    FlipperAdapter adapter;
    List<HomeOrg> data = new ArrayList<>();

    public ItemOrgInfoBackUp(Context context) {
        this(context, null);
    }

    public ItemOrgInfoBackUp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors funnel into this one, so init always runs exactly once per
     * instance.
     */
    public ItemOrgInfoBackUp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The field takes the new reference even when it is null. A null list returns before the
     * flipper is touched, so the previous adapter keeps showing. Each non-null call builds a fresh
     * adapter and calls startFlipping again.
     */
    public void setData(List<HomeOrg> data) {
        this.data = data;
        if (data == null) return;
        adapter = new FlipperAdapter(data);
        viewFlipper.setAdapter(adapter);
        viewFlipper.setOrientation(ViewsFlipper.VERTICAL);
        viewFlipper.startFlipping();
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_item_org_info, this);
        // Binding must come after inflate, because ButterKnife looks up view_flipper among the
        // children that inflate just added.
        ButterKnife.bind(this);
    }

    private class VH extends RecyclerView.ViewHolder {

        private DJImageView orgImg;
        private TextView orgName;
        private TextView orgAddress;
        private TextView orgDescription;

        public VH(@NonNull View itemView) {
            super(itemView);
            orgImg = itemView.findViewById(R.id.org_img);
            orgName = itemView.findViewById(R.id.org_name);
            orgAddress = itemView.findViewById(R.id.org_address);
            orgDescription = itemView.findViewById(R.id.org_description);
        }

        /**
         * A null item leaves the row untouched, so a recycled row keeps the text and image of
         * whatever it showed before.
         */
        void bind(HomeOrg homeOrg) {
            if (homeOrg != null) {
                ImageLoadUtil.load(orgImg, homeOrg.getLogo());
                orgName.setText(homeOrg.getName());
                orgAddress.setText(homeOrg.getAddress());
                orgDescription.setText(homeOrg.getDetail());
            }
        }
    }

    class FlipperAdapter extends RecyclerView.Adapter<VH> {
        private List<HomeOrg> list;

        FlipperAdapter(List<HomeOrg> lawyerList) {
            this.list = lawyerList;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_org_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, final int position) {
            // The listener is replaced on every bind and captures the position at bind time, not
            // at click time.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception here, such as the list having shrunk since binding or routing
                    // failing, is swallowed, and the tap does nothing.
                    try {
                        ARouter.getInstance().build("/lawyer/org_info")
                                .withInt("data", list.get(position).getId())
                                .navigation();
                    } catch (Exception e) {
                    }
                }
            });
            holder.bind(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
