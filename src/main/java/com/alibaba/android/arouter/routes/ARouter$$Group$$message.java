/*
 * Registers the single message route: /message/message_list in group message resolves to
 * MessageListActivity, with no declared parameters and the same priority and extra as the other
 * routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenravel.message.MessageListActivity;

import java.util.Map;

public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/message/message_list", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/message/message_list", "message", null, -1, Integer.MIN_VALUE));
  }
}
