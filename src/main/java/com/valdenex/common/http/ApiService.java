/*
 * Declares the client's HTTP endpoints as a Retrofit service interface: Retrofit builds the
 * implementation at runtime, and each method's annotations fix the request's HTTP method, path,
 * query values, path segments and body. Most methods take a Map that the configured converter
 * serializes as the request body, and return an RxJava Observable of a BaseResult envelope typed
 * by the expected payload; the request is only sent once that Observable is subscribed, which
 * needs an RxJava call adapter on the Retrofit instance. Paths beginning with a slash resolve
 * against the host root of the base URL, so any path in the base URL is dropped for them. The one
 * download method differs: it returns a Call whose streamed raw body the caller must execute or
 * enqueue and then read and close itself.
 */
package com.valdenex.common.http;

import com.valdenex.common.basebean.BaseListData;
import com.valdenex.common.basebean.BaseRecordsData;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.AliPayBean;
import com.valdenex.common.bean.AuthorizationStatus;
import com.valdenex.common.bean.BankInfoBean;
import com.valdenex.common.bean.BillBean;
import com.valdenex.common.bean.BillOrderNoBean;
import com.valdenex.common.bean.CheckStatusBean;
import com.valdenex.common.bean.CoinDetailBean;
import com.valdenex.common.bean.ConfigBean;
import com.valdenex.common.bean.ContractBean;
import com.valdenex.common.bean.ContractDetailBean;
import com.valdenex.common.bean.ContractInfoBean;
import com.valdenex.common.bean.ContractTypeBean;
import com.valdenex.common.bean.CourseBean;
import com.valdenex.common.bean.CourseContentBean;
import com.valdenex.common.bean.CreateAppointmentBean;
import com.valdenex.common.bean.CustomerBean;
import com.valdenex.common.bean.CustomerContractOrderBean;
import com.valdenex.common.bean.CustomerLawyerOrderBean;
import com.valdenex.common.bean.FetchHistoryBean;
import com.valdenex.common.bean.GetTicketBean;
import com.valdenex.common.bean.GoodsBean;
import com.valdenex.common.bean.HomeAd;
import com.valdenex.common.bean.HomeIcon;
import com.valdenex.common.bean.HomeNews;
import com.valdenex.common.bean.HomeOrg;
import com.valdenex.common.bean.HomeVideo;
import com.valdenex.common.bean.IndustryTypeBean;
import com.valdenex.common.bean.InvoiceBean;
import com.valdenex.common.bean.Lawyer;
import com.valdenex.common.bean.LoginWithOpenidBean;
import com.valdenex.common.bean.MembersBean;
import com.valdenex.common.bean.MoneyDetailBean;
import com.valdenex.common.bean.MyAppointmentBean;
import com.valdenex.common.bean.MyBusinessOrderBean;
import com.valdenex.common.bean.MyCourseBean;
import com.valdenex.common.bean.MyFileBean;
import com.valdenex.common.bean.MyServiceBean;
import com.valdenex.common.bean.MyWorksArticleBean;
import com.valdenex.common.bean.MyWorksVideoBean;
import com.valdenex.common.bean.NewsBean;
import com.valdenex.common.bean.NewsTypeBean;
import com.valdenex.common.bean.OrderDetailBean;
import com.valdenex.common.bean.OrderPackageDetailBean;
import com.valdenex.common.bean.OrderPackageItemDetailBean;
import com.valdenex.common.bean.OrderVIPDetailBean;
import com.valdenex.common.bean.OrgInfo;
import com.valdenex.common.bean.PackageItemBean;
import com.valdenex.common.bean.PackagesBean;
import com.valdenex.common.bean.ReduceBean;
import com.valdenex.common.bean.RouteDetailBean;
import com.valdenex.common.bean.ServiceHistoryBean;
import com.valdenex.common.bean.ServiceItemBean;
import com.valdenex.common.bean.ServiceMobileBean;
import com.valdenex.common.bean.ShowBean;
import com.valdenex.common.bean.SkillBean;
import com.valdenex.common.bean.SpecialBean;
import com.valdenex.common.bean.SpecialOrderBean;
import com.valdenex.common.bean.SubAccountBean;
import com.valdenex.common.bean.SystemMessageBean;
import com.valdenex.common.bean.TimeLeftBean;
import com.valdenex.common.bean.UploadFileBean;
import com.valdenex.common.bean.User;
import com.valdenex.common.bean.VerifyTicketBean;
import com.valdenex.common.bean.VersionBean;
import com.valdenex.common.bean.VideoTypeBean;
import com.valdenex.common.bean.WXPayBean;
import com.valdenex.common.bean.WeatherBean;
import com.valdenex.common.bean.WithdrawHistoryBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Holds no state. Several methods share one endpoint and differ only in the payload type the reply
 * is parsed into: versionCheck and getAppConfig, getHomeOrg and getOrgInfo, getHomeAdList and
 * getLauncher, getMyOrdersItem and getMyOrdersSpecialItem, payOrder and payWeixinOrder. So the
 * method chosen decides how the same server reply is read, and a change to one endpoint's reply
 * shape affects both of its methods.
 */
