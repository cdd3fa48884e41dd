/*
 * Binds each weather life-index entry to an item_weather_index row. The icon loads from the URL
 * that XMImage.toUrl builds, and the title, status and tips views get labelled text from the
 * entry.
 */
package com.fenravel.home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.WeatherBean;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.home.R;
import com.fenravel.home.XMImage;

import java.util.List;

public class XMWeatherAdapter extends BaseQuickAdapter<WeatherBean.LiveInfoBean.LiveIndexBean, BaseViewHolder> {


    public XMWeatherAdapter(List<WeatherBean.LiveInfoBean.LiveIndexBean> data) {
        // The layout given here must contain the icon, title, status and tips ids that convert
        // looks up.
        super(R.layout.item_weather_index,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherBean.LiveInfoBean.LiveIndexBean item) {

        DJImageView iv_icon = helper.getView(R.id.icon);
        TextView tv_title = helper.getView(R.id.title);
        TextView tv_status = helper.getView(R.id.status);
        TextView tv_tips = helper.getView(R.id.tips);

        iv_icon.load(XMImage.toUrl(item.getIcon()));
        // Two spaces separate the name and the level, so a name "UV" at level 3 reads "UV  Lv3".
        tv_title.setText(item.getName() + "  Lv"+item.getLevel());
        tv_status.setText("状态："+item.getStatus());
        tv_tips.setText("建议："+item.getDesc());
    }
}
