package com.fenravel.home.view;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenravel.hzlaw.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreensTest extends AppTestBase {

    @Test
    public void probeA() throws Exception {
        com.alibaba.android.arouter.facade.Postcard pc = ARouter.getInstance().build("/home/news_list");
        com.alibaba.android.arouter.core.LogisticsCenter.completion(pc);
        System.out.println("PROBE dest " + pc.getDestination());
        Object nav = ARouter.getInstance().build("/home/news_list").navigation(null, new com.alibaba.android.arouter.facade.callback.NavigationCallback() {
            public void onFound(com.alibaba.android.arouter.facade.Postcard p) { System.out.println("PROBE found"); }
            public void onLost(com.alibaba.android.arouter.facade.Postcard p) { System.out.println("PROBE lost"); }
            public void onArrival(com.alibaba.android.arouter.facade.Postcard p) { System.out.println("PROBE arrival"); }
            public void onInterrupt(com.alibaba.android.arouter.facade.Postcard p) { System.out.println("PROBE interrupt"); }
        });
        System.out.println("PROBE nav " + nav);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("PROBE A " + intent);
        assertNotNull(intent);
        Activity a = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        waitFor(() -> server.requests().stream().filter(r -> r.contains("org/news")).count() >= 2);
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("PROBE requests " + server.requests());
        dump(a.getWindow().getDecorView(), "");
    }

    @Test
    public void probeB() {
        ARouter.getInstance().build("/home/org_list").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("PROBE B " + intent);
        assertNotNull(intent);
    }

    static void dump(android.view.View v, String indent) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println("DUMP " + indent + v.getClass().getSimpleName() + " " + id + t + (v.getVisibility() != 0 ? " [hidden]" : ""));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