public interface ApiService
{
    /**
     * 版本升级
     */
    @POST("/hengz/app/common/version/status")
    Observable<BaseResult<VersionBean>> versionCheck(@Query("appSys") int appSys, @Query("sysVersion") String
            version);

    /**
     *  上传文件
     */
    @Multipart
    @POST("/hengz/app/common/uploadFile")
    Observable<BaseResult<UploadFileBean>> upload(@Part("path") RequestBody path, @Part MultipartBody.Part file);

    /**
     * 手机号 + 密码 登录
     */
    @POST("/hengz/app/login")
    Observable<BaseResult<User>> loginWithPwd(@Body Map<String, Object> map);

    /**
     * 手机号 + 短信验证码 登录(注册)
     */
    @POST("/hengz/app/codeLogin")
    Observable<BaseResult<User>> codeLogin(@Body Map<String, Object> map);

    /**
     * 发送短信验证码
     */
    @GET("/hengz/app/smsCode/{number}")
    Observable<BaseResult> sendSmsCode(@Path("number") String number);

    /**
     * OpenID登录
     */
    @POST("/hengz/app/openid/login")
    Observable<BaseResult<LoginWithOpenidBean>> loginWithOpenID(@Body Map<String, Object> map);

    /**
     * Openid lawlink 注册
     */
    @POST("/hengz/app/openid/register")
    Observable<BaseResult<User>> registerWithOpenID(@Body Map<String, Object> map);

    /**
     * 用户注册
     */
    @POST("/hengz/app/user/register")
    Observable<BaseResult<LoginWithOpenidBean>> register(@Body Map<String, Object> map);

    /**
     * 首页icon
     */
    @POST("/hengz/app/home/icon")
    Observable<BaseResult<List<HomeIcon>>> getHomeIcon();

    /**
     * 获取天气
     */
    @POST("/hengz/app/location/weather")
    Observable<BaseResult<WeatherBean>> getWeather(@Body Map<String, Object> map);

    /**
     * 获取公告消息广告
     */
    @POST("/hengz/app/market/advert/list")
    Observable<BaseResult<List<HomeAd>>> getHomeAdList(@Body Map<String, Object> map);

    /**
     * 法务通资讯列表
     */
    @POST("/hengz/app/video/list")
    Observable<BaseResult<BaseRecordsData<HomeVideo>>> getHomeVideo(@Body Map<String, Object> map);

    /**
     * 获取法务通资讯列表
     */
    @POST("/hengz/app/org/info")
    Observable<BaseResult<BaseListData<HomeOrg>>> getHomeOrg(@Body Map<String, Object> map);

    /**
     * 获取律所信息
     */
    @POST("/hengz/app/org/info")
    Observable<BaseResult<OrgInfo>> getOrgInfo(@Body Map<String, Object> map);

    /**
     * 律所数组最新资讯
     */
    @POST("/hengz/app/org/news")
    Observable<BaseResult<BaseRecordsData<HomeNews>>> getHomeNews(@Body Map<String, Object> map);

    /**
     * 咨询律师
     */
    @POST("/hengz/app/ticket/list")
    Observable<BaseResult<List<MyServiceBean>>> getCurrentUserService();

    /**
     * 租约服务
     */
    @POST("/hengz/app/ticket/listSpecial")
    Observable<BaseResult<List<MyServiceBean>>> getServiceSpecial();

    /**
     * 设置律师状态
     */
    @POST("/hengz/app/lawyer/onlineStatus")
    Observable<BaseResult> setLawyerStatus(@Body Map<String, Object> map);

    /**
     * 计时器（服务剩余时间）
     */
    @POST("/hengz/app/ticket/bill/residueTime")
    Observable<BaseResult<Long>> getTimeLeft(@Body Map<String, Object> map);

    /**
     * 计时器（服务剩余时间）
     */
    @POST("/hengz/app/ticket/bill/residueTime/new")
    Observable<BaseResult<TimeLeftBean>> getTimeLeftNew(@Body Map<String, Object> map);

    /**
     * 计时器(律师)（服务剩余时间）
     */
    @POST("/hengz/app/ticket/bill/lawyer/residueTime")
    Observable<BaseResult<Long>> getLawyerTimeLeft(@Body Map<String, Object> map);

    /**
     * 计时器(律师)（服务剩余时间）
     */
    @POST("/hengz/app/ticket/bill/lawyer/residueTime/new")
    Observable<BaseResult<TimeLeftBean>> getLawyerTimeLeftNew(@Body Map<String, Object> map);

