/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves in a usable form: a
 * small working replacement with only the members this app calls.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts one content view with a header above it and a footer below it (a ClassicsHeader and a
 * ClassicsFooter unless the layout gives its own). Pulling down at the content's start past the
 * header's height starts a refresh; pulling up at its end starts a load-more, which also starts by
 * itself when the content is scrolled to its end (auto load-more). Both stay open until finished.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;
    private static final int FINISHING = 5;

    private View mContent;
    private View mHeader;
    private View mFooter;

    private int mState = IDLE;
    /** Current pull: positive moves the content down (header showing), negative up (footer). */
    private float mOffset;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mDragStartY;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableHeaderTranslationContent = true;
    private boolean mDisableContentWhenRefresh;
    private boolean mDisableContentWhenLoading;
    private boolean mEnableScrollContentWhenLoaded = true;
    private boolean mNoMoreData;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private ScrollBoundaryDeciderAdapter mBoundaryDecider = new ScrollBoundaryDeciderAdapter();

    /** Set by a touch on this layout, so only scrolling the user started can auto-load. */
    private boolean mUserTouched;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mUserTouched && mState == IDLE && mEnableAutoLoadMore && canStartLoadMore()
                    && mBoundaryDecider.canLoadMore(mContent)) {
                mUserTouched = false;
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findParts();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        if (mAnimator != null) {
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    private void findParts() {
        mContent = null;
        mHeader = null;
        mFooter = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = new ClassicsHeader(getContext());
            addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null) {
            mFooter = new ClassicsFooter(getContext());
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        bringChildToFront(mHeader);
        if (mState == IDLE) {
            setFooterState(footerRestState());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                                child.getLayoutParams().height));
                contentHeight = child.getMeasuredHeight();
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
        }
        applyOffset();
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mUserTouched = true;
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || !isEnabled()) {
            return false;
        }
        if ((mState == REFRESHING && mDisableContentWhenRefresh) || (mState == LOADING && mDisableContentWhenLoading)) {
            return true;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && tryStartDrag(ev);
    }

    /** Starts a pull when a vertical move leaves the slop at an edge the content cannot scroll past. */
    private boolean tryStartDrag(MotionEvent ev) {
        if (mState != IDLE) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && mEnableRefresh && mBoundaryDecider.canRefresh(mContent)) {
            mState = DRAG_DOWN;
        } else if (dy < 0 && mEnableLoadMore && mBoundaryDecider.canLoadMore(mContent)) {
            mState = DRAG_UP;
        } else {
            return false;
        }
        mDragStartY = ev.getY();
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mContent == null || !isEnabled()) {
            return false;
        }
        int action = ev.getActionMasked();
        if (mState == IDLE) {
            return action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && tryStartDrag(ev));
        }
        if (mState != DRAG_DOWN && mState != DRAG_UP) {
            return mState == REFRESHING || mState == LOADING;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float pull = (ev.getY() - mDragStartY) / 2f;
                if (mState == DRAG_DOWN) {
                    mOffset = Math.max(0, Math.min(pull, headerHeight() * 2.5f));
                    setHeaderState(mOffset >= headerHeight() ? RefreshInternal.STATE_RELEASE : RefreshInternal.STATE_PULLING);
                } else {
                    mOffset = Math.min(0, Math.max(pull, -footerHeight() * 2.5f));
                    if (!mNoMoreData) {
                        setFooterState(-mOffset >= footerHeight() || mEnableAutoLoadMore
                                ? RefreshInternal.STATE_RELEASE : RefreshInternal.STATE_PULLING);
                    }
                }
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == DRAG_DOWN && mOffset >= headerHeight()) {
                    startRefresh();
                } else if (mState == DRAG_UP && canStartLoadMore()
                        && (mEnableAutoLoadMore || -mOffset >= footerHeight())) {
                    startLoadMore();
                } else {
                    mState = FINISHING;
                    animateTo(0, 0);
                }
                return true;
            default:
                return true;
        }
    }

    // ---- states ----

    private boolean canStartLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null && mContent != null;
    }

    private void startRefresh() {
        mState = REFRESHING;
        setHeaderState(RefreshInternal.STATE_WORKING);
        animateTo(headerHeight(), 0);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = LOADING;
        setFooterState(RefreshInternal.STATE_WORKING);
        animateTo(-footerHeight(), 0);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private int headerHeight() {
        return mHeader == null ? 0 : mHeader.getHeight();
    }

    private int footerHeight() {
        return mFooter == null ? 0 : mFooter.getHeight();
    }

    private void animateTo(float target, final int delay) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.setStartDelay(delay);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                applyOffset();
                if (mState == FINISHING && mOffset == 0) {
                    mState = IDLE;
                    setHeaderState(RefreshInternal.STATE_NONE);
                    setFooterState(footerRestState());
                }
            }
        });
        mAnimator.start();
    }

    private void applyOffset() {
        if (mContent == null) {
            return;
        }
        boolean moveContent = mOffset < 0 || mEnableHeaderTranslationContent;
        mContent.setTranslationY(moveContent ? mOffset : 0);
        if (mHeader != null) {
            mHeader.setTranslationY(Math.max(0, mOffset));
        }
        if (mFooter != null) {
            mFooter.setTranslationY(Math.min(0, mOffset));
        }
    }

    private void setHeaderState(int state) {
        if (mHeader instanceof RefreshInternal) {
            ((RefreshInternal) mHeader).onStateChanged(state);
        }
    }

    private void setFooterState(int state) {
        if (mFooter instanceof RefreshInternal) {
            ((RefreshInternal) mFooter).onStateChanged(state);
        }
    }

    private int footerRestState() {
        return mNoMoreData ? RefreshInternal.STATE_NO_MORE : RefreshInternal.STATE_NONE;
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored here, so a failed refresh closes like a successful one; in
        // SmartRefreshLayout, false is passed on to the header, which then shows a failure state.
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(final int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == REFRESHING) {
                    mState = FINISHING;
                    setHeaderState(RefreshInternal.STATE_FINISHED);
                    animateTo(0, 200);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    /**
     * Closes the footer after the given delay; with noMoreData the footer then says so and
     * load-more stays off until setNoMoreData(false).
     */
    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noMoreData) {
                    mNoMoreData = true;
                }
                if (mState != LOADING) {
                    if (noMoreData) {
                        setFooterState(RefreshInternal.STATE_NO_MORE);
                    }
                    return;
                }
                mState = FINISHING;
                // The footer gets the same finished state whether or not the load succeeded;
                // success only decides whether the content is scrolled. In SmartRefreshLayout, the
                // footer is told whether the load failed.
                setFooterState(noMoreData ? RefreshInternal.STATE_NO_MORE : RefreshInternal.STATE_FINISHED);
                if (success && mEnableScrollContentWhenLoaded && mContent != null) {
                    scrollContentBy(mContent, footerHeight());
                }
                animateTo(0, 0);
            }
        }, Math.max(0, delayed));
        return this;
    }

    /** Shows the rows that arrived under the footer by scrolling the scrollable content. */
    private static boolean scrollContentBy(View view, int dy) {
        if (view.canScrollVertically(1)) {
            view.scrollBy(0, dy);
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (scrollContentBy(group.getChildAt(i), dy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mState != LOADING) {
            setFooterState(footerRestState());
        }
        return this;
    }

    /**
     * Opens the header and calls the refresh listener, as a pull would.
     */
    @Override
    public boolean autoRefresh() {
        if (mState == REFRESHING || mState == LOADING) {
            return false;
        }
        startRefresh();
        if (headerHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mState == REFRESHING) {
                        animateTo(headerHeight(), 0);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        applyOffset();
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    /**
     * Has no effect here: pulls are found by intercepting touches, not through nested scrolling.
     */
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDeciderAdapter decider) {
        mBoundaryDecider = decider == null ? new ScrollBoundaryDeciderAdapter() : decider;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }
}
