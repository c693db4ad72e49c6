// Stand-in for the picture selector's media types (images only here): written for this project.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
