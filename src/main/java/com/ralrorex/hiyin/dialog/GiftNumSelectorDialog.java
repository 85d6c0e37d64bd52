/*
 * Each show call builds a new popup. Rows are gathered into a GiftNum list, drawn by
 * GiftNumAdapter in a RecyclerView inside a focusable PopupWindow, and the click listener reads
 * the tapped row back from that same list by position. The list is measured before display so the
 * popup can sit right-aligned just above the count view.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.uiframe.adapter.QuickListAdapter;
import com.ralrorex.hiyin.activity.adapter.GiftNumAdapter;
import com.ralrorex.hiyin.model.bean.room.GiftNum;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.utils.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List of gift counts that opens above the gift popup's count field. Picking a row writes its
 * count into the field. A package gift also offers "全部", its whole owned count; an editable
 * field also offers "其他数量", which clears it for typing.
 */
public class GiftNumSelectorDialog {

    /**
     * NUMS and DESCRIBES are parallel arrays read by the same index, so both must keep the same
     * length and order.
     */
    private static final int[] NUMS = {1314, 520, 188, 99, 66, 10, 1};
    private static final String[] DESCRIBES = {"一生一世", "我爱你", "要抱抱", "长长久久", "六六大顺", "十全十美", "一心一意"};

    private final Context mContext;
    private PopupWindow mPopupWindow;

    public GiftNumSelectorDialog(Context context) {
        mContext = context;
    }

    public void show(RoomGiftListBean.DataBean gift, final TextView numberView) {
        final List<GiftNum> list = new ArrayList<>();
        // The "全部" row, id 0, appears only for a knapsack type 1 gift with a positive owned count;
        // its num is that count.
        if (gift != null && gift.getKnapsackType() == 1 && gift.getGiftNum() > 0) {
            list.add(giftNum(0, gift.getGiftNum(), "全部"));
        }
        for (int i = 0; i < NUMS.length; i++) {
            // Preset rows get ids 1 to 7 in array order, which keeps them apart from 0 and -1.
            list.add(giftNum(i + 1, NUMS[i], DESCRIBES[i]));
        }
        // Only an EditText takes typed input, so the "其他数量" row (id -1, num 0) is added only then.
        if (numberView instanceof EditText) {
            list.add(giftNum(-1, 0, "其他数量"));
        }

        float density = mContext.getResources().getDisplayMetrics().density;
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        recyclerView.setBackground(bg);
        // The cast requires mContext to be an AppCompatActivity; any other Context throws
        // ClassCastException here.
        GiftNumAdapter adapter = new GiftNumAdapter((AppCompatActivity) mContext, list);
        recyclerView.setAdapter(adapter);

        int width = (int) (160 * density);
        // The true argument makes the popup focusable, so it takes key events such as back while
        // open.
        mPopupWindow = new PopupWindow(recyclerView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);

        adapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object object) {
                // Indexing list by the adapter position holds because the adapter was given this
                // same list.
                GiftNum giftNum = list.get(position);
                // Id -1 clears the field and opens the keyboard; any other row writes its num,
                // e.g. "520".
                if (giftNum.id == -1) {
                    numberView.setText("");
                    KeyboardUtil.showSoftInput(numberView.getContext(), numberView);
                } else {
                    numberView.setText(String.valueOf(giftNum.num));
                }
                mPopupWindow.dismiss();
            }
        });

        // Measured at the exact 160 dp width with unbounded height, so getMeasuredHeight is known
        // before the popup is placed.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        numberView.getLocationInWindow(location);
        // Right edges align: a field at x 600 with width 100 and a popup of 480 px (density 3)
        // gives x 220. y is the field top minus the list height, e.g. 1500 - 900 = 600. Math.max
        // clamps both to the window's left and top edges.
        int x = location[0] + numberView.getWidth() - width;
        int y = location[1] - recyclerView.getMeasuredHeight();
        mPopupWindow.showAtLocation(numberView, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    /**
     * Fills a fresh GiftNum's public fields directly.
     */
    private static GiftNum giftNum(int id, int num, String describe) {
        GiftNum giftNum = new GiftNum();
        giftNum.id = id;
        giftNum.num = num;
        giftNum.describe = describe;
        return giftNum;
    }
}
