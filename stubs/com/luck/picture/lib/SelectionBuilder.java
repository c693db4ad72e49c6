// Stand-in for the picture selector's selection settings, built by PictureSelector.openGallery /
// openCamera; forResult starts PickActivity. Written for this project.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectionBuilder implements Serializable {
    static final String EXTRA = "selection";
    /** selectionMode value that picks one image. */
    static final int SINGLE = 1;

    private final transient Activity activity;
    final boolean camera;
    int mimeType;
    int selectionMode = 2;
    int maxSelectNum = 9;
    int minSelectNum = 1;
    boolean previewImage = true;
    boolean enableCrop;
    boolean compress;
    /** In KB; smaller images are not recompressed. */
    int minimumCompressSize = 100;
    int aspectRatioX = 1;
    int aspectRatioY = 1;
    ArrayList<LocalMedia> selectionMedia = new ArrayList<>();

    SelectionBuilder(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public SelectionBuilder selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public SelectionBuilder maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Kept only: the system picker returns at least one image or cancels. */
    public SelectionBuilder minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    /** Kept only: the system picker has its own preview. */
    public SelectionBuilder previewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public SelectionBuilder enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public SelectionBuilder compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public SelectionBuilder minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public SelectionBuilder withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    /** The images picked before; the new picks are added after them, up to maxSelectNum. */
    public SelectionBuilder selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectionMedia);
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PickActivity.class);
        intent.putExtra(EXTRA, this);
        activity.startActivityForResult(intent, requestCode);
    }
}
