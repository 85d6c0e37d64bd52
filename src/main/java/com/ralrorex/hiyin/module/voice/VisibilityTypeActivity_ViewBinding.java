/*
 * Connects VisibilityTypeActivity's @BindView fields and @OnClick method to its layout. The
 * constructor looks up each required view by id and casts it into the matching field. It gives the
 * five clickable views a debouncing listener that forwards to target.onClick, while the three
 * checkmark images get no listener. The clickable views are also kept in fields here, so unbind
 * can detach their listeners after clearing the activity's fields; unbind may be called only once.
 */
package com.ralrorex.hiyin.module.voice;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class VisibilityTypeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private VisibilityTypeActivity target;

    /**
     * Views that received a click listener, kept so unbind can remove it.
     */
    private View mIbBackView;
    private View mTvFinishView;
    private View mRlAllPeopleView;
    private View mRlFriendView;
    private View mRlSelfView;

    public VisibilityTypeActivity_ViewBinding(VisibilityTypeActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set before this constructor runs.
        this(target,target.getWindow().getDecorView());
    }

    public VisibilityTypeActivity_ViewBinding(final VisibilityTypeActivity target, View view) {
        this.target = target;
        View view1;
        // findRequiredView throws, naming the field and method given in the description string, if
        // the id is missing from the layout.
        view1=Utils.findRequiredView(view, R.id.ib_back, "field 'mIbBack' and method 'onClick'");
        target.mIbBack=Utils.castView(view1,R.id.ib_back,"field 'mIbBack'",ImageButton.class);
        mIbBackView=view1;
        // DebouncingOnClickListener ignores a second tap that arrives in quick succession, so a
        // double tap does not call onClick twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view1=Utils.findRequiredView(view, R.id.tv_finish, "field 'mTvFinish' and method 'onClick'");
        target.mTvFinish=Utils.castView(view1,R.id.tv_finish,"field 'mTvFinish'",TextView.class);
        mTvFinishView=view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The checkmark images only need a typed lookup, since onClick is never called for them.
        target.mIvAllPeople=Utils.findRequiredViewAsType(view, R.id.iv_all_people, "field 'mIvAllPeople'", ImageView.class);
        view1=Utils.findRequiredView(view, R.id.rl_all_people, "field 'mRlAllPeople' and method 'onClick'");
        target.mRlAllPeople=Utils.castView(view1,R.id.rl_all_people,"field 'mRlAllPeople'",RelativeLayout.class);
        mRlAllPeopleView=view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mIvFriendPeople=Utils.findRequiredViewAsType(view, R.id.iv_friend_people, "field 'mIvFriendPeople'", ImageView.class);
        view1=Utils.findRequiredView(view, R.id.rl_friend, "field 'mRlFriend' and method 'onClick'");
        target.mRlFriend=Utils.castView(view1,R.id.rl_friend,"field 'mRlFriend'",RelativeLayout.class);
        mRlFriendView=view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mIvSelfPeople=Utils.findRequiredViewAsType(view, R.id.iv_self_people, "field 'mIvSelfPeople'", ImageView.class);
        view1=Utils.findRequiredView(view, R.id.rl_self, "field 'mRlSelf' and method 'onClick'");
        target.mRlSelf=Utils.castView(view1,R.id.rl_self,"field 'mRlSelf'",RelativeLayout.class);
        mRlSelfView=view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        VisibilityTypeActivity target=this.target;
        // A second call throws rather than silently doing nothing.
        if(target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;
        target.mIbBack=null;
        target.mTvFinish=null;
        target.mIvAllPeople=null;
        target.mRlAllPeople=null;
        target.mIvFriendPeople=null;
        target.mRlFriend=null;
        target.mIvSelfPeople=null;
        target.mRlSelf=null;
        // Removing the listeners stops the views from holding the activity through their anonymous
        // listener objects.
        mIbBackView.setOnClickListener(null);
        mIbBackView=null;
        mTvFinishView.setOnClickListener(null);
        mTvFinishView=null;
        mRlAllPeopleView.setOnClickListener(null);
        mRlAllPeopleView=null;
        mRlFriendView.setOnClickListener(null);
        mRlFriendView=null;
        mRlSelfView.setOnClickListener(null);
        mRlSelfView=null;
    }
}
