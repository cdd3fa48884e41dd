package com.hyphenate.easeui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Robolectric's application for the tests: ARouter finds its route classes by scanning the APK's dex
 * files, which don't exist here, so this seeds ARouter's route cache with the route classes on the
 * class path (what the APK scan would find) before MyApplication starts as it does on a device.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences sp = getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
            sp.edit().putStringSet("ROUTER_MAP", routeClasses())
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static Set<String> routeClasses() throws Exception {
        String pkg = "com.alibaba.android.arouter.routes";
        URL url = TestMyApplication.class.getClassLoader().getResource(pkg.replace('.', '/'));
        Set<String> names = new HashSet<>();
        for (String file : new File(url.toURI()).list()) {
            if (file.endsWith(".class") && !file.matches(".*\\$\\d+\\.class")) {
                names.add(pkg + "." + file.substring(0, file.length() - ".class".length()));
            }
        }
        return names;
    }
}
