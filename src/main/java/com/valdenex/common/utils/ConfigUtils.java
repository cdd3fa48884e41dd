/*
 * Loads the province, city and district tree bundled in assets by reading the whole file as UTF-8
 * text and mapping it with Gson onto a list of AreaBean.
 */
package com.valdenex.common.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdenex.common.bean.AreaBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地配置数据
 */
public class ConfigUtils {
    /**
     * 省市区数据：assets 下的 JSON 数组，每项 id、name、adCode、children(下一级)。
     */
    private static final String AREA_FILE = "area.json";

    /**
     * 读取并解析省市区树。读取或解析失败时返回空列表。耗时，调用方在子线程调用。
     */
    public static List<AreaBean> getJsonData(Context context) {
        try {
            String json = readAssets(context, AREA_FILE);
            List<AreaBean> list = new Gson().fromJson(json, new TypeToken<List<AreaBean>>() {
            }.getType());
            // Gson returns null for empty input, which becomes an empty list like any failure.
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private static String readAssets(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at end of file, so the loop copies every byte through a 4 KB
            // buffer before decoding; the finally block closes the stream even when a read throws.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
