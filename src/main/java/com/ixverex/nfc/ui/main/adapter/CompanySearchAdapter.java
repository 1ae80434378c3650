/*
 * Binds DataBean search results into item_body_search rows. Each row shows its company name, or
 * "-" when the name is null or empty. A position marker view appears only on the row at adapter
 * position 0. convert passes the holder's adapter position to setItemValues so the first row can
 * be singled out.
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

public class CompanySearchAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    private Activity activity;
    public CompanySearchAdapter(int layoutResId, @Nullable List<DataBean> data, Activity activity) {
        super(R.layout.item_body_search, data);
        this.activity = activity;
        setLoadMoreView(new CustomLoadMoreView());
    }

    @Override
    protected void convert(BaseViewHolder helper, final DataBean item) {
        setItemValues(helper, item, getPosition(helper));
    }

    private void setItemValues(BaseViewHolder helper, DataBean item, int position) {
        final TextView tv_title = helper.getView(R.id.tv_item_activity_body_search_title);
        final TextView tv_position = helper.getView(R.id.tv_item_activity_body_search_position);
        // The null check runs before equals, so a null company name shows "-" instead of throwing.
        tv_title.setText(item.getCompanyName()!=null&&!item.getCompanyName().equals("")?item.getCompanyName():"-");
        // Both branches set visibility because holders are recycled. A holder first bound at
        // position 0 and later reused at position 5 would otherwise keep its marker visible.
        if(position == 0){
            tv_position.setVisibility(View.VISIBLE);
        }else {
            tv_position.setVisibility(View.GONE);
        }
    }

    protected int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }
}
