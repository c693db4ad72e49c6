package com.p.lib.common.rx.subscriber;

import io.reactivex.Observer;

/**
 * 自定义Subscriber
 */
public abstract class DefualtSubscriber<T> implements Observer<T> {

}
