/*
 * Binds each CaseHistoryBean to a prescription card: patient and diagnosis fields, a drug total
 * computed from the detail list, a pay-status marker, the doctor signature image, and a nested
 * drug list using CaseDrugAdapter. Tapping any drug opens DrugOrderActivity for this card's
 * prescription code. tv_pay_status and tv_pay go to the outer adapter's child-click listener.
 */
package com.solrazo.chh.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.CaseHistoryBean;
import com.solrazo.chh.bean.DrugBean;
import com.solrazo.chh.ui.activity.my.DrugOrderActivity;

public class CaseHistoryAdapter  extends BaseQuickAdapter<CaseHistoryBean, BaseViewHolder> {


    public CaseHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CaseHistoryBean item) {
        // Sex 1 shows 男; any other value shows 女.
        helper.setText(R.id.tv_medicalTime,item.getMedicalTime())
                .setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_sex,item.getSex()==1?"男":"女")
                .setText(R.id.tv_age,item.getAge())
                .setText(R.id.tv_prescripCode,item.getPrescripCode())
                .setText(R.id.tv_diagnosis,item.getDiagnosis())
                .setText(R.id.tv_illnessDesc,item.getIllnessDesc())
                .setText(R.id.tv_complaint,item.getComplaint());
        double totalPrice = 0;
        for (int i = 0; i < item.getDetails().size(); i++) {

           DrugBean drug = item.getDetails().get(i);
            // Each unit price is rounded to whole cents before it is multiplied, which avoids
            // double error: 12.35 becomes 1235, and a count of 2 adds 2470.
            totalPrice += Math.round(drug.getUnitPrice()*100)*drug.getCount();
        }
        // Cents are turned back into yuan as a double, so 2470 shows as 24.7 and an empty list
        // shows as 0.0.
        helper.setText(R.id.tv_drug_price, mContext.getString(R.string.tv_drug_count, "" + totalPrice / 100));

        if (item.getIsPay()==1){
            helper.setVisible(R.id.tv_pay_status,true);
        }else{
            helper.setVisible(R.id.tv_pay_status,false);
        }
        Glide.with(mContext).load(item.getDsign()).into((ImageView) helper.getView(R.id.iv_dsign));
        helper.addOnClickListener(R.id.tv_pay_status);

        RecyclerView recyclerview= helper.getView(R.id.recyclerview);
        // A new layout manager and CaseDrugAdapter are built on every bind, replacing what the
        // recycled row held.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        CaseDrugAdapter caseDrugAdapter = new CaseDrugAdapter(R.layout.item_case_drug);
        recyclerview.setAdapter(caseDrugAdapter);
        caseDrugAdapter.setNewData(item.getDetails());
        // The listener ignores which drug was tapped: every drug row opens the order for the whole
        // prescription.
        caseDrugAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, DrugOrderActivity.class);
                intent.putExtra("from","CaseHistoryActivity");
                intent.putExtra("prescripCode",item.getPrescripCode());
                mContext.startActivity(intent);
            }
        });
        helper.addOnClickListener(R.id.tv_pay);
    }
}
