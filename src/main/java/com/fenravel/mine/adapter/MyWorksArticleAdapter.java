/*
 * Binds each article entry into a layout_my_works_article_item row. The row shows a cover image
 * from the icon URL, the title, the author after the 作者： prefix, and a status badge. The badge's
 * text and background drawable are both chosen from the audit status code. Every switch branch
 * sets both of them because BaseQuickAdapter reuses row views across positions.
 */
package com.fenravel.mine.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.MyWorksArticleBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

public class MyWorksArticleAdapter extends BaseQuickAdapter<MyWorksArticleBean, BaseViewHolder> {


    /**
     * The list may be null. The row layout is fixed here, and the base adapter calls convert once
     * for each bound position, passing that position's bean.
     */
    public MyWorksArticleAdapter(@Nullable List<MyWorksArticleBean> data) {
        super(R.layout.layout_my_works_article_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyWorksArticleBean bean) {
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.file_img), bean.getIconUrl());
        helper.setText(R.id.title, bean.getTitle())
                .setText(R.id.author, "作者：" + bean.getAuthor());
        // Codes 1 and 3 both show the 上架 label on the online background. For example, status 2
        // gives the 未通过 label on shape_status_not_passed, and status 4 gives 下架 on the offline
        // shape.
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
            // Any other code, negatives included, clears the label but still applies the refused
            // background, so the badge never keeps a recycled row's previous look.
            default:
                ((TextView) helper.getView(R.id.status)).setText("");
                ((TextView) helper.getView(R.id.status)).setBackgroundResource(R.drawable.shape_status_refused);
                break;
        }

    }
}
