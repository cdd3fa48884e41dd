/*
 * Shows a four-page intro pager whose pages are inflated once and kept in mList. The last page's
 * enter button stores a shared-preference flag saying the intro has been seen. It then opens the
 * lawyer main screen or MainActivity, depending on login state and the user's role. GuideAdapter
 * serves the stored views by position and uses each view as its own page key.
 */
package com.fenravel.hzlaw.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.User;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.hzlaw.R;

import java.util.ArrayList;

public class StoryActivity extends BaseTitleActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private View view1;
    private View view2;
    private View view3;
    private View view4;
    /**
     * Read once in initView; the enter handler uses this copy to decide on the role.
     */
    private User user;
    private ArrayList<View> mList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideToolbar();
        user = UserManager.getInstance().getUser();
        view1 = View.inflate(StoryActivity.this, R.layout.layout_page1, null);
        view2 = View.inflate(StoryActivity.this, R.layout.layout_page2, null);
        view3 = View.inflate(StoryActivity.this, R.layout.layout_page3, null);
        view4 = View.inflate(StoryActivity.this, R.layout.layout_page4, null);
        // Only the last page has a handler, so leaving the intro requires paging through to page
        // 4.
        view4.findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before navigating, so the flag is set whichever screen comes next.
                SPUtils.getInstance().put("isShowStory", true);
                if (UserManager.getInstance().isLogined()) {
                    // Logged-in users go to the lawyer or general main screen by isLawyer(), with
                    // the task cleared so Back cannot return here; guests go to MainActivity
                    // without clearing.
                    Class cls = user.isLawyer() ? MainLawyerActivity.class : MainActivity.class;
                    startActivity(new Intent(StoryActivity.this, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }else {
                    startActivity(new Intent(StoryActivity.this, MainActivity.class));
                }
                finish();
            }
        });

        // The order of these adds is the page order shown to the user.
        mList.add(view1);
        mList.add(view2);
        mList.add(view3);
        mList.add(view4);

        GuideAdapter guideAdapter = new GuideAdapter();
        viewPager.setAdapter(guideAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_story;
    }

    /**
     * instantiateItem adds the stored view to the container and returns that same view as the page
     * key, so isViewFromObject is an identity check. destroyItem removes the view but mList keeps
     * it, so revisiting a page reuses it.
     */
    class GuideAdapter extends PagerAdapter {

        // 初始化到view中 位置是position
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(mList.get(position));
            return mList.get(position);
        }

        // 销毁position位置的view
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(mList.get(position));
        }

        @Override
        public int getCount() {

            return mList.size();
        }

        // 判断返回的View和初始化instantiateItem返回的值是否是同一个，若是则为true
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
