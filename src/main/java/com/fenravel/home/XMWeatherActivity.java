/*
 * Shows a detailed weather screen for one WeatherBean passed in through the launching Intent.
 * initView sizes a spacer to the status bar, styles the toolbar, and attaches an adapter to the
 * index list. It then hands off to initData, which fills the header views and index widgets from
 * the bean's AQI, city and condition parts. It also refills the shared list that backs the
 * adapter. ButterKnife fills the view fields in onCreate through the generated binding class.
 */
package com.fenravel.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.WeatherBean;
import com.valdenex.common.utils.StatusBarUtil;
import com.valdenex.common.widgets.CommonToolbar;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.home.adapter.XMWeatherAdapter;
import com.fenravel.home.view.XMWeatherIndex;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class XMWeatherActivity extends BaseTitleActivity {

    @BindView(R2.id.index_list)
    RecyclerView indexList;
    @BindView(R2.id.PM)
    XMWeatherIndex PM;
    @BindView(R2.id.wet)
    XMWeatherIndex wet;
    @BindView(R2.id.air_quality)
    XMWeatherIndex airQuality;
    @BindView(R2.id.sun_light)
    XMWeatherIndex sunLight;
    @BindView(R2.id.visible)
    XMWeatherIndex visible;
    @BindView(R2.id.wind_direct)
    XMWeatherIndex windDirect;
    @BindView(R2.id.temp)
    TextView temp;
    @BindView(R2.id.status)
    TextView status;
    @BindView(R2.id.feeling)
    TextView feeling;
    @BindView(R2.id.custom_toolbar)
    CommonToolbar toolbar;
    @BindView(R2.id.status_view)
    View statusView;

    /**
     * Backing list shared by reference with mAdapter; initData changes it in place and then
     * notifies, so it must not be reassigned.
     */
    private List<WeatherBean.LiveInfoBean.LiveIndexBean> data = new ArrayList<>();
    private XMWeatherAdapter mAdapter;
    private WeatherBean mWeather;
    public static final String EXTRA_WEATHER = "extra_weather";

    /**
     * Stores the bean under the key "weather", which is the key initView reads back; EXTRA_WEATHER
     * is not used for this.
     */
    public static void startAc(Context context, WeatherBean weatherBean) {
        context.startActivity(new Intent(context, XMWeatherActivity.class).putExtra("weather", weatherBean));
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xm_weather;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideToolbar();
        StatusBarUtil.setDarkMode(this);
        // The spacer view takes the status bar's height so the content starts below the
        // transparent, dark-mode status bar instead of under it.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        // Clears the default background and swaps in a white back arrow that matches the white
        // title; tapping it closes the screen.
        toolbar.getLeftImage().setBackground(null);
        toolbar.getLeftImage().setImageResource(R.drawable.icon_back_white);
        toolbar.leftClick(v -> finish());
        toolbar.getTitle().setTextColor(Color.WHITE);
        mAdapter = new XMWeatherAdapter(data);
        // Reads the bean only after the adapter exists, because initData returns early while
        // mAdapter is null.
        mWeather = getIntent().getParcelableExtra("weather");
        mAdapter.bindToRecyclerView(indexList);
        indexList.setAdapter(mAdapter);
        indexList.setNestedScrollingEnabled(false);
        // Without a bean the screen keeps the layout's default values and an empty index list.
        if (mWeather != null) {
            initData();
        }
    }

    private void initData() {
        if (mAdapter == null) {
            return;
        }
        WeatherBean.AqiBean aqi = mWeather.getAqi();
        WeatherBean.CityInfoBean cityInfo = mWeather.getCityInfo();
        WeatherBean.ConditionBean condition = mWeather.getCondition();
        // Each part of the bean is checked on its own, so a missing AQI block still lets the
        // condition and city data show.
        if (cityInfo != null) {
            toolbar.setTitle(cityInfo.getName());
        }
        if (aqi != null) {
            PM.setContent(aqi.getPm25());
            airQuality.setContent(aqi.getValue());
        }
        if (condition != null) {
            temp.setText(condition.getTemp());
            status.setText(condition.getCondition());
            wet.setContent(condition.getHumidity());
            sunLight.setContent(condition.getUvi());
            visible.setContent(condition.getVis());
            windDirect.setContent(condition.getWindDir());
            // Builds the label from a fixed prefix, the temperature and a degree sign; a temp of
            // "21" gives the prefix followed by "21°".
            feeling.setText("体感" + condition.getTemp() + "°");
        }
        if (mWeather.getLiveInfo() != null) {
            // Clearing first keeps a repeated call from adding the same live-index entries twice.
            data.clear();
            data.addAll(mWeather.getLiveInfo().getLiveIndex());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and fills every @BindView field from the window's decor view
        // via XMWeatherActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter, so this screen does all of its own work.
        return null;
    }
}
