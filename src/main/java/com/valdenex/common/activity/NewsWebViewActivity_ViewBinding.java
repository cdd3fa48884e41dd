/*
 * Connects NewsWebViewActivity's layout views to its fields and releases them again. The
 * constructor finds each view by id under a root view and assigns it to the target's field. unbind
 * sets the same fields and the stored target to null, so a second call fails.
 */
package com.valdenex.common.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdenex.common.R;

public class NewsWebViewActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards.
     */
    private NewsWebViewActivity target;

    @UiThread
    public NewsWebViewActivity_ViewBinding(NewsWebViewActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsWebViewActivity_ViewBinding(NewsWebViewActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type, so the layout must contain all ten views.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", ImageView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
        target.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", LinearLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
        target.tvLaiyuan = Utils.findRequiredViewAsType(source, R.id.tv_laiyuan, "field 'tvLaiyuan'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvLooked = Utils.findRequiredViewAsType(source, R.id.tv_looked, "field 'tvLooked'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsWebViewActivity target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the instance cannot be used again even
        // though the fields are still being reset.
        this.target = null;

        target.webView = null;
        target.like = null;
        target.number = null;
        target.likeLayout = null;
        target.recyclerview = null;
        target.titleLayout = null;
        target.tvArticleTitle = null;
        target.tvLaiyuan = null;
        target.tvDate = null;
        target.tvLooked = null;
    }
}
