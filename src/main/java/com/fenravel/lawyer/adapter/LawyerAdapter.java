/*
 * Binds each Lawyer to one list row. For every row it first stores a trimmed copy of the lawyer,
 * keyed on lId. It then fills in the badge, avatar, online status, licence text, name, years in
 * practice, skill tags and rating. convert runs once per bound row and calls the two private
 * helpers: setColor tints the status text, and setData rebuilds the tag layout. Taps on the ask
 * view go to whatever item-child click listener the owner registers on the adapter.
 */
package com.fenravel.lawyer.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.Lawyer;
import com.valdenex.common.utils.GradientDrawableUtil;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.google.android.material.internal.FlowLayout;
import com.fenravel.lawyer.R;

import java.util.Arrays;
import java.util.List;

import per.wsj.library.AndRatingBar;

public class LawyerAdapter extends BaseQuickAdapter<Lawyer, BaseViewHolder> {

    public LawyerAdapter(@Nullable List<Lawyer> data) {
        super(R.layout.layout_org_lawyer_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Lawyer item) {
        // Only id, account, name and picture go into the fresh Lawyer. The save condition matches
        // on lId, so binding the same lawyer again aims at the same record rather than a new one.
        Lawyer lawyer = new Lawyer();
        lawyer.setlId(item.getlId());
        lawyer.setAccount(item.getAccount());
        lawyer.setName(item.getName());
        lawyer.setPic(item.getPic());
        boolean success = lawyer.saveOrUpdate("lId = ?", String.valueOf(item.getlId()));
        if (success) {
            Log.d("valdenex", "lawyer: " + item.getAccount() + " 保存成功");
        }

        ImageView view = helper.getView(R.id.img_tag);
        // A null level hides the badge. Levels 0, 1 and 2 each set one of three background
        // drawables. Any other value leaves the badge visible with its background unchanged.
        if (item.getLawyerLever() != null) {
            view.setVisibility(View.VISIBLE);
            switch (item.getLawyerLever()) {
                case 0://银牌
                    view.setBackgroundResource(R.drawable.pic_yinpai);
                    break;
                case 1://金牌
                    view.setBackgroundResource(R.drawable.pic_jinpai);
                    break;
                case 2://王牌
                    view.setBackgroundResource(R.drawable.pic_wangpai);
                    break;
            }
        } else {
            view.setVisibility(View.GONE);
        }
        // Registers the ask view so taps on it reach the adapter's item-child click listener with
        // this row's position.
        helper.addOnClickListener(R.id.ask);

        DJImageView img = helper.getView(R.id.lawyer_img);

        ImageLoadUtil.load(img, item.getPic());

        TextView onlineStatus = helper.getView(R.id.status);
        // Status 0, 1 and 2 show offline grey, online green and busy red. Any other value leaves
        // the text and colour the view already had.
        switch (item.getOnlineStatus()) {
            case 0:
                onlineStatus.setText("离线");
                setColor(onlineStatus, "#999999");
                break;
            case 1:
                onlineStatus.setText("在线");
                setColor(onlineStatus, "#13bf6c");
                break;
            case 2:
                onlineStatus.setText("忙碌中");
                setColor(onlineStatus, "#ff5a5a");
                break;
        }

        helper.setText(R.id.no, "执照编号：" + item.getLawyerId())
                .setText(R.id.lawyer_name, item.getName())
                .setText(R.id.lawyer_age, "执业" + item.getWorkTime() + "年");
        // Skills arrive as one comma-separated string, so "a,b" gives two tags. A null or empty
        // string passes null, which hides the tag area.
        String skillList = item.getSkillList();
        if (!TextUtils.isEmpty(skillList)) {
            List<String> list = Arrays.asList(skillList.split(","));
            setData(helper.getView(R.id.flow_layout), list);
        } else {
            setData(helper.getView(R.id.flow_layout), null);
        }

        AndRatingBar ratingbar = helper.getView(R.id.ratingbar);
        if (item.getScore() != null) {
            // The score is halved for the rating bar, so a score of 8 shows 4.0. Going through
            // String.valueOf and then parseFloat accepts whatever numeric type getScore returns. A
            // null score shows 0.
            ratingbar.setRating(Float.parseFloat(String.valueOf(item.getScore())) / 2);
        } else {
            ratingbar.setRating(0);
        }
    }

    /**
     * Uses one hex string for both the text colour and a 5dp dot drawn left of the text. setBounds
     * is required because setCompoundDrawables draws the drawable at the bounds it already has.
     */
    private void setColor(TextView view, String color) {
        view.setTextColor(Color.parseColor(color));
        Drawable oval = GradientDrawableUtil.generateDrawable(color);
        oval.setBounds(0, 0, SizeUtils.dp2px(5f), SizeUtils.dp2px(5f));
        view.setCompoundDrawables(oval, null, null, null);
    }

    /**
     * Removes the previous tags first, because a bound row may already hold tags. Null data makes
     * the layout INVISIBLE, so it keeps its space rather than collapsing. Empty pieces, such as
     * the middle one in "a,,b", are skipped.
     */
    private void setData(FlowLayout view, List<String> data) {
        if (view == null) {
            return;
        }
        view.removeAllViews();
        if (data == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        } else {
            view.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.isEmpty(data.get(i))) {
                continue;
            }
            // Each tag is a new flow_text view inflated with no parent and then added to the flow
            // layout. mContext is the adapter's context field.
            TextView tv = (TextView) View.inflate(
                    mContext, R.layout.flow_text, null);
            tv.setText(data.get(i));
            view.addView(tv);
        }
    }
}
