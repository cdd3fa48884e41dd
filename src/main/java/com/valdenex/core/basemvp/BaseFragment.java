/*
 * Fragment counterpart of BaseActivity, tied to the fragment's view rather than to the fragment
 * itself. onCreateView inflates the layout, creates and attaches the presenter and calls init.
 * onDestroyView disposes the requests and detaches and drops the presenter, so each new view gets
 * a new presenter.
 */
package com.valdenex.core.basemvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base fragment: inflates getLayoutId, creates the presenter of createPresenter and hands the view
 * to init. Requests added with addDisposable are disposed with the view.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected Context mContext;

    protected P mPresenter;

    private CompositeDisposable mCompositeDisposable;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from onAttach, which runs before onCreateView, so init can use it.
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A layout id of 0 falls back to Fragment's own view creation; no presenter is then
        // created and init is not called.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // The view is not attached to the container here; the fragment manager adds it itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mPresenter = createPresenter();
        if (mPresenter != null && this instanceof IBaseView) {
            mPresenter.attachView((IBaseView) this);
        }
        init(view);
        return view;
    }

    protected abstract void init(View view);

    protected abstract int getLayoutId();

    /**
     * Abstract here, unlike in BaseActivity; subclasses without a presenter return null.
     */
    protected abstract P createPresenter();

    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroyView() {
        if (mCompositeDisposable != null) {
            // clear keeps the container usable, so requests from the next view can be added to it.
            mCompositeDisposable.clear();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
            // Dropped so the next onCreateView creates and attaches a fresh presenter.
            mPresenter = null;
        }
        super.onDestroyView();
    }
}
