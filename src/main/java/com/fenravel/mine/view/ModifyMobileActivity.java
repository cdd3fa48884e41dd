/*
 * Lets the user change the bound mobile number in two steps: a verification form showing the
 * current number masked, then a form for the new number. Pressing next hides the first form and
 * shows the second; the send-code, send-bind-code and bind buttons are routed to onClick but
 * trigger nothing.
 */
package com.fenravel.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.User;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

/**
 * Description: 修改手机号
 * <p>
 */
public class ModifyMobileActivity extends BaseTitleActivity {

    @BindView(R2.id.tips)
    TextView tips;
    @BindView(R2.id.code)
    EditText code;
    @BindView(R2.id.send_code)
    TextView sendCode;
    @BindView(R2.id.modify_layout)
    LinearLayout modifyLayout;
    @BindView(R2.id.mobile)
    EditText mobile;
    @BindView(R2.id.bind_code)
    EditText bindCode;
    @BindView(R2.id.send_bind_code)
    TextView sendBindCode;
    @BindView(R2.id.bind)
    TextView bind;
    @BindView(R2.id.set_layout)
    LinearLayout setLayout;

    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_mobile;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("修改手机号");
        // With no logged-in user the tips text is left as the layout sets it.
        User user = UserManager.getInstance().getUser();
        if (null != user) {
            // Keeps the first three and last four digits of each 11-digit run and masks the middle
            // four, e.g. 12345678901 becomes 123****8901; a number with no such run is shown
            // unchanged.
            String oldMobile = user.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tips.setText("为保护您的账号安全，需要对您现在绑定的手机号进行短信验证（" + oldMobile + "）");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.send_code, R2.id.next, R2.id.send_bind_code, R2.id.bind})
    public void onClick(View view) {
        // Only "next" has an action: switch from verification to the new-number form
        if (view.getId() == R.id.next) {
            modifyLayout.setVisibility(View.GONE);
            setLayout.setVisibility(View.VISIBLE);
        }
    }
}
