/*
 * Binds InputSmsDialog's views and clicks: it looks up mobile, sms, sure and close in a source
 * view and sends both button clicks to onViewClicked through debouncing listeners. unbind() nulls
 * the dialog's view fields, detaches both listeners and may run only once.
 */
package com.valdenex.common.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.common.R;

public class InputSmsDialog_ViewBinding implements Unbinder {
    private InputSmsDialog target;

    private View view2131427438;
    private View view2131427700;

    @UiThread
    public InputSmsDialog_ViewBinding(InputSmsDialog target) {
        // Uses the window's decor view as the source, so it needs the content view to be set
        // already; the dialog binds right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputSmsDialog_ViewBinding(final InputSmsDialog target, View source) {
        this.target = target;

        View view;
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
        target.sms = Utils.findRequiredViewAsType(source, R.id.sms, "field 'sms'", EditText.class);
        // The sure view serves both as a field and as a click target, and it is kept so unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
        target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
        view2131427700 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // close is only a click target and has no field; its view is kept just so unbind can clear
        // the listener.
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        view2131427438 = view;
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
        InputSmsDialog target = this.target;
        // A second call finds target null and throws, because the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mobile = null;
        target.sms = null;
        target.sure = null;

        view2131427700.setOnClickListener(null);
        view2131427700 = null;
        view2131427438.setOnClickListener(null);
        view2131427438 = null;
    }
}
