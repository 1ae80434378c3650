/*
 * Binds a list of DataBean rows into the item_boss_list layout, with each row showing its supplier
 * name in a single text view. The base adapter calls convert for every row it shows. convert reads
 * the holder's adapter position and hands holder, row and position to setItemValues, which fills
 * the view. A CustomLoadMoreView is set as the footer shown while more rows load.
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

public class BossListAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    private Activity activity;
    private MyClickListener mListener;

    public BossListAdapter(int layoutResId, @Nullable List<DataBean> data, MyClickListener mListener,Activity activity) {
        super(R.layout.item_boss_list, data);
        this.mListener = mListener;
        this.activity = activity;
        setLoadMoreView(new CustomLoadMoreView());
    }


    @Override
    protected void convert(BaseViewHolder helper, final DataBean item) {
        setItemValues(helper, item, getPosition(helper));
    }

    private void setItemValues(BaseViewHolder helper, DataBean item, int position) {

        final TextView tv_item_name = helper.getView(R.id.tv_item_boss_list_number);
        tv_item_name.setText(item.getSupplierName());
    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) when the holder's position cannot be worked out, such
     * as while adapter updates are still pending.
     */
    protected int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    /**
     * 点击事件的回调
     */
    public interface MyClickListener {
        void clickFlashListener(View view, int position);
        void clickEnterDetails(View view, int position);//点击进入详情
    }
}
