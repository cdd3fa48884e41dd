/*
 * Binds each video entry into a layout_my_works_video_item row: a thumbnail from the image URL,
 * the title, the author after the 作者： prefix, and a status badge picked from the audit status. The
 * status codes map exactly as in the article adapter: five known codes, with 1 and 3 sharing the
 * online look. Each branch sets both badge text and background because rows are reused.
 */
package com.fenravel.mine.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.MyWorksVideoBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

public class MyWorksVideoAdapter extends BaseQuickAdapter<MyWorksVideoBean, BaseViewHolder> {


    /**
     * A null list is accepted. The base adapter calls convert for every bound position with that
     * position's video bean.
     */
    public MyWorksVideoAdapter(@Nullable List<MyWorksVideoBean> data) {
        super(R.layout.layout_my_works_video_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyWorksVideoBean bean) {
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.file_img), bean.getImg());
        helper.setText(R.id.title, bean.getTitle())
                .setText(R.id.author, "作者：" + bean.getAuthor());
        // Status 0 shows 审核中 on the checking shape, 2 shows 未通过, and 4 shows 下架. Codes 1 and 3
        // both render the 上架 online badge.
        switch (bean.getAuditStatus()) {
            case 0:
                ((TextView) helper.getView(R.id.status)).setText("状态：审核中");
                ((TextView) helper.getView(R.id.status)).setBackgroundResource(R.drawable.shape_status_checking);
                break;
            case 1:
                ((TextView) helper.getView(R.id.status)).setText("状态：上架");
                ((TextView) helper.getView(R.id.status)).setBackgroundResource(R.drawable.shape_status_online);
                break;
            case 2:
                ((TextView) helper.getView(R.id.status)).setText("状态：未通过");
                ((TextView) helper.getView(R.id.status)).setBackgroundResource(R.drawable.shape_status_not_passed);
                break;
            case 3:
                ((TextView) helper.getView(R.id.status)).setText("状态：上架");
                ((TextView) helper.getView(R.id.status)).setBackgroundResource(R.drawable.shape_status_online);
                break;
            case 4:
                ((TextView) helper.getView(R.id.status)).setText("状态：下架");
                ((TextView) helper.getView(R.id.status)).setBackgroundResource(R.drawable.shape_status_offline);
                break;
            // Codes outside 0–4 leave the label empty but still switch to the refused background,
            // so no stale badge text remains.
            default:
                ((TextView) helper.getView(R.id.status)).setText("");
                ((TextView) helper.getView(R.id.status)).setBackgroundResource(R.drawable.shape_status_refused);
                break;
        }

    }
}
