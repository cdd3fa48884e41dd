/*
 * Fills ARouter's route table for group home with six activity routes, each keyed by its full
 * path. Every entry uses the same settings: no declared parameter types (null), priority -1 and
 * extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenravel.home.view.CourseVideoShowActivity;
import com.fenravel.home.view.HotCourseListActivity;
import com.fenravel.home.view.NewsListActivity;
import com.fenravel.home.view.OrgListActivity;
import com.fenravel.home.view.ServiceAppointmentActivity;
import com.fenravel.home.view.VideoShowActivity;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the path stored inside RouteMeta are the same string, and the group argument
    // matches the first path segment. Renaming a route means changing all three together, or a
    // lookup by path will not find the entry.
    atlas.put("/home/course_video_show", RouteMeta.build(RouteType.ACTIVITY, CourseVideoShowActivity.class, "/home/course_video_show", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/hot_course_list", RouteMeta.build(RouteType.ACTIVITY, HotCourseListActivity.class, "/home/hot_course_list", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/news_list", RouteMeta.build(RouteType.ACTIVITY, NewsListActivity.class, "/home/news_list", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/org_list", RouteMeta.build(RouteType.ACTIVITY, OrgListActivity.class, "/home/org_list", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/service_appointment", RouteMeta.build(RouteType.ACTIVITY, ServiceAppointmentActivity.class, "/home/service_appointment", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/video_show", RouteMeta.build(RouteType.ACTIVITY, VideoShowActivity.class, "/home/video_show", "home", null, -1, Integer.MIN_VALUE));
  }
}
