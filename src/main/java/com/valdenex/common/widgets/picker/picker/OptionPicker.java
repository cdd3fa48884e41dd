/*
 * Builds a bottom dialog around a NumberPicker on the first show and keeps it for later shows. The
 * wheel's positions 0 to n-1 display the item strings. The settings are read only while the dialog
 * is built, so setter calls after the first show do not reach it. The submit button reads the
 * wheel's value as the position and looks up the text in the same copied list.
 */
package com.valdenex.common.widgets.picker.picker;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatDialog;

import com.valdenex.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部单列选项选择器。设置项在 show() 之前调用，"确定" 回调当前项的位置和文字。
 * 同一个选择器再次 show() 时停在上次的选项。
 */
public class OptionPicker {
    private Activity activity;
    private List<String> items;
    /**
     * Empty by default, so the label view shows nothing unless setLabel is called.
     */
    private String label = "";
    /**
     * Boxed so that null can mean "keep the layout's own color"; the cancel and submit colors work
     * the same way.
     */
    private Integer textColor;
    private Integer cancelTextColor;
    private Integer submitTextColor;
    private boolean dividerVisible = true;
    private OnOptionPickListener onOptionPickListener;
    private AppCompatDialog dialog;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, List<String> items) {
        this.activity = activity;
        // Copied, so later changes to the caller's list do not change the options; a null list
        // becomes empty, and show then does nothing.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    /**
     * 显示在选项右侧的文字(如单位)
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setTextColor(@ColorInt int color) {
        textColor = color;
    }

    public void setCancelTextColor(@ColorInt int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(@ColorInt int color) {
        submitTextColor = color;
    }

    /**
     * 选中项上下的分割线
     */
    public void setDividerVisible(boolean visible) {
        dividerVisible = visible;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    public void show() {
        // An empty list would set a maximum of -1, below the minimum of 0, so the dialog is never
        // built for it.
        if (items.isEmpty()) {
            return;
        }
        // The dialog and its wheel are reused, which is why a later show stops at the last chosen
        // position.
        if (dialog == null) {
            createDialog();
        }
        dialog.show();
    }

    private void createDialog() {
        dialog = new AppCompatDialog(activity, R.style.CommonBottomDialogTheme);
        dialog.setContentView(R.layout.common_option_picker);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        wheel = dialog.findViewById(R.id.common_picker_wheel);
        wheel.setMinValue(0);
        // Three items, for example, give values 0 to 2, displayed as items 0 to 2 of the list.
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(items.toArray(new String[0]));
        // Without wrapping, scrolling past the last item does not bring back the first.
        wheel.setWrapSelectorWheel(false);

        TextView labelView = dialog.findViewById(R.id.common_picker_label);
        TextView cancel = dialog.findViewById(R.id.common_picker_cancel);
        TextView submit = dialog.findViewById(R.id.common_picker_submit);
        labelView.setText(label);
        if (textColor != null) {
            labelView.setTextColor(textColor);
            // NumberPicker's text color and divider height setters exist only from API 29 (Q); on
            // older devices the wheel keeps its theme's look and only the label takes the color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(textColor);
            }
        }
        if (!dividerVisible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setSelectionDividerHeight(0);
        }
        if (cancelTextColor != null) {
            cancel.setTextColor(cancelTextColor);
        }
        if (submitTextColor != null) {
            submit.setTextColor(submitTextColor);
        }

        // Cancelling only dismisses; the listener is not called.
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            // The value equals the list index, because the wheel's range was set to 0 to size - 1;
            // value 2 reports items.get(2).
            int position = wheel.getValue();
            if (onOptionPickListener != null) {
                onOptionPickListener.onOptionPicked(position, items.get(position));
            }
        });
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int position, String option);
    }
}
