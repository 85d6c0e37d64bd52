/*
 * Binds gift quantity choices to item_gift_num rows; each row is either a number with a
 * description or, when id is -1, a single line of free text.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.room.GiftNum;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

/**
 * 礼物数量
 */
public class GiftNumAdapter extends QuickListAdapter<GiftNum> {
    public List<GiftNum> datas;

    public GiftNumAdapter(AppCompatActivity context, List<GiftNum> dataList) {
        super(context, dataList);
        this.datas = dataList;
    }

    @Override
    public void doInitCustomerViews(QuickListAdapter.VH vh) {

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_gift_num;
    }

    @Override
    public void bind(QuickListAdapter.VH vh, List<GiftNum> list, int position) {

        GiftNum giftNum = list.get(position);
        if (giftNum == null) {
            return;
        }

        TextView num = vh.getView(R.id.tv_num);
        TextView content = vh.getView(R.id.tv_content);
        TextView other = vh.getView(R.id.tv_other);

        // All three colors are set on every bind, so each row starts from the same look whatever
        // it showed before it was recycled.
        num.setTextColor(Color.parseColor("#FF7672FF"));

        content.setTextColor(Color.parseColor("#999999"));

        other.setTextColor(Color.parseColor("#FF333333"));


        // id -1 hides the number row and shows describe alone; any other id shows num and describe
        // side by side.
        switch (giftNum.id) {
            case -1:
                vh.getView(R.id.ll_number).setVisibility(View.GONE);
                vh.getView(R.id.tv_other).setVisibility(View.VISIBLE);
                vh.setText(R.id.tv_other, giftNum.describe);
                break;
            default:
                vh.getView(R.id.ll_number).setVisibility(View.VISIBLE);
                vh.getView(R.id.tv_other).setVisibility(View.GONE);
                // Joining with an empty string turns num into text, e.g. num 99 becomes "99", so
                // setText is given a String rather than a number.
                vh.setText(R.id.tv_num, "" + giftNum.num);
                vh.setText(R.id.tv_content, giftNum.describe);
                break;
        }

    }
}
