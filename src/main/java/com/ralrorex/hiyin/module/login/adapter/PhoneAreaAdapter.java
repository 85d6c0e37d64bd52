/*
 * Binds phone area entries into item_phone_area rows. An entry with a null code acts as a letter
 * section header. An entry with a code shows its area name and code, with a letter header above it
 * when needed. Tapping a code row passes the code to the hosting activity, but only when that host
 * is a PhoneAreaActivity.
 */
package com.ralrorex.hiyin.module.login.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.active.PhoneArea;
import com.ralrorex.hiyin.module.login.PhoneAreaActivity;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class PhoneAreaAdapter extends QuickListAdapter<PhoneArea> {

    /**
     * Refers to the same list object that was handed to the superclass constructor.
     */
    public List<PhoneArea> datas;

    public PhoneAreaAdapter(AppCompatActivity activity, List<PhoneArea> datas) {
        super(activity, datas);
        this.datas = datas;
    }

    @Override
    public void bind(VH vh, List<PhoneArea> list, final int position) {
        final PhoneArea data = list.get(position);
        if(data == null)
            return;
        // A null code marks a header-only entry, so only the label is shown and the area row is
        // hidden.
        if(data.code == null) {
            vh.setText(R.id.tv_label, data.letter);
            vh.getView(R.id.tv_label).setVisibility(View.VISIBLE);
            vh.getView(R.id.rl_area).setVisibility(View.GONE);
        } else {
            // Show the letter header only when it differs from the previous entry's letter
            if(position > 0 && data.letter != null && ((!TextUtils.isEmpty(list.get(position - 1).letter) && !data.letter.equals(list.get(position - 1).letter)) || TextUtils.isEmpty(list.get(position - 1).letter))) {
                // Example: a previous letter "a" and this letter "b" show the header "B", and a
                // second "b" in a row hides it. Position 0 never gets a header here, so the first
                // code row needs a null-code entry before it.
                vh.getView(R.id.tv_label).setVisibility(View.VISIBLE);
                vh.setText(R.id.tv_label, data.letter.toUpperCase());
            } else {
                // The text is cleared as well as hidden, so a reused row does not keep a letter
                // from an earlier bind.
                vh.setText(R.id.tv_label, "");
                vh.getView(R.id.tv_label).setVisibility(View.GONE);
            }
            vh.setText(R.id.tv_area, data.area);
            vh.setText(R.id.tv_code, data.code);
            // The area row must be made visible again, because a header-only bind of the same view
            // sets it to GONE.
            vh.getView(R.id.rl_area).setVisibility(View.VISIBLE);
            vh.getView(R.id.rl_area).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With any other host the tap does nothing.
                    if(activity instanceof PhoneAreaActivity) {
                        ((PhoneAreaActivity)activity).phoneSelect(data.code);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_phone_area;
    }

    @Override
    public void doInitCustomerViews(VH vh) {

    }

}
