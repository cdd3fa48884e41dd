/*
 * A two-button alert whose texts, colours and listeners are gathered in a Builder and applied only
 * when the view is created. The dialog keeps the Builder itself, so onCreate reads its fields on
 * the first show; changing the Builder after build but before that show still takes effect. Either
 * button dismisses first and then calls its listener with this dialog and the clicked view.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.valdenex.common.R;

/**
 * 通用提示弹框：标题、内容、取消和确定两个按钮。由 BUILDER() 链式构建，build 后 show()。
 * 任一按钮点击后弹框关闭，再回调对应的监听。
 */
public class CommonDialog extends AppCompatDialog {
    /**
     * The same Builder instance that build was called on.
     */
    private Builder builder;

    /**
     * Private, so Builder.build is the only way to create the dialog.
     */
    private CommonDialog(Context context, Builder builder) {
        super(context, R.style.common_dialog);
        this.builder = builder;
    }

    public static Builder BUILDER() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_common);

        TextView title = findViewById(R.id.common_dialog_title);
        TextView content = findViewById(R.id.common_dialog_content);
        TextView cancel = findViewById(R.id.common_dialog_cancel);
        TextView ok = findViewById(R.id.common_dialog_ok);
        View buttonLine = findViewById(R.id.common_dialog_button_line);

        title.setText(builder.title);
        // A null or empty title hides the view, so no blank gap is left above the content.
        title.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        content.setText(builder.content);
        content.setVisibility(TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE);

        // Null keeps the label from the layout, while an empty string clears it.
        if (builder.okMessage != null) {
            ok.setText(builder.okMessage);
        }
        if (builder.cancelMessage != null) {
            cancel.setText(builder.cancelMessage);
        }
        // cancelColor is a boxed Integer so null can mean not set, apart from any real colour
        // value including 0.
        if (builder.cancelColor != null) {
            cancel.setTextColor(builder.cancelColor);
        }
        // buttonLine is hidden together with cancel, leaving OK on its own.
        if (builder.hideCancel) {
            cancel.setVisibility(View.GONE);
            buttonLine.setVisibility(View.GONE);
        }

        ok.setOnClickListener(v -> {
            // Dismissing before the callback lets the listener open another dialog or leave the
            // screen without this one still showing.
            dismiss();
            if (builder.okListener != null) {
                builder.okListener.onClick(this, v);
            }
        });
        cancel.setOnClickListener(v -> {
            dismiss();
            if (builder.cancelListener != null) {
                builder.cancelListener.onClick(this, v);
            }
        });
    }

    public interface OnButtonClickListener {
        void onClick(CommonDialog dialog, View view);
    }

    /**
     * Each setter stores its value and returns this for chaining; nothing is checked until
     * onCreate, and every dialog built from one Builder reads the same fields.
     */
    public static class Builder {
        private CharSequence title;
        private CharSequence content;
        private String okMessage;
        private String cancelMessage;
        private Integer cancelColor;
        private boolean hideCancel;
        private OnButtonClickListener okListener;
        private OnButtonClickListener cancelListener;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder buttonOkMessage(String okMessage) {
            this.okMessage = okMessage;
            return this;
        }

        public Builder buttonCancelMessage(String cancelMessage) {
            this.cancelMessage = cancelMessage;
            return this;
        }

        public Builder buttonCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder hideCancel(boolean hideCancel) {
            this.hideCancel = hideCancel;
            return this;
        }

        public Builder onOkListener(OnButtonClickListener listener) {
            this.okListener = listener;
            return this;
        }

        public Builder onCancelListener(OnButtonClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public CommonDialog build(Context context) {
            return new CommonDialog(context, this);
        }
    }
}
