package com.valdenex.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.List;

public class ArouterSchemeActivity extends AppCompatActivity {

    /**
     * The routes a link from outside may open: the pages that stand alone, needing no login and
     * nothing handed over by the screen that opens them.
     */
    private static final List<String> LINK_ROUTES = Arrays.asList("/main/home", "/main/contract_list",
            "/home/news_list", "/home/hot_course_list", "/home/org_list", "/lawyer/lawyer_list");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent.getData();
        String path = data.toString().replace("hzlaw://", "/");
        if (LINK_ROUTES.contains(path)) {
            ARouter.getInstance().build(path).navigation();
        }
        finish();
    }
}
