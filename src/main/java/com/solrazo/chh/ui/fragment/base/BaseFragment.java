/*
 * Base for the app's fragments. onCreateView inflates a shared frame with a status-bar strip and a
 * content area, inflates the subclass layout into the content area, and then calls the initView
 * and setListener hooks. The root view is cached, so later onCreateView calls return it without
 * re-running those hooks. The class also implements the BaseView loading calls with a
 * ProgressDialog and offers toast, status-bar height and status-bar colour helpers.
 */
package com.solrazo.chh.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.solrazo.chh.R;
import com.solrazo.chh.mvp.presenter.BaseView;
import com.solrazo.chh.widget.progressdialog.ProgressDialog;

public abstract class BaseFragment<T> extends Fragment implements BaseView{

    /**
     * Holds the inflated frame, so returning to this fragment reuses the same hierarchy and state
     * instead of building new views.
     */
    private View rootView;
    /**
     * Typed by the subclass and never assigned here; subclasses create it.
     */
    protected T presenter;
    ProgressDialog progressDialog;
    private LinearLayout ll_status_bar;
    private LinearLayout ll_content;
    /**
     * 0 means not yet read; getStatusHeight fills it lazily.
     */
    private int statusHeight = 0;
    protected Context mContext;
    protected View empty_view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null){
            mContext = getActivity();
            rootView = inflater.inflate(R.layout.fragment_base,container,false);
            progressDialog = new ProgressDialog(getActivity());
            ll_status_bar = rootView.findViewById(R.id.ll_status_bar);
            ll_content = rootView.findViewById(R.id.ll_content);

            // The content layout must be added before initView, because subclass lookups through
            // findViewById only search ll_content.
            int layoutId = getLayoutId();
            addContentView(layoutId);
            initView();

            // Inflated after initView, so empty_view is still null inside initView.
            empty_view = View.inflate(getContext(),R.layout.view_empty,null);

            setListener();
        }
        return rootView;
    }

    /**
     * 设置状态栏的高度
     */
    public void setStatusHeight(){
        // post delays the change until the strip's view is set up. The cast requires the strip's
        // parent in fragment_base to be a LinearLayout.
        ll_status_bar.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ll_status_bar.getLayoutParams();
                param.height = getStatusHeight();

                ll_status_bar.setLayoutParams(param);
            }
        });

    }

    public int getStatusHeight(){
        // A detached fragment leaves the value at 0, so the next call tries again instead of
        // caching a wrong height.
        if(statusHeight == 0){
            FragmentActivity activity = getActivity();
            if(activity !=null){
                statusHeight = ImmersionBar.getStatusBarHeight(activity);
            }
        }
        return statusHeight;
    }

    /**
     * color is a colour resource id resolved through getResources(), not an ARGB value.
     */
    public void setStatusColor(int color){
        ll_status_bar.setBackgroundColor(getResources().getColor(color));

    }

    /**
     * 重载方法
     * @param layoutId
     */
    public void addContentView(int layoutId) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // View.inflate with a null parent drops the layout's own root parameters, and the
        // MATCH_PARENT params above replace them.
        addContentView(View.inflate(getActivity(), layoutId, null), params);
    }

    /**
     * 在此方法中添加布局.
     */
    protected abstract int getLayoutId();

    public void addContentView(View contentView, ViewGroup.LayoutParams params) {
        ll_content.addView(contentView, params);
    }

    /**
     * Searches only the content area, so views in the status-bar strip are not found.
     */
    public <T extends View> T findViewById(int viewId) {
        return ll_content.findViewById(viewId);
    }

    public void initView(){};

    public void setListener(){};

    /**
     * Relies on mContext, which is null before the first onCreateView and after onDestroy.
     */
    public void showToast(String text){
        Toast.makeText(mContext,text,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (progressDialog != null) {
            progressDialog.show("正在加载...");
        }
    }

    @Override
    public void showLoading(String title) {
        if (progressDialog != null) {
            progressDialog.show(title);
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void dismissLoading() {
        // Dismisses when the dialog is showing, or when the activity is gone or finishing.
        if (progressDialog.isShowing() || getActivity() == null || getActivity().isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the activity reference, so showToast or anything else using mContext must not run
        // after this.
        mContext = null;
        super.onDestroy();
    }
}
