/*
 * Small working replacement of the adapter library's LoadMoreView: names the layout and views of a
 * list's load-more footer. The app never turns load-more on, so no footer is shown.
 */
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

public abstract class LoadMoreView {
    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();
}
