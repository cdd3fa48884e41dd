/*
 * Loads the user's lawyer onboarding status and shows or collects payee details: name, phone, bank
 * and account. getCheckStatus reveals the form and locks its four fields. Then, by audit status,
 * it fills them, shows a tips badge or a failure dialog, or unlocks them for editing. The submit
 * button's label doubles as the mode: when it reads "提交", a tap validates and sends the details
 * through commit, and any other label turns the tap into a switch to editing. setUserClickEnable
 * is the one place that locks or unlocks all four fields.
 */
package com.fenravel.mine.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.CheckStatusBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.widgets.AuthFailDialog;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;

import java.util.HashMap;
import java.util.Map;

public class FillInformationActivity extends BaseTitleActivity {

    @BindView(R2.id.name)
    ItemCompanyAuthorization name;
    @BindView(R2.id.mobile)
    ItemCompanyAuthorization mobile;
    @BindView(R2.id.bank_name)
    ItemCompanyAuthorization bankName;
    @BindView(R2.id.bank_account)
    ItemCompanyAuthorization bankAccount;
    @BindView(R2.id.submit)
    TextView submit;
    @BindView(R2.id.layout_fill)
    LinearLayout layoutFill;
    @BindView(R2.id.icon_tips)
    ImageView iconTips;
    @BindView(R2.id.text_tips)
    TextView textTips;
    @BindView(R2.id.img_tips)
    LinearLayout imgTips;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_information;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("律师入驻");
        getCheckStatus();
    }

    private void getCheckStatus() {
        addDisposable(Api.get().getCheckStatus()
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        // The form appears only after a successful response and before the null
                        // check, so a success with no data shows the form with the fields' lock
                        // state untouched.
                        layoutFill.setVisibility(View.VISIBLE);
                        submit.setVisibility(View.VISIBLE);
                        CheckStatusBean bean = result.data;
                        if (null == bean) {
                            return;
                        }
                        // Fields start locked and only status 2 unlocks them. A status outside 2
                        // to 5 leaves them locked, with no tips or prefilled text.
                        setUserClickEnable(false);
                        if (bean.getAuditStatus() == 2) {
                            // 待完善
                            setUserClickEnable(true);
                        } else if (bean.getAuditStatus() == 3) {
                            // 审核中
                            imgTips.setVisibility(View.VISIBLE);
                            iconTips.setBackgroundResource(R.drawable.icon_examine3);
                            textTips.setText("审核中");
                            textTips.setTextColor(Color.parseColor("#CCCCCC"));
                            // With this label a tap on submit does not send; it switches the form
                            // to editing first.
                            submit.setText("重新认证");

                            name.setContent(bean.getPayee());
                            mobile.setContent(bean.getPayeePhone());
                            bankName.setContent(bean.getPayeeBank());
                            bankAccount.setContent(bean.getPayeeAccount());
                        } else if (bean.getAuditStatus() == 4) {
                            // 审核失败
                            name.setContent(bean.getPayee());
                            mobile.setContent(bean.getPayeePhone());
                            bankName.setContent(bean.getPayeeBank());
                            bankAccount.setContent(bean.getPayeeAccount());
                            // The dialog shows the recheck remark. Choosing to reapply unlocks the
                            // fields; cancelling leaves them locked, though the label set below
                            // still lets a tap on submit unlock them.
                            new AuthFailDialog(FillInformationActivity.this).show(true, true)
                                    .setData(bean.getRecheckRemark())
                                    .setBtnListener(new AuthFailDialog.BtnListener() {
                                        @Override
                                        public void clickReApply() {
                                            submit.setText("提交");
                                            setUserClickEnable(true);
                                        }

                                        @Override
                                        public void clickCancel() {

                                        }
                                    });
                            submit.setText("重新认证");
                        } else if (bean.getAuditStatus() == 5) {
                            // 审核通过
                            imgTips.setVisibility(View.VISIBLE);
                            iconTips.setBackgroundResource(R.drawable.icon_examine1);
                            textTips.setText("审核通过");
                            textTips.setTextColor(Color.parseColor("#2F69F8"));
                            // An approved status hides submit, so the prefilled fields stay locked
                            // and cannot be resent from this screen.
                            submit.setVisibility(View.GONE);

                            name.setContent(bean.getPayee());
                            mobile.setContent(bean.getPayeePhone());
                            bankName.setContent(bean.getPayeeBank());
                            bankAccount.setContent(bean.getPayeeAccount());
                        }
                    }
                }));
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * For example, in the review state the label reads "重新认证", so the first tap relabels the
     * button and unlocks the fields, and the second tap calls commit.
     */
    @OnClick(R2.id.submit)
    public void onViewClicked() {
        if (TextUtils.equals("提交", submit.getText().toString())) {
            commit();
        } else {
            submit.setText("提交");
            setUserClickEnable(true);
        }
    }

    private void commit() {
        // Checks run in field order and stop at the first empty one with a toast for it, so
        // nothing is sent until all four hold text.
        if (TextUtils.isEmpty(name.getContent())) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(mobile.getContent())) {
            ToastUtils.showShort("请输入联系方式");
            return;
        }
        if (TextUtils.isEmpty(bankName.getContent())) {
            ToastUtils.showShort("请输入开户银行");
            return;
        }
        if (TextUtils.isEmpty(bankAccount.getContent())) {
            ToastUtils.showShort("请输入开户账号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("payee", name.getContent());
        map.put("payeePhone", mobile.getContent());
        map.put("payeeBank", bankName.getContent());
        map.put("payeeAccount", bankAccount.getContent());
        // Only a success code shows the toast and closes the screen; any other result leaves the
        // form open for another try.
        addDisposable(Api.get().commmitLawyerInfo(map).compose(new CustomTransformer<>()).subscribe(result -> {
            if (result.code == 0 && !isFinishing()) {
                ToastUtils.showShort("资料提交成功");
                finish();
            }
        }));
    }

    /**
     * Final and package-private; called from the status handler, the failure dialog and the submit
     * tap.
     */
    final void setUserClickEnable(boolean isClick) {
        name.setContentEnable(isClick);
        mobile.setContentEnable(isClick);
        bankName.setContentEnable(isClick);
        bankAccount.setContentEnable(isClick);
    }
}
