/*
 * Fills ARouter's route table for group main with four activity routes. Two entries declare the
 * extras their activity expects as a map from extra name to a type code, and the other two pass
 * null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenravel.hzlaw.view.BindMobileActivity;
import com.fenravel.hzlaw.view.ContractListActivity;
import com.fenravel.hzlaw.view.LoginActivity;
import com.fenravel.hzlaw.view.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The anonymous HashMap lists the extras bind_mobile declares. path, unionid and openid share
    // one type code and type has another, so adding an extra here needs a matching name and code.
    atlas.put("/main/bind_mobile", RouteMeta.build(RouteType.ACTIVITY, BindMobileActivity.class, "/main/bind_mobile", "main", new HashMap<String, Integer>() {{put("path", 8); put("unionid", 8); put("openid", 8); put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/main/contract_list", RouteMeta.build(RouteType.ACTIVITY, ContractListActivity.class, "/main/contract_list", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/home", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/main/login", "main", new HashMap<String, Integer>() {{put("path", 8); }}, -1, Integer.MIN_VALUE));
  }
}
