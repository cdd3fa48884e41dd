/*
 * Endpoint table of the API server stand-in (ApiServer): every path of
 * com.valdenex.common.http.ApiService with the answer it computes from the store and the request.
 * Part of the stand-in for the app's API server; ApiServer's header says what it answers.
 */
package com.valdenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.valdenex.stub.ApiStore.num;
import static com.valdenex.stub.ApiStore.out;
import static com.valdenex.stub.ApiStore.str;

final class ApiRoutes {

    /** Token header: ignored (login), optional (public data) or required. */
    static final int OPEN = 0, PUBLIC = 1, USER = 2;
    /** Kinds of purchase orders ("_kind"), as the order tabs ask for them in "orderType". */
    static final int CONSULT = 1, VIP = 4, ITEM = 5, PACKAGE = 6, COURSE = 7, CONTRACT = 8, SPECIAL = 9;
    private static final Set<String> PAGING = new HashSet<>(Arrays.asList("page", "limit", "size", "current"));

    private final ApiStore store;
    private final List<Route> table = new ArrayList<>();
    private final Random random = new Random();

    ApiRoutes(ApiStore store) {
        this.store = store;
        accounts();
        home();
        courses();
        services();
        chats();
        orders();
        wallet();
        mine();
    }

    // ---------------------------------------------------------------- accounts