    /**
     * 开始计时
     */
    @POST("/hengz/app/ticket/bill/enable")
    Observable<BaseResult> startTimer(@Body Map<String, Object> map);

    /**
     * 根据TicketNo获取Ticket
     */
    @POST("/hengz/app/ticket/getTicket/{id}")
    Observable<BaseResult<GetTicketBean>> getTicket(@Path("id") String id);

    /**
     * 根据ID获取票据信息
     */
    @POST("/hengz/app/packet/getRouteDetail/{id}")
    Observable<BaseResult<RouteDetailBean>> getRouteDetail(@Path("id") String id);

    /**
     * 尝试获取服务：根据routeId获取服务包
     * @return PackageName 服务包信息
     * @return routeNo 服务脚本信息
     */
    @POST("/hengz/app/packet/route/dataUpload/list/name")
    Observable<BaseResult<List<ServiceItemBean>>> getAllItemName(@Body Map<String, Object> map);

    /**
     * 获取用户在此律师的聊天订单
     */
    @POST("/hengz/app/bill/getCurrent")
    Observable<BaseResult> getCurrentChat(@Body Map<String, Object> map);

    /**
     * 生成账单
     */
    @Deprecated
    @POST("/hengz/app/bill/createBill")
    Observable<BaseResult<BillBean>> createBill(@Body Map<String, Object> map);

    /**
     * 获取账单编号
     */
    @POST("/hengz/app/ticket/renew")
    Observable<BaseResult<BillOrderNoBean>> reNewTicket(@Body Map<String, Object> map);

    /**
     * 协商 完成
     */
    @POST("/hengz/app/packet/specialitem/purchase")
    Observable<BaseResult<String>> purchaseSpecial(@Body Map<String, Object> map);

    /**
     * 关闭律师会话
     */
    @POST("/hengz/app/bill/close")
    Observable<BaseResult> endChat(@Body Map<String, Object> map);

    /**
     * 评价律师
     */
    @POST("/hengz/app/bill/coefficient")
    Observable<BaseResult> orderMarking(@Body Map<String, Object> map);

    /**
     * 会员中心
     */
    @POST("/hengz/app/lawyer/lawyerQRCode")
    Observable<BaseResult<String>> getLawyerInviteCodeImage(@Body Map<String, Object> map);

    /**
     * 获取自己支付套餐订单
     */
    @POST("/hengz/app/order/myOrder/package")
    Observable<BaseResult<BaseRecordsData<OrderPackageDetailBean>>> getMyOrders(@Body Map<String, Object> map);

    /**
     * 获取自己支付服务包订单
     */
    @POST("/hengz/app/order/myOrder/server")
    Observable<BaseResult<BaseRecordsData<OrderPackageItemDetailBean>>> getMyOrdersItem(@Body Map<String, Object> map);
    /**
     * 获取VIP服务订单
     */
    @POST("/hengz/app/order/myOrder/server")
    Observable<BaseResult<BaseRecordsData<OrderPackageItemDetailBean>>> getMyOrdersSpecialItem(@Body Map<String, Object> map);


    /**
     * vip会员订单
     */
    @POST("/hengz/app/order/myOrder/iperson")
    Observable<BaseResult<BaseRecordsData<OrderVIPDetailBean>>> getMyOrdersVIP(@Body Map<String, Object> map);

    /**
     * 查看手机号码和服务进度
     */
    @POST("/hengz/app/appointment/distribution")
    Observable<BaseResult<ServiceMobileBean>> getServiceMobile(@Body Map<String, Object> map);

    /**
     * 获取配置（带版本判断）
     */
    @POST("/hengz/app/common/version/status")
    Observable<BaseResult<ConfigBean>> getAppConfig(@Query("appSys") int appSys, @Query("sysVersion") String version);

    /**
     * 设置密码
     */
    @POST("/hengz/app/password/update")
    Observable<BaseResult> setPassword(@Body Map<String, Object> map);

    /**
     * 更新用户基本信息
     */
    @POST("/hengz/app/user/update")
    Observable<BaseResult> updateUserInfo(@Body Map<String, Object> map);

    /**
     * 获取用户基本资料
     */
    @GET("/hengz/app/user/info")
    Observable<BaseResult<User>> getUserInfo();

    /**
     * 获取用户基本资料
     */
    @POST("/hengz/app/user/avatar")
    Observable<BaseResult<User>> getOtherUserInfo(@Body Map<String, Object> map);

    /**
     * 签到
     */
    @POST("/hengz/app/packet/gift")
    Observable<BaseResult> getGift();

    /**
     * 领取体验券
     */
    @POST("/hengz/app/ticket/experienceTicket")
    Observable<BaseResult<Integer>> getFreeTicket();

    /**
     * 获取当前服务包剩余聊天次数
     */
    @POST("/hengz/app/packet/ticketOfReduce")
    Observable<BaseResult<ReduceBean>> getTicketOfReduce();

