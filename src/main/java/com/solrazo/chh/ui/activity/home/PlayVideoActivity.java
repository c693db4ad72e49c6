/*
 * Plays a video with a custom title bar. The title view is inflated before the base onCreate so
 * that initView can find its back button and title. The VideoView then plays the "videoUrl" extra
 * with a standard MediaController. Back finishes the screen, and onDestroy stops playback.
 */
package com.solrazo.chh.ui.activity.home;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.solrazo.chh.R;
import com.solrazo.chh.ui.activity.base.BaseActivity;

/**
 * 播放视频：extra "videoUrl" 为视频地址，"title" 为标题
 */
public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {

    private View mTitleView;
    private RelativeLayout rl_title_left;
    private TextView tv_title;
    private VideoView videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must exist before super.onCreate, because initView, reached through it, reads views from
        // mTitleView.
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
        tv_title.setText(getIntent().getStringExtra("title"));
        videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the VideoView places the playback controls over the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // The URI comes from the starting intent only, and playback starts at once.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
        videoView.start();
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
