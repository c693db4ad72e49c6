// Stand-in for the picture selector's picking screen: an invisible activity that opens the system
// gallery (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE), copies each picked image into the
// app's cache, cuts it to the asked aspect ratio (enableCrop) and writes a compressed JPEG
// (compress), then returns the list to its caller. Written for this project.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs invisibly between the caller and the system picker. onCreate launches the gallery or camera
 * once and skips it when the activity is recreated. onActivityResult copies each returned image
 * into the cache and appends it after selectionMedia up to the limit. It answers RESULT_OK only
 * when at least one new image was added. Unlike the library, which shows its own album grid and a
 * crop screen where the user frames the image, this stub hands off to the system picker and cuts
 * the centre at the aspect ratio without asking.
 */
public class PickActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    private static final int MAX_SIDE = 1280;

    private SelectionBuilder selection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selection = (SelectionBuilder) getIntent().getSerializableExtra(SelectionBuilder.EXTRA);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (selection.camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                    selection.selectionMode != SelectionBuilder.SINGLE && selection.maxSelectNum > 1);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, selection.camera ? "没有可用的相机" : "没有可用的相册", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<LocalMedia> result = new ArrayList<>(selection.selectionMedia);
        if (resultCode == RESULT_OK && data != null) {
            try {
                for (Bitmap photo : cameraPhotos(data)) {
                    File file = newFile("pick");
                    save(photo, file, 100);
                    add(result, file);
                }
                for (Uri uri : uris(data)) {
                    File file = newFile("pick");
                    copy(uri, file);
                    add(result, file);
                }
            } catch (IOException e) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
        if (result.size() > selection.selectionMedia.size()) {
            Intent intent = new Intent();
            intent.putExtra(PictureSelector.EXTRA_RESULT, result);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The camera's photo when it returned it as a Bitmap (no output Uri was given). */
    private static List<Bitmap> cameraPhotos(Intent data) {
        List<Bitmap> photos = new ArrayList<>();
        Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
        if (photo instanceof Bitmap) {
            photos.add((Bitmap) photo);
        }
        return photos;
    }

    private static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private void add(List<LocalMedia> result, File file) throws IOException {
        int max = selection.selectionMode == SelectionBuilder.SINGLE ? 1 : selection.maxSelectNum;
        if (result.size() >= max) {
            return;
        }
        String path = file.getAbsolutePath();
        String cutPath = selection.enableCrop ? cut(path) : null;
        String compressPath = selection.compress ? compress(cutPath != null ? cutPath : path) : null;
        result.add(new LocalMedia(path, cutPath, compressPath));
    }

    /** Cuts the centre of the image to aspectRatioX:aspectRatioY. */
    private String cut(String path) throws IOException {
        Bitmap source = decode(path, 2 * MAX_SIDE);
        if (source == null) {
            throw new IOException("not an image: " + path);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int x = Math.max(1, selection.aspectRatioX);
        int y = Math.max(1, selection.aspectRatioY);
        int cutWidth = Math.min(width, height * x / y);
        int cutHeight = Math.min(height, cutWidth * y / x);
        Bitmap cut = Bitmap.createBitmap(source, (width - cutWidth) / 2, (height - cutHeight) / 2, cutWidth, cutHeight);
        File file = newFile("cut");
        save(cut, file, 100);
        return file.getAbsolutePath();
    }

    /** A JPEG copy at most MAX_SIDE pixels on its longer side; files under minimumCompressSize KB are kept as they are. */
    private String compress(String path) throws IOException {
        if (new File(path).length() < selection.minimumCompressSize * 1024L) {
            return path;
        }
        Bitmap source = decode(path, MAX_SIDE);
        if (source == null) {
            throw new IOException("not an image: " + path);
        }
        File file = newFile("compress");
        save(source, file, 80);
        return file.getAbsolutePath();
    }

    /** Decodes the file, halving its size until the longer side is at most maxSide * 2. */
    static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /** Like BitmapFactory.decodeFile (null when the file cannot be read), but reads through a stream that this
     *  class opens and closes: decodeFile closes its own through Android's IoBridge, which fails on the host's
     *  native graphics. */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private File newFile(String prefix) {
        File dir = new File(getCacheDir(), "picture");
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.nanoTime() + ".jpg");
    }

    private void copy(Uri uri, File file) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static void save(Bitmap bitmap, File file, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
