/*
 * Binds DataBean entries into item_question_list rows, each showing a question and its answer in
 * two text views. The base adapter calls convert for every visible entry. convert reads the
 * holder's adapter position and passes holder and entry to setItemValues, which fills both views.
 * The constructor stores the caller's listener and activity and installs a CustomLoadMoreView as
 * the load-more footer.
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

public class QuestionListAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    private Activity activity;
    private MyClickListener mListener;

    public QuestionListAdapter(int layoutResId, @Nullable List<DataBean> data, MyClickListener mListener,Activity activity) {
        super(R.layout.item_question_list, data);
        this.mListener = mListener;
        this.activity = activity;
        setLoadMoreView(new CustomLoadMoreView());
    }


    @Override
    protected void convert(BaseViewHolder helper, final DataBean item) {
        setItemValues(helper, item, getPosition(helper));
    }

    /**
     * Both text views are set on every bind, so a recycled holder never keeps the question or
     * answer of an earlier entry.
     */
    private void setItemValues(BaseViewHolder helper, DataBean item, int position) {
        final TextView item1 = helper.getView(R.id.tv_item_activity_question_item1);
        final TextView item2 = helper.getView(R.id.tv_item_activity_question_item2);
        item1.setText(item.getQuestion());
        item2.setText(item.getAnswer());
    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) when the holder's position cannot be worked out, for
     * example while adapter updates are pending.
     */
    protected int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    /**
     * 点击事件的回调
     */
    public interface MyClickListener {
        /**
         * Both callbacks carry the clicked view and the row position. This listener type is the
         * one the constructor accepts and stores in mListener.
         */
        void clickFlashListener(View view, int position);
        void clickEnterDetails(View view, int position);//点击进入详情
    }
}
