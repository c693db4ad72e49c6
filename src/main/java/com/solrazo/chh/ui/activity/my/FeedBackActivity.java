/*
 * Lets the user send feedback text with up to nine optional images. The submit button is enabled
 * only while the text box holds non-blank-length text. On submit with no images, the presenter is
 * called at once. Otherwise each picked image is uploaded on its own to the OSS bucket, and its
 * public URL is collected on the main thread. Once the URL count equals the picked count, the text
 * and URLs go to the presenter. selectList is shared by the grid adapter, the gallery
 * pre-selection and that count check, and the presenter's success callback closes the screen.
 */
package com.solrazo.chh.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.p.lib.widget.fontview.edittext.ClearEditText;
import com.solrazo.chh.R;
import com.solrazo.chh.mvp.model.FeedBackModel;
import com.solrazo.chh.mvp.presenter.contract.FeedBackContract;
import com.solrazo.chh.mvp.presenter.impl.FeedBackPresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.adapter.ImgAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements View.OnClickListener, FeedBackContract.FeedBackView {

    private static final String TAG = "FeedBackActivity";
    private View mTitleView;
    private RelativeLayout rl_title_left, rl_title_right;
    private TextView tv_title, tv_info;
    private ClearEditText edit_content;
    private LinearLayout ll_add_img;

    /**
     * Picked images. onActivityResult replaces it with a new list, so every reader must go through
     * this field rather than keep the old reference.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    //=====所有的 图片URL列表，  用这个封装 上传服务器的对象
    private List<String> upLoadimgs = new ArrayList<>();
    private ImgAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The same cap is given to the adapter's grid and to the gallery picker, so both stop at nine
     * images.
     */
    private int maxSelectNum = 9;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate, so the title view already exists for anything that runs
        // during it; initView reads its children through mTitleView.
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new FeedBackPresenter(new FeedBackModel(), this);
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(R.string.txt_feed_back);
        rl_title_right = mTitleView.findViewById(R.id.rl_title_right);
        rl_title_right.setVisibility(View.VISIBLE);
        tv_info = mTitleView.findViewById(R.id.tv_info);
        tv_info.setText("提交");
        tv_info.setBackground(getResources().getDrawable(R.drawable.tv_finish_select));
        // Starts disabled because the text box starts empty; the TextWatcher below is the only
        // place that enables it.
        tv_info.setEnabled(false);

        edit_content = findViewById(R.id.edit_content);
        recyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        // The adapter reports taps on its add tile through onAddPicClickListener, which opens the
        // gallery picker.
        adapter = new ImgAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        tv_info.setOnClickListener(this);

        adapter.setOnItemClickListener(new ImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview is offered only when images exist; position is the tapped grid index,
                // passed to the picker's external preview along with the current list.
                if (selectList.size() > 0) {
                    // 预览图片
                    PictureSelector.create(FeedBackActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                }
            }
        });

        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入的内容数据量
                if (s.length() != 0) {
                    tv_info.setEnabled(true);
                } else {
                    tv_info.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.tv_info:
                // With nothing picked there is nothing to upload, so the feedback goes to the
                // presenter straight away with upLoadimgs as it stands.
                if (selectList.size() == 0) {
                    presenter.addFeedBack(App.getUser_2().getUserId(), edit_content.getText().toString().trim(), upLoadimgs, FeedBackActivity.this);
                } else {
                    // Cleared so each submit counts from zero. For example, with three images,
                    // three uploads start; the third success brings the size to 3, which matches
                    // selectList, and submission runs once.
                    upLoadimgs.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        // Uses the compressed copy, because the picker is opened with compression
                        // on.
                        upLoadImg(selectList.get(i).getCompressPath());
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Matches the request code given to forResult in onAddPicClick.
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // setList is needed again because selectList now points at a new list object
                    // that the adapter has not seen.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private ImgAdapter.onAddPicClickListener onAddPicClickListener = new ImgAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // selectionMedia pre-selects the current picks, so reopening the gallery edits the
            // selection instead of starting over; the result comes back to onActivityResult.
            PictureSelector.create(FeedBackActivity.this).openGallery(PictureMimeType.ofImage()).maxSelectNum(maxSelectNum).minSelectNum(1).previewImage(false).compress(true).minimumCompressSize(100) // 小于100kb的图片不压缩
                    .selectionMedia(selectList).forResult(188);
        }

    };

    /**
     * Starts one asynchronous upload and returns at once; each call shows the loading indicator,
     * and a call per image runs in parallel.
     */
    public void upLoadImg(String filePath) {
        showLoading("正在上传...");
        // The object key is "android/", the current day as yyyyMMdd, a random UUID and ".jpg", all
        // joined with no separator; the UUID keeps keys distinct for images uploaded on the same
        // day.
        String photoServerPath = "android/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + UUID.randomUUID() + ".jpg";
        // Same bucket that getUrl uses, so the URL built afterwards points at this object.
        PutObjectRequest put = new PutObjectRequest(App.clouds_hospital, photoServerPath, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        App.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess  上传成功");
                // The URL is built from the key in the enclosing call, not from the result object.
                final String url = getUrl(photoServerPath);
                // The SDK calls back on its worker threads, several at once: count on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        upLoadimgs.add(url);
                        Log.d(TAG, "upLoadimgNum :" + upLoadimgs.size() + " ====  " + selectList.size());
                        // Submission fires only on the success that makes the counts equal, so it
                        // happens once per round.
                        if (upLoadimgs.size() == selectList.size()) {
                            presenter.addFeedBack(App.getUser_2().getUserId(), edit_content.getText().toString().trim(), upLoadimgs, FeedBackActivity.this);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Any failure hides the loader and shows a toast; the error details go to the log
                // below.
                dismissLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("上传失败");
                    }
                });
                // Request exception
                if (clientExcepion != null) {
                    // Client exception
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // Service exception
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    //根据上传的 objectKey 获取 url
    public String getUrl(String objectKey) {
        // Builds the public URL from the bucket and the object key.
        return App.getOss().presignPublicObjectURL(App.clouds_hospital, objectKey);
    }

    @Override
    public void showAddFeedBackSuccess() {
        // Ends the loading shown during the uploads, then closes the screen after a successful
        // submit.
        dismissLoading();
        showToast("反馈成功");
        finish();
    }
}