    /**
     * 即时沟通
     */
    @POST("/hengz/app/appointment/subscribe")
    Observable<BaseResult> subscribeAppointment(@Body Map<String, Object> map);

    /**
     * 预约单列表
     */
    @POST("/hengz/app/appointment/list")
    Observable<BaseResult<BaseRecordsData<MyAppointmentBean>>> getAppointmentList(@Body Map<String, Object> map);

    /**
     * 催单
     */
    @POST("/hengz/app/appointment/sendMsg")
    Observable<BaseResult> sendMsg(@Body Map<String, Object> map);

    /**
     * 短信催单
     */
    @POST("/hengz/app/smsUrge")
    Observable<BaseResult> smsUrge(@Body Map<String, Object> map);

    /**
     * 确认预约
     */
    @GET("/hengz/app/appointment/confirm")
    Observable<BaseResult> confirmAppointment(@Query("appointmentId") String appointmentId);

    /**
     * 创建单聊
     */
    @GET("/hengz/app/bill/appointment")
    Observable<BaseResult<CreateAppointmentBean>> createAppointment(@Query("appointmentId") String appoitmentId);

    /**
     * 记录服务使用情况
     */
    @POST("/hengz/app/order/useDetail")
    Observable<BaseResult<BaseRecordsData<ServiceHistoryBean>>> useDetail(@Body Map<String, Object> map);


    /**
     * 获取套餐信息
     */
    @POST("/hengz/app/tariff/get")
    Observable<BaseResult<List<PackagesBean>>> getPackages(@Body Map<String, Object> map);

    /**
     * 请求二维码图片
     */
    @POST("/hengz/app/market/advert/image")
    Observable<BaseResult<String>> getInviteCodeImage();

    /**
     * 获取启动页
     */
    @POST("/hengz/app/market/advert/list")
    Observable<BaseResult<List<HomeAd>>> getLauncher(@Body Map<String, Object> map);

    /**
     * 根据律师ID 获取律师信息
     */
    @POST("/hengz/app/org/lawyers/info")
    Observable<BaseResult<Lawyer>> getLawyerDetail(@Body Map<String, Object> map);

    /**
     * 获取用户的身份验收码
     */
    @POST("/hengz/app/ticket/verify")
    Observable<BaseResult<VerifyTicketBean>> verifyTicket(@Body Map<String, Object> map);

    /**
     * 获取套餐服务内容
     */
    @POST("/hengz/app/packet/item/list")
    Observable<BaseResult<List<PackageItemBean>>> getPackageItem(@Body Map<String, Object> map);

    /**
     * 获取套餐服务内容
     */
    @POST("/hengz/app/packet/list")
    Observable<BaseResult<List<PackagesBean>>> getPackagesList(@Body Map<String, Object> map);

    /**
     * 获取特殊服务列表
     */
    @POST("/hengz/app/packet/specialList")
    Observable<BaseResult<List<SpecialBean>>> getSpecialList(@Body Map<String, Object> map);

    /**
     * 推荐律师（服务过程中）
     * @return WorkName 服务包名称，用来和服务包对比，只推荐相同的服务包的律师
     */
    @POST("/hengz/app/org/lawyers")
    Observable<BaseResult<BaseListData<Lawyer>>> getLawyers(@Body Map<String, Object> map);

    /**
     * 生成单聊律师订单（多用户模式）
     * @return UserTicket 用户票据
     */
    @POST("/hengz/app/packet/purchase")
    Observable<BaseResult<String>> buyPackage(@Body Map<String, Object> map);

    /**
     * 生成服务包订单（多用户模式）
     * @return UserTicket 用户票据
     */
    @POST("/hengz/app/packet/item/purchase")
    Observable<BaseResult<String>> buyPackageItem(@Body Map<String, Object> map);

    /**
     * 提现申请
     */
    @POST("/hengz/app/order/apply/cash")
    Observable<BaseResult> applyCash(@Body Map<String, Object> map);

    /**
     * 律师提现申请
     */
    @POST("/hengz/app/lawyer/money/cash")
    Observable<BaseResult> applyLawyerCash(@Body Map<String, Object> map);

    /**
     * 关闭多用户订单， 改变用户身份
     */
    @POST("/hengz/app/ticket/use")
    Observable<BaseResult> userTicket(@Body Map<String, Object> map);

    /**
     * 绑定子账号
     */
    @POST("/hengz/app/user/sub/bind")
    Observable<BaseResult> addSubAccount(@Body Map<String, Object> map);

    /**
     * 解绑定子账号
     */
    @POST("/hengz/app/user/sub/unbind")
    Observable<BaseResult> unbindSubAccount(@Body Map<String, Object> map);

    /**
     * 主账号解绑子账号
     */
    @POST("/hengz/app/user/sub/unbindByMaster")
    Observable<BaseResult> unbindByMaster(@Body Map<String, Object> map);


