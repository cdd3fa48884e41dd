/*
 * Binds course records to list rows. It loads the cover image and writes the title, the author
 * with a label and the creation time. It then uses the item's type code to pick a category label
 * and a tab icon.
 */
package com.fenravel.mine.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.MyCourseBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

public class MyCourseAdapter extends BaseQuickAdapter<MyCourseBean, BaseViewHolder> {

    public MyCourseAdapter(@Nullable List<MyCourseBean> data) {
        super(R.layout.layout_my_course_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyCourseBean item) {
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.file_img), item.getPic());
        helper.setText(R.id.title, item.getName())
                .setText(R.id.author, "作者：" + item.getAuthor())
                .setText(R.id.time, item.getCreateTime());
        // Only codes 62 to 66 are handled. For any other code the type text and icon are not set
        // during this bind, so they keep what the recycled row view held before.
        switch (item.getType()) {
            // the type code selects the category label and icon
            case 62:
                helper.setText(R.id.type, "公司业务");
                ((ImageView) helper.getView(R.id.icon)).setImageResource(R.drawable.icon_tab_gsyw);
                break;
            case 63:
                helper.setText(R.id.type, "民法典专区");
                ((ImageView) helper.getView(R.id.icon)).setImageResource(R.drawable.icon_tab_mfd);
                break;
            case 64:
                helper.setText(R.id.type, "行政纠纷");
                ((ImageView) helper.getView(R.id.icon)).setImageResource(R.drawable.icon_tab_xzjf);
                break;
            case 65:
                helper.setText(R.id.type, "刑事案件");
                ((ImageView) helper.getView(R.id.icon)).setImageResource(R.drawable.icon_tab_xsaj);
                break;
            case 66:
                helper.setText(R.id.type, "其他资讯");
                ((ImageView) helper.getView(R.id.icon)).setImageResource(R.drawable.icon_tab_qt);
                break;
        }
    }
}
