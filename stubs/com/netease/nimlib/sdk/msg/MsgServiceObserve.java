// Stand-in for the IM SDK's message observer service: written for this project.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public interface MsgServiceObserve {
    /** Adds the observer of custom notifications (register true) or removes it (false). */
    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);
}
