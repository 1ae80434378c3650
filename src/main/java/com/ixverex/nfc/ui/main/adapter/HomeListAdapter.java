/*
 * Binds DataBean records into item_user_list rows. Each row fills six text views from the record:
 * date, number, company, boss, name and code. The base adapter calls convert for every row shown.
 * convert reads the holder's adapter position and hands holder and record to setItemValues. A
 * CustomLoadMoreView is set as the footer shown while further records load.
 */
package com.ixverex.nfc.ui.main.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixverex.nfc.R;
import com.ixverex.nfc.bean.DataBean;
import com.ixverex.nfc.widget.CustomLoadMoreView;

import java.util.List;

public class HomeListAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    private Activity activity;

    public HomeListAdapter(int layoutResId, @Nullable List<DataBean> data, Activity activity) {
        super(R.layout.item_user_list, data);
        this.activity = activity;
        setLoadMoreView(new CustomLoadMoreView());
    }

    @Override
    protected void convert(BaseViewHolder helper, final DataBean item) {
        setItemValues(helper, item, getPosition(helper));
    }

    /**
     * The views are looked up by id on every bind because holders are recycled between records.
     * Each of the six views is set each time, so no value from a previous record stays on screen.
     */
    private void setItemValues(BaseViewHolder helper, DataBean item, int position) {
        final TextView tv_item_home_list_company = helper.getView(R.id.tv_item_home_list_company);
        final TextView tv_item_home_list_boss = helper.getView(R.id.tv_item_home_list_boss);
        final TextView tv_item_home_list_name = helper.getView(R.id.tv_item_home_list_name);
        final TextView tv_item_home_list_code = helper.getView(R.id.tv_item_home_list_code);
        final TextView tv_item_home_list_number = helper.getView(R.id.tv_item_home_list_number);
        final TextView tv_item_home_list_date = helper.getView(R.id.tv_item_home_list_date);
        tv_item_home_list_date.setText(item.getDate());
        // The number shown comes from the record's own getPosition, not from the adapter position
        // passed in. Appending "" turns it into a String, so setText shows it as text; a bare
        // numeric argument would instead go to the setText overload that takes a resource id. A
        // null value would appear as "null".
        tv_item_home_list_number.setText(item.getPosition()+"");
        tv_item_home_list_company.setText(item.getCompany());
        tv_item_home_list_boss.setText(item.getBoss());
        tv_item_home_list_name.setText(item.getName());
        tv_item_home_list_code.setText(item.getCode());


    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) when the holder's position cannot be worked out, for
     * example while adapter updates are pending.
     */
    protected int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

}
