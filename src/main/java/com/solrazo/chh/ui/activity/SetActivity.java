/*
 * Settings screen that shows the cached user's name, sex, birthday, avatar and app version, and
 * lets the user edit each one or log out. Sex, birthday and avatar edits go through
 * presenter.updateUser with a field key ("sex", "brithDay", "avatar"), and
 * showUpdateUserInfoSuccess switches on that same key to refresh the label and the cached User
 * before App.setUser stores it. An avatar change runs from the picture selector (request 188),
 * through an asynchronous object-storage upload, to updateUser with the public URL of the uploaded
 * object. The name is edited in AlterNameActivity and comes back through onActivityResult. Name,
 * avatar and logout changes are announced to the rest of the app by local broadcasts.
 */
package com.solrazo.chh.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.p.lib.app.BaseApplication;
import com.p.lib.utils.AppInfoUtils;
import com.p.lib.widget.dialog.ActionSheetDialog;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.User;
import com.solrazo.chh.mvp.model.SetModel;
import com.solrazo.chh.mvp.presenter.contract.SetContract;
import com.solrazo.chh.mvp.presenter.impl.SetPresenter;
import com.solrazo.chh.session.preference.Preferences;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.activity.home.AboutUsActivity;
import com.solrazo.chh.ui.activity.my.AlterNameActivity;
import com.solrazo.chh.ui.activity.my.FeedBackActivity;
import com.solrazo.chh.ui.activity.user.LogoutHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Serves both as the click handler for every settings row and as the presenter's view callback;
 * the presenter is created in initView, so no callback can arrive before that.
 */
public class SetActivity extends BaseActivity<SetPresenter> implements View.OnClickListener, SetContract.AlterUserView {
    private final String TAG = SetActivity.class.getSimpleName();

    /**
     * Inflated in onCreate ahead of super.onCreate, so it already exists for any setup the base
     * class runs; initView reads the title views from it.
     */
    private View mTitleView;

    private RelativeLayout rl_title_left;
    private TextView tv_title;
    private LinearLayout ll_head;
    private LinearLayout ll_name;
    private LinearLayout ll_sex;
    private LinearLayout ll_feedback;
    private TextView tv_out_login;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_versions;
    private TextView tv_msg;

    private TextView tv_brithday;
    private LinearLayout ll_brithday;
    private LinearLayout ll_version;
    private LinearLayout ll_about_us;

    //修改名字
    private static final int ALTER_NAME_CODE = 103;

    /**
     * Set only in showGetVesionSuccess; until the server replies it stays false, so tapping the
     * version row reports the app as up to date.
     */
    private boolean isNewVersion = false;

    /**
     * Installed version name, read in initData before the version request is sent, so it is in
     * place when the server reply is compared against it.
     */
    private String versionName;

    /**
     * Rebuilt on every tap of the avatar or sex row, so it only ever holds the most recent sheet.
     */
    private ActionSheetDialog actionSheetDialog = null;

    /**
     * Built once by initTimePicker at the end of initView; the birthday row's click handler
     * depends on it existing.
     */
    private TimePickerView pvTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate: initView looks up rl_title_left and tv_title through
        // mTitleView, which would otherwise still be null.
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();

