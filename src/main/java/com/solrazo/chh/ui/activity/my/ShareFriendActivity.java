/*
 * Shows a long share image with a slide-up share panel whose state, ll_share.isOpend(), decides
 * each click's effect. The title's "分享" button opens the panel, shows ll_create_share and shrinks
 * the image to 90%. Cancel closes the panel, hides that view and grows the image back. Tapping
 * ll_click flips the panel either way, with the matching zoom. getViewBitmap copies a view's
 * drawing into a Bitmap.
 */
package com.solrazo.chh.ui.activity.my;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p.lib.utils.DensityUtil;
import com.p.lib.view.SlideUpLinearLayout;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.activity.base.BaseActivity;

/**
 * 分享给朋友
 */

public class ShareFriendActivity extends BaseActivity implements View.OnClickListener {
    private View mTitleView;
    private RelativeLayout rl_title_left, rl_title_right;
    private TextView tv_title, tv_info;

    private LinearLayout ll_create_share;

    private LinearLayout ll_long_img, ll_share_height, ll_share_height_tow;

    /**
     * Panel whose open or closed state drives every branch of onClick.
     */
    private SlideUpLinearLayout ll_share;
    private TextView tv_cancel;
    private LinearLayout ll_click;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_friend;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }

    @Override
    protected void initView() {
        super.initView();
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);

        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(R.string.txt_share_friend);

        rl_title_right = mTitleView.findViewById(R.id.rl_title_right);
        rl_title_right.setVisibility(View.VISIBLE);

        tv_info = mTitleView.findViewById(R.id.tv_info);
        tv_info.setText("分享");
        tv_info.setBackground(getResources().getDrawable(R.drawable.tv_finish_shape));

        ll_create_share = findViewById(R.id.ll_create_share);

        ll_long_img = findViewById(R.id.ll_long_img);
        ll_share = findViewById(R.id.ll_share);
        tv_cancel = findViewById(R.id.tv_share_cancle);

        ll_click = findViewById(R.id.ll_click);

        ll_share_height = findViewById(R.id.ll_share_height);
        ll_share_height_tow = findViewById(R.id.ll_share_height_tow);

        ViewGroup.LayoutParams layoutParams = ll_share_height.getLayoutParams();
        // Multiplying before dividing keeps the integer result close; for a 1080 px wide screen,
        // 6480 / 7 gives 925.
        layoutParams.height = DensityUtil.screenWidth * 6 / 7;
        ll_share_height.setLayoutParams(layoutParams);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        tv_info.setOnClickListener(this);

        tv_cancel.setOnClickListener(this);
        ll_long_img.setOnClickListener(this);
        ll_click.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.tv_info:
            {
                // Ignoring the tap while the panel is open stops a second shrink from starting at
                // 1.0 again.
                if (ll_share.isOpend()) {
                    return;
                }
                ll_create_share.setVisibility(View.VISIBLE);
                ZoomAnimaStart(ll_long_img, 1.0f, 0.9f);
                ll_share.toggle();

            }
            break;

            // Only acts while the panel is open, so the image is never grown from 0.9 when it was
            // never shrunk.
            case R.id.tv_share_cancle: {
                if (ll_share.isOpend()) {
                    ll_share.toggle();
                    ll_create_share.setVisibility(View.GONE);
                    ZoomAnimaStart(ll_long_img, 0.9f, 1.0f);
                }

            }

            break;
            // Unlike the other branches, this one toggles both ways and leaves ll_create_share as
            // it is.
            case R.id.ll_click: {
                if (ll_share.isOpend()) {
                    ll_share.toggle();
                    ZoomAnimaStart(ll_long_img, 0.9f, 1.0f);
                } else {
                    ll_share.toggle();
                    ZoomAnimaStart(ll_long_img, 1.0f, 0.9f);
                }
            }
            break;
        }
    }

    //缩放动画
    public void ZoomAnimaStart(View target, float start, float end) {
        // 先声明一个动画集合 内部即将加入各个小动画
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator animX = ObjectAnimator.ofFloat(target, "scaleX", start, end);
        ObjectAnimator animY = ObjectAnimator.ofFloat(target, "scaleY", start, end);
        //设置缩放中心点
        ll_long_img.setPivotX(DensityUtil.screenWidth / 2);
        ll_long_img.setPivotY(0);
        animSet.setDuration(500);
        //减速插值器
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.play(animX).with(animY);
        animSet.start();
    }


    /**
     * View变Bitmap
     */
    private Bitmap getViewBitmap(View addViewContent) {
        addViewContent.clearFocus();
        addViewContent.setPressed(false);

        boolean willNotCache = addViewContent.willNotCacheDrawing();
        addViewContent.setWillNotCacheDrawing(false);

        // Use a white drawing cache background for the duration of this operation
        int color = addViewContent.getDrawingCacheBackgroundColor();
        addViewContent.setDrawingCacheBackgroundColor(getResources().getColor(R.color.white));
        // An existing cache built with a non-zero background is dropped so that the next build
        // uses white.
        if (color != 0) {
            addViewContent.destroyDrawingCache();
        }
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        // The copy is needed because destroyDrawingCache below releases the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        addViewContent.destroyDrawingCache();
        addViewContent.setWillNotCacheDrawing(willNotCache);
        addViewContent.setDrawingCacheBackgroundColor(color);
        return bitmap;

    }
}
