/*
 * A horizontal flipping strip of organization cards, where each page of the flipper shows up to
 * four organizations from one HomeOrgFour. Every constructor funnels into init, which inflates the
 * strip's layout into this LinearLayout and binds the flipper, so setData can be called once the
 * view is constructed. setData wraps the given list in a new FlipperAdapter and starts flipping.
 * The adapter inflates one page layout per item and wires its four slots to open the organization
 * detail route, and VH.bind fills the slots and hides the empty ones.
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
import com.valdenex.common.bean.HomeOrgFour;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.widgets.ViewsFlipper;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.home.R;
import com.fenravel.home.R2;

import java.util.ArrayList;
import java.util.List;

public class ItemOrgInfo extends LinearLayout {

    @BindView(R2.id.view_flipper)
    ViewsFlipper viewFlipper;
    /**
     * Holds whatever list was last passed to setData, including null.
     */
    List<HomeOrgFour> data = new ArrayList<>();
    FlipperAdapter adapter;

    public ItemOrgInfo(Context context) {
        this(context, null);
    }

    public ItemOrgInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemOrgInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * A null list returns before touching the flipper, so any previous adapter keeps showing. Each
     * non-null call replaces the adapter and calls startFlipping again.
     */
    public void setData(List<HomeOrgFour> data) {
        this.data = data;
        if (data == null) {
            return;
        }
        adapter = new FlipperAdapter(data);
        viewFlipper.setAdapter(adapter);
        viewFlipper.setOrientation(ViewsFlipper.HORIZONTAL);
        viewFlipper.startFlipping();
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children to it. Binding must
        // follow the inflate, because view_flipper exists only after it.
        inflate(context, R.layout.layout_item_org_info, this);
        ButterKnife.bind(this);
    }

    /**
     * One item per HomeOrgFour; the count follows the list reference given at construction.
     */
    class FlipperAdapter extends RecyclerView.Adapter<VH> {
        private List<HomeOrgFour> list;

        FlipperAdapter(List<HomeOrgFour> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_org_item, parent, false));
        }


        @Override
        public void onBindViewHolder(@NonNull VH holder, final int position) {
            // Each slot's listener captures the position at bind time and routes to
            // /lawyer/org_info with the organization id as an int extra named data. Any exception
            // is swallowed, so tapping a slot whose organization is null, where getId throws
            // NullPointerException, does nothing.
            holder.layout1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ARouter.getInstance().build("/lawyer/org_info")
                                .withInt("data", list.get(position).homeOrg1.getId())
                                .navigation();
                    } catch (Exception e) {
                    }
                }
            });
            holder.layout2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ARouter.getInstance().build("/lawyer/org_info")
                                .withInt("data", list.get(position).homeOrg2.getId())
                                .navigation();
                    } catch (Exception e) {
                    }
                }
            });
            holder.layout3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ARouter.getInstance().build("/lawyer/org_info")
                                .withInt("data", list.get(position).homeOrg3.getId())
                                .navigation();
                    } catch (Exception e) {
                    }
                }
            });
            holder.layout4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ARouter.getInstance().build("/lawyer/org_info")
                                .withInt("data", list.get(position).homeOrg4.getId())
                                .navigation();
                    } catch (Exception e) {
                    }
                }
            });
            // Listeners are set before bind, and they are set on all four slots even when bind
            // hides slots two to four.
            holder.bind(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Caches the twenty views of one page (four slots of image, name, address and description,
     * plus each slot's container) so bind does no lookups. findViewById returns null for an id the
     * page layout lacks, and bind would then throw.
     */
    private class VH extends RecyclerView.ViewHolder {
        private DJImageView orgImg1;
        private TextView orgName1;
        private TextView orgAddress1;
        private TextView orgDescription1;
        private DJImageView orgImg2;
        private TextView orgName2;
        private TextView orgAddress2;
        private TextView orgDescription2;
        private DJImageView orgImg3;
        private TextView orgName3;
        private TextView orgAddress3;
        private TextView orgDescription3;
        private DJImageView orgImg4;
        private TextView orgName4;
        private TextView orgAddress4;
        private TextView orgDescription4;
        private View layout1;
        private View layout2;
        private View layout3;
        private View layout4;

        public VH(@NonNull View itemView) {
            super(itemView);
            orgImg1 = itemView.findViewById(R.id.org_img1);
            orgName1 = itemView.findViewById(R.id.org_name1);
            orgAddress1 = itemView.findViewById(R.id.org_address1);
            orgDescription1 = itemView.findViewById(R.id.org_description1);
            orgImg2 = itemView.findViewById(R.id.org_img2);
            orgName2 = itemView.findViewById(R.id.org_name2);
            orgAddress2 = itemView.findViewById(R.id.org_address2);
            orgDescription2 = itemView.findViewById(R.id.org_description2);
            orgImg3 = itemView.findViewById(R.id.org_img3);
            orgName3 = itemView.findViewById(R.id.org_name3);
            orgAddress3 = itemView.findViewById(R.id.org_address3);
            orgDescription3 = itemView.findViewById(R.id.org_description3);
            orgImg4 = itemView.findViewById(R.id.org_img4);
            orgName4 = itemView.findViewById(R.id.org_name4);
            orgAddress4 = itemView.findViewById(R.id.org_address4);
            orgDescription4 = itemView.findViewById(R.id.org_description4);
            layout1 = itemView.findViewById(R.id.layout1);
            layout2 = itemView.findViewById(R.id.layout2);
            layout3 = itemView.findViewById(R.id.layout3);
            layout4 = itemView.findViewById(R.id.layout4);
        }

        /**
         * Slots two to four are shown or set GONE depending on whether their organization is
         * present. Slot one gets no visibility change, and a null bean leaves every view as it
         * was. For a bean with only homeOrg1 and homeOrg2, layout3 and layout4 become GONE. The
         * address is province and city joined with no separator, so "X" and "Y" display as "XY".
         */
        void bind(HomeOrgFour bean) {
            if (bean != null) {
                if (bean.homeOrg1 != null) {
                    ImageLoadUtil.load(orgImg1, bean.homeOrg1.getLogo());
                    orgName1.setText(bean.homeOrg1.getName());
                    orgAddress1.setText(bean.homeOrg1.getProvince() + bean.homeOrg1.getCity());
                    orgDescription1.setText(bean.homeOrg1.getDetail());
                }
                if (bean.homeOrg2 != null) {
                    layout2.setVisibility(VISIBLE);
                    ImageLoadUtil.load(orgImg2, bean.homeOrg2.getLogo());
                    orgName2.setText(bean.homeOrg2.getName());
                    orgAddress2.setText(bean.homeOrg2.getProvince() + bean.homeOrg2.getCity());
                    orgDescription2.setText(bean.homeOrg2.getDetail());
                } else {
                    layout2.setVisibility(GONE);
                }
                if (bean.homeOrg3 != null) {
                    layout3.setVisibility(VISIBLE);
                    ImageLoadUtil.load(orgImg3, bean.homeOrg3.getLogo());
                    orgName3.setText(bean.homeOrg3.getName());
                    orgAddress3.setText(bean.homeOrg3.getProvince() + bean.homeOrg3.getCity());
                    orgDescription3.setText(bean.homeOrg3.getDetail());
                } else {
                    layout3.setVisibility(GONE);
                }
                if (bean.homeOrg4 != null) {
                    layout4.setVisibility(VISIBLE);
                    ImageLoadUtil.load(orgImg4, bean.homeOrg4.getLogo());
                    orgName4.setText(bean.homeOrg4.getName());
                    orgAddress4.setText(bean.homeOrg4.getProvince() + bean.homeOrg4.getCity());
                    orgDescription4.setText(bean.homeOrg4.getDetail());
                } else {
                    layout4.setVisibility(GONE);
                }
            }
        }
    }
}
