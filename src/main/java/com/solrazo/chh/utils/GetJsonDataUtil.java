/*
 * Opens a named file from the app's assets and reads it line by line into one string. The reader
 * is closed even when a read fails, and any I/O error is printed and swallowed.
 */
package com.solrazo.chh.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 从本地assets下读取json文件内容
 */
public class GetJsonDataUtil {
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            try {
                while ((line = bf.readLine()) != null) {
                    // readLine drops line breaks, so lines are joined directly; for JSON this is
                    // harmless because breaks outside strings are only whitespace.
                    stringBuilder.append(line);
                }
            } finally {
                bf.close();
            }
        } catch (IOException e) {
            // On failure the caller gets whatever was read so far, for example an empty string
            // when the file does not exist.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
