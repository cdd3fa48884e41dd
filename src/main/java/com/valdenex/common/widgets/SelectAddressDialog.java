/*
 * A bottom dialog with three linked wheels (province, city, area) over an AreaBean tree, where
 * each node's getChildren() gives the next level. Because setData and setAddress touch the wheel
 * fields that onCreate binds, show() must come first; setData must run before setAddress, since
 * setAddress searches the tree that setData stores. The wheel listeners set up in setData keep the
 * text and id fields equal to the current picks and refill the city and area lists as higher
 * wheels move. Tapping sure passes the names and ids to BtnListener.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.valdenex.common.R;
import com.valdenex.common.R2;
import com.valdenex.common.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressDialog extends AppCompatDialog {

    /**
     * These lists back the adapters built in setData. They are cleared and refilled in place, then
     * the wheel is invalidated, so the adapters show the new contents without being rebuilt.
     */
    List<AreaBean> provinceData = new ArrayList<>();
    List<AreaBean> cityData = new ArrayList<>();
    List<AreaBean> areaData = new ArrayList<>();
    @BindView(R2.id.province_wheel)
    WheelView provinceWheel;
    @BindView(R2.id.city_wheel)
    WheelView cityWheel;
    @BindView(R2.id.area_wheel)
    WheelView areaWheel;
    ArrayWheelAdapter provinceAdapter;
    ArrayWheelAdapter cityAdapter;
    ArrayWheelAdapter areaAdapter;
    private Context mContext;
    private BtnListener mBtnListener;
    /**
     * The root list from setData; the province wheel's index finds the same entry here as in
     * provinceData, because provinceData is a copy of it in the same order.
     */
    private List<AreaBean> options1Items = new ArrayList<>();
    /**
     * Read in onCreate and applied by setData, where false hides the area wheel.
     */
    private boolean showArea = false;
    private String provinceText = "";
    private String cityText = "";
    private String areaText = "";
    /**
     * Ad codes are set only by the province and city listeners, not by setData or setAddress, so
     * they stay empty until a wheel moves.
     */
    private String provinceAdCode = "";
    private String cityAdCode = "";
    private String areaAdCode = "";

    /**
     * Ids go out to BtnListener next to the names; setData sets them to the first entries, and
     * setAddress changes them only when a name matches.
     */
    private String provinceId = "";
    private String cityId = "";
    private String areaId = "";

    public SelectAddressDialog(Context context) {
        this(context, R.style.CommonBottomDialogTheme);
    }

    private SelectAddressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_select_address);
        ButterKnife.bind(this);
        Window window = getWindow();
        // Pins the window to the bottom at full width and content height.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        provinceWheel.setCyclic(false);
        cityWheel.setCyclic(false);
        areaWheel.setCyclic(false);
        // onCreate applies the showArea value set before the first show; later changes go through
        // setData(list, showArea).
        if (!showArea) {
            areaWheel.setVisibility(View.GONE);
        }
    }

    public SelectAddressDialog show(boolean isCanceledOnTouchOutside, boolean isCancelable) {
        // The first show runs onCreate, which binds the wheels that setData and setAddress need.
        super.show();
        this.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        this.setCancelable(isCancelable);

        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @OnClick({R2.id.cancel, R2.id.sure})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.sure) {
            if (mBtnListener != null) {
                // Until a wheel is moved or setAddress matches, these hold the first entries that
                // setData shows.
                mBtnListener.clickSure(provinceText, cityText, areaText,
                        provinceId, cityId, areaId);
            }
            // Closes whether or not a listener was set.
            dismiss();
        }
    }

    /**
     * Walks the tree by name: a matching province moves the province wheel and refills cityData, a
     * matching city then refills areaData, and a matching area moves the area wheel. The text
     * fields take the given strings even when nothing matches. Example: for A→[B→[C,D]],
     * setAddress("A","B","C") picks index 0 on each wheel, fills cityData with [B] and areaData
     * with [C,D], and sets all three ids.
     */
    public SelectAddressDialog setAddress(String province, String city, String area) {
        // An empty province returns at once and changes nothing.
        if (TextUtils.isEmpty(province)) {
            return this;
        }
        provinceText = province;
        cityText = city;
        areaText = area;
        for (int i = 0; i < options1Items.size(); i++) {
            if (TextUtils.equals(options1Items.get(i).getName(), province)) {
                provinceId = options1Items.get(i).getId();
                provinceWheel.setCurrentItem(i);
                // Both lists are cleared before refilling; areaData is filled again only when the
                // city name matches too.
                cityData.clear();
                areaData.clear();
                cityData.addAll(options1Items.get(i).getChildren());
                cityWheel.invalidate();
                if (options1Items.get(i).getChildren() == null || options1Items.get(i).getChildren().size() <= 0) {
                    return this;
                }
                for (int j = 0; j < options1Items.get(i).getChildren().size(); j++) {
                    if ((TextUtils.equals(options1Items.get(i).getChildren().get(j).getName(), city))) {
                        cityId = options1Items.get(i).getChildren().get(j).getId();
                        cityWheel.setCurrentItem(j);
                        if (options1Items.get(i).getChildren() != null && options1Items.get(i).getChildren().size() > 0) {
                            areaData.addAll(options1Items.get(i).getChildren().get(j).getChildren());
                        }
                        areaWheel.invalidate();
                        if (options1Items.get(i).getChildren().get(j).getChildren() == null || options1Items.get(i).getChildren().get(j).getChildren().size() <= 0) {
                            return this;
                        }
                        for (int k = 0; k < options1Items.get(i).getChildren().get(j).getChildren().size(); k++) {
                            if (TextUtils.equals(options1Items.get(i).getChildren().get(j).getChildren().get(k).getName(), area)) {
                                areaId = options1Items.get(i).getChildren().get(j).getChildren().get(k).getId();
                                areaWheel.setCurrentItem(k);
                                return this;
                            }
                        }
                    }
                }
            }
        }
        return this;
    }

    public SelectAddressDialog setData(List<AreaBean> options1Items, boolean showArea) {
        this.showArea = showArea;
        // If the wheels are already bound, the new flag is applied at once; otherwise onCreate
        // applies it.
        if (areaWheel != null) {
            areaWheel.setVisibility(showArea ? View.VISIBLE : View.GONE);
        }
        return setData(options1Items);
    }

    /**
     * A null or empty list is ignored. Calling it again replaces the contents of provinceData.
     */
    public SelectAddressDialog setData(List<AreaBean> option1ds) {
        if (option1ds == null || option1ds.size() == 0) {
            return this;
        }
        options1Items = option1ds;
        for (int i = 0; i < option1ds.size(); i++) {
            List<AreaBean> options2Item = new ArrayList<>();
            List<List<AreaBean>> options3 = new ArrayList<>();
            for (int j = 0; j < option1ds.get(i).getChildren().size(); j++) {
                options2Item.add(option1ds.get(i).getChildren().get(j));

                List<AreaBean> options3Item = new ArrayList<>();
                options3Item.addAll(option1ds.get(i).getChildren().get(j).getChildren());
                options3.add(options3Item);
            }

        }
        //遍历data
        provinceData.clear();
        cityData.clear();
        areaData.clear();
        for (int i = 0; i < options1Items.size(); i++) {
            provinceData.add(options1Items.get(i));
        }
        cityData.addAll(options1Items.get(0).getChildren());
        areaData.addAll(options1Items.get(0).getChildren().get(0).getChildren());
        // The entries shown first are the selection until a wheel moves.
        provinceText = options1Items.get(0).getName() + "";
        provinceId = options1Items.get(0).getId();
        cityText = cityData.get(0).getName() + "";
        cityId = cityData.get(0).getId();
        if (areaData.size() > 0) {
            areaText = areaData.get(0).getName() + "";
            areaId = areaData.get(0).getId();
        }

        // New adapters are built on each call, but over the same list objects that the listeners
        // later change.
        provinceAdapter = new ArrayWheelAdapter(provinceData);
        cityAdapter = new ArrayWheelAdapter(cityData);
        areaAdapter = new ArrayWheelAdapter(areaData);

        provinceWheel.setAdapter(provinceAdapter);
        cityWheel.setAdapter(cityAdapter);
        areaWheel.setAdapter(areaAdapter);
        // Goes back to the first entries, which match the text and id fields set above.
        provinceWheel.setCurrentItem(0);
        cityWheel.setCurrentItem(0);
        areaWheel.setCurrentItem(0);

        provinceWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                provinceText = provinceData.get(index).getName() + "";
                provinceAdCode = provinceData.get(index).getAdCode();
                provinceId = provinceData.get(index).getId();
                cityData.clear();
                cityData.addAll(options1Items.get(index).getChildren());
                cityWheel.invalidate();
                cityWheel.setCurrentItem(0);
                if (cityData != null && cityData.size() > 0) {
                    cityText = cityData.get(0).getName() + "";
                    cityAdCode = cityData.get(0).getAdCode();
                    cityId = cityData.get(0).getId();
                } else {
                    cityId = "";
                    cityAdCode = "";
                    cityText = "";
                }
                areaData.clear();
                // A province without cities leaves areaData empty instead of reading a first city.
                if (options1Items.get(index).getChildren() != null && options1Items.get(index).getChildren().size() > 0) {
                    areaData.addAll(options1Items.get(index).getChildren().get(0).getChildren());
                }
                areaWheel.invalidate();
                areaWheel.setCurrentItem(0);
                if (areaData != null && areaData.size() > 0) {
                    areaText = areaData.get(0).getName() + "";
                    areaId = areaData.get(0).getId();
                } else {
                    areaId = "";
                    areaText = "";
                }
            }
        });
        cityWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                cityText = cityData.get(index).getName() + "";
                cityAdCode = cityData.get(index).getAdCode();
                cityId = cityData.get(index).getId();
                areaData.clear();
                if (options1Items.get(provinceWheel.getCurrentItem()).getChildren() != null &&
                        options1Items.get(provinceWheel.getCurrentItem()).getChildren().size() > 0) {
                    areaData.addAll(options1Items.get(provinceWheel.getCurrentItem()).getChildren().get(index).getChildren());
                }
                areaWheel.invalidate();
                areaWheel.setCurrentItem(0);
                if (areaData != null && areaData.size() > 0) {
                    areaText = areaData.get(0).getName() + "";
                    areaId = areaData.get(0).getId();
                } else {
                    areaId = "";
                    areaText = "";
                }
            }
        });
        areaWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A failed lookup, such as an index outside areaData, clears the area text and id.
                try {
                    areaText = areaData.get(index).getName() + "";
                    areaId = areaData.get(index).getId();
                } catch (Exception e) {
                    areaId = "";
                    areaText = "";
                }
            }
        });
        return this;
    }

    /**
     * Joins the names with commas, for example "A,B,C", or "A,B," when there is no area.
     */
    public String getSelected() {
        return provinceText + "," + cityText + "," + areaText;
    }

    /**
     * Returns "" until the province wheel has moved; after that it joins the province and city
     * codes as "P1#C1" and leaves out the area code.
     */
    public String getSelectAdCode() {
        if (TextUtils.isEmpty(provinceAdCode)) {
            return "";
        }
        return provinceAdCode + "#" + cityAdCode;
    }

    public void setBtnListener(BtnListener btnListener) {
        mBtnListener = btnListener;
    }

    /**
     * Gets the selected names and then their ids in province, city, area order, with "" for any
     * level that has no entry.
     */
    public interface BtnListener {

        void clickSure(String province, String city, String area, String provinceID, String cityID, String areaID);
    }

}
