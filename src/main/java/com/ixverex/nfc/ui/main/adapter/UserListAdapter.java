/*
 * Binds each DataBean in the list to one item_user_list row of a RecyclerView, using the
 * BaseQuickAdapter library. The library calls convert for each row it shows. convert looks up the
 * row's adapter position and passes it, with the item, to setItemValues, which fills six TextViews
 * from the bean plus a row number that starts at 1. The list, a click-listener and the hosting
 * Activity are supplied once, at construction.
 */
package com.ixverex.nfc.ui.main.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixverex.nfc.R;
import com.ixverex.nfc.bean.DataBean;
import com.ixverex.nfc.widget.CustomLoadMoreView;

import java.util.List;

/**
 * 描述：首页列表 adapter
 */

public class UserListAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {

    private MyClickListener mListener;
    private Activity activity;

    /**
     * Fixes the row layout to item_user_list and installs CustomLoadMoreView as the footer the
     * library shows while more items load.
     */
    public UserListAdapter(int type, @Nullable List<DataBean> list, MyClickListener listener, Activity activity) {
        super(R.layout.item_user_list, list);
        mListener = listener;
        this.activity = activity;
        setLoadMoreView(new CustomLoadMoreView());
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean item) {
        int index = getPosition(helper);
        setItemValues(helper, item, index);
    }

    private void setItemValues(BaseViewHolder helper, final DataBean item, final int position) {

        TextView tv_item_home_list_company = helper.getView(R.id.tv_item_home_list_company);
        TextView tv_item_home_list_boss = helper.getView(R.id.tv_item_home_list_boss);
        TextView tv_item_home_list_name = helper.getView(R.id.tv_item_home_list_name);
        TextView tv_item_home_list_code = helper.getView(R.id.tv_item_home_list_code);

        TextView tv_item_home_list_number = helper.getView(R.id.tv_item_home_list_number);
        TextView tv_item_home_list_date = helper.getView(R.id.tv_item_home_list_date);

        // Shows position plus one, so the first row reads 1. Making it a String matters, because
        // setText(int) would treat the number as a string resource id. A holder with no adapter
        // position yields -1 and shows 0.
        tv_item_home_list_number.setText((position + 1) + "");
        tv_item_home_list_date.setText(item.getCreditCardDateStr());

        tv_item_home_list_company.setText(item.getCompanyName());
        tv_item_home_list_boss.setText(item.getSupplierName());
        tv_item_home_list_name.setText(item.getName());
        tv_item_home_list_code.setText(item.getIdNumber());
    }

    /**
     * Callback for row clicks, given the clicked view and the row position.
     */
    public interface MyClickListener {
        void clickFlashListener(View view, int position);

        void clickEnterDetails(View view, int position);

    }

    /**
     * Returns the adapter position, which follows the latest data changes rather than the last
     * layout. Subclasses can override it to change the numbering source.
     */
    protected int getPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition();
    }
}
