/*
 * Template for MVP screens. onCreate runs the hooks in a fixed order: beforeInit, layout,
 * presenter, then initBaseView. The presenter is attached only when the activity is an IBaseView.
 * onDestroy disposes the added requests and detaches the presenter. Optional enter and exit
 * animations replace the default window transitions.
 */
package com.valdenex.core.basemvp;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base activity: beforeInit, then the layout of getBaseLayoutId, the presenter of createPresenter
 * and initBaseView. Requests added with addDisposable are disposed when the activity is destroyed.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P mPresenter;

    /**
     * Created on the first addDisposable, so activities without requests never allocate one.
     */
    private CompositeDisposable mCompositeDisposable;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-zero resource replaces only the incoming animation; 0 keeps the default
        // transition.
        if (getEnterAnim() != 0) {
            overridePendingTransition(getEnterAnim(), 0);
        }
        // Runs before setContentView, so whatever it sets is in place before the layout is
        // inflated.
        beforeInit();
        setContentView(getBaseLayoutId());
        // Created after the layout, so initBaseView can use both the views and an attached
        // presenter.
        mPresenter = createPresenter();
        if (mPresenter != null && this instanceof IBaseView) {
            mPresenter.attachView((IBaseView) this);
        }
        initBaseView(savedInstanceState);
    }

    protected abstract int getBaseLayoutId();

    protected abstract void initBaseView(Bundle savedInstanceState);

    protected void beforeInit() {
    }

    @Nullable
    protected P createPresenter() {
        return null;
    }

    protected int getEnterAnim() {
        return 0;
    }

    protected int getExitAnim() {
        return 0;
    }

    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation applies to this activity's closing
        // transition.
        if (getExitAnim() != 0) {
            overridePendingTransition(0, getExitAnim());
        }
    }

    @Override
    protected void onDestroy() {
        if (mCompositeDisposable != null) {
            // Disposes every added request, so none delivers results to a destroyed screen.
            mCompositeDisposable.clear();
        }
        if (mPresenter != null) {
            // Detached before super.onDestroy, so later presenter callbacks find a null view.
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
