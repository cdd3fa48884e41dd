/*
 * Drives the common module's shared screens under Robolectric: WebViewWithTitleActivity,
 * ShareDialog, ArouterSchemeActivity, AgreeDialog and SelectAddressDialog. Each test builds an
 * activity or dialog, presses views through click, and reads what was started from Robolectric's
 * shadows. The share tests call JShareInterface.init first, because share needs the context that
 * init stores and otherwise reports an error instead of opening the sheet. nextShare takes the
 * chooser that share started and returns the ACTION_SEND intent inside it, which carries the
 * subject, text and stream under test.
 */
package com.valdenex.common;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenravel.home.view.NewsListActivity;
import com.fenravel.hzlaw.AppTestBase;
import com.fenravel.hzlaw.R;
import com.valdenex.common.activity.ArouterSchemeActivity;
import com.valdenex.common.activity.WebViewWithTitleActivity;
import com.valdenex.common.bean.AreaBean;
import com.valdenex.common.utils.ConfigUtils;
import com.valdenex.common.widgets.AgreeDialog;
import com.valdenex.common.widgets.SelectAddressDialog;
import com.valdenex.common.widgets.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import cn.jiguang.share.android.api.JShareInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared screens of com.valdenex.common: share, web pages, deep links. */
public class CommonJobsTest extends AppTestBase {

    private static final String PAGE = "https://portal.example/html5/h5/calc.html";

    private WebViewWithTitleActivity openPage(Intent intent) {
        // setup runs the activity through create, start and resume, so the toolbar and WebView are
        // in place when the test reads them.
        return Robolectric.buildActivity(WebViewWithTitleActivity.class, intent).setup().get();
    }

    /** A click as a user makes it: ButterKnife's click guard lets one click through per main-looper turn. */
    private static void click(View view) {
        // Idling before the click clears the guard left by an earlier click, and idling after it
        // runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextShare() {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the oldest started intent from the list and returns it,
        // or null if none is left, so each call uses up one start.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Intent.createChooser wraps the share intent under EXTRA_INTENT, so the subject, text and
        // stream are read from that inner intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharePageHandsTitleTextAndLinkToTheShareSheet() {
        JShareInterface.init(RuntimeEnvironment.getApplication());
        Application app = RuntimeEnvironment.getApplication();
        // The title and text passed here are what the checks below expect back in the shared
        // intent's subject and text.
        WebViewWithTitleActivity activity = openPage(WebViewWithTitleActivity.getIntent(app, PAGE, true, "计算器", "算一算", ""));
        click(activity.getToolbar().findViewById(R.id.common_toolbar_right_image1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        click(dialog.findViewById(R.id.wechat));
        Intent send = nextShare();
        assertEquals("计算器", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // JShareInterface joins the text and the link with a newline, so the shared text contains
        // both.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("算一算"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(PAGE));
        // The dialog closes once the share has gone to the sheet.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareFileGoesToWechatOnlyAndOtherPlatformsRefuseIt() throws Exception {
        JShareInterface.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "contract.pdf");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("contract");
        }
        ShareDialog dialog = new ShareDialog(activity).shareFile(file).show(true, true);
        // Moments refuses a file: the dialog stays open and nothing is started.
        click(dialog.findViewById(R.id.moments));
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        dialog.shareFile(file);
        click(dialog.findViewById(R.id.wechat));
        // The stream Uri is a FileProvider content Uri when the app declares one, otherwise a file
        // Uri; the check on the file name at the end holds for either.
        Uri stream = nextShare().getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        assertTrue(stream.toString().endsWith("contract.pdf"));
    }

    @Test
    public void webPageShowsItsTitleAndUrlAndTelLinksStartTheDialler() {
        Application app = RuntimeEnvironment.getApplication();
        WebViewWithTitleActivity activity = openPage(WebViewWithTitleActivity.getIntent(app, PAGE, "关于我们"));
        assertEquals("关于我们", activity.getToolbar().getTitle().getText().toString());
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        // shouldOverrideUrlLoading returns true when the activity handles the tel link itself,
        // here by starting a view intent for the number instead of loading it in the page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:057188886666"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:057188886666", dial.getDataString());

        // The left toolbar button closes the page.
        activity.getToolbar().findViewById(R.id.common_toolbar_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deepLinkOpensTheRouteOfItsPath() {
        // The link's host and path together form the route "/home/news_list", the same path
        // MyApplicationTest resolves to NewsListActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("hzlaw://home/news_list"));
        Activity activity = Robolectric.buildActivity(ArouterSchemeActivity.class, intent).setup().get();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // a page that is opened only from within the app is not a link's to open
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("hzlaw://main/bind_mobile"));
        activity = Robolectric.buildActivity(ArouterSchemeActivity.class, intent).setup().get();
        // A null here means the link for this in-app-only page started nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The scheme activity finishes whether or not it started a route.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentDialogLinksOpenTheirDocuments() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AgreeDialog dialog = new AgreeDialog(activity).show(false, false);
        TextView text = dialog.findViewById(R.id.click_text);
        Spanned spanned = (Spanned) text.getText();
        // The spans come back in text order, so the first is the service agreement and the second
        // the privacy policy.
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals("《服务协议》", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
        assertEquals("《隐私政策》", spanned.subSequence(spanned.getSpanStart(spans[1]), spanned.getSpanEnd(spans[1])).toString());
        spans[1].onClick(text);
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The page's title is the document name without the book-title marks that surround it in
        // the dialog text.
        assertEquals("隐私政策", page.getStringExtra("title"));
        assertEquals(WebViewWithTitleActivity.class.getName(), page.getComponent().getClassName());
    }
    @Test
    public void addressPickerAnswersTheShownOrMatchedPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The province, city and district tree comes from ConfigUtils, so the expected names and
        // ids are read from the same data the dialog shows.
        List<AreaBean> areas = ConfigUtils.getJsonData(activity);
        String[] picked = new String[4];
        SelectAddressDialog dialog = new SelectAddressDialog(activity).show(true, true);
        dialog.setData(areas);
        dialog.setBtnListener((province, city, area, provinceId, cityId, areaId) -> {
            picked[0] = province;
            picked[1] = city;
            picked[2] = provinceId;
            picked[3] = cityId;
        });
        // Pressing sure without moving any wheel gives back the first province and its first city.
        click(dialog.findViewById(R.id.sure));
        assertEquals(areas.get(0).getName(), picked[0]);
        assertEquals(areas.get(0).getChildren().get(0).getName(), picked[1]);
        assertEquals(areas.get(0).getId(), picked[2]);

        AreaBean province = areas.get(1);
        // The last city is used so that a correct answer can only come from matching the name set
        // below, not from the wheel's first position.
        AreaBean city = province.getChildren().get(province.getChildren().size() - 1);
        dialog = new SelectAddressDialog(activity).show(true, true);
        dialog.setData(areas);
        dialog.setAddress(province.getName(), city.getName(), "");
        dialog.setBtnListener((p, c, a, pId, cId, aId) -> {
            picked[0] = p;
            picked[3] = cId;
        });
        click(dialog.findViewById(R.id.sure));
        assertEquals(province.getName(), picked[0]);
        // The city id returned is the matched city's own id, not that of the city first shown.
        assertEquals(city.getId(), picked[3]);
    }
}
