/*
 * Binds the boss list screen's back button, list and swipe-refresh container from the finder's
 * source into the target's fields, and routes back-button clicks to the target's back method.
 * unbind clears the same three fields.
 */
package com.ixverex.nfc.ui.main.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

public class BossListActivity$$ViewBinder<T extends com.ixverex.nfc.ui.main.activity.BossListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, reporting this description, when the id is absent, so the layout
        // must contain all three ids.
        view = finder.findRequiredView(source, R.id.iv_activity_boss_list_back, "field 'ivBack' and method 'back'");
        target.ivBack = finder.castView(view, R.id.iv_activity_boss_list_back, "field 'ivBack'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls back
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.rvUserList = finder.castView(
                (View) finder.findRequiredView(source, R.id.rv_activity_boss_list, "field 'rvUserList'"),
                R.id.rv_activity_boss_list, "field 'rvUserList'");
        target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source,
                R.id.swipeLayout_activity_boss_list, "field 'mSwipeRefreshLayout'"),
                R.id.swipeLayout_activity_boss_list, "field 'mSwipeRefreshLayout'");
    }

    /**
     * Only the field references are dropped; the click listener stays attached to the view itself.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.rvUserList = null;
        target.mSwipeRefreshLayout = null;
    }
}