    private void accounts() {
        post("/hengz/app/common/version/status", OPEN, r -> {
            JsonObject config = store.single("appConfig");
            JsonObject o = out(config).getAsJsonObject();
            o.addProperty("isUpdate", compareVersions(str(config, "_latestVersion"), r.s("sysVersion")) > 0);
            return o;
        });
        post("/hengz/app/common/uploadFile", PUBLIC, r -> {
            Part file = null;
            for (Part p : r.parts) if (p.filename != null) file = p;
            if (file == null) throw fail("请选择文件");
            String name = file.filename.replaceAll("[^A-Za-z0-9._-]", "");
            String key = "u" + store.nextSerial() + "_" + (name.isEmpty() ? "file" : name);
            store.files.put(key, file.data);
            JsonObject o = new JsonObject();
            o.addProperty("fileId", key);
            return o;
        });
        post("/hengz/app/login", OPEN, r -> {
            JsonObject u = store.find("users", "mobile", r.first("mobile", "phone", "username"));
            if (u == null || !str(u, "_password").equals(r.first("password", "pwd")) || str(u, "_password").isEmpty()) {
                throw fail("账号或密码错误");
            }
            return login(u);
        });
        post("/hengz/app/codeLogin", OPEN, r -> {
            String mobile = r.first("mobile", "phone");
            checkSms(mobile, r.first("code", "smsCode"));
            JsonObject u = store.find("users", "mobile", mobile);
            if (u == null) u = newUser(mobile, "");
            return login(u);
        });
        get("/hengz/app/smsCode/{number}", OPEN, r -> {
            String number = r.s("number");
            if (!number.matches("1\\d{10}")) throw fail("手机号格式不正确");
            // No text message goes out: the six-digit code is only kept in store.smsCodes, where
            // checkSms compares it and then drops it.
            store.smsCodes.put(number, String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        post("/hengz/app/openid/login", OPEN, r -> {
            JsonObject u = byOpenId(r);
            return u == null ? null : login(u);
        });
        post("/hengz/app/openid/register", OPEN, r -> {
            String mobile = r.first("mobile", "phone");
            checkSms(mobile, r.first("code", "smsCode"));
            JsonObject u = store.find("users", "mobile", mobile);
            if (u == null) u = newUser(mobile, "");
            if (r.has("openid")) u.addProperty("_openid", r.s("openid"));
            if (r.has("unionid")) u.addProperty("_unionid", r.s("unionid"));
            return login(u);
        });
        post("/hengz/app/user/register", OPEN, r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            if (r.s("password").isEmpty()) throw fail("请输入密码");
            checkSms(mobile, r.s("code"));
            if (store.find("users", "mobile", mobile) != null) throw fail("该手机号已注册");
            JsonObject u = newUser(mobile, r.s("password"));
            if (r.has("shareId")) u.addProperty("_shareId", r.s("shareId"));
            grantTicket(str(u, "userId"), store.single("appConfig").get("_registerTicket"));
            return outUser(u);
        });
        post("/hengz/app/password/update", OPEN, r -> {
            JsonObject u = store.find("users", "mobile", r.s("mobile"));
            if (u == null) throw fail("该手机号未注册");
            if (r.s("password").isEmpty()) throw fail("请输入密码");
            checkSms(r.s("mobile"), r.s("code"));
            u.addProperty("_password", r.s("password"));
            return null;
        });
        post("/hengz/app/user/update", USER, r -> {
            for (Map.Entry<String, JsonElement> e : r.p.entrySet()) {
                if (!e.getKey().startsWith("_") && !Arrays.asList("userId", "mobile", "token").contains(e.getKey())) {
                    r.user.add(e.getKey(), e.getValue());
                }
            }
            return null;
        });
        get("/hengz/app/user/info", USER, r -> outUser(r.user));
        post("/hengz/app/user/avatar", USER, r -> {
            String name = r.first("username", "mobile", "account");
            JsonObject u = store.find("users", "mobile", name);
            if (u != null) return outUser(u);
            JsonObject l = store.find("lawyers", "account", name);
            if (l == null) throw fail("用户不存在");
            JsonObject o = new JsonObject();
            o.add("nickname", l.get("name"));
            o.add("avator", l.get("pic"));
            o.add("mobile", l.get("account"));
            return o;
        });
        post("/hengz/app/user/changeHead/{id}", USER, r -> {
            r.user.addProperty("avator", r.s("id"));
            return null;
        });
    }

    // ---------------------------------------------------------------- home, news, videos, firms, lawyers

    private void home() {
        post("/hengz/app/home/icon", PUBLIC, list(q("homeIcons")));
        post("/hengz/app/location/weather", PUBLIC, r -> {
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonObject w : store.coll("weather")) {
                double d = Math.pow(num(w, "_latitude") - num(r.p, "latitude"), 2) + Math.pow(num(w, "_longitude") - num(r.p, "longitude"), 2);
                if (d < best) {
                    best = d;
                    nearest = w;
                }
            }
            return outOrNull(nearest);
        });
        post("/hengz/app/market/advert/list", PUBLIC, list(q("ads")));
        post("/hengz/app/video/list", PUBLIC, records(q("videos").like("title").ignore("userId").deco(this::likes)));
        // getHomeOrg and getOrgInfo share this path: an orgId asks for one firm, anything else for the list.
        post("/hengz/app/org/info", PUBLIC, r -> r.has("orgId")
                ? out(need(store.find("orgs", "id", r.s("orgId")), "律所不存在"))
                : listData(q("orgs")).handle(r));
        post("/hengz/app/org/news", PUBLIC, records(q("news").like("title").ignore("userId").deco(this::likes)));
        get("/hengz/app/org/news/type", PUBLIC, list(q("newsTypes").alias("type", "_belongTo")));
        get("/hengz/app/org/news/type/items", PUBLIC, list(q("videoTypes")));
        get("/hengz/app/org/news/info/{id}", PUBLIC, r -> {
            JsonObject n = newsItem(r);
            n.addProperty("clickCount", (long) num(n, "clickCount") + 1);
            JsonObject o = out(n).getAsJsonObject();
            likes(n, o, r);
            return o;
        });
        get("/hengz/app/org/news/goods/{id}", PUBLIC, list(q("goods").alias("id", "_newsId")));
        get("/hengz/app/org/news/clickStatus/{id}", USER, r -> new JsonPrimitive(liked(newsItem(r), r) ? 1 : 0));
        get("/hengz/app/org/news/clickPraise/{id}", USER, r -> {
            like(newsItem(r), r);
            return null;
        });
        post("/hengz/app/video/goods", PUBLIC, list(q("goods").alias("videoId", "_videoId").ignore("videoType")));
        post("/hengz/app/video/like", USER, r -> {
            like(video(r), r);
            return null;
        });
        post("/hengz/app/video/share", USER, r -> {
            JsonObject v = video(r);
            v.addProperty("shareCount", (long) num(v, "shareCount") + 1);
            v.addProperty("_sharedBy", str(v, "_sharedBy") + "," + uid(r));
            return null;
        });
        post("/hengz/app/video/click", PUBLIC, r -> {
            JsonObject v = video(r);
            v.addProperty("clickCount", (long) num(v, "clickCount") + 1);
            return null;
        });
        post("/hengz/app/coin/share", USER, r -> {
            JsonObject share = new JsonObject();
            share.addProperty("shareType", r.s("shareType"));
            share.addProperty("shareId", r.s("shareId"));
            share.addProperty("createTime", now());
            share.addProperty("_owner", uid(r));
            store.insert("shares", "id", share);
            int coins = (int) num(store.single("appConfig"), "_shareCoin");
            if (coins > 0) addCoins(r.user, coins, "分享奖励", "");
            return null;
        });
        post("/hengz/app/user/fakeDeal", PUBLIC, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : store.coll("buyerInfo")) {
                if (r.size > 0 && a.size() >= r.size) break;
                a.add(o.get("text"));
            }
            return a;
        });
        get("/hengz/app/packet/indexShowList", PUBLIC, r -> out(store.single("showList")));
        get("/hengz/app/packet/guideShowList", PUBLIC, r -> out(store.single("showList")));
        post("/hengz/app/org/lawyers", PUBLIC, listData(q("lawyers").like("name").alias("keyword", "name").like("keyword")
                .alias("skill", "skillList").alias("skillName", "skillList").alias("skillId", "_skillIds")
                .alias("skillIds", "_skillIds").alias("skills", "_skillIds").alias("adCode", "_adCode").alias("upor", "_adCode")
                .ge("workTimeStart", "workTime").le("workTimeEnd", "workTime").ge("minWorkTime", "workTime").le("maxWorkTime", "workTime")));
        post("/hengz/app/org/lawyers/info", PUBLIC, r -> out(need(store.find("lawyers", "lId", r.first("lawyerId", "lId", "id")), "律师不存在")));
        get("/hengz/app/org/skillList", PUBLIC, list(q("skills")));
        post("/hengz/app/lawyer/onlineStatus", USER, r -> {
            lawyerOf(r).addProperty("onlineStatus", r.i("onlineStatus"));
            return null;
        });
        post("/hengz/app/contract/types", PUBLIC, list(q("contractTypes")));
        post("/hengz/app/contract/industries", PUBLIC, list(q("industries")));
        post("/hengz/app/contract/list", PUBLIC, listData(q("contracts").like("name")));
        get("/hengz/app/contract/info/{id}", PUBLIC, r -> {
            JsonObject c = need(store.find("contracts", "id", r.s("id")), "合同不存在");
            JsonObject o = out(c).getAsJsonObject();
            o.addProperty("btnStatus", viewable(r, c) ? 1 : 0);
            return o;
        });
        get("/hengz/app/contract/cat/{id}", USER, r -> {
            JsonObject c = need(store.find("contracts", "id", r.s("id")), "合同不存在");
            if (!viewable(r, c)) throw fail("请先获取该合同");
            JsonObject o = new JsonObject();
            o.add("fileUrl", c.get("_fileUrl"));
            o.add("fileType", c.get("_fileType"));
            o.addProperty("addButton", str(c, "_addButton"));
            return o;
        });
        get("/hengz/app/contract/add/{id}", USER, r -> {
            addFile(r, need(store.find("contracts", "id", r.s("id")), "合同不存在"));
            return null;
        });
        get("/hengz/app/contract/create/{id}", USER, r -> {
            JsonObject c = need(store.find("contracts", "id", r.s("id")), "合同不存在");
            JsonObject o = newOrder(r, CONTRACT, "合同购买", str(c, "name"), str(c, "imgUrl"), num(c, "price"), 1);
            o.addProperty("_contractId", str(c, "id"));
            return new JsonPrimitive(str(o, "orderNo"));
        });
    }

    // ---------------------------------------------------------------- courses and works

    private void courses() {
        post("/hengz/app/course/hot", PUBLIC, r -> {
            List<JsonObject> all = select(q("courses").fixed("status", "1"), r);
            all.sort((a, b) -> Double.compare(num(b, "hot"), num(a, "hot")));
            return outAll(all, null, r);
        });
        post("/hengz/app/course/page", PUBLIC, listData(q("courses")));
        post("/hengz/app/course/info/{id}", USER, r -> course(r, true));
        post("/hengz/app/course/infoNoLogin/{id}", PUBLIC, r -> course(r, false));
        post("/hengz/app/course/recommend", PUBLIC, r -> {
            JsonObject best = null;
            for (JsonObject c : select(q("courses").fixed("status", "1"), r)) {
                if (best == null || num(c, "recommend") > num(best, "recommend")) best = c;
            }
            return best == null ? null : out(best);
        });
        post("/hengz/app/course/item/list", PUBLIC, listData(q("courseContents")));
        post("/hengz/app/course/purchase", USER, r -> {
            JsonObject c = need(store.find("courses", "id", r.s("id")), "课程不存在");
            if (ownsCourse(r, str(c, "id"))) throw fail("已购买该课程");
            JsonObject o = newOrder(r, COURSE, "课程购买", str(c, "name"), str(c, "pic"), num(c, "price"), 1);
            o.addProperty("coinAmount", (long) num(c, "fali"));
            // paid with its coins (ten to the yuan), the rest is cash
            o.addProperty("cashAmount", num(c, "price") - num(c, "fali") / 10);
            o.addProperty("_courseId", str(c, "id"));
            return new JsonPrimitive(str(o, "orderNo"));
        });
        post("/hengz/app/course/owned", USER, listData(q("myCourses").mine()));
        post("/hengz/app/course/list", USER, listData(q("courses").mine()));
        post("/hengz/app/essay/list", USER, records(q("articles").mine()));
        post("/hengz/app/shortfilm/list", USER, records(q("worksVideos").mine()));
        post("/hengz/app/shortfilm/save", USER, r -> {
            for (String k : new String[]{"title", "img", "url"}) if (r.s(k).isEmpty()) throw fail("请完善视频信息");
            JsonObject v = copyParams(r);
            v.addProperty("auditStatus", 0);
            v.addProperty("author", str(r.user, "nickname"));
            v.addProperty("createTime", now());
            v.addProperty("_owner", uid(r));
            store.insert("worksVideos", "id", v);
            return null;
        });
    }

    // ---------------------------------------------------------------- tickets, services, appointments

    private void services() {
        post("/hengz/app/ticket/list", USER, list(q("tickets").mine().where(t -> !t.has("_special") || !t.get("_special").getAsBoolean())));
        post("/hengz/app/ticket/listSpecial", USER, list(q("tickets").mine().where(t -> t.has("_special") && t.get("_special").getAsBoolean())));
        post("/hengz/app/ticket/getTicket/{id}", PUBLIC, r -> r.user == null ? null : outOrNull(usableTicket(r, r.s("id"))));
        post("/hengz/app/packet/getRouteDetail/{id}", PUBLIC, r -> out(need(store.find("routes", "id", r.s("id")), "服务不存在")));
        post("/hengz/app/packet/route/dataUpload/list/name", USER, list(q("serviceItems")));
        post("/hengz/app/ticket/verify", USER, r -> {
            JsonObject t = usableTicket(r, r.s("routeId"));
            if (t == null) throw fail("暂无可用券");
            JsonObject o = new JsonObject();
            o.add("ticket", out(t));
            return o;
        });
        post("/hengz/app/ticket/use", USER, r -> {
            JsonObject t = useTicket(r, r.s("ticketId"));
            if (r.has("contractId")) {
                addFile(r, need(store.find("contracts", "id", r.s("contractId")), "合同不存在"));
            } else if (r.has("lawyerId")) {
                JsonObject lawyer = need(store.find("lawyers", "lId", r.s("lawyerId")), "律师不存在");
                JsonObject bill = openBill(r, lawyer, false);
                bill.addProperty("content", r.s("content"));
                bill.addProperty("pics", r.s("pics"));
            } else {
                JsonObject a = copyParams(r);
                a.addProperty("routeId", str(t, "routeId"));
                a.addProperty("createTime", now());
                a.addProperty("_owner", uid(r));
                store.insert("serviceApplications", "id", a);
            }
            return null;
        });
        post("/hengz/app/packet/ticketOfReduce", USER, r -> {
            for (JsonObject t : store.coll("tickets")) {
                if (mine(t, r) && t.has("_reducePrice") && num(t, "residueQty") != 0) {
                    JsonObject o = new JsonObject();
                    o.add("ticketId", t.get("id"));
                    o.add("price", t.get("_reducePrice"));
                    return o;
                }
            }
            return null;
        });
        post("/hengz/app/ticket/experienceTicket", USER, r -> {
            if (r.user.has("_experienceTaken")) return new JsonPrimitive(0);
            JsonElement template = store.single("appConfig").get("_experienceTicket");
            if (template == null) return new JsonPrimitive(0);
            r.user.addProperty("_experienceTaken", true);
            grantTicket(uid(r), template);
            return new JsonPrimitive((long) num(template.getAsJsonObject(), "residueQty"));
        });
        post("/hengz/app/packet/gift", USER, r -> {
            if (r.user.has("_giftTaken")) throw fail("礼包已领取");
            r.user.addProperty("_giftTaken", true);
            grantTicket(uid(r), store.single("appConfig").get("_giftTicket"));
            return null;
        });
        post("/hengz/app/appointment/subscribe", USER, r -> {
            JsonObject route = need(store.find("routes", "id", r.s("routeId")), "服务不存在");
            useTicket(r, r.s("ticketId"));
            JsonObject a = new JsonObject();
            a.add("routeId", route.get("id"));
            a.add("name", route.get("name"));
            a.addProperty("consultStatus", 0);
            a.addProperty("isOverdue", 0);
            a.addProperty("beginTime", "");
            a.addProperty("durationText", "");
            a.addProperty("username", str(r.user, "mobile"));
            a.addProperty("createTime", now());
            a.addProperty("_owner", uid(r));
            store.insert("appointments", "id", a);
            return null;
        });
        post("/hengz/app/appointment/list", USER, records(q("appointments").custom((a, r) -> {
            JsonObject lawyer = store.find("lawyers", "_userId", uid(r));
            return mine(a, r) || (lawyer != null && str(a, "lawyerUsername").equals(str(lawyer, "account")));
        })));
        post("/hengz/app/appointment/sendMsg", USER, r -> urge(r));
        post("/hengz/app/smsUrge", USER, r -> urge(r));
        get("/hengz/app/appointment/confirm", USER, r -> {
            JsonObject a = appointment(r);
            a.addProperty("consultStatus", 1);
            a.addProperty("isOverdue", str(a, "beginTime").compareTo(now()) <= 0 ? 1 : 0);
            return null;
        });
        get("/hengz/app/bill/appointment", USER, r -> {
            JsonObject a = appointment(r);
            JsonObject o = new JsonObject();
            int status = (int) num(a, "consultStatus");
            if (status < 1 || status > 2) {
                o.addProperty("duration", 0);
                return o;
            }
            JsonObject bill = null;
            for (JsonObject b : store.coll("bills")) {
                if (str(b, "_appointmentId").equals(str(a, "id")) && b.has("_open")) bill = b;
            }
            if (bill == null) {
                JsonObject lawyer = need(store.find("lawyers", "account", str(a, "lawyerUsername")), "律师尚未分配");
                bill = openBill(r, lawyer, true);
                bill.addProperty("_appointmentId", str(a, "id"));
                a.addProperty("billOrderNo", str(bill, "billOrderNo"));
                a.addProperty("consultStatus", 2);
            }
            o.addProperty("duration", timeLeft(bill));
            return o;
        });
        post("/hengz/app/appointment/voucher/upload", USER, r -> {
            if (r.s("invoicePic").isEmpty()) throw fail("请上传票据");
            JsonObject a = appointment(r);
            a.addProperty("_invoiceMoney", r.s("invoiceMoney"));
            a.addProperty("_invoicePic", r.s("invoicePic"));
            a.addProperty("consultStatus", 4);
            return null;
        });
        post("/hengz/app/order/useDetail", USER, records(q("serviceHistory").mine()));
        post("/hengz/app/appointment/distribution", PUBLIC, r -> {
            List<JsonObject> found = select(q("serviceMobiles"), r);
            if (found.isEmpty()) throw fail("暂无客服");
            return out(found.get(0));
        });
        post("/hengz/app/packet/specialInterview", USER, r -> {
            JsonObject item = need(store.find("packageItems", "_interview", true), "暂无该服务");
            JsonObject o = new JsonObject();
            o.addProperty("id", str(item, "id"));
            o.addProperty("snapshotId", str(item, "snapshotId"));
            return o;
        });
    }

    // ---------------------------------------------------------------- consultation bills (chat)

    private void chats() {
        post("/hengz/app/bill/getCurrent", USER, r -> {
            for (JsonObject b : store.coll("bills")) {
                if (mine(b, r) && b.has("_open")) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"lawyerAccount", "billOrderNo", "lawyerId", "lawyerName", "lawyerPhone"}) o.add(k, b.get(k));
                    return o;
                }
            }
            throw new ApiError(500, "暂无正在咨询的订单");
        });
        post("/hengz/app/ticket/bill/residueTime", USER, r -> new JsonPrimitive(timeLeft(bill(r))));
        post("/hengz/app/ticket/bill/residueTime/new", USER, r -> timeLeftBean(bill(r)));
        post("/hengz/app/ticket/bill/lawyer/residueTime", USER, r -> new JsonPrimitive(timeLeft(lawyerBill(r))));
        post("/hengz/app/ticket/bill/lawyer/residueTime/new", USER, r -> timeLeftBean(lawyerBill(r)));
        post("/hengz/app/ticket/bill/enable", USER, r -> {
            // the lawyer's chat names the bill by its customer (EaseChatFragment.startTiming)
            JsonObject b = r.has("customerMobile") ? lawyerBill(r) : bill(r);
            if (!b.has("_startedAt")) b.addProperty("_startedAt", System.currentTimeMillis());
            return null;
        });
        post("/hengz/app/bill/close", USER, r -> {
            closeBill(bill(r));
            return null;
        });
        post("/hengz/app/bill/coefficient", USER, r -> {
            JsonObject b = store.find("bills", "billOrderNo", r.first("billOrderNo", "billNo"));
            long score = (long) num(r.p, r.has("coefficient") ? "coefficient" : r.has("score") ? "score" : "star");
            if (b == null) {
                JsonObject order = store.find("orders", "orderNo", r.first("orderNo", "billOrderNo"));
                if (order != null && mine(order, r) && !order.has("_billOrderNo")) {
                    // a purchase order (the order tabs send its number as billOrderNo) takes the rating itself
                    order.addProperty("_coefficient", score);
                    return null;
                }
                if (order != null) b = store.find("bills", "billOrderNo", str(order, "_billOrderNo"));
            }
            need(b, "订单不存在");
            b.addProperty("coefficient", score);
            JsonObject order = store.find("orders", "_billOrderNo", str(b, "billOrderNo"));
            if (order != null) {
                order.addProperty("orderStatus", 421);
                order.add("bill", out(b));
            }
            return null;
        });
        post("/hengz/app/ticket/renew", USER, r -> {
            JsonObject old = bill(r);
            useTicket(r, r.s("ticketId"));
            closeBill(old);
            JsonObject bill = openBill(r, need(store.find("lawyers", "lId", str(old, "lawyerId")), "律师不存在"), false);
            JsonObject o = new JsonObject();
            o.add("billOrderNo", bill.get("billOrderNo"));
            return o;
        });
        post("/hengz/app/bill/createBill", USER, r -> {
            JsonObject lawyer = need(store.find("lawyers", "lId", r.s("lawyerId")), "律师不存在");
            if (r.s("content").isEmpty()) throw fail("请描述您的问题");
            JsonObject o = newOrder(r, CONSULT, "律师咨询", str(lawyer, "name"), str(lawyer, "pic"), num(lawyer, "_price"), 1);
            o.addProperty("_lawyerId", str(lawyer, "lId"));
            o.addProperty("_content", r.s("content"));
            JsonObject b = new JsonObject();
            b.add("lawyerId", lawyer.get("lId"));
            b.addProperty("coefficient", 0);
            b.add("orderNo", o.get("orderNo"));
            return b;
        });
    }

    // ---------------------------------------------------------------- packages, orders, payment (never paid)

    private void orders() {
        // BuyVipFragment indexes this list by the tabs it built from packet/list: same records, same order.
        post("/hengz/app/tariff/get", PUBLIC, list(q("packages")));
        post("/hengz/app/packet/list", PUBLIC, list(q("packages")));
        post("/hengz/app/packet/item/list", PUBLIC, list(q("packageItems")));
        post("/hengz/app/packet/specialList", PUBLIC, list(q("specials")));
        post("/hengz/app/packet/purchase", USER, r -> {
            JsonObject p = need(store.find("packages", "id", r.s("id")), "套餐不存在");
            return orderNo(newOrder(r, PACKAGE, "套餐购买", str(p, "name"), str(p, "icon"), vipPrice(r, num(p, "price")), 1));
        });
        post("/hengz/app/packet/item/purchase", USER, r -> {
            JsonElement items = r.p.get("itemsList");
            if (items != null && items.isJsonPrimitive()) items = JsonParser.parseString(items.getAsString());
            if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) throw fail("请选择服务");
            JsonArray infos = new JsonArray();
            double total = 0;
            int qty = 0;
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject sel = e.getAsJsonObject();
                JsonObject item = need(store.find("packageItems", "id", str(sel, "id")), "服务不存在");
                int count = Math.max(1, (int) num(sel, "count"));
                JsonObject info = out(item).getAsJsonObject();
                info.addProperty("qty", count);
                info.addProperty("createTime", now());
                infos.add(info);
                total += num(item, "price") * count;
                qty += count;
            }
            JsonObject first = infos.get(0).getAsJsonObject();
            JsonObject o = newOrder(r, ITEM, "服务购买", str(first, "name"), str(first, "icon"), vipPrice(r, total), qty);
            o.add("packageInfos", infos);
            o.add("countUnit", first.get("countUnit"));
            return orderNo(o);
        });
        post("/hengz/app/packet/specialitem/purchase", USER, r -> {
            JsonObject s = need(store.find("specials", "id", r.s("id")), "服务不存在");
            List<String> ids = ApiStore.values(r.p.get("itemIds"));
            JsonArray picked = new JsonArray();
            // The special's price holds its sale items; an item not on sale is added at its price.
            double total = num(s, "price");
            if (s.has("items")) {
                for (JsonElement e : s.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (ids.contains(str(item, "id"))) {
                        picked.add(item.get("name"));
                        if (!item.has("sale") || !item.get("sale").getAsBoolean()) total += num(item, "price");
                    }
                }
            }
            if (picked.size() == 0) throw fail("请选择服务");
            if (r.has("ticketId")) {
                useTicket(r, r.s("ticketId"));
                total = Math.max(0, total - num(r.p, "reduce"));
            }
            total = vipPrice(r, total);
            JsonObject o = newOrder(r, SPECIAL, "专项服务", str(s, "name"), str(s, "icon"), total, 1);
            JsonObject info = new JsonObject();
            info.add("name", s.get("name"));
            info.add("icon", s.get("icon"));
            info.addProperty("price", total);
            info.addProperty("qty", 1);
            info.addProperty("createTime", str(o, "createTime"));
            info.add("items", picked);
            JsonArray infos = new JsonArray();
            infos.add(info);
            o.add("packageInfos", infos);
            return orderNo(o);
        });
        H vipOrder = r -> {
            JsonObject t = store.find("tariffs", "id", r.s("level"));
            if (t == null) t = need(store.find("packages", "id", r.s("level")), "会员等级不存在");
            JsonObject o = newOrder(r, VIP, "会员开通", str(t, "name"), str(t, "icon"), num(t, "price"), 1);
            o.addProperty("_level", str(t, "id"));
            if (r.has("agentLicense")) o.addProperty("_agentLicense", r.s("agentLicense"));
            return orderNo(o);
        };
        post("/hengz/app/user/iperson/create", USER, vipOrder);
        post("/hengz/app/user/iperson/open", USER, vipOrder);
        get("/hengz/app/order/detail/{id}", USER, r -> out(order(r, r.s("id"))));
        Q myOrders = q("orders").mine().alias("orderType", "_kind")
                .where(o -> num(o, "orderStatus") == 1 || "xx".equals(str(o, "payType")));
        post("/hengz/app/order/myOrder/package", USER, records(myOrders));
        post("/hengz/app/order/myOrder/server", USER, records(myOrders));
        post("/hengz/app/order/myOrder/iperson", USER, records(myOrders));
        post("/hengz/app/order/list", USER, records(q("orders").mine().fixed("_kind", String.valueOf(CONSULT)).prefix("orderStatus")));
        post("/hengz/app/order/payOrder", USER, r -> {
            JsonObject o = order(r, r.s("id"));
            String payType = r.s("payType");
            o.addProperty("_payRequests", (long) num(o, "_payRequests") + 1);
            JsonObject pay = new JsonObject();
            pay.addProperty("payType", payType);
            JsonObject data = new JsonObject();
            String nonce = UUID.randomUUID().toString().replace("-", "");
            // WeChat Pay and Alipay accept a request only when its sign is a signature made with
            // the merchant's key. Here the sign is the random nonce (upper-cased for WeChat), and
            // the WeChat partnerid is a fixed word, so neither payment app gets a request that a
            // real merchant signed.
            if (payType.contains("wx")) {
                data.addProperty("appid", r.s("appId"));
                data.addProperty("partnerid", "stand-in");
                data.addProperty("prepayid", "wx" + str(o, "orderNo"));
                data.addProperty("package", "Sign=WXPay");
                data.addProperty("noncestr", nonce);
                data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.addProperty("sign", nonce.toUpperCase());
            } else {
                data.addProperty("body", "app_id=" + r.s("appId") + "&method=alipay.trade.app.pay&out_trade_no="
                        + str(o, "orderNo") + "&total_amount=" + str(o, "totalAccount") + "&sign=" + nonce);
            }
            pay.add("payData", data);
            return pay;
        });
        post("/hengz/app/offline/pay", USER, r -> {
            JsonObject o = order(r, r.s("orderNo"));
            o.addProperty("payType", "xx");
            o.addProperty("offlineStatus", 0);
            return null;
        });
        post("/hengz/app/order/offlineInfo", USER, r -> out(store.single("bankInfo")));
        post("/hengz/app/offline/commit", USER, r -> {
            if (r.s("imgUrl").isEmpty()) throw fail("请上传转账凭证");
            JsonObject o = order(r, r.s("orderNo"));
            o.addProperty("payType", "xx");
            o.addProperty("offlineStatus", 1);
            o.addProperty("_voucher", r.s("imgUrl"));
            return null;
        });
        post("/hengz/app/certificate/add", USER, r -> {
            JsonObject o = order(r, r.s("orderNo"));
            o.addProperty("_agreement", r.s("fileId"));
            o.addProperty("_agreementType", r.s("type"));
            return null;
        });
        get("/hengz/app/order/invoice/{orderId}", USER, r -> {
            JsonObject o = order(r, r.s("orderId"));
            JsonObject inv = new JsonObject();
            inv.add("orderNo", o.get("orderNo"));
            inv.addProperty("money", str(o, "totalAccount"));
            return inv;
        });
        post("/hengz/app/order/invoice/upload", USER, r -> {
            JsonObject o = order(r, r.s("orderNo"));
            JsonObject inv = copyParams(r);
            inv.addProperty("createTime", now());
            inv.addProperty("_owner", uid(r));
            store.insert("invoices", "id", inv);
            o.addProperty("invoiceStatus", 3);
            return null;
        });
        get("/hengz/app/company/certificate/getCurrent", USER, r -> outOrNull(store.find("authorizations", "_owner", uid(r))));
        post("/hengz/app/company/certificate/apply", USER, r -> {
            JsonObject a = store.find("authorizations", "_owner", uid(r));
            if (a != null && num(a, "status") != 2) throw fail("已提交认证申请");
            return authApply(r, a);
        });
        post("/hengz/app/company/certificate/reapply", USER, r -> authApply(r, store.find("authorizations", "_owner", uid(r))));
    }

    // ---------------------------------------------------------------- wallet, coins, withdrawals

    private void wallet() {
        post("/hengz/app/coin/user/money/detail", USER, moneyDetail("user"));
        post("/hengz/app/lawyer/money/detail", USER, moneyDetail("lawyer"));
        post("/hengz/app/coin/user/money/history", USER, records(q("withdrawals").mine().fixed("_kind", "user").ignore("id")));
        post("/hengz/app/lawyer/money/history", USER, records(q("withdrawals").mine().fixed("_kind", "lawyer").ignore("id")));
        post("/hengz/app/coin/detail", USER, r -> {
            Q q = q("coinDetails").mine().month("createTime");
            List<JsonObject> all = select(q, r);
            double in = 0, outSum = 0;
            for (JsonObject c : all) {
                double v = num(c, "coinAmount");
                if (v >= 0) in += v;
                else outSum -= v;
            }
            JsonObject page = page(all, r, q, true);
            page.addProperty("totalCoinIncomeAmount", ApiStore.norm(String.valueOf(in)));
            page.addProperty("totalCoinExpensesAmount", ApiStore.norm(String.valueOf(outSum)));
            return page;
        });
        post("/hengz/app/order/apply/cash", USER, r -> withdraw(r, "user", num(r.user, "rebateWalletBalance"), r.s("imgUrl")));
        post("/hengz/app/coin/user/money/cash", USER, r -> {
            if (r.s("alipayAccount").isEmpty() || r.s("name").isEmpty()) throw fail("请填写收款信息");
            return withdraw(r, "user", num(r.user, "rebateWalletBalance"), "");
        });
        post("/hengz/app/lawyer/money/cash", USER, r -> {
            if (r.s("imgUrl").isEmpty()) throw fail("请上传发票");
            return withdraw(r, "lawyer", num(lawyerOf(r), "currMoney"), r.s("imgUrl"));
        });
        post("/hengz/app/user/wallet", USER, listData(q("walletRecords").mine()));
        post("/hengz/app/user/agent/members", USER, listData(q("members").mine()));
        post("/hengz/app/market/advert/image", USER, r -> inviteImage(r.user));
        post("/hengz/app/lawyer/lawyerQRCode", USER, r -> inviteImage(lawyerOf(r)));
    }

    // ---------------------------------------------------------------- mine: sub-accounts, lawyer audit, files, messages, agents

    private void mine() {
        post("/hengz/app/user/sub/list", USER, records(q("subAccounts").mine()));
        post("/hengz/app/user/sub/bind", USER, r -> {
            String mobile = r.s("mobile");
            for (String k : new String[]{"mobile", "password", "nickname", "smsCode"}) if (r.s(k).isEmpty()) throw fail("请完善子账户信息");
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            checkSms(mobile, r.s("smsCode"));
            int count = 0;
            for (JsonObject s : store.coll("subAccounts")) {
                if (mine(s, r)) count++;
                if (str(s, "mobile").equals(mobile)) throw fail("该手机号已绑定");
            }
            if (count >= 3) throw fail("子账户最多三个");
            JsonObject s = new JsonObject();
            for (String k : new String[]{"mobile", "nickname", "department", "position"}) s.addProperty(k, r.s(k));
            s.addProperty("status", true);
            s.addProperty("_owner", uid(r));
            store.insert("subAccounts", "id", s);
            JsonObject u = store.find("users", "mobile", mobile);
            if (u == null) u = newUser(mobile, r.s("password"));
            u.addProperty("nickname", r.s("nickname"));
            u.addProperty("_master", uid(r));
            return null;
        });
        post("/hengz/app/user/sub/update", USER, r -> {
            JsonObject s = mineRecord("subAccounts", r.s("id"), r);
            for (String k : new String[]{"nickname", "department", "position"}) if (r.has(k)) s.addProperty(k, r.s(k));
            return null;
        });
        post("/hengz/app/user/sub/unbindByMaster", USER, r -> {
            JsonObject s = null;
            for (JsonObject o : store.coll("subAccounts")) if (mine(o, r) && str(o, "mobile").equals(r.s("subMobile"))) s = o;
            store.coll("subAccounts").remove(need(s, "子账户不存在"));
            return null;
        });
        post("/hengz/app/user/sub/unbind", USER, r -> {
            checkSms(str(r.user, "mobile"), r.s("smsCode"));
            JsonObject s = need(store.find("subAccounts", "mobile", str(r.user, "mobile")), "当前账户不是子账户");
            store.coll("subAccounts").remove(s);
            r.user.remove("_master");
            return null;
        });
        post("/hengz/app/user/sub/disable", USER, r -> {
            mineRecord("subAccounts", r.s("id"), r).addProperty("status", false);
            return null;
        });
        post("/hengz/app/user/sub/enable", USER, r -> {
            mineRecord("subAccounts", r.s("id"), r).addProperty("status", true);
            return null;
        });
        post("/hengz/app/lawyer/pending/check/status", USER, r -> outOrNull(store.find("lawyerAudits", "_owner", uid(r))));
        post("/hengz/app/lawyer/pending/save", USER, r -> {
            for (String k : new String[]{"name", "pic", "certificatePic", "licenseNo", "skills"}) if (r.s(k).isEmpty()) throw fail("请完善认证资料");
            JsonObject a = store.find("lawyerAudits", "_owner", uid(r));
            if (a != null && num(a, "auditStatus") != 1) throw fail("已提交认证资料");
            if (a != null) store.coll("lawyerAudits").remove(a);
            a = copyParams(r);
            JsonArray skills = new JsonArray();
            for (String id : ApiStore.values(r.p.get("skills"))) skills.add(parseInt(id));
            a.add("skillList", skills);
            a.addProperty("auditStatus", 0);
            a.addProperty("_owner", uid(r));
            store.insert("lawyerAudits", "id", a);
            return null;
        });
        post("/hengz/app/lawyer/pending/save/recheck", USER, r -> {
            for (String k : new String[]{"payee", "payeePhone", "payeeBank", "payeeAccount"}) if (r.s(k).isEmpty()) throw fail("请完善收款信息");
            JsonObject a = need(store.find("lawyerAudits", "_owner", uid(r)), "请先提交认证资料");
            for (String k : new String[]{"payee", "payeePhone", "payeeBank", "payeeAccount"}) a.addProperty(k, r.s(k));
            a.addProperty("auditStatus", 3);
            return null;
        });
        post("/hengz/app/user/files", USER, listData(q("myFiles").mine()));
        post("/hengz/app/user/message/list", USER, records(q("messages").custom((m, r) -> !m.has("_owner") || mine(m, r))));
        post("/hengz/app/user/message/handle", USER, r -> {
            JsonObject m = need(store.find("messages", "id", r.first("id", "messageId")), "消息不存在");
            m.addProperty("_handled", true);
            return m.get("msg");
        });
        post("/hengz/app/user/agent/users", USER, records(q("customers").mine()));
        post("/hengz/app/user/agent/memberDetail", USER, records(q("businessOrders").mine().like("userName").alias("userName", "nickName")
                .ge("startTime", "payTime").le("endTime", "payTime")));
        post("/hengz/app/ticket/customer/contract/list", USER, records(q("customerContractOrders").mine()));
        post("/hengz/app/ticket/customer/bill/list", USER, records(q("customerBillOrders").mine()));
    }

    // ---------------------------------------------------------------- rules shared by the endpoints

    private JsonObject login(JsonObject u) {
        String token = "tk" + UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, str(u, "userId"));
        JsonObject o = outUser(u);
        o.addProperty("token", token);
        return o;
    }

    /** The user as the app is sent it, with the lawyer account linked to it ("_userId"). */
    private JsonObject outUser(JsonObject u) {
        JsonObject o = out(u).getAsJsonObject();
        JsonObject lawyer = store.find("lawyers", "_userId", str(u, "userId"));
        o.addProperty("lawyer", lawyer != null);
        if (lawyer != null) o.add("orgLawyer", out(lawyer));
        return o;
    }

    private JsonObject newUser(String mobile, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", mobile.length() > 4 ? "用户" + mobile.substring(mobile.length() - 4) : mobile);
        u.addProperty("avator", "");
        u.addProperty("agent", 0);
        u.addProperty("fajiaCoin", "0");
        u.addProperty("rebateWalletBalance", 0);
        u.addProperty("ipersonStatus", false);
        u.addProperty("_password", password);
        return store.insert("users", "userId", u);
    }

    private JsonObject byOpenId(Req r) {
        for (JsonObject u : store.coll("users")) {
            if ((r.has("openid") && str(u, "_openid").equals(r.s("openid")))
                    || (r.has("unionid") && str(u, "_unionid").equals(r.s("unionid")))) {
                return u;
            }
        }
        return null;
    }

    private void checkSms(String phone, String code) {
        String sent = store.smsCodes.get(phone);
        if (code == null || code.isEmpty()) throw fail("请输入验证码");
        if (sent == null || !sent.equals(code)) throw fail("验证码错误");
        store.smsCodes.remove(phone);
    }

    private JsonObject lawyerOf(Req r) {
        return need(store.find("lawyers", "_userId", uid(r)), "当前账户不是律师");
    }

    private JsonElement inviteImage(JsonObject owner) {
        String key = str(owner, "_inviteCodeImage");
        if (key.isEmpty()) throw fail("暂无邀请码");
        return new JsonPrimitive(key);
    }

    private JsonObject newsItem(Req r) {
        JsonObject n = need(store.find("news", "id", r.s("id")), "资讯不存在");
        if (r.has("tableId") && n.has("tableId") && !str(n, "tableId").equals(r.s("tableId"))) throw fail("资讯不存在");
        return n;
    }

    private JsonObject video(Req r) {
        JsonObject v = store.find("videos", "id", r.s("videoId"));
        if (v == null) v = store.find("courseContents", "id", r.s("videoId"));
        return need(v, "视频不存在");
    }

    private boolean liked(JsonObject item, Req r) {
        return r.user != null && ApiStore.values(item.get("_likedBy")).contains(uid(r));
    }

    private void like(JsonObject item, Req r) {
        if (liked(item, r)) throw fail("已经点过赞了");
        JsonArray by = item.has("_likedBy") ? item.getAsJsonArray("_likedBy") : new JsonArray();
        by.add(uid(r));
        item.add("_likedBy", by);
        item.addProperty("likeCount", (long) num(item, "likeCount") + 1);
    }

    private void likes(JsonObject src, JsonObject o, Req r) {
        o.addProperty("likeStatus", liked(src, r) ? 1 : 0);
        if (src.has("shareCount")) {
            o.addProperty("shareStatus", r.user != null && ApiStore.values(src.get("_sharedBy")).contains(uid(r)) ? 1 : 0);
        }
    }

    private JsonElement course(Req r, boolean withUser) {
        JsonObject c = need(store.find("courses", "id", r.s("id")), "课程不存在");
        JsonObject o = out(c).getAsJsonObject();
        o.addProperty("flag", withUser && ownsCourse(r, r.s("id")) ? 1 : 0);
        return o;
    }

    private boolean ownsCourse(Req r, String id) {
        for (JsonObject c : store.coll("myCourses")) if (mine(c, r) && str(c, "id").equals(id)) return true;
        return false;
    }

    private boolean ownsContract(Req r, String id) {
        for (JsonObject f : store.coll("myFiles")) if (mine(f, r) && str(f, "contractId").equals(id)) return true;
        return false;
    }

    /** A free contract (price 0) opens for anyone, as does one among the user's files. */
    private boolean viewable(Req r, JsonObject contract) {
        return num(contract, "price") == 0 || r.user != null && ownsContract(r, str(contract, "id"));
    }

    private void addFile(Req r, JsonObject contract) {
        if (ownsContract(r, str(contract, "id"))) return;
        JsonObject f = new JsonObject();
        f.add("contractId", contract.get("id"));
        f.add("contractName", contract.get("name"));
        f.add("contractType", contract.get("contractType"));
        f.add("imgUrl", contract.get("imgUrl"));
        f.addProperty("buyStatus", 1);
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.YEAR, 1);
        f.addProperty("expiryDate", new SimpleDateFormat("yyyy-MM-dd").format(expiry.getTime()));
        f.addProperty("_owner", uid(r));
        store.insert("myFiles", "id", f);
    }

    /** The user's first ticket of the route with uses left (residueQty -1 is unlimited). */
    private JsonObject usableTicket(Req r, String routeId) {
        for (JsonObject t : store.coll("tickets")) {
            if (mine(t, r) && str(t, "routeId").equals(routeId) && num(t, "residueQty") != 0
                    && (str(t, "endTime").isEmpty() || str(t, "endTime").compareTo(now()) >= 0)) {
                return t;
            }
        }
        return null;
    }

    private JsonObject useTicket(Req r, String ticketId) {
        JsonObject t = mineRecord("tickets", ticketId, r);
        double left = num(t, "residueQty");
        if (left == 0) throw fail("该券已用完");
        if (left > 0) t.addProperty("residueQty", (long) left - 1);
        return t;
    }

    private void grantTicket(String userId, JsonElement template) {
        if (template == null || !template.isJsonObject()) return;
        JsonObject t = template.getAsJsonObject().deepCopy();
        if (!t.has("endTime")) {
            Calendar end = Calendar.getInstance();
            end.add(Calendar.MONTH, 3);
            t.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
        }
        t.addProperty("_owner", userId);
        store.insert("tickets", "id", t);
    }

    private JsonObject appointment(Req r) {
        JsonObject a = need(store.find("appointments", "id", r.first("appointmentId", "id")), "预约不存在");
        JsonObject lawyer = store.find("lawyers", "_userId", uid(r));
        if (!mine(a, r) && (lawyer == null || !str(a, "lawyerUsername").equals(str(lawyer, "account")))) throw fail("预约不存在");
        return a;
    }

    private JsonElement urge(Req r) {
        JsonObject a = appointment(r);
        a.addProperty("_urged", (long) num(a, "_urged") + 1);
        return null;
    }

    private JsonObject openBill(Req r, JsonObject lawyer, boolean appointment) {
        JsonObject b = new JsonObject();
        b.addProperty("billOrderNo", store.serialNo("BL"));
        b.add("lawyerId", lawyer.get("lId"));
        b.add("lawyerAccount", lawyer.get("account"));
        b.add("lawyerName", lawyer.get("name"));
        b.add("lawyerPhone", lawyer.get("account"));
        b.addProperty("customerMobile", str(r.user, "mobile"));
        b.addProperty("residueTime", (long) (num(store.single("appConfig"), "_chatSeconds") > 0 ? num(store.single("appConfig"), "_chatSeconds") : 1800));
        b.addProperty("isAppointmentOrder", appointment);
        b.addProperty("createTime", now());
        b.addProperty("_open", true);
        b.addProperty("_owner", uid(r));
        store.insert("bills", "id", b);
        JsonObject o = newOrder(r, CONSULT, "律师咨询", str(lawyer, "name"), str(lawyer, "pic"), 0, 1);
        o.addProperty("orderStatus", 201);
        o.addProperty("_billOrderNo", str(b, "billOrderNo"));
        JsonArray details = new JsonArray();
        JsonObject d = new JsonObject();
        d.addProperty("goodsName", "律师咨询 - " + str(lawyer, "name"));
        details.add(d);
        o.add("detailList", details);
        return b;
    }

    private void closeBill(JsonObject b) {
        b.remove("_open");
        b.addProperty("endTime", now());
        JsonObject order = store.find("orders", "_billOrderNo", str(b, "billOrderNo"));
        if (order != null && num(order, "orderStatus") == 201) {
            order.addProperty("orderStatus", 411);
            order.add("bill", out(b));
        }
    }

    private JsonObject bill(Req r) {
        JsonObject b = store.find("bills", "billOrderNo", r.first("billOrderNo", "billNo"));
        if (b == null || (!mine(b, r) && !isLawyerOf(b, r))) throw fail("订单不存在");
        return b;
    }

    private JsonObject lawyerBill(Req r) {
        JsonObject lawyer = lawyerOf(r);
        for (JsonObject b : store.coll("bills")) {
            if (b.has("_open") && str(b, "lawyerId").equals(str(lawyer, "lId")) && str(b, "customerMobile").equals(r.s("customerMobile"))) return b;
        }
        throw fail("订单不存在");
    }

    private boolean isLawyerOf(JsonObject bill, Req r) {
        JsonObject lawyer = store.find("lawyers", "_userId", uid(r));
        return lawyer != null && str(lawyer, "lId").equals(str(bill, "lawyerId"));
    }

    /** Seconds left of the bill; its clock starts at the first time asked for, or at startTimer. */
    private long timeLeft(JsonObject b) {
        if (!b.has("_open")) return 0;
        if (!b.has("_startedAt")) b.addProperty("_startedAt", System.currentTimeMillis());
        long elapsed = (System.currentTimeMillis() - b.get("_startedAt").getAsLong()) / 1000;
        return Math.max(0, (long) num(b, "residueTime") - elapsed);
    }

    private JsonObject timeLeftBean(JsonObject b) {
        JsonObject o = new JsonObject();
        o.addProperty("residueTime", timeLeft(b));
        o.addProperty("isAppointmentOrder", b.has("isAppointmentOrder") && b.get("isAppointmentOrder").getAsBoolean());
        return o;
    }

    /** A new purchase order of the user: unpaid (orderStatus 0) until a paid-order service says so. */
    private JsonObject newOrder(Req r, int kind, String typeName, String name, String icon, double total, int qty) {
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", store.serialNo("HZ"));
        o.addProperty("orderType", typeName);
        o.addProperty("_kind", kind);
        o.addProperty("name", name);
        o.addProperty("icon", icon);
        o.addProperty("qty", qty);
        o.addProperty("price", total);
        o.addProperty("totalAccount", total);
        o.addProperty("cashAmount", total);
        o.addProperty("coinAmount", 0);
        o.addProperty("orderStatus", 0);
        o.addProperty("payType", "");
        o.addProperty("invoiceStatus", 0);
        o.addProperty("offlineStatus", 0);
        o.addProperty("createTime", now());
        o.addProperty("_owner", uid(r));
        return store.insert("orders", "id", o);
    }

    /** VIP members (ipersonStatus) pay 96% for packages and services, as the buy screens show them. */
    private static double vipPrice(Req r, double total) {
        boolean vip = r.user.has("ipersonStatus") && r.user.get("ipersonStatus").getAsBoolean();
        return vip ? Math.round(total * 96) / 100.0 : total;
    }

    private static JsonElement orderNo(JsonObject order) {
        return order.get("orderNo");
    }

    /** The user's order by orderNo or by id. */
    private JsonObject order(Req r, String key) {
        for (JsonObject o : store.coll("orders")) {
            if (mine(o, r) && (str(o, "orderNo").equals(key) || str(o, "id").equals(key))) return o;
        }
        throw fail("订单不存在");
    }

    private JsonElement authApply(Req r, JsonObject existing) {
        for (String k : new String[]{"companyName", "creditCode", "license", "email", "applicationLetter"}) {
            if (r.s(k).isEmpty()) throw fail("请完善认证信息");
        }
        if (!r.s("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("邮箱格式不正确");
        if (existing != null) store.coll("authorizations").remove(existing);
        JsonObject a = copyParams(r);
        a.addProperty("status", 0);
        a.addProperty("remark", "");
        a.addProperty("_owner", uid(r));
        store.insert("authorizations", "id", a);
        return null;
    }

    private H moneyDetail(String kind) {
        return r -> {
            Q q = q("moneyDetails").mine().fixed("_kind", kind).month("createTime", "time");
            List<JsonObject> all = select(q, r);
            double in = 0, outSum = 0;
            for (JsonObject m : all) {
                double v = Math.abs(num(m, kind.equals("lawyer") ? "money" : "userMoney"));
                boolean spent = kind.equals("lawyer") ? num(m, "type") == 2 : num(m, "cashType") == 0;
                if (spent) outSum += v;
                else in += v;
            }
            JsonObject page = page(all, r, q, true);
            page.addProperty("income", ApiStore.norm(String.valueOf(in)));
            page.addProperty("expenditure", ApiStore.norm(String.valueOf(outSum)));
            return page;
        };
    }

    private JsonElement withdraw(Req r, String kind, double money, String imgUrl) {
        if (r.has("money") && num(r.p, "money") > 0) money = Math.min(money, num(r.p, "money"));
        if (money <= 0) throw fail("可提现余额不足");
        JsonObject w = new JsonObject();
        w.addProperty("money", money);
        w.addProperty("status", 0);
        w.addProperty("createTime", now());
        w.addProperty("_kind", kind);
        w.addProperty("_imgUrl", imgUrl);
        w.addProperty("_owner", uid(r));
        if (r.has("alipayAccount")) w.addProperty("_alipayAccount", r.s("alipayAccount"));
        store.insert("withdrawals", "id", w);
        JsonObject m = new JsonObject();
        m.addProperty("status", 0);
        m.addProperty("_kind", kind);
        m.addProperty("_owner", uid(r));
        if (kind.equals("lawyer")) {
            JsonObject lawyer = lawyerOf(r);
            lawyer.addProperty("currMoney", num(lawyer, "currMoney") - money);
            m.addProperty("type", 2);
            m.addProperty("money", "-" + ApiStore.norm(String.valueOf(money)));
            m.addProperty("time", now());
        } else {
            r.user.addProperty("rebateWalletBalance", num(r.user, "rebateWalletBalance") - money);
            m.addProperty("cashType", 0);
            m.addProperty("userMoney", "-" + ApiStore.norm(String.valueOf(money)));
            m.addProperty("createTime", now());
        }
        store.insert("moneyDetails", "id", m);
        return null;
    }

    private void addCoins(JsonObject user, int coins, String title, String orderNo) {
        user.addProperty("fajiaCoin", String.valueOf((long) num(user, "fajiaCoin") + coins));
        JsonObject c = new JsonObject();
        c.addProperty("itemTitle", title);
        c.addProperty("coinAmount", coins);
        c.addProperty("itemOrderNo", orderNo);
        c.addProperty("createTime", now());
        c.addProperty("_owner", str(user, "userId"));
        store.insert("coinDetails", "id", c);
    }

    private JsonObject mineRecord(String coll, String id, Req r) {
        for (JsonObject o : store.coll(coll)) if (mine(o, r) && str(o, "id").equals(id)) return o;
        throw fail("记录不存在");
    }

    private JsonObject copyParams(Req r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.p.entrySet()) {
            if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static String uid(Req r) {
        return str(r.user, "userId");
    }

    private static boolean mine(JsonObject o, Req r) {
        return r.user != null && str(o, "_owner").equals(uid(r));
    }

    private static JsonElement outOrNull(JsonObject o) {
        return o == null ? null : out(o);
    }

    private static <T> T need(T o, String msg) {
        if (o == null) throw fail(msg);
        return o;
    }

    static ApiError fail(String msg) {
        return new ApiError(1, msg);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0, q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- lists: filter and page

    interface H {
        JsonElement handle(Req r);
    }

    interface Deco {
        void apply(JsonObject src, JsonObject out, Req r);
    }

    interface Cond {
        boolean test(JsonObject record, Req r);
    }

    interface Where {
        boolean test(JsonObject record);
    }

    /** What a list endpoint selects: its collection, whose records, and how parameters match fields. */
    static final class Q {
        final String coll;
        boolean mine;
        final Map<String, String> alias = new HashMap<>(), fixed = new HashMap<>(), ge = new HashMap<>(), le = new HashMap<>();
        final Set<String> like = new HashSet<>(), ignore = new HashSet<>(), prefix = new HashSet<>();
        String[] month;
        Where where;
        Cond custom;
        Deco deco;

        Q(String coll) {
            this.coll = coll;
        }

        Q mine() { mine = true; return this; }
        Q alias(String param, String field) { alias.put(param, field); return this; }
        Q fixed(String field, String value) { fixed.put(field, value); return this; }
        Q like(String... fields) { like.addAll(Arrays.asList(fields)); return this; }
        Q ignore(String... params) { ignore.addAll(Arrays.asList(params)); return this; }
        Q prefix(String... fields) { prefix.addAll(Arrays.asList(fields)); return this; }
        Q ge(String param, String field) { ge.put(param, field); ignore.add(param); return this; }
        Q le(String param, String field) { le.put(param, field); ignore.add(param); return this; }
        /** Parameter "month" (1-12) matches the month of the first of these date fields a record has. */
        Q month(String... fields) { month = fields; ignore.add("month"); return this; }
        Q where(Where w) { where = w; return this; }
        Q custom(Cond c) { custom = c; return this; }
        Q deco(Deco d) { deco = d; return this; }
    }

    private static Q q(String coll) {
        return new Q(coll);
    }

    List<JsonObject> select(Q q, Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : store.coll(q.coll)) {
            if (o.has("_hidden") && o.get("_hidden").getAsBoolean()) continue;
            if (q.mine && !mine(o, r)) continue;
            if (q.where != null && !q.where.test(o)) continue;
            if (q.custom != null && !q.custom.test(o, r)) continue;
            if (matches(q, o, r)) found.add(o);
        }
        return found;
    }

    private static boolean matches(Q q, JsonObject o, Req r) {
        for (Map.Entry<String, String> f : q.fixed.entrySet()) {
            if (!str(o, f.getKey()).equals(f.getValue())) return false;
        }
        for (Map.Entry<String, JsonElement> e : r.p.entrySet()) {
            String k = e.getKey();
            List<String> want = ApiStore.values(e.getValue());
            if (want.isEmpty() || PAGING.contains(k)) continue;
            if (q.ge.containsKey(k) && compare(str(o, q.ge.get(k)), want.get(0)) < 0) return false;
            if (q.le.containsKey(k) && compare(str(o, q.le.get(k)), want.get(0)) > 0) return false;
            if ("month".equals(k) && q.month != null) {
                for (String field : q.month) {
                    String date = str(o, field);
                    if (date.length() >= 7) {
                        if (parseInt(date.substring(5, 7)) != parseInt(want.get(0))) return false;
                        break;
                    }
                }
            }
            if (q.ignore.contains(k)) continue;
            String field = q.alias.containsKey(k) ? q.alias.get(k) : k;
            if (!o.has(field)) {
                if (field.startsWith("_")) return false;
                continue;
            }
            if (q.like.contains(field) || q.like.contains(k)) {
                String text = str(o, field).toLowerCase();
                boolean any = false;
                for (String w : want) any |= text.contains(w.toLowerCase());
                if (!any) return false;
            } else if (q.prefix.contains(field)) {
                boolean any = false;
                for (String w : want) any |= str(o, field).startsWith(w);
                if (!any) return false;
            } else if (Collections.disjoint(ApiStore.values(o.get(field)), want)) {
                return false;
            }
        }
        return true;
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private JsonArray outAll(List<JsonObject> records, Q q, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject o : records) {
            JsonObject x = out(o).getAsJsonObject();
            if (q != null && q.deco != null) q.deco.apply(o, x, r);
            a.add(x);
        }
        return a;
    }

    private H list(Q q) {
        return r -> outAll(select(q, r), q, r);
    }

    private H records(Q q) {
        return r -> page(select(q, r), r, q, true);
    }

    private H listData(Q q) {
        return r -> page(select(q, r), r, q, false);
    }

    /** One page: BaseRecordsData (records) or BaseListData (list), pages counted from 1. */
    private JsonObject page(List<JsonObject> all, Req r, Q q, boolean records) {
        int size = r.size > 0 ? r.size : 10;
        int current = Math.max(1, r.page);
        int from = Math.min(all.size(), (current - 1) * size);
        JsonArray items = outAll(all.subList(from, Math.min(all.size(), from + size)), q, r);
        int pages = (all.size() + size - 1) / size;
        JsonObject o = new JsonObject();
        if (records) {
            o.add("records", items);
            o.addProperty("total", all.size());
            o.addProperty("size", size);
            o.addProperty("current", current);
            o.addProperty("pages", pages);
            o.addProperty("searchCount", true);
            o.addProperty("optimizeCountSql", true);
            o.addProperty("hitCount", false);
        } else {
            o.add("list", items);
            o.addProperty("totalCount", all.size());
            o.addProperty("pageSize", size);
            o.addProperty("totalPage", pages);
            o.addProperty("currPage", current);
        }
        return o;
    }

    // ---------------------------------------------------------------- routing

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> vars = new ArrayList<>();
        final int auth;
        final H handler;

        Route(String method, String path, int auth, H handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                vars.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    private void post(String path, int auth, H handler) {
        table.add(new Route("POST", path, auth, handler));
    }

    private void get(String path, int auth, H handler) {
        table.add(new Route("GET", path, auth, handler));
    }

    JsonElement dispatch(Req r) {
        String path = r.path.startsWith("/") ? r.path : "/" + r.path;
        for (Route route : table) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(r.method) || !m.matches()) continue;
            for (int i = 0; i < route.vars.size(); i++) {
                try {
                    String v = java.net.URLDecoder.decode(m.group(i + 1), "UTF-8");
                    r.vars.put(route.vars.get(i), v);
                    if (!r.p.has(route.vars.get(i))) r.p.addProperty(route.vars.get(i), v);
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (route.auth != OPEN && r.token != null && !r.token.isEmpty()) {
                String userId = store.tokens.get(r.token);
                r.user = userId == null ? null : store.find("users", "userId", userId);
                if (r.user == null) throw new ApiError(ApiServer.CODE_TOKEN_INVALID, "登录已失效，请重新登录");
            }
            if (route.auth == USER && r.user == null) throw new ApiError(ApiServer.CODE_TOKEN_INVALID, "登录已失效，请重新登录");
            JsonElement data = route.handler.handle(r);
            return data == null ? JsonNull.INSTANCE : data;
        }
        throw new ApiError(404, "no such endpoint: " + r.method + " " + path);
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Part {
        String name, filename;
        byte[] data;
    }

    /** One request: its parameters (query, body, "params" and path) flattened into p, and its page. */
    static final class Req {
        final String method, path, token;
        final JsonObject p = new JsonObject();
        final Map<String, String> vars = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        int page, size;
        JsonObject user;

        Req(String method, String path, String rawQuery, String contentType, byte[] raw, String token) {
            this.method = method;
            this.path = path;
            this.token = token;
            for (Map.Entry<String, String> e : ApiServer.parseQuery(rawQuery).entrySet()) p.addProperty(e.getKey(), e.getValue());
            if (contentType != null && contentType.startsWith("multipart/")) {
                parseMultipart(contentType, raw);
            } else if (raw.length > 0) {
                JsonElement body;
                try {
                    body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    body = new JsonObject();
                    for (Map.Entry<String, String> f : ApiServer.parseQuery(new String(raw, StandardCharsets.UTF_8)).entrySet()) {
                        body.getAsJsonObject().addProperty(f.getKey(), f.getValue());
                    }
                }
                if (body.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        if (e.getKey().equals("params") && v.isJsonObject()) {
                            for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) p.add(f.getKey(), f.getValue());
                        } else if (e.getKey().equals("page") && v.isJsonObject()) {
                            page = (int) num(v.getAsJsonObject(), "current");
                            size = (int) num(v.getAsJsonObject(), "size");
                        } else {
                            p.add(e.getKey(), v);
                        }
                    }
                }
            }
            if (page == 0) page = (int) Math.max(num(p, "page"), num(p, "current"));
            if (size == 0) size = (int) Math.max(num(p, "limit"), num(p, "size"));
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        String s(String k) {
            return str(p, k);
        }

        int i(String k) {
            return (int) num(p, k);
        }

        String first(String... keys) {
            for (String k : keys) if (has(k)) return s(k);
            return "";
        }

        private void parseMultipart(String contentType, byte[] raw) {
            int b = contentType.indexOf("boundary=");
            if (b < 0) return;
            String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 2 <= raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
                int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(raw, delim, start);
                if (headersEnd < 0 || next < 0) break;
                String headers = new String(raw, start, headersEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                part.name = name.find() ? name.group(1) : "";
                part.filename = file.find() ? file.group(1) : null;
                int end = next - 2;
                part.data = Arrays.copyOfRange(raw, headersEnd + 4, Math.max(headersEnd + 4, end));
                parts.add(part);
                if (part.filename == null) p.addProperty(part.name, new String(part.data, StandardCharsets.UTF_8));
                pos = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
