/*
 * Tells the adapter's load-more footer which layout to inflate and which child views show the
 * loading, failed and ended states.
 */
package com.ixverex.nfc.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ixverex.nfc.R;

/**
 * Load-more footer of the app's lists (layout view_load_more).
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    /**
     * Each id must exist in view_load_more, because the base class shows one of these views per
     * state.
     */
    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
