/*
 * Edits a sub-account's department, name and position and saves them to the server. onCreate reads
 * the SubAccountBean from the intent and pre-fills the three fields. The sure button checks that
 * each field is non-empty. editAccount then sends the bean's id with the current field values and
 * closes the screen when the server answers with code 0.
 */
package com.fenravel.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.SubAccountBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;

import java.util.HashMap;

public class EditSubAccountActivity extends BaseTitleActivity {
    /**
     * Holds the department value, which is sent under the key department.
     */
    @BindView(R2.id.apartment)
    ItemCompanyAuthorization apartment;
    @BindView(R2.id.name)
    ItemCompanyAuthorization name;
    @BindView(R2.id.job)
    ItemCompanyAuthorization job;
    @BindView(R2.id.sure)
    TextView sure;
    private SubAccountBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_sub_account;
    }

    @Override
    protected void initView(Bundle bundle) {
        setCommonTitle("编辑子账户");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Without a SubAccountBean extra, the fields stay blank and saving later sends nothing.
        bean = getIntent().getParcelableExtra("data");
        if(bean != null) {
            apartment.setContent(bean.getDepartment());
            name.setContent(bean.getNickname());
            job.setContent(bean.getPosition());
        }
    }

    @OnClick(R2.id.sure)
    public void onClick(View view) {
        if(view.getId() == R.id.sure) {
            // The checks run in the order department, name, position. The first empty field shows
            // a toast and stops the save.
            if (TextUtils.isEmpty(apartment.getContent())) {
                ToastUtils.showShort("请输入部门");
                return;
            }
            if (TextUtils.isEmpty(name.getContent())) {
                ToastUtils.showShort("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(job.getContent())) {
                ToastUtils.showShort("请输入职位");
                return;
            }
            editAccount();
        }
    }

    private void editAccount() {
        // Without a bean there is no id to edit, so nothing is sent and no message appears.
        if(bean == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", bean.getId());
        data.put("nickname", name.getContent());
        data.put("department", apartment.getContent());
        data.put("position", job.getContent());
        addDisposable(Api.get().editSubAccount(data)
                .compose(new CustomTransformer<>())
                .subscribe(result ->{
                    // A non-zero code keeps the screen open with no message; the activity finishes
                    // only on success.
                    if(result.code == 0) {
                        if(!isFinishing()) {
                            finish();
                        }
                    }
                }));
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
