/*
 * Renders each category as its name plus tag chips, which are inflated into a ShowButtonLayout and
 * styled by each tag's select flag. Tapping a chip toggles that tag's flag, adjusts selectNum,
 * rebinds that category row and asks RegisterLabelActivity to refresh its count. At most five tags
 * can be selected across all categories. The cap only works if selectNum matches the tags' flags;
 * it starts at zero and changes only through these clicks or from outside.
 */
package com.ralrorex.hiyin.module.login.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.active.RegisterLabelBean;
import com.ralrorex.hiyin.module.login.RegisterLabelActivity;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;
import com.xsy.lib.ShowButtonLayout;

import java.util.List;

public class RegisterLabelAdapter extends QuickListAdapter<RegisterLabelBean> {

    /**
     * Holds the number of currently selected tags across every category. It is public, so code
     * outside can read or set it.
     */
    public int selectNum;

    public RegisterLabelAdapter(AppCompatActivity activity, List<RegisterLabelBean> list) {
        super(activity, list);
    }


    @Override
    public void bind(VH vh, List<RegisterLabelBean> list, final int position) {
        final RegisterLabelBean data = list.get(position);
        if(data == null)
            return;
        ((TextView)vh.getView(R.id.tv_label)).setText(data.categoryName);
        ShowButtonLayout mShowBtnLayout = vh.getView(R.id.mShowBtnLayout);
        // Old chips are removed first, because the row still holds the chips from its previous
        // bind and notifyItemChanged would otherwise stack them.
        mShowBtnLayout.removeAllViews();

        for(int i = 0; i < data.hobbiesTagList.size(); i++) {
            View item = LayoutInflater.from(activity).inflate(R.layout.register_label_sub_item, mShowBtnLayout, false);
            TextView tvLabelSub = item.findViewById(R.id.tv_label_sub);
            tvLabelSub.setText(data.hobbiesTagList.get(i).hobbiesName);
            // The index stored in the tag tells the click handler which entry of hobbiesTagList
            // was tapped.
            item.setTag(i);
            final boolean select = datas.get(position).hobbiesTagList.get(i).select;
            tvLabelSub.setSelected(select);
            // A selected chip gets blue text and the 7081ff shape; an unselected chip gets grey
            // text and the ddd shape.
            tvLabelSub.setTextColor(Color.parseColor(select ? "#FF7081FF" : "#ff888888"));
            tvLabelSub.setBackgroundResource(select ? R.drawable.shape_7081ff_r_5 : R.drawable.shape_ddd_r_5);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    boolean currectSelect = datas.get(position).hobbiesTagList.get(index).select;

                    // At most 5 labels may be selected
                    if(!currectSelect && selectNum == 5) {
                        ToastUtil.show("最多选择5个标签");
                    } else {
                        // Example: with 5 selected, tapping a selected chip drops the count to 4,
                        // while tapping an unselected chip shows the toast and changes nothing.
                        selectNum = currectSelect ? selectNum - 1 : selectNum + 1;
                        datas.get(position).hobbiesTagList.get(index).select = !currectSelect;
                        // Rebinding the whole row redraws every chip of the category from the
                        // updated flags. The cast that follows assumes the host is
                        // RegisterLabelActivity.
                        notifyItemChanged(position);
                        ((RegisterLabelActivity) activity).setSelectNum();
                    }

                }
            });

            mShowBtnLayout.addView(item);
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.register_label_item;
    }

    @Override
    public void doInitCustomerViews(VH vh) {

    }

}
