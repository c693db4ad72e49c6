// Stand-in for the audio/video call kit's entry point (no calls here): written for this project.
package com.netease.nim.avchatkit;

import com.netease.nim.avchatkit.common.log.ILogUtil;

public class AVChatKit {
    private static ILogUtil iLogUtil;

    public static void setiLogUtil(ILogUtil logUtil) {
        iLogUtil = logUtil;
    }
}