    /**
     * 获取子账号列表
     */
    @POST("/hengz/app/user/sub/list")
    Observable<BaseResult<BaseRecordsData<SubAccountBean>>> getSubAccount(@Body Map<String, Object> map);

    /**
     * 修改子账号
     */
    @POST("/hengz/app/user/sub/update")
    Observable<BaseResult> editSubAccount(@Body Map<String, Object> map);

    /**
     * 线下支付
     */
    @POST("/hengz/app/offline/pay")
    Observable<BaseResult> initOfflineOrder(@Body Map<String, Object> map);

    /**
     * 个人中心
     */
    @POST("/hengz/app/coin/user/money/detail")
    Observable<BaseResult<BaseRecordsData<MoneyDetailBean>>> getMoneyDetail(@Body Map<String, Object> map);

    /**
     * 律师收支明细
     */
    @POST("/hengz/app/lawyer/money/detail")
    Observable<BaseResult<BaseRecordsData<MoneyDetailBean>>> getLawyerMoneyDetail(@Body Map<String, Object> map);

    /**
     * Reads the history under coin/user/money into BaseRecordsData<WithdrawHistoryBean>; the
     * lawyer variant below uses the same result type under lawyer/money, so one record type serves
     * both lists.
     */
    @POST("/hengz/app/coin/user/money/history")
    Observable<BaseResult<BaseRecordsData<WithdrawHistoryBean>>> getWithDrawHistory(@Body Map<String, Object> map);

    /**
     * Lawyer counterpart of getWithDrawHistory: only the path differs, the body map and the parsed
     * type are the same.
     */
    @POST("/hengz/app/lawyer/money/history")
    Observable<BaseResult<BaseRecordsData<WithdrawHistoryBean>>> getLawyerWithDrawHistory(@Body Map<String, Object> map);

    /**
     * One of three cash endpoints in this interface, alongside applyCash on order/apply/cash and
     * applyLawyerCash on lawyer/money/cash; a raw BaseResult gives the converter no payload type,
     * so callers can rely only on the envelope's outcome.
     */
    @POST("/hengz/app/coin/user/money/cash")
    Observable<BaseResult> applyMoneyCash(@Body Map<String, Object> map);

    /**
     * Mixes a path segment and a body: the string in the parameter named path is URL-encoded into
     * {id}, while the map is serialized separately as the request body.
     */
    @POST("/hengz/app/user/changeHead/{id}")
    Observable<BaseResult> changeHead(@Path("id") String path, @Body Map<String, Object> map);

    /**
     * Reads user/agent/members into BaseListData; getMyBusinessOrder and getMyCustomers below read
     * sibling paths under user/agent with BaseRecordsData wrappers instead.
     */
    @POST("/hengz/app/user/agent/members")
    Observable<BaseResult<BaseListData<MembersBean>>> getMembers(@Body Map<String, Object> map);

    /**
     * 钱包记录
     */
    @POST("/hengz/app/user/wallet")
    Observable<BaseResult<BaseListData<FetchHistoryBean>>> getWallet(@Body Map<String, Object> map);

    /**
     * 普通下载
     */
    @Streaming     // 响应体以流的方式返回，不整体读入内存
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    /**
     * 提交认证资料
     */
    @POST("/hengz/app/lawyer/pending/save")
    Observable<BaseResult> saveLawyer(@Body Map<String, Object> map);

    /**
     * 重新提交认证资料
     */
    @POST("/hengz/app/lawyer/pending/save/recheck")
    Observable<BaseResult> commmitLawyerInfo(@Body Map<String, Object> map);

    /**
     * 今天是否认证过
     */
    @POST("/hengz/app/lawyer/pending/check/status")
    Observable<BaseResult<CheckStatusBean>> getCheckStatus();

    /**
     * 根据belongTo获取业务类型
     */
    @GET("/hengz/app/org/news/type")
    Observable<BaseResult<List<NewsTypeBean>>> getNewsType(@Query("type") int id);

    /**
     * Takes its id as a String query value, while getNewsType above sends an int type query; both
     * read under org/news/type.
     */
    @GET("/hengz/app/org/news/type/items")
    Observable<BaseResult<List<VideoTypeBean>>> getVideoType(@Query("id") String id);

    /**
     * Has no leading slash, so Retrofit resolves it relative to the base URL's path rather than
     * the host root; it matches the slash-prefixed paths only when the base URL's path is the
     * root.
     */
    @GET("hengz/app/order/detail/{id}")
    Observable<BaseResult<OrderDetailBean>> getOrderDetail(@Path("id") String id);

    /**
     * The int bound to {id} is named belongTo; Retrofit writes its decimal string into the path
     * and appends tableId as a query value. Like getOrderDetail, the path is relative to the base
     * URL's path.
     */
    @GET("hengz/app/org/news/info/{id}")
    Observable<BaseResult<NewsBean>> clickNews(@Path("id") int belongTo, @Query("tableId") String tableId);

