// Stand-in for SmartRefreshLayout's SmartRefreshLayout: only what this app calls, written for this project on support's SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Wraps one content view. Pulling down is SwipeRefreshLayout's refresh; load more is asked for when
 * the content is scrolled, or dragged up, at its end. Only one of the two runs at a time.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private RefreshState mState = RefreshState.None;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    // Qualified: the simple name would be SwipeRefreshLayout's own OnRefreshListener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private View mContent;
    private final int mTouchSlop;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener == null || mState == RefreshState.Loading) {
                    setRefreshing(false);
                    return;
                }
                mState = RefreshState.Refreshing;
                mRefreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
        // Only a MaterialHeader's colour scheme is taken from the created header, and the header
        // itself is then dropped, whereas the library lays out the created header as its pull-down
        // view.
        if (sHeaderCreator != null) {
            RefreshHeader header = sHeaderCreator.createRefreshHeader(context, this);
            if (header instanceof MaterialHeader && ((MaterialHeader) header).getColorSchemeResources().length > 0) {
                setColorSchemeResources(((MaterialHeader) header).getColorSchemeResources());
            }
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    /** Accepted for the app's set-up; this layout shows no footer, so no footer is created. */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinner view is added in the constructor, so the XML content comes last.
        mContent = getChildAt(getChildCount() - 1);
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        checkLoadMore();
                    }
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContent.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) {
                        checkLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY - ev.getY() > mTouchSlop) {
            checkLoadMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void checkLoadMore() {
        if (mLoadMoreListener != null && mEnableLoadMore && !mNoMoreData && mState == RefreshState.None
                && mContent != null && !mContent.canScrollVertically(1)) {
            mState = RefreshState.Loading;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    /** The first colour is the spinner's background. */
    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorIds) {
        if (primaryColorIds.length > 0) {
            setProgressBackgroundColorSchemeResource(primaryColorIds[0]);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        // This only stops further load-more requests, whereas the library also switches its footer
        // to a no-more-data display.
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        setRefreshing(false);
        if (mState == RefreshState.Refreshing) {
            mState = RefreshState.None;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            mState = RefreshState.None;
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }
}
