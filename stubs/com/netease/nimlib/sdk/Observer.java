// Stand-in for the IM SDK's observer of service events: written for this project.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
