/*
 * Binds the layout views of UploadServiceFormActivity into its fields by id and routes taps on the
 * type and commit views to onViewClicked through DebouncingOnClickListener. Each required lookup
 * fails with a message naming the field when the view is missing or of the wrong type. unbind
 * clears the fields and listeners and may run only once.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;

/**
 * Keeps the target and the two clickable views so unbind can detach their listeners.
 */
public class UploadServiceFormActivity_ViewBinding implements Unbinder {
    private UploadServiceFormActivity target;
    private View view7f0b0493;
    private View view7f0b0105;

    @UiThread
    public UploadServiceFormActivity_ViewBinding(UploadServiceFormActivity target) {
        // Without an explicit source, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadServiceFormActivity_ViewBinding(final UploadServiceFormActivity target, View source) {
        this.target = target;

        View view;
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", ItemCompanyAuthorization.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ItemCompanyAuthorization.class);
        // type is fetched as a plain View first, so the same reference gets the listener and is
        // kept in view7f0b0493 for unbind.
        view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'onViewClicked'");
        target.type = Utils.castView(view, R.id.type, "field 'type'", ItemCompanyAuthorization.class);
        view7f0b0493 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
        target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
        view7f0b0105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.photoNumber = Utils.findRequiredViewAsType(source, R.id.photo_number, "field 'photoNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadServiceFormActivity target = this.target;
        // Nulling target first makes any second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mobile = null;
        target.name = null;
        target.type = null;
        target.description = null;
        target.recyclerview = null;
        target.commit = null;
        target.photoNumber = null;

        // Removing the listeners stops these views from calling into the cleared target.
        view7f0b0493.setOnClickListener(null);
        view7f0b0493 = null;
        view7f0b0105.setOnClickListener(null);
        view7f0b0105 = null;
    }
}
