/*
 * Registers the single chat route: path /easeui/chat in group easeui resolves to ChatActivity,
 * with no declared parameters, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.hyphenate.easeui.ui.ChatActivity;

import java.util.Map;

public class ARouter$$Group$$easeui implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/easeui/chat", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/easeui/chat", "easeui", null, -1, Integer.MIN_VALUE));
  }
}
