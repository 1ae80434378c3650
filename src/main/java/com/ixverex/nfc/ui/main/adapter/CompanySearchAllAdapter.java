/*
 * Binds DataBean rows into item_body_search_history rows, showing each company name, or "-" when
 * it is null or empty. The row at adapter position 7 is the exception and shows "更多" in place of
 * its name. convert passes the holder's adapter position to setItemValues so that row can be
 * picked out.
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

public class CompanySearchAllAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    private Activity activity;
    public CompanySearchAllAdapter(int layoutResId, @Nullable List<DataBean> data, Activity activity) {
        super(R.layout.item_body_search_history, data);
        this.activity = activity;
        setLoadMoreView(new CustomLoadMoreView());
    }

    @Override
    protected void convert(BaseViewHolder helper, final DataBean item) {
        setItemValues(helper, item, getPosition(helper));
    }

    private void setItemValues(BaseViewHolder helper, DataBean item, int position) {
        final TextView tv_title = helper.getView(R.id.tv_item_activity_body_search_history);
        tv_title.setText(item.getCompanyName()!=null&&!item.getCompanyName().equals("")?item.getCompanyName():"-");
        // The name is set first and then overwritten. With ten rows, positions 0–6 and 8–9 show
        // names, and only the eighth row (position 7) shows "更多".
        if(position == 7){
            tv_title.setText("更多");
        }
    }

    protected int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

}
