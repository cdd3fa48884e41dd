/*
 * Guide fragment with no presenter. It sizes a spacer view to the status bar height, hides the
 * toolbar's left image and sets a fixed title. A click on the "go" view hands off to the inherited
 * goServiceChat with argument 0.
 */
package com.fenravel.home.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdenex.common.activity.BaseGuideFragment;
import com.valdenex.common.utils.StatusBarUtil;
import com.valdenex.common.widgets.CommonToolbar;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.home.R;
import com.fenravel.home.R2;

public class LawyerGuideFragment extends BaseGuideFragment {

    @BindView(R2.id.status_view)
    View statusView;
    @BindView(R2.id.custom_toolbar)
    CommonToolbar customToolbar;

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init(View view) {
        // Binding has to happen first, because statusView and customToolbar are both dereferenced
        // just below.
        ButterKnife.bind(this, view);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        // The cast requires statusView's parent in fragment_lawyer_guide to be a LinearLayout.
        // Reassigning the params is what makes the new height take effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        // INVISIBLE rather than GONE keeps the image's space, so the title does not shift
        // sideways.
        customToolbar.getLeftImage().setVisibility(View.INVISIBLE);
        customToolbar.setTitle("法律导服");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawyer_guide;
    }


    @OnClick(R2.id.go)
    public void onViewClicked() {
        this.goServiceChat(0);
    }
}
