/*
 * Builds JShare share parameters for web pages, local images, pages with a web image, and files,
 * and hands each set to JShareInterface.share through one private helper. Callers pick the target
 * by passing one of the platform name constants as shareTo. Only the file share passes a listener;
 * the other methods pass null.
 */
package com.fenravel.jpush.share;

import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import java.io.File;
import java.util.HashMap;

public class ShareUtils {

    private static final ShareUtils ourInstance = new ShareUtils();

    /**
     * These hold the SDK's own platform names, so a shareTo value must equal one of them to reach
     * that platform.
     */
    public static final String QQ_2 = QQ.Name;                         //QQ
    public static final String QZONE = QZone.Name;                      //QQ空间
    public static final String WECHAT = Wechat.Name;                    //微信好友
    public static final String MOMENTS = WechatMoments.Name;            //微信朋友圈

    /**
     * Returns the single instance created eagerly when the class loads, though every share method
     * here is static.
     */
    static ShareUtils getInstance() {
        return ourInstance;
    }

    private ShareUtils() {
    }

    //分享网页
    public static void share(String shareTo, String title, String text, String imagePath, String url) {

        ShareParams shareParams = new ShareParams();
        // Type 3 goes with title, text and URL, and shareImageUrl uses the same type for its page
        // share.
        shareParams.setShareType(3);
        shareParams.setTitle(title);                                                    //标题
        shareParams.setText(text);                                                      //文本
        shareParams.setUrl(url);                                                        //网页链接
        // The local image is optional: a null or empty path skips it and the page is shared
        // without one.
        if (!TextUtils.isEmpty(imagePath))
            shareParams.setImagePath(imagePath);                                                       //本地图片地址
        share(shareTo, shareParams, null);
    }

    //分享图片
    public static void shareImage(String shareTo, String filePath) {

        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(2);
        shareParams.setImagePath(filePath);                      //本地图片地址
        share(shareTo, shareParams, null);
    }

    //分享网页
    public static void shareImageUrl(String shareTo, String title, String text, String imageFileName, String url) {

        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(3);
        shareParams.setTitle(title);                                                    //标题
        shareParams.setText(text);                                                      //文本
        shareParams.setUrl(url);                                                        //网页链接
        // The parameter is set as a network image URL, not a local path.
        shareParams.setImageUrl(imageFileName);                                          //网络图片地址
        share(shareTo, shareParams, null);
    }

    //分享文件，仅限微信好友
    public static void shareFile(String shareTo, File file) {
        // TextUtils.equals accepts null, so any other platform name, or null, makes this method
        // return without sharing.
        if (TextUtils.equals(shareTo, WECHAT)) {
            ShareParams shareParams = new ShareParams();
            shareParams.setShareType(7);
            shareParams.setTitle("采购合同");
            shareParams.setText("采购合同");

            // A null file throws here, but only after the WeChat check passes.
            shareParams.setFilePath(file.getAbsolutePath());

            share(shareTo, shareParams, new PlatActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                    // Only success is logged; the error and cancel callbacks do nothing.
                    Log.v("valdenex","share: "+"success");
                }

                @Override
                public void onError(Platform platform, int action, int errorCode, Throwable error) {

                }

                @Override
                public void onCancel(Platform platform, int action) {

                }
            });

        }

    }

    /**
     * Every public method funnels through this single call into the SDK.
     */
    private static void share(String shareTo, ShareParams shareParams, PlatActionListener platActionListener) {
        JShareInterface.share(shareTo, shareParams, platActionListener);
    }

}
