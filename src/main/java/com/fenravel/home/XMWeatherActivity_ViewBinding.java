/*
 * Connects each view field of XMWeatherActivity to the view with the matching id under a root
 * view, and clears those fields again on unbind. The one-argument constructor uses the activity's
 * window decor view as the root. unbind may succeed only once; a second call throws.
 */
package com.fenravel.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdenex.common.widgets.CommonToolbar;
import com.fenravel.home.view.XMWeatherIndex;

public class XMWeatherActivity_ViewBinding implements Unbinder {
  private XMWeatherActivity target;

  @UiThread
  public XMWeatherActivity_ViewBinding(XMWeatherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XMWeatherActivity_ViewBinding(XMWeatherActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted field name goes into that error message.
    target.indexList = Utils.findRequiredViewAsType(source, R.id.index_list, "field 'indexList'", RecyclerView.class);
    target.PM = Utils.findRequiredViewAsType(source, R.id.PM, "field 'PM'", XMWeatherIndex.class);
    target.wet = Utils.findRequiredViewAsType(source, R.id.wet, "field 'wet'", XMWeatherIndex.class);
    target.airQuality = Utils.findRequiredViewAsType(source, R.id.air_quality, "field 'airQuality'", XMWeatherIndex.class);
    target.sunLight = Utils.findRequiredViewAsType(source, R.id.sun_light, "field 'sunLight'", XMWeatherIndex.class);
    target.visible = Utils.findRequiredViewAsType(source, R.id.visible, "field 'visible'", XMWeatherIndex.class);
    target.windDirect = Utils.findRequiredViewAsType(source, R.id.wind_direct, "field 'windDirect'", XMWeatherIndex.class);
    target.temp = Utils.findRequiredViewAsType(source, R.id.temp, "field 'temp'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.feeling = Utils.findRequiredViewAsType(source, R.id.feeling, "field 'feeling'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'toolbar'", CommonToolbar.class);
    // statusView is declared as a plain View, so it is looked up without a type cast.
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    XMWeatherActivity target = this.target;
    // A null target means unbind already ran, so the repeated call fails here instead of clearing
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, which is what makes the guard above
    // catch any later call.
    this.target = null;

    target.indexList = null;
    target.PM = null;
    target.wet = null;
    target.airQuality = null;
    target.sunLight = null;
    target.visible = null;
    target.windDirect = null;
    target.temp = null;
    target.status = null;
    target.feeling = null;
    target.toolbar = null;
    target.statusView = null;
  }
}
