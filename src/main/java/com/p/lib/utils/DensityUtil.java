/*
 * Two mutable static fields, zero until some caller assigns them.
 */
package com.p.lib.utils;

/**
 * 屏幕尺寸（短边为宽），由 BaseApplication 写入
 */
public class DensityUtil {
    public static int screenWidth;
    public static int screenHeight;
}
