/*
 * Opens either the follow/fans/friends tab screen or a single blacklist or shield list, chosen by
 * the launch extras. Callers go through one of the two start overloads, which set those extras,
 * and doInitViews reads them back and adds one fragment to the same container under one tag. The
 * activity has no presenter of its own.
 */
package com.ralrorex.hiyin.module.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.module.mvpframe.view.IViewBase;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.fragment.AddressBookFragment;
import com.ralrorex.hiyin.utils.ActivityUtil;
import com.ralrorex.hiyin.utils.StatusBarUtil;

public class AddressBookActivity extends BaseNewActivity {

    /**
     * Tag shared by both branches of doInitViews; only one branch adds a fragment per launch.
     */
    private static final String KEY_ADDRESS_FRAGMENT = "address_fragment";

    /**
     * Launches the tab screen; tab becomes AddressMainFragment's initial page, and the absent
     * black and shield extras read as false.
     */
    public static void start(final Activity activity, int tab) {
        Intent starter = new Intent(activity, AddressBookActivity.class);
        starter.putExtra("tab", tab);
        activity.startActivity(starter);
    }

    /**
     * The privacy settings' entries: the users I blacklisted (black) or shielded (shield), in the
     * contacts list's rows, each of which can be taken off the list.
     */
    public static void start(final Activity activity, boolean black, boolean shield) {
        Intent starter = new Intent(activity, AddressBookActivity.class);
        starter.putExtra("black", black);
        starter.putExtra("shield", shield);
        activity.startActivity(starter);
    }

    int tab = 0;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_address_book_new);
        ButterKnife.bind(this);
    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public void doInitViews() {
        boolean black = getIntent().getBooleanExtra("black", false);
        // Black wins when both flags are set: the title and the fragment mode both test black
        // first, giving mode 2 for black and 3 for shield.
        if (black || getIntent().getBooleanExtra("shield", false)) {
            TextView title = findViewById(R.id.tv_title);
            title.setText(black ? "黑名单" : "屏蔽");
            ((View) title.getParent()).setVisibility(View.VISIBLE);
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), AddressBookFragment.newInstance(black ? 2 : 3),
                    R.id.fr_address_main, KEY_ADDRESS_FRAGMENT);
            // Returning here keeps the tab fragment from also being added to the same container.
            return;
        }
        tab = getIntent().getIntExtra("tab",0);
        AddressMainFragment addressMainFragment = AddressMainFragment.newInstance(tab);
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), addressMainFragment,
                R.id.fr_address_main,KEY_ADDRESS_FRAGMENT);
    }

    @Override
    public void doRegisterSubViews() {
        // The back view is cast to IViewBase, so it must implement that interface or this throws
        // ClassCastException.
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }
}
