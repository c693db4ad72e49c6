/*
 * Lists drug orders in a RecyclerView with pull-to-refresh and load-more: the user's paged orders,
 * or, when the intent carries a prescripCode, the orders that lookup returns. Each onResume and
 * each pull-down calls initData, which resets page and the shared drugOrderBeans list and asks
 * DrugOrderPresenter for data. The presenter answers through the show...Success callbacks, which
 * append to drugOrderBeans and hand it to DrugOrderAdapter. Row buttons confirm through a
 * HintDialog before cancelling, deleting or marking an order received. Editing a drug's count
 * recomputes the order's totals locally, and paying submits those counts and opens PayActivity.
 */
package com.solrazo.chh.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.DrugBean;
import com.solrazo.chh.bean.DrugOrderBean;
import com.solrazo.chh.bean.SubmitOrderBean;
import com.solrazo.chh.mvp.model.DrugOrderModel;
import com.solrazo.chh.mvp.presenter.contract.DrugOrderContract;
import com.solrazo.chh.mvp.presenter.impl.DrugOrderPresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.adapter.DrugOrderAdapter;
import com.solrazo.chh.utils.RefreshUtils;
import com.solrazo.chh.widget.dialog.HintDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DrugOrderActivity extends BaseActivity<DrugOrderPresenter> implements View.OnClickListener, DrugOrderContract.DrugOrderView {

    private View mTitleView;
    private RelativeLayout rl_title_left;
    private TextView tv_title;

    private RecyclerView recyclerView;
    private DrugOrderAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Orders on screen. After setNewData the adapter works on this same list, so list positions
     * and adapter positions match and every callback below indexes it by adapter position.
     */
    private List<DrugOrderBean> drugOrderBeans = new ArrayList<>();
    /**
     * Scratch list holding one page's non-empty orders, rebuilt on every list reply.
     */
    private List<DrugOrderBean> lsList = new ArrayList<>();
    /**
     * Next page to request: 1 after initData, and raised by each successful list reply, so
     * load-more asks for page 2, then 3, and so on.
     */
    private int page = 1;
    /**
     * Page size, also used to detect the last page.
     */
    private int limit = 10;
    private HintDialog hintDialog;
    private String from = "";
    /**
     * When non-empty, initData runs the prescription lookup instead of the paged list.
     */
    private String prescripCode = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate because initView and setListener look up rl_title_left
        // and tv_title inside it, and neither is called from here.
        mTitleView = View.inflate(this, R.layout.view_title,null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
        // Read before the first onResume, so initData already sees prescripCode.
        from = getIntent().getStringExtra("from");
        prescripCode = getIntent().getStringExtra("prescripCode");
    }
    @Override
    protected void initView() {
        super.initView();
        presenter = new DrugOrderPresenter(new DrugOrderModel(), this);
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getText(R.string.txt_order));
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DrugOrderAdapter(R.layout.item_drug_order);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(empty_view);
        empty_view.setFromType(6);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again every time the screen returns, for example after OrderDetailActivity or
        // PayActivity closes.
        initData();
    }

    private void initData() {
        page = 1;
        drugOrderBeans.clear();
        lsList.clear();
        // The adapter holds drugOrderBeans itself: the shown rows go with it until the reply.
        adapter.notifyDataSetChanged();
        if(TextUtils.isEmpty(prescripCode)){
            // Clears a no-more-data flag left by an earlier last page, so load-more works again
            // from page 1.
            refreshLayout.setNoMoreData(false);
            presenter.getDrugOrderList(App.getUser_2().getUserId(),page,limit,this);
        }else {
            // Not paged: the whole result arrives in showGetPrescripCodeSuccess.
            presenter.getPrescripCode(prescripCode,this);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
       refreshLayout.setOnRefreshListener(new OnRefreshListener() {
           @Override
           public void onRefresh(RefreshLayout refreshlayout) {
               initData();
           }
       });
       refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
           @Override
           public void onLoadMore(RefreshLayout refreshlayout) {
               // Requests the page set by the last reply; page moves forward only in
               // showDrogOrderListSuccess, so a failed load-more retries the same page.
               presenter.getDrugOrderList(App.getUser_2().getUserId(),page,limit,DrugOrderActivity.this);
           }
       });

       adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(DrugOrderActivity.this,OrderDetailActivity.class);
                // Hands the whole order at the tapped position to the detail screen.
                intent.putExtra("drugOrderBean",drugOrderBeans.get(position));

                startActivity(intent);
           }
       });
       adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
           @Override
           public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
               switch (view.getId()){
                   case R.id.btn_cancel_order:
                       // A new dialog replaces hintDialog for each confirmation; the action runs
                       // only from finishClick, and ok() does nothing.
                       hintDialog = new HintDialog(DrugOrderActivity.this);
                       hintDialog.show();
                       hintDialog.setmTitleText("确认取消？");
                       hintDialog.setOnTxtClick(new HintDialog.OnTxtClick() {
                           @Override
                           public void ok() {

                           }

                           @Override
                           public void finishClick() {
                             hintDialog.dismiss();
                             // The position captured at click time is read again only on confirm;
                             // success reloads the list through showCencleOrderSuccess.
                             presenter.cancelOrder(drugOrderBeans.get(position).getId(),position,DrugOrderActivity.this);
                           }
                       });
                       break;
                   case R.id.btn_delete_order:
                       hintDialog = new HintDialog(DrugOrderActivity.this);
                       hintDialog.show();
                       hintDialog.setmTitleText("确认删除？");
                       hintDialog.setOnTxtClick(new HintDialog.OnTxtClick() {
                           @Override
                           public void ok() {

                           }

                           @Override
                           public void finishClick() {
                              hintDialog.dismiss();
                              presenter.deleteOrder(drugOrderBeans.get(position).getId(),position,DrugOrderActivity.this);
                           }
                       });
                       break;
                   case R.id.btn_pay:
                       // Pays without a dialog. It sends the order id plus each drug's id and
                       // current count as a string, so counts edited through changePrice are what
                       // gets submitted; two drugs with counts 2 and 1 give entries "2" and "1".
                       List<SubmitOrderBean.CountOrder> orderList = new ArrayList<>();
                       SubmitOrderBean submitOrderBean = new SubmitOrderBean();
                       submitOrderBean.setOrderId(drugOrderBeans.get(position).getId());
                       for(DrugBean drugBean:drugOrderBeans.get(position).getDetailList()){
                           SubmitOrderBean.CountOrder countOrder = new SubmitOrderBean.CountOrder();
                           countOrder.setId(drugBean.getId());
                           countOrder.setCounts(drugBean.getCount()+"");
                           orderList.add(countOrder);
                       }
                       submitOrderBean.setDetails(orderList);
                       presenter.submitOrder(submitOrderBean,position,DrugOrderActivity.this);
                       break;
                   case R.id.btn_received:
                       hintDialog = new HintDialog(DrugOrderActivity.this);
                       hintDialog.show();
                       hintDialog.setmTitleText("确认收货？");
                       hintDialog.setOnTxtClick(new HintDialog.OnTxtClick() {
                           @Override
                           public void ok() {

                           }

                           @Override
                           public void finishClick() {
                              hintDialog.dismiss();
                              // On success showReceivedSuccess changes the row locally instead of
                              // reloading.
                              presenter.receivedOrder(drugOrderBeans.get(position).getId(),position,DrugOrderActivity.this);
                           }
                       });
                       break;
               }
           }
       });
       // Per-drug deletion inside an order, reported with both the order's and the drug's
       // position.
       adapter.setOnItemClickListener(new DrugOrderAdapter.OnItemClickListener() {
           @Override
           public void onDelete(View view, final int orderPosition, final int drugPosition) {
               Log.d("111","position : "+orderPosition+" === "+drugPosition);
               hintDialog = new HintDialog(DrugOrderActivity.this);
               hintDialog.show();
               hintDialog.setmTitleText("确认删除？");
               hintDialog.setOnTxtClick(new HintDialog.OnTxtClick() {
                   @Override
                   public void ok() {

                   }

                   @Override
                   public void finishClick() {
                      // Both ids are looked up only when the user confirms; success reloads the
                      // whole list through showDeleteDrugSuccess.
                      DrugOrderBean orderBean =  drugOrderBeans.get(orderPosition);
                      List<DrugBean> drugBeans = orderBean.getDetailList();
                      hintDialog.dismiss();
                      presenter.deleteDrug(orderBean.getId(),drugBeans.get(drugPosition).getId(),DrugOrderActivity.this);
                   }
               });
           }
       });
        adapter.setOnChangePrice(new DrugOrderAdapter.onChangePrice() {
            @Override
            public void changePrice(int count,int drugPosition,int orderPosition) {
                DrugOrderBean orderBean =  drugOrderBeans.get(orderPosition);
                DrugBean drugBean = orderBean.getDetailList().get(drugPosition);
                drugBean.setCount(count);
                BigDecimal totalPrice = BigDecimal.ZERO;
                int totalCount = 0;
                for(int i = 0;i<orderBean.getDetailList().size();i++){
                    DrugBean drug = orderBean.getDetailList().get(i);
                    totalCount += drug.getCount();
                    totalPrice = totalPrice.add(bigCompute(drug.getUnitPrice(),drug.getCount()));
                }
                orderBean.setTotalCount(totalCount);
                // The sum stays exact in BigDecimal and becomes a double only here, for the bean.
                orderBean.setTotalPrice(totalPrice.doubleValue());
                adapter.notifyItemChanged(orderPosition);
            }
        });
    }
    /**
     * Multiplies through BigDecimal from the price's decimal form, so 0.1 + 0.2 sums to 0.3.
     */
    private BigDecimal bigCompute(double price, int num){
        // valueOf goes through the double's shortest decimal string, so 2.35 × 3 gives exactly
        // 7.05, while new BigDecimal(2.35) would carry the binary error.
        BigDecimal bigDecimal1 = BigDecimal.valueOf(price);
        BigDecimal bigDecimal2 = new BigDecimal(num);
        return bigDecimal1.multiply(bigDecimal2);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_title_left:
                finish();
                break;
        }
    }

    @Override
    public void showDrogOrderListSuccess(List<DrugOrderBean> list) {
        // only the orders of this page that still contain drugs
        lsList.clear();
         for(DrugOrderBean drugOrderBean:list){
             if(drugOrderBean.getDetailList().size()>0){
                 lsList.add(drugOrderBean);
             }
         }
        // Advances even when every order on the page was filtered out, so the next load-more still
        // moves on.
        page++;
        drugOrderBeans.addAll(lsList);

        // Gives every drug on the page, including those in orders dropped above, a temporaryCount
        // equal to its count.
        for(int i = 0;i<list.size();i++){
            DrugOrderBean drugOrderBean = list.get(i);
            for(int j = 0;j<drugOrderBean.getDetailList().size();j++){
                DrugBean drugBean = drugOrderBean.getDetailList().get(j);
                drugBean.setTemporaryCount(drugBean.getCount());
            }
        }

        adapter.setNewData(drugOrderBeans);
        // Ends whichever gesture started the request; after a refresh, load-more is switched back
        // on.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(true);
        }
        // A page shorter than limit (10) is the last one.
        if (list.size() < limit) {
            // The test counts the unfiltered reply: a page of 10 with 3 empty orders shows 7 rows
            // and keeps load-more on, while 9 returned orders end paging.
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void showDeleteDrugSuccess() {
        // Reloads from page 1 instead of editing the order in place.
        initData();
    }

    @Override
    public void showCencleOrderSuccess(int position) {
        // Reloads from page 1 instead of changing the row.
        initData();
    }

    @Override
    public void showDeleteOrderSuccess(int position) {
        // remove drops the row from the adapter's list, which is drugOrderBeans, so later
        // positions stay aligned for the next callbacks.
        adapter.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showReceivedSuccess(int position) {
        DrugOrderBean drugOrderBean =  drugOrderBeans.get(position);
        // Changes the status on the local bean and redraws only that row.
        drugOrderBean.setOrderStatus(4);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showSubmitOrderSuccess(int position) {
          Intent intent = new Intent(this,PayActivity.class);
          // PayActivity gets the order id under "id"; coming back triggers the onResume reload.
          intent.putExtra("id",drugOrderBeans.get(position).getId());
          startActivity(intent);
    }

    @Override
    public void showGetPrescripCodeSuccess(List<DrugOrderBean> list) {
        // The prescription path keeps every returned order, including ones with no drugs, and does
        // not advance page: the list is not paged.
        for (DrugOrderBean drugOrderBean : list) {
            for (DrugBean drugBean : drugOrderBean.getDetailList()) {
                drugBean.setTemporaryCount(drugBean.getCount());
            }
        }
        drugOrderBeans.addAll(list);
        adapter.setNewData(drugOrderBeans);
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(true);
        }
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void showError() {
        super.showError();
        // Success paths finish refresh and load-more themselves, but a failed request reaches only
        // here, so the layout goes to RefreshUtils.finishOnError.
        RefreshUtils.finishOnError(refreshLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drug_order;
    }
}
