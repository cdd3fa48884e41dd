/*
 * Lets the user edit a nickname and hands it back to the caller. getIntent builds the launch
 * intent with the current value under "data", and initView shows that value. The toolbar's right
 * text acts as a save button: it puts the edited text back under "data" with RESULT_OK and
 * finishes. A text watcher keeps the save button enabled and coloured only while the field holds
 * at least MIN_LENGTH characters.
 */
package com.fenravel.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valdenex.common.MyTextWatcher;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

public class EditUserNameActivity extends BaseTitleActivity {

    /**
     * Fewest characters the save button accepts.
     */
    private static final int MIN_LENGTH = 1;
    @BindView(R2.id.edit_content)
    EditText editContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getToolbar().setTitle("修改昵称");

        TextView editText = getToolbar().getRightText();
        editText.setText(getString(R.string.save));
        editText.setTextColor(getResources().getColor(R.color.selector_text_save));
        // Saving does not check the length itself; it relies on the button being disabled for
        // shorter text.
        editText.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("data", editContent.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        });

        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            editContent.setText(data);
            editText.setTextColor(getResources().getColor(data.length() >= MIN_LENGTH ? R.color.colorPrimary : R.color.colorPrimaryDisable));
        } else {
            editText.setEnabled(false);
            editText.setTextColor(getResources().getColor(R.color.colorPrimaryDisable));
        }
        editContent.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Empty text counts as length 0. With MIN_LENGTH of 1, typing one character
                // enables saving and clearing the field disables it.
                int length = TextUtils.isEmpty(editContent.getText().toString()) ? 0 : editContent.getText().toString().length();
                editText.setEnabled(length >= MIN_LENGTH);
                editText.setTextColor(getResources().getColor(length >= MIN_LENGTH ? R.color.colorPrimary : R.color.colorPrimaryDisable));
            }
        });
        // These run after the prefilled branch above, so the button always starts disabled and
        // dim, and only an edit through the watcher enables it.
        editText.setEnabled(false);
        editText.setTextColor(getResources().getColor(R.color.colorPrimaryDisable));
    }

    public static Intent getIntent(Context context, String data) {
        return new Intent(context, EditUserNameActivity.class)
                .putExtra("data", data);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
