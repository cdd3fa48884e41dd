/*
 * Fills ARouter's route table for group lawyer with four activity routes keyed by full path. None
 * of them declares parameter types, so any extras a caller attaches go unlisted here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenravel.lawyer.view.DescribeQuestionActivity;
import com.fenravel.lawyer.view.LawyerDetailActivity;
import com.fenravel.lawyer.view.LawyerListActivity;
import com.fenravel.lawyer.view.OrgInfoActivity;

import java.util.Map;

public class ARouter$$Group$$lawyer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/lawyer/describe_question", RouteMeta.build(RouteType.ACTIVITY, DescribeQuestionActivity.class, "/lawyer/describe_question", "lawyer", null, -1, Integer.MIN_VALUE));
    atlas.put("/lawyer/lawyer_detail", RouteMeta.build(RouteType.ACTIVITY, LawyerDetailActivity.class, "/lawyer/lawyer_detail", "lawyer", null, -1, Integer.MIN_VALUE));
    atlas.put("/lawyer/lawyer_list", RouteMeta.build(RouteType.ACTIVITY, LawyerListActivity.class, "/lawyer/lawyer_list", "lawyer", null, -1, Integer.MIN_VALUE));
    // /lawyer/org_info is a different key from /home/org_list in group home, and it opens a
    // different activity, OrgInfoActivity rather than OrgListActivity.
    atlas.put("/lawyer/org_info", RouteMeta.build(RouteType.ACTIVITY, OrgInfoActivity.class, "/lawyer/org_info", "lawyer", null, -1, Integer.MIN_VALUE));
  }
}
