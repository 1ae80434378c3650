/*
 * Binds DataBean records into item_share_record_list rows, and what each row shows depends on the
 * type string given to the constructor. Type "1" lists invitees with their registration and
 * install state, "2" lists recharges with the rebate earned, and "3" lists withdrawals with
 * account, amount, status and creation time. Every row of one adapter uses the same type, held in
 * mType. convert hands holder and record to setItemValues, which picks the branch for that type.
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

public class ShareListAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    private Activity activity;
    /**
     * Compared with equals against "1", "2" and "3", so it must not be null. Any other value sets
     * none of the row's views.
     */
    private String mType;

    public ShareListAdapter(int layoutResId, @Nullable List<DataBean> data, Activity activity, String type) {
        super(R.layout.item_share_record_list, data);
        mType = type;
        this.activity = activity;
        setLoadMoreView(new CustomLoadMoreView());
    }


    @Override
    protected void convert(BaseViewHolder helper, final DataBean item) {
        setItemValues(helper, item, getPosition(helper));
    }

    private void setItemValues(BaseViewHolder helper, DataBean item, int position) {

        final TextView tv_name = helper.getView(R.id.tv_item_share_record_name);
        final TextView tv_tips_one = helper.getView(R.id.tv_item_share_record_tips_one);
        final TextView tv_tips_two = helper.getView(R.id.tv_item_share_record_tips_two);
        final TextView tv_time = helper.getView(R.id.tv_item_share_record_time);
        if(mType.equals("1")){
            // Concatenating with "" turns the phone value into text, so a null phone appears as
            // "null".
            tv_name.setText(""+item.getInviteePhone());
            // Only login statuses "0" and "1" are handled. A null status throws here, and any
            // other value leaves both tip views untouched.
            if(item.getLoginStatus().equals("0")){
                tv_tips_one.setText("注册成功，未安装");
                tv_tips_two.setText("安装后即可获得次数");
            }else if(item.getLoginStatus().equals("1")){
                tv_tips_one.setText("注册成功，已安装");
                // The count of times earned is appended to the label, so an invitee with 3 times
                // earned shows the label followed by 3.
                tv_tips_two.setText("已经获得次数:" + item.getInviteGiveTimes());
            }
            // The time view is shown only for type "3", so each branch sets its visibility.
            tv_time.setVisibility(View.GONE);
        }else if(mType.equals("2")){
            tv_name.setText(""+item.getPhoneNumber());
            // Amounts are joined into the labels as returned by the getters, with "元" appended
            // after each.
            tv_tips_one.setText("当次充值" + item.getPayAmount() + "元");
            tv_tips_two.setText("已经获得返利金额:" + item.getReturnedMoneyPercent() + "元");
            tv_time.setVisibility(View.GONE);
        }else if(mType.equals("3")){
            // The account line joins the real name and the account with a single space.
            tv_name.setText("账户:" + item.getRealName() + " " + item.getAlipayAccount());
            tv_tips_one.setText("提现金额" + item.getMoney() + "元");
            tv_tips_two.setText("提现状态:" + item.getStatusStr());
            tv_time.setVisibility(View.VISIBLE);
            // Reshapes the server timestamp for display, e.g. "T12:30:00.000+0000" becomes "
            // 12:30:00.000".
            tv_time.setText(item.getCreateTime().replace("T"," ").replace("+0000",""));
        }
    }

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
