/*
 * Finds each bound view of a VipFragment inside the source view, stores it in the fragment's
 * fields, and routes clicks on the VIP text, download and buy views to onViewClicked. unbind
 * undoes both steps and may run only once per binding.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

public class VipFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private VipFragment target;

    /**
     * The three clickable views are kept only so that unbind can remove their listeners.
     */
    private View view2131428540;
    private View view2131427646;
    private View view2131427532;

    @UiThread
    public VipFragment_ViewBinding(VipFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, so the
        // layout must contain each of these views.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DJImageView.class);
        target.packageContent = Utils.findRequiredViewAsType(source, R.id.package_content, "field 'packageContent'", TextView.class);
        target.packagePrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'packagePrice'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
        // vip_text is both a field and a click target, so it is looked up once and then cast, with
        // a description naming both uses for any error.
        View view = Utils.findRequiredView(source, R.id.vip_text, "field 'vipText' and method 'onViewClicked'");
        target.vipText = Utils.castView(view, R.id.vip_text, "field 'vipText'", TextView.class);
        view2131428540 = view;
        // DebouncingOnClickListener drops a click that follows another one too quickly, so a
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.confirmPay = Utils.findRequiredViewAsType(source, R.id.confirm_pay, "field 'confirmPay'", TextView.class);
        target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
        target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discount_layout, "field 'discountLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.download, "method 'onViewClicked'");
        view2131427646 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_package, "method 'onViewClicked'");
        view2131427532 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipFragment target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that the binding stops holding the fragment.
        this.target = null;

        target.image = null;
        target.packageContent = null;
        target.packagePrice = null;
        target.recyclerview = null;
        target.vipText = null;
        target.confirmPay = null;
        target.discount = null;
        target.discountLayout = null;

        // Removing the listeners also drops their captured reference to the fragment, and then the
        // stored views are released.
        view2131428540.setOnClickListener(null);
        view2131428540 = null;
        view2131427646.setOnClickListener(null);
        view2131427646 = null;
        view2131427532.setOnClickListener(null);
        view2131427532 = null;
    }
}
