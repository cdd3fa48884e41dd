// Stand-in for JShare (cn.jiguang.share.android.api.JShareInterface): share() hands the text, link,
// image or file to the system share sheet (Intent.createChooser) and tells the listener whether the
// sheet opened (onComplete) or not (onError).
package cn.jiguang.share.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;

public class JShareInterface {

    private static Context context;

    /**
     * This stub ignores the flag and does nothing; in JShare the call switches the SDK's debug
     * logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        JShareInterface.context = context.getApplicationContext();
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Platform platform = new Platform(platformName);
        try {
            if (context == null) {
                throw new IllegalStateException("JShareInterface.init was not called");
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            if (!TextUtils.isEmpty(params.title)) {
                send.putExtra(Intent.EXTRA_SUBJECT, params.title);
            }
            String path = params.shareType == 7 ? params.filePath : params.shareType == 2 ? params.imagePath : null;
            if (path != null) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(path);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                send.setType(type != null ? type : params.shareType == 2 ? "image/*" : "*/*");
                send.putExtra(Intent.EXTRA_STREAM, uriFor(new File(path)));
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                send.setType("text/plain");
            }
            String text = join(params.text, params.shareType == 2 ? params.imageUrl : params.url);
            if (!TextUtils.isEmpty(text)) {
                send.putExtra(Intent.EXTRA_TEXT, text);
            }
            Intent chooser = Intent.createChooser(send, params.title);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(platform, Platform.ACTION_SHARE, -1, e);
            }
            return;
        }
        if (listener != null) {
            listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    private static String join(String text, String link) {
        if (TextUtils.isEmpty(link)) {
            return text;
        }
        return TextUtils.isEmpty(text) ? link : text + "\n" + link;
    }

    /** A content Uri through the app's FileProvider when it declares one, else a file Uri. */
    private static Uri uriFor(File file) {
        try {
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                if (FileProvider.class.getName().equals(provider.name)) {
                    return FileProvider.getUriForFile(context, provider.authority, file);
                }
            }
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException ignored) {
            // no provider, or the file is outside the provider's paths
        }
        return Uri.fromFile(file);
    }
}
