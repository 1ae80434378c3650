/*
 * Binds DataBean rows into item_dialog_name_list rows, each showing the row's company name in one
 * text view. convert reads the holder's adapter position and passes holder and row to
 * setItemValues. A CustomLoadMoreView is set as the load-more footer.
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

public class DialogSwitchCompanyAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    private Activity activity;

    public DialogSwitchCompanyAdapter(int layoutResId, @Nullable List<DataBean> data, Activity activity) {
        super(R.layout.item_dialog_name_list, data);
        this.activity = activity;
        setLoadMoreView(new CustomLoadMoreView());
    }

    @Override
    protected void convert(BaseViewHolder helper, final DataBean item) {
        setItemValues(helper, item, getPosition(helper));
    }

    private void setItemValues(BaseViewHolder helper, DataBean item, int position) {
        final TextView tv_name = helper.getView(R.id.tv_item_dialog_name);

        // Unlike the search adapters, no "-" fallback is applied here; the company name goes to
        // setText exactly as the getter returns it.
        tv_name.setText( item.getCompanyName());

    }

    /**
     * Gives RecyclerView.NO_POSITION (-1) if the holder's position is not yet known.
     */
    protected int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }
}
