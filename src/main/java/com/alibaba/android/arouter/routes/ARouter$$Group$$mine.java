/*
 * Fills ARouter's route table for group mine with twenty-four activity routes, each keyed by its
 * full path. All of them use null parameter types, priority -1 and extra Integer.MIN_VALUE. The
 * table is a plain map, so a path put twice would keep only the later activity, and every path
 * here is distinct. Several paths drop or change words from their activity's class name, so trace
 * a route by its path string rather than by guessing from the class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenravel.mine.view.BecomeLawyerActivity;
import com.fenravel.mine.view.BuyPackageActivity;
import com.fenravel.mine.view.BuyVipActivity;
import com.fenravel.mine.view.CompanyAuthorizationActivity;
import com.fenravel.mine.view.FilePreviewActivity;
import com.fenravel.mine.view.LawyerInviteCodeActivity;
import com.fenravel.mine.view.MyAppointmentActivity;
import com.fenravel.mine.view.MyBusinessOrderActivity;
import com.fenravel.mine.view.MyConsultingActivity;
import com.fenravel.mine.view.MyCourseActivity;
import com.fenravel.mine.view.MyFilesActivity;
import com.fenravel.mine.view.MyInviteCodeActivity;
import com.fenravel.mine.view.MyLawyerWalletActivity;
import com.fenravel.mine.view.MyOrderActivity;
import com.fenravel.mine.view.MyServiceHistoryActivity;
import com.fenravel.mine.view.MyServiceListActivity;
import com.fenravel.mine.view.MyWalletActivity;
import com.fenravel.mine.view.MyWorksActivity;
import com.fenravel.mine.view.SelectPayChannelActivity;
import com.fenravel.mine.view.SelectPayTypeActivity;
import com.fenravel.mine.view.SubAccountActivity;
import com.fenravel.mine.view.SystemMessageActivity;
import com.fenravel.mine.view.UploadServiceFormActivity;
import com.fenravel.mine.view.UserInfoActivity;

import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Entries are sorted by path. Lookups do not depend on this order, since the map is keyed by
    // path, but a sorted list makes a repeated key easy to see.
    atlas.put("/mine/become_lawyer", RouteMeta.build(RouteType.ACTIVITY, BecomeLawyerActivity.class, "/mine/become_lawyer", "mine", null, -1, Integer.MIN_VALUE));
    // The path /mine/business_order leaves out the My prefix of MyBusinessOrderActivity. Callers
    // must use the path exactly as written, not a name derived from the class.
    atlas.put("/mine/business_order", RouteMeta.build(RouteType.ACTIVITY, MyBusinessOrderActivity.class, "/mine/business_order", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/buy_package", RouteMeta.build(RouteType.ACTIVITY, BuyPackageActivity.class, "/mine/buy_package", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/buy_vip", RouteMeta.build(RouteType.ACTIVITY, BuyVipActivity.class, "/mine/buy_vip", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/company_authorization", RouteMeta.build(RouteType.ACTIVITY, CompanyAuthorizationActivity.class, "/mine/company_authorization", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/file_preview", RouteMeta.build(RouteType.ACTIVITY, FilePreviewActivity.class, "/mine/file_preview", "mine", null, -1, Integer.MIN_VALUE));
    // /mine/invite_code opens MyInviteCodeActivity, while the next key, /mine/lawyer_invite_code,
    // opens the separate LawyerInviteCodeActivity. They are two independent routes.
    atlas.put("/mine/invite_code", RouteMeta.build(RouteType.ACTIVITY, MyInviteCodeActivity.class, "/mine/invite_code", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/lawyer_invite_code", RouteMeta.build(RouteType.ACTIVITY, LawyerInviteCodeActivity.class, "/mine/lawyer_invite_code", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/my_appointment", RouteMeta.build(RouteType.ACTIVITY, MyAppointmentActivity.class, "/mine/my_appointment", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/my_consulting", RouteMeta.build(RouteType.ACTIVITY, MyConsultingActivity.class, "/mine/my_consulting", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/my_course", RouteMeta.build(RouteType.ACTIVITY, MyCourseActivity.class, "/mine/my_course", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/my_files", RouteMeta.build(RouteType.ACTIVITY, MyFilesActivity.class, "/mine/my_files", "mine", null, -1, Integer.MIN_VALUE));
    // /mine/my_lawyer_wallet and /mine/my_wallet further down are different keys that lead to
    // different activities, MyLawyerWalletActivity and MyWalletActivity.
    atlas.put("/mine/my_lawyer_wallet", RouteMeta.build(RouteType.ACTIVITY, MyLawyerWalletActivity.class, "/mine/my_lawyer_wallet", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/my_order", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/mine/my_order", "mine", null, -1, Integer.MIN_VALUE));
    // /mine/my_service resolves to MyServiceListActivity, whose name adds List. Searching for the
    // path is the reliable way to find its destination.
    atlas.put("/mine/my_service", RouteMeta.build(RouteType.ACTIVITY, MyServiceListActivity.class, "/mine/my_service", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/my_wallet", RouteMeta.build(RouteType.ACTIVITY, MyWalletActivity.class, "/mine/my_wallet", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/my_works", RouteMeta.build(RouteType.ACTIVITY, MyWorksActivity.class, "/mine/my_works", "mine", null, -1, Integer.MIN_VALUE));
    // select_pay_channel and select_pay_type are separate routes with separate activities.
    // Navigating to one never reaches the other.
    atlas.put("/mine/select_pay_channel", RouteMeta.build(RouteType.ACTIVITY, SelectPayChannelActivity.class, "/mine/select_pay_channel", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/select_pay_type", RouteMeta.build(RouteType.ACTIVITY, SelectPayTypeActivity.class, "/mine/select_pay_type", "mine", null, -1, Integer.MIN_VALUE));
    // /mine/service_history maps to MyServiceHistoryActivity. Like every entry here it lists no
    // extras, although callers can still attach them.
    atlas.put("/mine/service_history", RouteMeta.build(RouteType.ACTIVITY, MyServiceHistoryActivity.class, "/mine/service_history", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/sub_account", RouteMeta.build(RouteType.ACTIVITY, SubAccountActivity.class, "/mine/sub_account", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/system_message", RouteMeta.build(RouteType.ACTIVITY, SystemMessageActivity.class, "/mine/system_message", "mine", null, -1, Integer.MIN_VALUE));
    // /mine/upload_service maps to UploadServiceFormActivity, whose name adds Form to the path's
    // wording.
    atlas.put("/mine/upload_service", RouteMeta.build(RouteType.ACTIVITY, UploadServiceFormActivity.class, "/mine/upload_service", "mine", null, -1, Integer.MIN_VALUE));
    // A new route for this group goes in this method, and its path must begin with /mine/ to match
    // the group name mine passed to each entry.
    atlas.put("/mine/user_info", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/mine/user_info", "mine", null, -1, Integer.MIN_VALUE));
  }
}
