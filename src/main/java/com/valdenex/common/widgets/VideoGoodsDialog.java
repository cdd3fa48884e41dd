/*
 * A full-width bottom dialog listing goods; a tap on a child view in a row routes by category id
 * to a purchase page and then dismisses. onCreate builds the adapter over the dialog's own data
 * list, and setData refills that same list and notifies the adapter. The adapter is null until
 * onCreate runs on the first show, which is why setData must follow show.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.R;
import com.valdenex.common.adapter.VideoGoodsAdapter;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频的服务推荐底部弹框。列表行与资讯页相同，"购买" 按商品类别跳转购买页并关闭弹框。
 * setData 在 show() 之后调用。
 */
public class VideoGoodsDialog extends AppCompatDialog {
    private Context mContext;
    /**
     * The adapter holds this very list, so setData changes it in place instead of replacing it.
     */
    private List<GoodsBean> data = new ArrayList<>();
    private VideoGoodsAdapter adapter;

    public VideoGoodsDialog(Context context) {
        super(context, R.style.CommonBottomDialogTheme);
        // Kept as the context for the layout manager and for ARouter navigation.
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_video_goods);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        RecyclerView recyclerView = findViewById(R.id.common_video_goods_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VideoGoodsAdapter(R.layout.layout_news_goods_item, data);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 按类别跳转，与资讯页 NewsWebViewActivity 相同；其余类别不处理
                switch (data.get(position).getCategoryId()) {
                    case 4:
                        ARouter.getInstance().build("/mine/buy_vip").navigation(mContext, new NavigationCallbackImpl());
                        break;
                    case 5:
                        // Categories 5 and 6 open the same route; 5 adds the int extra data set to
                        // 1, while 6 sends none.
                        ARouter.getInstance().build("/mine/buy_package").withInt("data", 1).navigation(mContext, new NavigationCallbackImpl());
                        break;
                    case 6:
                        ARouter.getInstance().build("/mine/buy_package").navigation(mContext, new NavigationCallbackImpl());
                        break;
                    default:
                        // Returning skips dismiss, so an unhandled category leaves the dialog
                        // showing.
                        return;
                }
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public VideoGoodsDialog show(boolean cancelOutside, boolean cancelable) {
        super.show();
        setCanceledOnTouchOutside(cancelOutside);
        setCancelable(cancelable);
        return this;
    }

    /**
     * 复制一份列表显示，调用方之后改动自己的列表不影响弹框
     */
    public VideoGoodsDialog setData(List<GoodsBean> goods) {
        data.clear();
        if (goods != null) {
            data.addAll(goods);
        }
        // A null input empties the list; notifyDataSetChanged redraws every row from the refilled
        // list.
        adapter.notifyDataSetChanged();
        return this;
    }
}
