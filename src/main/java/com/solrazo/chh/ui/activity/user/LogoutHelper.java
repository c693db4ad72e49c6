/*
 * Ends the session by logging out of the IM kit, clearing the cached account state and destroying
 * the drop manager.
 */
package com.solrazo.chh.ui.activity.user;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.solrazo.chh.session.DemoCache;

public class LogoutHelper {
    public static void logout() {
        // 清理缓存&注销监听&清除状态
        NimUIKit.logout();
        DemoCache.clear();
        DropManager.getInstance().destroy();
    }
}
