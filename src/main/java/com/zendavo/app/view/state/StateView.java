/*
 * Overlay that switches between loading, empty and error children stacked over a list, and shows
 * or hides the list to match. Each child is either supplied through its setter or created on the
 * first matching show call from the common usage class, then kept. Each show method makes this
 * layout visible, shows one child and hides the other two, while showContent hides the whole
 * overlay. Click listeners on the empty and error children call the callbacks, which are read at
 * click time, so setters and show calls may come in any order.
 */
package com.zendavo.app.view.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zendavo.app.view.state.usages.StateEmptyCommon;
import com.zendavo.app.view.state.usages.StateErrorCommon;
import com.zendavo.app.view.state.usages.StateLoadingCommon;

/***
 * when list is empty or loading 、network error will show   state view
 *
 */
public class StateView extends RelativeLayout {

    /**
     * Null until a setter supplies one or the matching show method creates the common default.
     */
    private StateEmpty emptyView = null;
    private StateError errorView = null;
    private StateLoading loadingView = null;

    /**
     * Optional list whose visibility follows the state; when it is null, only the overlay and its
     * children change.
     */
    private ListView listView = null;

    public interface ReloadCallBack {
        void onReload();

    }

    public interface EmptyCallBack {
        void onEmptyClick();
    }


    /**
     * Package-private so ReloadClickListener can read it when a click happens. When it is null, an
     * error click still shows loading but triggers nothing else.
     */
    ReloadCallBack reloadCallBack = null;

    /**
     * Package-private for EmptyClickListener; when it is null, a click on the empty view does
     * nothing.
     */
    EmptyCallBack emptyCallBack = null;

    public void setReloadCallBack(ReloadCallBack callBack) {
        this.reloadCallBack = callBack;
    }

    public void setEmptyCallBack(EmptyCallBack callBack) {
        this.emptyCallBack = callBack;
    }

    public StateView(Context context) {
        super(context);
        init(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {

    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Removes any previous loading child first, so only one is attached at a time. The new one is
     * added full size, and its visibility is left as it is until a show call.
     */
    public void setLoadingView(StateLoading loadingView) {
        if (this.loadingView != null) {
            removeView(this.loadingView);
        }
        this.loadingView = loadingView;
        addView(this.loadingView, getConfigLayoutParams());
    }

    /**
     * Same remove-then-add pattern as setLoadingView, so a default created earlier by showEmpty is
     * dropped here.
     */
    public void setEmptyView(StateEmpty emptyView) {
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        addView(this.emptyView, getConfigLayoutParams());

    }

    public void setErrorView(StateError errorView) {
        if (this.errorView != null) {
            removeView(this.errorView);
        }
        this.errorView = errorView;
        addView(this.errorView, getConfigLayoutParams());
    }

    /**
     * Builds new MATCH_PARENT params on each call, so every child fills the overlay and the
     * children lie on top of one another.
     */
    private RelativeLayout.LayoutParams getConfigLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return params;
    }

    /**
     * Hides the overlay as a whole and leaves each child's own visibility as it was.
     */
    public void showContent() {
        setVisibility(View.GONE);
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 显示空视图
     */

    public void showEmpty() {
        setVisibility(View.VISIBLE);
        // Creates StateEmptyCommon on first use and keeps it, so later calls reuse it.
        if (emptyView == null) {
            emptyView = new StateEmptyCommon(getContext());
            addView(emptyView, getConfigLayoutParams());
        }
        emptyView.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        // Sets a new listener on every call, replacing the previous one.
        emptyView.setOnClickListener(new EmptyClickListener(this));

        // The list stays visible behind the empty view, while showError and showLoading hide it.
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 显示错误视图
     */

    public void showError() {
        setVisibility(View.VISIBLE);
        if (errorView == null) {
            errorView = new StateErrorCommon(getContext());
            addView(errorView, getConfigLayoutParams());
        }
        errorView.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        // A click here shows loading first and then calls the reload callback.
        errorView.setOnClickListener(new ReloadClickListener(this));
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示loading视图
     */
    public void showLoading() {
        // Also reached from an error-view click, before the reload callback runs.
        setVisibility(View.VISIBLE);
        if (loadingView == null) {
            loadingView = new StateLoadingCommon(getContext());
            addView(loadingView, getConfigLayoutParams());
        }
        loadingView.setVisibility(View.VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // The list is hidden for as long as loading is shown.
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }
}
