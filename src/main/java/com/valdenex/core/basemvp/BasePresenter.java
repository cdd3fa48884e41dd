package com.valdenex.core.basemvp;

/**
 * Base of the presenters; BaseActivity and BaseFragment attach their view on create and detach it
 * on destroy.
 */
public class BasePresenter<V extends IBaseView> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
