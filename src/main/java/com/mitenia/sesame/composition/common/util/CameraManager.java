/*
 * Gets a square picture for the avatar from the camera or the gallery. openCamera makes the camera
 * write camera.jpg, and openGallery lets the user pick an image. After that result, cropPhoto
 * leaves a 300-pixel square in crop.jpg, either through the system crop screen or cut here; in
 * both cases the activity receives request 51 with RESULT_OK. cropPhotoResult then scales crop.jpg
 * into a new PNG and returns its path. Both working files sit in files/avatar, and each run
 * overwrites them.
 */
package com.mitenia.sesame.composition.common.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.common.view.CToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera or picks one from the gallery, crops it square and gives the
 * result as a file. The activity gets the steps in onActivityResult: 17 camera, 34 gallery, 51
 * cropped.
 */
public class CameraManager {
    /**
     * Request codes that the activity matches in onActivityResult to know which step finished.
     */
    private static final int REQUEST_CAMERA = 17;
    private static final int REQUEST_GALLERY = 34;
    private static final int REQUEST_CROP = 51;
    /**
     * Side in pixels of the cropped square, asked of the system crop screen and used by the
     * fallback alike.
     */
    private static final int CROP_SIZE = 300;

    private final Activity mActivity;
    private final File mCameraFile;
    private final File mCropFile;

    public CameraManager(Activity activity) {
        mActivity = activity;
        File dir = new File(activity.getFilesDir(), "avatar");
        dir.mkdirs();
        mCameraFile = new File(dir, "camera.jpg");
        mCropFile = new File(dir, "crop.jpg");
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture into camera.jpg through this uri, which cropPhoto()
        // later reads; the grant flags let the camera app write it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Util.getFileUri(mActivity, mCameraFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAMERA, "没有可用的相机");
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, REQUEST_GALLERY, "没有可用的相册");
    }

    /**
     * Crops the picture the camera took.
     */
    public void cropPhoto() {
        cropPhoto(Util.getFileUri(mActivity, mCameraFile));
    }

    /**
     * Crops the picture at uri to a square: with the system's crop screen where there is one, else
     * the middle square here, handed back as the crop result all the same.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Util.getFileUri(mActivity, mCropFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // No app answers the crop action on some devices, so the middle square is cut here
        // instead.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivityForResult(intent, REQUEST_CROP);
            return;
        }
        try {
            cropMiddle(uri);
            // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_ONE_SHOT alone.
            int flags = PendingIntent.FLAG_ONE_SHOT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            PendingIntent result = mActivity.createPendingResult(REQUEST_CROP, new Intent(), flags);
            // Delivers request 51 with RESULT_OK to the activity just as the crop screen would, so
            // its handling needs no second path.
            result.send(Activity.RESULT_OK);
        } catch (IOException | PendingIntent.CanceledException | RuntimeException e) {
            DLog.e("crop failed: " + e);
            CToast.showCustomToast(mActivity, "裁剪图片失败");
        }
    }

    /**
     * The cropped picture scaled to width x height, saved under the app's files; its path, or null
     * when there is no cropped picture.
     */
    public String cropPhotoResult(int width, int height) {
        // Null when crop.jpg is missing or not a picture, for example when no crop has run yet.
        Bitmap cropped = BitmapFactory.decodeFile(mCropFile.getPath());
        if (cropped == null) {
            return null;
        }
        // The timestamp gives each saved avatar its own file, while crop.jpg stays for the next
        // run.
        File avatar = new File(mCropFile.getParentFile(), "avatar_" + System.currentTimeMillis() + ".png");
        try {
            // Scaled to exactly width x height, so unequal sizes stretch the square.
            save(Bitmap.createScaledBitmap(cropped, width, height, true), avatar, Bitmap.CompressFormat.PNG);
            return avatar.getPath();
        } catch (IOException e) {
            DLog.e("avatar not saved: " + e.getMessage());
            return null;
        }
    }

    private void start(Intent intent, int requestCode, String missing) {
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            CToast.showCustomToast(mActivity, missing);
        }
    }

    private void cropMiddle(Uri uri) throws IOException {
        Bitmap source;
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("not a picture: " + uri);
        }
        // Example: a 4000x3000 picture gives side 3000 and offsets (500, 0), so the middle
        // 3000x3000 is kept and then scaled to 300x300.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        save(Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true), mCropFile, Bitmap.CompressFormat.JPEG);
    }

    private static void save(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies to the JPEG crop; compress returning false becomes an
            // IOException, so callers treat the save as failed.
            if (!bitmap.compress(format, 90, out)) {
                throw new IOException("cannot write " + file);
            }
        }
    }
}
