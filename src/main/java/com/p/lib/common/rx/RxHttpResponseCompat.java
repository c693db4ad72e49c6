/*
 * Holds RxJava transformers that unwrap ObjectResponse envelopes so subscribers see only the
 * payload or an error. compatResult emits data on success; on failure it signals an ApiException,
 * keeping code 401 with a fixed login-expired message and using -1 with the server's message for
 * anything else. compatResultObject only checks for success and emits the constant 1. Both
 * subscribe upstream on the io scheduler and deliver results on the Android main thread, so they
 * are applied with compose on the request Observable.
 */
package com.p.lib.common.rx;

import com.p.lib.bean.ObjectResponse;
import com.p.lib.common.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 错误处理
 */
public class RxHttpResponseCompat {


    public static <T> ObservableTransformer<ObjectResponse<T>, T> compatResult() {


        return new ObservableTransformer<ObjectResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ObjectResponse<T>> upstream) {
                return upstream.flatMap(new Function<ObjectResponse<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final ObjectResponse<T> response) throws Exception {
                        // isSuccess and getCode come from BaseResponse; a success flag means the
                        // payload is emitted, and anything else becomes an error.
                        if (response.isSuccess())
                            return Observable.create(new ObservableOnSubscribe<T>() {
                                @Override
                                public void subscribe(ObservableEmitter<T> e) throws Exception {
                                    try {
                                        // When data is null the stream completes without any item,
                                        // so onNext is never called and subscribers see only
                                        // onComplete.
                                        if (response.data != null) {
                                            e.onNext(response.data);
                                        }

                                        e.onComplete();
                                    } catch (Exception error) {
                                        e.onError(error);
                                    }
                                }

                            });

                        else {

                            // Code 401 is kept so that ErrorHandlerSubscriber sends the
                            // login-expired broadcast instead of showing a toast; this message
                            // becomes the broadcast's hint text.
                            if (response.getCode() == 401) {
                                return Observable.error(new ApiException(response.getCode(), "登录失效，请重新登录！"));
                            }

                            // Code -1 has no entry in ErrorMessageFactory, so the server's message
                            // is what the user sees.
                            return Observable.error(new ApiException(-1, response.getMsg()));
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * For endpoints whose payload is ignored: the result type is a wildcard and a success emits
     * the Integer 1.
     */
    public static <T> ObservableTransformer<ObjectResponse<T>, ?> compatResultObject() {
        return new ObservableTransformer<ObjectResponse<T>, Object>() {

            @Override
            public ObservableSource<Object> apply(Observable<ObjectResponse<T>> upstream) {
                return upstream.flatMap(new Function<ObjectResponse<T>, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(ObjectResponse<T> response) throws Exception {
                        if (response.isSuccess()) {
                            return Observable.just(1);
                        } else {
                            // Unlike compatResult, a 401 here is not kept and becomes code -1, so
                            // ErrorHandlerSubscriber shows a toast instead of sending the
                            // login-expired broadcast.
                            return Observable.error(new ApiException(-1, response.getMsg()));

                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