        getToolBarX().setCustomView(mTitleView);
    }


    @Override
    protected void initView() {
        super.initView();

        // Created before initData runs, because initData calls presenter.getVersion.
        presenter = new SetPresenter(new SetModel(), this);

        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText("设置");

        ll_head = findViewById(R.id.ll_head);
        ll_name = findViewById(R.id.ll_name);
        ll_sex = findViewById(R.id.ll_sex);
        ll_feedback = findViewById(R.id.ll_feedback);
        tv_out_login = findViewById(R.id.tv_out_login);

        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_sex = findViewById(R.id.tv_sex);
        tv_versions = findViewById(R.id.tv_versions);
        tv_msg = findViewById(R.id.tv_msg);

        tv_brithday =  findViewById(R.id.tv_brithday);
        ll_brithday = findViewById(R.id.ll_brithday);
        ll_version = findViewById(R.id.ll_version);
        ll_about_us = findViewById(R.id.ll_about_us);

        // Runs only after all findViewById lookups, since it writes straight into tv_name, tv_sex,
        // tv_brithday, iv_head and tv_versions.
        initData();

        initTimePicker();
    }

    private void initData() {

        // Later edits on this screen are written back into this same User object.
        User user = App.getUser_2();

        tv_name.setText(user.getUsername());
        // Only 1 shows as male; any other value, including 2 or 0, shows as female.
        tv_sex.setText(user.getSex() == 1 ? "男性" : "女性" );
        // TextUtils.isEmpty treats both null and "" as unset.
        tv_brithday.setText(TextUtils.isEmpty(user.getBrithDay()) ? "未设置" : user.getBrithDay());

        String path = user.getAvatar();

        //Glide 加载图片简单用法
        RequestOptions mRequestOptions = new RequestOptions()
                .error(R.mipmap.head_default).centerCrop()    //失败时显示的图
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // DiskCacheStrategy.ALL keeps both the downloaded image and its center-cropped version on
        // disk for later loads.
        Glide.with(this).load(path).apply(mRequestOptions).into(iv_head);

        versionName = AppInfoUtils.getAppVersionName(this);
        tv_versions.setText(versionName);

        // The reply arrives in showGetVesionSuccess, which compares it with versionName, so
        // versionName must be read first, as it is just above.
        presenter.getVersion("1", this);

    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        ll_head.setOnClickListener(this);
        ll_name.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_brithday.setOnClickListener(this);
        tv_out_login.setOnClickListener(this);
        ll_about_us.setOnClickListener(this);
        ll_version.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each id handled here is registered in setListener; an id without a case is ignored.
        switch (view.getId()){

            case R.id.rl_title_left:
                finish();
                break;

            case R.id.ll_brithday:
                // The chosen date reaches onTimeSelect in initTimePicker, which sends it to the
                // presenter.
                pvTime.show(view);

                break;
            case R.id.ll_version:
                // Reflects the last version reply; the download branch only shows a toast.
                if(isNewVersion){
                    showToast("去下载...");
                }else{
                    showToast("已经是最新版本");
                }

                break;
            case R.id.ll_about_us:
                intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;

            //意见反馈
            case R.id.ll_feedback:
                intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);

                break;

            //修改头像
            case R.id.ll_head:
                // Both sheet items launch the picker with request code 188, a 1:1 crop and
                // compression, and onActivityResult handles the result under that code.
                actionSheetDialog = new ActionSheetDialog(this).builder();
                actionSheetDialog.addSheetItem("相机", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {


                                PictureSelector.create(SetActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .enableCrop(true)// 是否裁剪 true or false
                                        .compress(true)// 是否压缩 true or false
                                        .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                        .forResult(188);
                            }
                        });
                actionSheetDialog.addSheetItem("从相册选取", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                PictureSelector.create(SetActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .selectionMode(1)
                                        .enableCrop(true)// 是否裁剪 true or false
                                        .compress(true)// 是否压缩 true or false
                                        .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                        .forResult(188);


                            }
                        });
                actionSheetDialog.show();
                break;
            case R.id.ll_name:
                intent = new Intent(this, AlterNameActivity.class);
                // The name currently shown, trimmed, is passed in as the starting value for the
                // edit.
                intent.putExtra("name", tv_name.getText().toString().trim());
                startActivityForResult(intent, ALTER_NAME_CODE);
                break;
            case R.id.ll_sex:
                // Male sends "1" and female sends "2". The label does not change on tap; it
                // changes only when the presenter reports success in showUpdateUserInfoSuccess.
                actionSheetDialog = new ActionSheetDialog(this).builder();
                actionSheetDialog.addSheetItem("男性", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                presenter.updateUser("sex", App.getUser_2().getUserId(), "1", SetActivity.this);

                            }
                        });
                actionSheetDialog.addSheetItem("女性", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                presenter.updateUser("sex", App.getUser_2().getUserId(), "2", SetActivity.this);
                            }
                        });
                actionSheetDialog.show();

                break;

            case R.id.tv_out_login:
                // Logout clears the in-memory user and token, then the saved token, then runs
                // LogoutHelper and the NIM AuthService logout. It broadcasts ACTION_LOGOUT so
                // other screens can react, and then closes this screen.
                App.setUser(null);
                App.setToken("");
                Preferences.saveUserToken("");

                LogoutHelper.logout();

                NIMClient.getService(AuthService.class).logout();
                showToast("退出登陆");
                Intent intent2 = new Intent(BaseApplication.ACTION_LOGOUT);
                BaseApplication.getLocalBroadcastManager().sendBroadcast(intent2);

                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled name edit or a cancelled photo pick returns a result other than RESULT_OK,
        // and nothing changes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ALTER_NAME_CODE:
                    // AlterNameActivity returns the new name under the same "name" key this screen
                    // used for the starting value.
                    String name = data.getStringExtra("name");
                    tv_name.setText(name);

                    // Other screens learn of the new name through ACTION_UPDATE_NAME with the
                    // "name" extra.
                    Intent intent = new Intent(BaseApplication.ACTION_UPDATE_NAME);
                    intent.putExtra("name", name);
                    BaseApplication.getLocalBroadcastManager().sendBroadcast(intent);
                    break;
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is used. Both launches enable cropping, so the cut path
                    // is the file that gets uploaded.
                    LocalMedia media = selectList.get(0);
                    String path = media.getCutPath();

                    upLoadImg(path);

                    break;
            }
        }
    }

    public void upLoadImg(String path) {
        // The loading state is dismissed in showUpdateUserInfoSuccess, after the avatar URL has
        // been saved, or when the upload fails.
        showLoading();
        //拼接返回的objectKey
        //注意SimpleDateFormat要从java.text包导
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // The key is "android/", then the eight-digit yyyyMMdd day, then the 36-character UUID
        // string and ".jpg", with no separator between the date and the UUID. The random UUID
        // keeps repeated uploads on the same day from overwriting each other.
        final String photoServerPath = "android/" + sdf.format(new Date()) + UUID.randomUUID() + ".jpg";//使用UUID来生成每个图片的文件名
        //获取文件上传路径
        PutObjectRequest put = new PutObjectRequest(App.clouds_hospital, photoServerPath, path);
        // 设置上传过程回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // The upload is asynchronous. The profile's avatar changes only after onSuccess calls
        // updateUser, so a failed upload leaves the stored avatar untouched.
        App.getOss().asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                        Log.d("PutObject", "UploadSuccess" + "  上传成功");
                        //使用公共读，拼接路径
                        String avatarUrl = getUrl(photoServerPath);

                        // The saved avatar is the public URL of the uploaded object, not the local
                        // cut path.
                        presenter.updateUser("avatar", App.getUser_2().getUserId(), avatarUrl, SetActivity.this);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        dismissLoading();
                        // The SDK calls back on its own thread; toasts need the main one.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("上传失败");
                            }
                        });
                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                        }
                        // Server-side failures carry error code, request id and host id, which are
                        // logged separately from client-side failures such as network errors.
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                        }
                    }
                });
    }

    /**
     * 通过OSS的公共读url来获取图片路径
     *
     * @param objectKey  拼接的objKey
     * @return 图片路径
     */
    public String getUrl(String objectKey) {
        // Uses the same bucket as upLoadImg, so an object key from an upload maps to that object's
        // public address.
        return App.getOss().presignPublicObjectURL(App.clouds_hospital, objectKey);
    }

    //时间
    private void initTimePicker() {
        // setType enables only the year, month and day columns, matching the yyyy-MM-dd string
        // that getTime produces. Selecting a date sends it straight to the presenter.
        pvTime = new TimePickerBuilder(SetActivity.this,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        Log.i("pvTime", "onTimeSelect");
                        // The label is not set here; showUpdateUserInfoSuccess sets it when the
                        // presenter reports success.
                        presenter.updateUser("brithDay", App.getUser_2().getUserId(), getTime(date), SetActivity.this);


                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .isCenterLabel(false)
                .setOutSideCancelable(true)
                .setSubmitColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.white))
                .setTitleBgColor(getResources().getColor(R.color.bar_color))
                .build();
        // With isDialog(true) the picker provides a dialog. Its container is stretched to full
        // width and pinned to the bottom, and its window slides in from the bottom.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }


    /**
     * 获取时间字符串
     *
     * @param date Date
     * @return String
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // getTime returns epoch milliseconds, logged before formatting.
        Log.d("getTime()", "choice date millis: " + date.getTime());

        // Month and day are zero-padded to two digits, so the result is always ten characters. It
        // is formatted in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //更新个人信息 成功
    @Override
    public void showUpdateUserInfoSuccess(String type, String data) {
        // Ends the loading state that upLoadImg started; sex and birthday successes also pass
        // through here.
        dismissLoading();
        User user = App.getUser_2();
        // The cases match the keys passed to updateUser; any other key skips the switch, but the
        // user is still saved below.
        switch (type){
            case "sex":
                // "1" means male and anything else female, the same rule initData uses when
                // reading getSex().
                if(data.equals("1")){
                    tv_sex.setText("男性");
                }else{
                    tv_sex.setText("女性");
                }
                // data is "1" or "2", as sent from the sex sheet.
                user.setSex(Integer.parseInt(data));
                break;
            case "brithDay":
                tv_brithday.setText(data);
                user.setBrithDay(data);

                break;
            case "avatar":
                user.setAvatar(data);
                // Loads the new URL without the error image and cache options used in initData.
                Glide.with(this).load(data).into(iv_head);

                //发送通知
                Intent intent = new Intent(BaseApplication.ACTION_UPDATE_HEAD);
                // Other screens receive the new avatar URL through ACTION_UPDATE_HEAD under the
                // "head" extra.
                intent.putExtra("head", data);
                BaseApplication.getLocalBroadcastManager().sendBroadcast(intent);

                break;
        }

        // The object was edited in place, so this stores the same User back into App.
        App.setUser(user);

    }

    @Override
    public void showGetVesionSuccess(String data) {


        // Compared part by part as whole numbers: "1.10" is above "1.9", "1.0.1" above "1.0".
        if(isNewer(data, versionName)){
            // tv_msg is the visible marker that a newer version exists.
            isNewVersion = true;
            tv_msg.setVisibility(View.VISIBLE);
        }else{
            isNewVersion = false;
            tv_msg.setVisibility(View.GONE);
        }
    }

    /**
     * Splits both strings on dots and compares the parts as integers from left to right, counting
     * a missing part as 0. For example, server "2.0" against app "2.0.0": the parts at index 0 and
     * 1 are equal, and at index 2 both count as 0, so the loop ends and false is returned. Equal
     * versions are never reported as newer.
     */
    static boolean isNewer(String server, String app) {
        String[] s = server.trim().split("\\."), a = app.trim().split("\\.");
        for (int i = 0; i < Math.max(s.length, a.length); i++) {
            int x = i < s.length ? Integer.parseInt(s[i]) : 0;
            int y = i < a.length ? Integer.parseInt(a[i]) : 0;
            // The first differing part decides the result; later parts are not read.
            if (x != y) return x > y;
        }
        return false;
    }
}
