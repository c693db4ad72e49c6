/*
 * Sends AVChatKit's log output to the uikit LogUtil. init installs an ILogUtil whose ui, e, i and
 * d methods each pass their arguments unchanged to the matching LogUtil method. Forwarding only
 * starts once init has run.
 */
package com.solrazo.chh.common.rx.subscriber;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.common.log.ILogUtil;
import com.netease.nim.uikit.common.util.log.LogUtil;

public class LogHelper {
    public static void init() {
        AVChatKit.setiLogUtil(new ILogUtil() {
            @Override
            public void ui(String content) {
                LogUtil.ui(content);
            }

            @Override
            public void e(String tag, String content) {
                LogUtil.e(tag, content);
            }

            @Override
            public void i(String tag, String content) {
                LogUtil.i(tag, content);
            }

            @Override
            public void d(String tag, String content) {
                LogUtil.d(tag, content);
            }
        });
    }
}
