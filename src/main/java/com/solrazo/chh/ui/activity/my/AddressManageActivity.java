/*
 * Shows the user's addresses a page at a time, with pull-to-refresh and load-more, and lets the
 * user set a default, delete, edit or add an address. addressBeanList holds the rows shown by the
 * adapter, and adapter positions index into it. page is the next page to request. Each onResume
 * calls initData, which clears the rows, resets page to 1 and asks the presenter again.
 * showAddressListSuccess appends each page and advances the counter. When the intent carries a
 * non-empty "from" extra, tapping a row returns that address as the result.
 */
package com.solrazo.chh.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.AddressBean;
import com.solrazo.chh.mvp.model.AddressManageModel;
import com.solrazo.chh.mvp.presenter.contract.AddressManageContract;
import com.solrazo.chh.mvp.presenter.impl.AddressManagePresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.adapter.AddressAdapter;
import com.solrazo.chh.utils.RefreshUtils;
import com.solrazo.chh.widget.dialog.HintDialog;

import java.util.ArrayList;
import java.util.List;

public class AddressManageActivity extends BaseActivity<AddressManagePresenter> implements View.OnClickListener,AddressManageContract.AddressManageView{

    private View mTitleView;
    private RelativeLayout rl_title_left;
    private TextView tv_title,btn_add_address;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private AddressAdapter adapter;
    /**
     * This list is handed to the adapter through setNewData, and the click callbacks read rows
     * from it by adapter position.
     */
    private List<AddressBean> addressBeanList=new ArrayList<>();
    private HintDialog hintDialog;
    //待删除条目的位置，删除确认对话框复用时使用
    private int deletePosition;
    /**
     * page is the next page to fetch, and limit is the page size. A reply shorter than limit marks
     * the end of the list.
     */
    private int page=1,limit=10;
    /**
     * Only whether this is empty matters; it turns on row picking in onItemClick.
     */
    private String from="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        /* 在调用onCreate之前初始化customView*/
        mTitleView = View.inflate(this, R.layout.view_title, null);
        /* 然后调用 super.onCreate() */
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }

    @Override
    protected void initView() {
        super.initView();
        presenter=new AddressManagePresenter(new AddressManageModel(),this);
        from=getIntent().getStringExtra("from");

        rl_title_left=mTitleView.findViewById(R.id.rl_title_left);
        tv_title=mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getText(R.string.txt_address_manage));

        btn_add_address=findViewById(R.id.btn_add_address);
        recyclerView=findViewById(R.id.recyclerview);
        refreshLayout= findViewById(R.id.refreshLayout);

        //实例化布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置排列方式
        manager.setOrientation(OrientationHelper.VERTICAL);
        //绑定布局管理器
        recyclerView.setLayoutManager(manager);
        adapter=new AddressAdapter(R.layout.item_address);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(empty_view);
        empty_view.setFromType(3);

    }

    private void initData() {
        addressBeanList.clear();
        // The adapter holds this list, so it is told at once and no old row stays tappable.
        adapter.notifyDataSetChanged();
        page=1;
        refreshLayout.setNoMoreData(false);
        // This always asks for page 1, since the list was just cleared.
        presenter.getAddressList(App.getUser_2().getUserId(),page,limit,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows rows added or edited in AddAddressActivity after
        // returning from it, and also does the first load.
        initData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        btn_add_address.setOnClickListener(this);
        adapter.setOnCheckedChangeListener(new AddressAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(String addressId, int position) {
                // Tapping the address that is already default sends no request.
                if(addressBeanList.get(position).getIsDefault()==1){
                    return;
                }
                presenter.setDefult(addressId,App.getUser_2().getUserId(),AddressManageActivity.this);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if(view.getId()==R.id.iv_address_delete){
                    // The dialog and its listener are created only once and then reused. The
                    // listener reads this field rather than the captured position, so later
                    // deletes target the row tapped last, not the first one.
                    deletePosition=position;
                    if(hintDialog==null){
                        hintDialog=new HintDialog(AddressManageActivity.this);
                        hintDialog.show();
                        hintDialog.setmTitleText("确认要删除？");
                        hintDialog.setOnTxtClick(new HintDialog.OnTxtClick() {
                            @Override
                            public void finishClick() {

                                // The position is passed along, so showDeleteAdderssSuccess
                                // removes the same row once the server confirms.
                                presenter.deleteAddress(addressBeanList.get(deletePosition).getId(),deletePosition,AddressManageActivity.this);

                                hintDialog.dismiss();
                            }

                            // The second button only closes the dialog.
                            @Override
                            public void ok() {

                            }
                        });
                    }else{
                        hintDialog.show();
                    }
                }
                if(view.getId()==R.id.iv_address_edit){
                    Intent intent=new Intent(AddressManageActivity.this,AddAddressActivity.class);
                    // The row's bean puts AddAddressActivity into edit mode.
                    intent.putExtra("address",addressBeanList.get(position));
                    startActivity(intent);

                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a "from" extra, row taps do nothing.
                if(TextUtils.isEmpty(from)) return;
                AddressBean addressBean=addressBeanList.get(position);
                Intent intent=new Intent();
                intent.putExtra("address",addressBean);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page has already been advanced by the last successful load, so this fetches the
                // following page.
                presenter.getAddressList(App.getUser_2().getUserId(),page,limit,AddressManageActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_title_left:
                finish();
               break;
            case R.id.btn_add_address:
                startActivity(new Intent(AddressManageActivity.this,AddAddressActivity.class));


                break;
                default:break;
        }
    }

    @Override
    public void showAddressListSuccess(List<AddressBean> data) {
        // page moves on only after a success, so a failed load-more asks for the same page again.
        page++;
        addressBeanList.addAll(data);
        adapter.setNewData(addressBeanList);
        // Only the gesture that is running is finished, and a refresh also turns load-more back
        // on.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(true);
        }
        // With limit 10, a reply of 10 rows keeps load-more open and a reply of 7 ends it. If the
        // last page holds exactly 10 rows, one more request returns 0 rows and then ends it.
        if (data.size() < limit) {
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void showDeleteAdderssSuccess(int position) {
        showToast("删除成功");
        // The row removed is the one at the position captured when the delete was confirmed.
        adapter.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSetDefaultSuccess() {
        showToast("设置成功");
        // The whole list reloads from page 1 so that every row's default flag matches the server.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        from="";
    }

    @Override
    public void showError() {
        super.showError();
        // Any running refresh or load-more is stopped so the spinner does not stay up after a
        // failed request.
        RefreshUtils.finishOnError(refreshLayout);
    }
}
