/*
 * Shows a membership-purchase popup built from the member_open_popup layout. The constructor calls
 * onCreate, which binds the views, wires clicks to onClick and shows vipCategoryList in a
 * two-column grid through MemberBuyAdapter. Tapping a grid item moves the adapter's select index.
 * onClick sends a tap on the blank area to dismiss and a tap on the pay button to chancePayment.
 * The adapter holds vipCategoryList by reference, so categories must be added to that same list
 * and the adapter notified before they appear.
 */
package com.ralrorex.hiyin.view.popup;

import android.chico.android.image.util.GridDecoration;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.ralrorex.hiyin.model.bean.member.VipCategory;
import com.ralrorex.hiyin.module.mine.adapter.MemberBuyAdapter;
import com.module.tools.util.PXUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 开通会员
 */
public class MemberOpenPopup extends BasePopupWindow implements View.OnClickListener {

    private ImageView iv_blank;
    private BackButton iv_back;
    private TextView tv_title;
    private RecyclerView ry_guard;
    private Button tv_pay;
    private TextView tv_money;

    /**
     * Adapter for the category grid; its public select field holds the index of the highlighted
     * category, which the item click listener below updates.
     */
    private MemberBuyAdapter roomGuardBuyAdapter;
    private List<VipCategory> vipCategoryList = new ArrayList<>();

    public MemberOpenPopup(Context context) {
        super(context);
        // onCreate looks up views with findViewById, so it is called here after super(context) has
        // set up the popup.
        onCreate();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.member_open_popup);
    }

    protected void onCreate() {
        iv_blank = findViewById(R.id.iv_blank);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        ry_guard = findViewById(R.id.ry_guard);
        tv_pay = findViewById(R.id.tv_pay);
        tv_money = findViewById(R.id.tv_money);

        iv_blank.setOnClickListener(this);

        tv_title.setText("开通会员");

        // INVISIBLE hides the back button but keeps its space in the layout, unlike GONE.
        iv_back.setVisibility(View.INVISIBLE);

        tv_pay.setOnClickListener(this);

        roomGuardBuyAdapter = new MemberBuyAdapter(R.layout.guard_type_item, vipCategoryList);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        ry_guard.setLayoutManager(layoutManager);
        // Spacing between the two columns is 15dp, converted to pixels for the current screen
        // density.
        ry_guard.addItemDecoration(new GridDecoration(2, PXUtil.dip2px(getContext(), 15), false));
        ry_guard.setAdapter(roomGuardBuyAdapter);

        roomGuardBuyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the old and new rows are rebound. For example, with select 0, a tap on item
                // 2 sets last to 0 and select to 2, then refreshes rows 0 and 2. Tapping the item
                // that is already selected does nothing.
                if (roomGuardBuyAdapter.select != position) {
                    int last = roomGuardBuyAdapter.select;
                    roomGuardBuyAdapter.select = position;
                    roomGuardBuyAdapter.notifyItemChanged(last);
                    roomGuardBuyAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_blank:
                dismiss();
                break;
            /********************** 支付 ***********************/
            case R.id.tv_pay:
                // The chosen category is available to the payment step through
                // roomGuardBuyAdapter.select.
                chancePayment();
                break;
        }
    }

    /**
     * 选择支付/支付
     */
    private void chancePayment() {
    }
}