    /**
     * Reads goods for a news item addressed by an int path id, whereas getVideoGoodsList below
     * gets the same List<GoodsBean> type for videos by sending its selector in a POST body.
     */
    @GET("/hengz/app/org/news/goods/{id}")
    Observable<BaseResult<List<GoodsBean>>> getNewsGoodsList(@Path("id") int id);

    /**
     * Lists orders as BaseRecordsData<OrderDetailBean>, the same item type getOrderDetail returns
     * for a single order.
     */
    @POST("/hengz/app/order/list")
    Observable<BaseResult<BaseRecordsData<OrderDetailBean>>> getOrders(@Body Map<String, Object> map);

    /**
     * Same result type as getNewsGoodsList, but the selector goes in the body map instead of the
     * path.
     */
    @POST("/hengz/app/video/goods")
    Observable<BaseResult<List<GoodsBean>>> getVideoGoodsList(@Body Map<String, Object> map);

    /**
     * The payload is a bare Integer; it takes the same id path segment and tableId query pair as
     * clickNews and clickPraise.
     */
    @GET("/hengz/app/org/news/clickStatus/{id}")
    Observable<BaseResult<Integer>> getClickStatus(@Path("id") int id, @Query("tableId") String tableId);

    /**
     * Relative path like getOrderDetail; returns a raw BaseResult, so only success or failure of
     * the envelope is available to the caller.
     */
    @GET("hengz/app/org/news/clickPraise/{id}")
    Observable<BaseResult> clickPraise(@Path("id") int id, @Query("tableId") String tableId);

    /**
     * Video like, share and click (clickVideo further down) each post a map under the video path
     * and return a raw BaseResult without a typed payload.
     */
    @POST("/hengz/app/video/like")
    Observable<BaseResult> likeVideo(@Body Map<String, Object> map);

    /**
     * Shares its request and result shape with likeVideo; only the path segment differs.
     */
    @POST("/hengz/app/video/share")
    Observable<BaseResult> shareVideo(@Body Map<String, Object> map);

    /**
     * Reads BankInfoBean from order/offlineInfo; the offline family also includes initOfflineOrder
     * on offline/pay and offlineCommit below.
     */
    @POST("/hengz/app/order/offlineInfo")
    Observable<BaseResult<BankInfoBean>> offlineInfo(@Body Map<String, Object> map);

    /**
     * Posts the offline commit with a map body and returns only the envelope.
     */
    @POST("/hengz/app/offline/commit")
    Observable<BaseResult> offlineCommit(@Body Map<String, Object> map);

    /**
     * Same endpoint as payWeixinOrder below; this method parses the reply's payload as AliPayBean,
     * so the caller must choose it to match what the server returns for the map it sends.
     */
    @POST("/hengz/app/order/payOrder")
    Observable<BaseResult<AliPayBean>> payOrder(@Body Map<String, Object> map);

    /**
     * Same path as payOrder, with the payload parsed as WXPayBean instead; a mismatch between
     * method and reply leaves the typed fields unfilled or the parse failing, depending on the
     * converter.
     */
    @POST("/hengz/app/order/payOrder")
    Observable<BaseResult<WXPayBean>> payWeixinOrder(@Body Map<String, Object> map);

    /**
     * GET without parameters; the status is read for the current session, whatever identity the
     * request carries outside this interface.
     */
    @GET("/hengz/app/company/certificate/getCurrent")
    Observable<BaseResult<AuthorizationStatus>> getAuthorizationStatus();

    /**
     * First submission under company/certificate; the reapply method below posts to a separate
     * path with the same map-in, raw-result shape.
     */
    @POST("/hengz/app/company/certificate/apply")
    Observable<BaseResult> companyAuthApply(@Body Map<String, Object> map);

    /**
     * Re-submission counterpart of companyAuthApply, using the same request and result shape.
     */
    @POST("/hengz/app/company/certificate/reapply")
    Observable<BaseResult> companyReAuthApply(@Body Map<String, Object> map);

    /**
     * Posts to certificate/add, outside the company/certificate family; only a map is sent here,
     * while file bytes travel through the multipart upload method.
     */
    @POST("/hengz/app/certificate/add")
    Observable<BaseResult> uploadFileId(@Body Map<String, Object> map);

    /**
     * Lists the user's files as BaseListData<MyFileBean>, selected by the body map.
     */
    @POST("/hengz/app/user/files")
    Observable<BaseResult<BaseListData<MyFileBean>>> getMyFiles(@Body Map<String, Object> map);

    /**
     * Despite its name, posts to agent/memberDetail and parses records of MyBusinessOrderBean.
     */
    @POST("/hengz/app/user/agent/memberDetail")
    Observable<BaseResult<BaseRecordsData<MyBusinessOrderBean>>> getMyBusinessOrder(@Body Map<String, Object> map);

