/*
 * Shows one route's details, the user's usable ticket and an appointment button, all keyed by the
 * int id passed in the "data" extra. initView starts two independent requests. The route detail
 * fills text, preview images and buy handlers and stores routeId; the ticket request stores
 * ticketId and enables or disables the button. The appointment sends routeId and ticketId
 * together, so both responses need to have arrived; until then each field still holds 0. Id 99
 * takes a separate buy path that creates a special-interview order and opens payment instead of
 * the package purchase route.
 */
package com.fenravel.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.activity.ImagePreviewActivity;
import com.valdenex.common.activity.WebViewWithTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.GetTicketBean;
import com.valdenex.common.bean.RouteDetailBean;
import com.valdenex.common.bean.SpecialOrderBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.home.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/home/service_appointment")
public class ServiceAppointmentActivity extends BaseTitleActivity {

    /**
     * Route id from the launching intent; 99 selects the special-order buy flow.
     */
    private int id;
    private RouteDetailBean detailBean;
    /**
     * Id taken from the detail response, sent as routeId when booking.
     */
    private int routeId;
    /**
     * Id of the usable ticket, or 0 when the server returned none.
     */
    private int ticketId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_appointment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra yields 0, which is then sent to both requests.
        id = getIntent().getIntExtra("data",0);
        setCommonTitle("服务预约");
        getDetail(id);
        getTicket(id);


    }

    private void getTicket(int id) {
        addDisposable(Api.get().getTicket(id+"")
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if(result.code == 0){
                        if(isFinishing()){
                            return;
                        }
                        // A null ticket leaves ticketId at 0, and initTicket then disables the
                        // button.
                        ticketId = result.data != null ? result.data.id : 0;
                        initTicket(result.data);
                    }
                }));
    }

    /**
     * With no ticket, a warning is shown and the button is disabled, so its click listener cannot
     * fire; with a ticket, the button is enabled and the goods name is shown with " x 1".
     */
    private void initTicket(GetTicketBean data) {
        if(data ==null){
            findViewById(R.id.not_enough).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.ticket_name)).setText("暂无可用券");
            findViewById(R.id.btn).setEnabled(false);
        }else {
            findViewById(R.id.not_enough).setVisibility(View.GONE);
            findViewById(R.id.btn).setEnabled(true);
            ((TextView)findViewById(R.id.ticket_name)).setText(data.goodsName+" x 1");
        }

        // The listener reads routeId and ticketId when clicked, not when attached, so it uses
        // whatever values the two responses have stored by then.
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){

                Map<String,Object> map = new HashMap<>();
                map.put("routeId",routeId);
                map.put("ticketId",ticketId);
                Api.get().subscribeAppointment(map)
                        .compose(new CustomTransformer<>())
                        .subscribe(result -> {
                            // Only a successful booking leads on to the guide chat; a non-zero
                            // code does nothing.
                            if(result.code == 0){
                                goGuideChat();
                            }
                        });
            }
        });



    }

    private void getDetail(int id) {
        addDisposable(Api.get().getRouteDetail(id+"")
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if(result.code == 0 ){
                        if(isFinishing()){
                            return;
                        }
                        routeId = result.data.id;
                        initView(result.data);
                    }
                }));
    }

    /**
     * Overload of the lifecycle initView, called with the fetched route to bind its views and
     * click handlers.
     */
    private void initView(RouteDetailBean data) {
        detailBean = data;
        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The special id buys directly; any other route sends the user to the package
                // purchase screen with 1 as its data.
                if(id == 99){
                    createOrder();
                }else {
                    ARouter.getInstance().build("/mine/buy_package")
                            .withInt("data",1)
                            .navigation(ServiceAppointmentActivity.this,new NavigationCallbackImpl());
                }
            }
        });

        findViewById(R.id.layout_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> images = new ArrayList<>();
                // The route's url is a file name appended to the download base, previewed as a
                // single image starting at index 0.
                images.add("https://app.example/files/app/common/download/"+data.url);
                startActivity(ImagePreviewActivity.getIntent(ServiceAppointmentActivity.this,images,0));
            }
        });

        // The extra section is only visible for type-2 routes, and only then does image1 get a
        // click handler.
        findViewById(R.id.layout_more).setVisibility(data.type == 2 ? View.VISIBLE:View.GONE);
        if(data.type == 2){
            findViewById(R.id.image1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // Opens a fresh instance of this screen with id 99, whose buy button then
                    // takes the special-order path.
                    start(ServiceAppointmentActivity.this,99);
                }
            });
        }
        // image2 is made visible and clickable only when there is a medical URL to open.
        if(!TextUtils.isEmpty(data.medicalUrl)){
            findViewById(R.id.image2).setVisibility(View.VISIBLE);
            findViewById(R.id.image2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    startActivity(WebViewWithTitleActivity.getIntent(
                            ServiceAppointmentActivity.this,
                            data.medicalUrl
                            ,"健康体检"));
                }
            });
        }



        ((TextView)findViewById(R.id.name)).setText(data.name);
        ((TextView)findViewById(R.id.detail)).setText(data.introduction);
        // The remark replaces the layout's default text only when it is non-empty.
        if(!TextUtils.isEmpty(data.remark)){
            ((TextView)findViewById(R.id.more_text)).setText(data.remark);
        }
    }

    private void createOrder() {
        addDisposable(Api.get().specialInterview()
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if(result.code == 0){
                        create(result.data);
                    }
                }));
    }

    /**
     * Builds a one-item order from the special-interview result (its id, count 1 and snapshotId)
     * and posts it as itemsList. The returned data is the order number handed to the payment
     * channel screen, with a null "data" parcelable.
     */
    private void create(SpecialOrderBean data) {
        com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();

        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("id",data.id);
        object.put("count",1);
        object.put("snapshotId",data.snapshotId);
        array.add(object);

        Map<String,Object> map = new HashMap<>();
        map.put("itemsList",array);
        addDisposable(Api.get().buyPackageItem(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if(result.code == 0){
                        if(isFinishing()){
                            return;
                        }
                        ARouter.getInstance().build("/mine/select_pay_channel")
                                .withParcelable("data",null)
                                .withString("orderNo",result.data)
                                .navigation(this,new NavigationCallbackImpl());
                    }
                }));

    }

    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Opens this screen for the given route id, put in the same "data" extra that initView reads.
     */
    public static void start(Context context,int id){
        context.startActivity(
                new Intent(context, ServiceAppointmentActivity.class)
                        .putExtra("data",id)
        );
    }
}
