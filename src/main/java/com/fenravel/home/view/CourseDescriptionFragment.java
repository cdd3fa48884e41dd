/*
 * Shows the course description passed in the "desc" argument. A missing or empty value leaves the
 * description view with its layout text, and getArguments() must be non-null when init runs.
 */
package com.fenravel.home.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.home.R;

public class CourseDescriptionFragment extends BaseFragment {

    @BindView(R.id.description)
    TextView description;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_description;
    }

    @Override
    protected void init(View view) {
        // Binding comes first so that description is assigned before the text is written to it.
        ButterKnife.bind(this, view);
        String desc = getArguments().getString("desc");
        if(!TextUtils.isEmpty(desc)){
            description.setText(desc);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