    /**
     * Reads agent/users into records of CustomerBean, another sibling of getMembers under
     * user/agent.
     */
    @POST("/hengz/app/user/agent/users")
    Observable<BaseResult<BaseRecordsData<CustomerBean>>> getMyCustomers(@Body Map<String, Object> map);

    /**
     * Reads course/owned; getMyWorksCourse reads course/list into the same
     * BaseListData<MyCourseBean>, so both lists share one item type.
     */
    @POST("/hengz/app/course/owned")
    Observable<BaseResult<BaseListData<MyCourseBean>>> getMyCourse(@Body Map<String, Object> map);

    /**
     * Lists course items as BaseListData<CourseContentBean>, selected by the body map.
     */
    @POST("/hengz/app/course/item/list")
    Observable<BaseResult<BaseListData<CourseContentBean>>> getCourseContentList(@Body Map<String, Object> map);

    /**
     * 获取首页热门课程
     */
    @POST("/hengz/app/course/hot")
    Observable<BaseResult<List<CourseBean>>> getHotCourse(@Body Map<String, Object> map);

    /**
     * 获取首页热门课程
     */
    @POST("/hengz/app/course/page")
    Observable<BaseResult<BaseListData<CourseBean>>> getHotCourseList(@Body Map<String, Object> map);

    /**
     * 获取课程详情
     */
    @POST("/hengz/app/course/info/{id}")
    Observable<BaseResult<CourseBean>> getCourseDetail(@Path("id") String id);

    /**
     * 获取课程详情
     */
    @POST("/hengz/app/course/infoNoLogin/{id}")
    Observable<BaseResult<CourseBean>> getCourseDetailNoLogin(@Path("id") String id);


    /**
     * 获取推荐课程
     */
    @POST("/hengz/app/course/recommend")
    Observable<BaseResult<CourseBean>> getRecommendCourse(@Body Map<String, Object> map);

    /**
     * Returns a String payload, as do buyPackage, buyPackageItem, createContractOrder,
     * createVipOrder and openNewVip; callers read the created result from that string.
     */
    @POST("/hengz/app/course/purchase")
    Observable<BaseResult<String>> createCourseOrder(@Body Map<String, Object> map);

    /**
     * GET with an int path id and a relative path, resolved against the base URL's path like
     * getOrderDetail.
     */
    @GET("hengz/app/contract/add/{id}")
    Observable<BaseResult> addToMyFile(@Path("id") int id);

    /**
     * Contract types and industries both post a map and return a plain List rather than a paged
     * wrapper.
     */
    @POST("/hengz/app/contract/types")
    Observable<BaseResult<List<ContractTypeBean>>> getContractTypes(@Body Map<String, Object> map);

    /**
     * Same request and result shape as getContractTypes, parsed into IndustryTypeBean items.
     */
    @POST("/hengz/app/contract/industries")
    Observable<BaseResult<List<IndustryTypeBean>>> getIndustries(@Body Map<String, Object> map);

    /**
     * Paged contract list as BaseListData<ContractBean>, filtered by the body map.
     */
    @POST("/hengz/app/contract/list")
    Observable<BaseResult<BaseListData<ContractBean>>> getContractList(@Body Map<String, Object> map);

    /**
     * Reads contract/info/{id} into ContractDetailBean; getContractInfo below uses
     * contract/cat/{id} with the same int id and a different result type.
     */
    @GET("/hengz/app/contract/info/{id}")
    Observable<BaseResult<ContractDetailBean>> getContractDetail(@Path("id") int id);

    /**
     * Saves through shortfilm/save; getMyWorksVideo reads the shortfilm/list path of the same
     * family.
     */
    @POST("/hengz/app/shortfilm/save")
    Observable<BaseResult> saveWorksVideo(@Body Map<String, Object> map);

    /**
     * Essay list parsed as records of MyWorksArticleBean; the three works lists use different
     * wrappers, so paging code cannot treat them alike.
     */
    @POST("/hengz/app/essay/list")
    Observable<BaseResult<BaseRecordsData<MyWorksArticleBean>>> getMyWorksArticle(@Body Map<String, Object> map);

    /**
     * Unlike the article and video lists around it, this one uses BaseListData rather than
     * BaseRecordsData.
     */
    @POST("/hengz/app/course/list")
    Observable<BaseResult<BaseListData<MyCourseBean>>> getMyWorksCourse(@Body Map<String, Object> map);

    /**
     * Short film list parsed as records of MyWorksVideoBean.
     */
    @POST("/hengz/app/shortfilm/list")
    Observable<BaseResult<BaseRecordsData<MyWorksVideoBean>>> getMyWorksVideo(@Body Map<String, Object> map);

