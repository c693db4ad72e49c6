/*
 * Lists, adds, updates and deletes patient records. The list call returns a List of Sick through
 * compatResult. The three write calls use compatResultObject with an Object subscriber, so no
 * payload is typed for them. Nothing here fetches the list again after a write; the caller must
 * request it again to see the change.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.Sick;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

import java.util.List;

public class SickManageModel {

    /**
     * 获取就诊人列表
     *
     * @param param
     * @param errorHandlerSubscriber
     */
    public void getSickList(PostParam param, ErrorHandlerSubscriber<List<Sick>> errorHandlerSubscriber) {
        // The list query sends param.getParams(), while add and update send getPostParamsJson, so
        // the same PostParam type is encoded two ways in this class.
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).getSickList(param.getParams())
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(errorHandlerSubscriber);
    }

    /**
     * 添加就诊人
     *
     * @param param
     * @param errorHandlerSubscriber
     */
    public void addSick(PostParam param, ErrorHandlerSubscriber<Object> errorHandlerSubscriber) {
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).addSick(param.getPostParamsJson())
                .compose(RxHttpResponseCompat.compatResultObject())
                .subscribe(errorHandlerSubscriber);
    }

    /**
     * 修改就诊人
     *
     * @param param
     * @param errorHandlerSubscriber
     */
    public void updateSick(PostParam param, ErrorHandlerSubscriber<Object> errorHandlerSubscriber) {
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).updateSick(param.getPostParamsJson())
                .compose(RxHttpResponseCompat.compatResultObject())
                .subscribe(errorHandlerSubscriber);
    }

    /**
     * 删除就诊人
     *
     * @param sickId
     * @param errorHandlerSubscriber
     */
    public void deleteSick(String sickId, ErrorHandlerSubscriber<Object> errorHandlerSubscriber) {
        // Delete needs only the record's id string, passed through unchanged.
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).deleteSick(sickId)
                .compose(RxHttpResponseCompat.compatResultObject())
                .subscribe(errorHandlerSubscriber);
    }
}