    //获取系统消息
    @POST("/hengz/app/user/message/list")
    Observable<BaseResult<BaseRecordsData<SystemMessageBean>>> getSystemMessageList(@Body Map<String, Object> map);

    /**
     * Posts to user/message/handle and returns a String payload; it sits beside the system message
     * list on the same path family.
     */
    @POST("/hengz/app/user/message/handle")
    Observable<BaseResult<String>> formatMessage(@Body Map<String, Object> map);

    /**
     * Records of CoinDetailBean for the coin account, filtered by the body map.
     */
    @POST("/hengz/app/coin/detail")
    Observable<BaseResult<BaseRecordsData<CoinDetailBean>>> getCoinDetail(@Body Map<String, Object> map);

    /**
     * Posts to coin/share and returns only the envelope.
     */
    @POST("/hengz/app/coin/share")
    Observable<BaseResult> getCoinShare(@Body Map<String, Object> map);

    /**
     * Customer-side contract orders as records of CustomerContractOrderBean; the bill list below
     * uses a sibling path and its own item type.
     */
    @POST("/hengz/app/ticket/customer/contract/list")
    Observable<BaseResult<BaseRecordsData<CustomerContractOrderBean>>> getCustomerContractOrder(@Body Map<String, Object> map);

    /**
     * Customer bill orders, parsed as records of CustomerLawyerOrderBean.
     */
    @POST("/hengz/app/ticket/customer/bill/list")
    Observable<BaseResult<BaseRecordsData<CustomerLawyerOrderBean>>> getCustomerBillOrder(@Body Map<String, Object> map);

    /**
     * GET contract/cat/{id} with the int id written into the path, parsed into ContractInfoBean.
     */
    @GET("/hengz/app/contract/cat/{id}")
    Observable<BaseResult<ContractInfoBean>> getContractInfo(@Path("id") int id);

    /**
     * A GET that returns a String payload for the created order; the int id is written into the
     * path.
     */
    @GET("/hengz/app/contract/create/{id}")
    Observable<BaseResult<String>> createContractOrder(@Path("id") int id);

    /**
     * Posts to iperson/create and returns a String payload, as openNewVip does on iperson/open.
     */
    @POST("/hengz/app/user/iperson/create")
    Observable<BaseResult<String>> createVipOrder(@Body Map<String, Object> map);

    /**
     * Same request and result shape as createVipOrder, on the open path.
     */
    @POST("/hengz/app/user/iperson/open")
    Observable<BaseResult<String>> openNewVip(@Body Map<String, Object> map);

    /**
     * 停用子账号
     */
    @POST("/hengz/app/user/sub/disable")
    Observable<BaseResult> disableAccount(@Body Map<String, Object> map);

    /**
     * 启用子账号
     */
    @POST("/hengz/app/user/sub/enable")
    Observable<BaseResult> enableAccount(@Body Map<String, Object> map);

    /**
     * GET without parameters; guideShowList reads a different path into the same ShowBean type.
     */
    @GET("/hengz/app/packet/indexShowList")
    Observable<BaseResult<ShowBean>> indexShowList();

    /**
     * POST with no body and a typed SpecialOrderBean payload.
     */
    @POST("/hengz/app/packet/specialInterview")
    Observable<BaseResult<SpecialOrderBean>> specialInterview();

    /**
     * Posts to user/fakeDeal and returns a List<String> payload.
     */
    @POST("/hengz/app/user/fakeDeal")
    Observable<BaseResult<List<String>>> getBuyerInfo(@Body Map<String, Object> map);

    /**
     * Same result type as indexShowList, from the guideShowList path.
     */
    @GET("/hengz/app/packet/guideShowList")
    Observable<BaseResult<ShowBean>> guideShowList();

    /**
     * Posts to appointment/voucher/upload with a map body; any file content goes through the
     * multipart upload method.
     */
    @POST("/hengz/app/appointment/voucher/upload")
    Observable<BaseResult> uploadVoucher(@Body Map<String, Object> map);

    /**
     * 获取技能列表
     */
    @GET("/hengz/app/org/skillList")
    Observable<BaseResult<List<SkillBean>>> getSkillList();

    /**
     * Video click, posted like likeVideo and shareVideo with a map body and a raw result.
     */
    @POST("/hengz/app/video/click")
    Observable<BaseResult> clickVideo(@Body Map<String, Object> map);

    /**
     * Posts invoice data for an order as a map; getInvoiceInfo below reads it back by order id.
     */
    @POST("/hengz/app/order/invoice/upload")
    Observable<BaseResult> uploadInvoice(@Body Map<String, Object> map);

    /**
     * The int orderId is written into {orderId} in the path, and the reply is parsed into
     * InvoiceBean.
     */
    @GET("/hengz/app/order/invoice/{orderId}")
    Observable<BaseResult<InvoiceBean>> getInvoiceInfo(@Path("orderId") int orderId);
}
