// Replacement for the photo-picking library (the picker), which can't be had under these names: it starts
// the camera, gallery or documents activity for a result, then crops the image it gets back to the crop
// options' aspect (centre), writes it as a JPEG that fits the compress options to the given Uri, and tells
// its listener.
package org.a.a.a;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class a_2 {

    /** Hears how a pick ended. */
    public interface a_3 {

        void onPicked(String path);

        void onCancel();

        void onFail(String message);
    }

    private static final int CAMERA = 0x7101;
    private static final int GALLERY = 0x7102;
    private static final int DOCUMENTS = 0x7103;

    private final Activity activity;
    private final a_3 listener;
    private org.a.a.b.a_2 compress = new org.a.a.b.a_2.a_3().a();
    private org.a.a.c.a_2 crop;
    private Uri output;

    public a_2(Activity activity, a_3 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Sets the compress options; the replacement shows no progress, whatever showProgress says. */
    public void a(org.a.a.b.a_2 config, boolean showProgress) {
        compress = config;
    }

    /** Takes a picture with the camera. */
    public void c(Uri output, org.a.a.c.a_2 crop) {
        Uri photo = FileProvider.getUriForFile(activity, activity.getPackageName() + ".photos", cameraFile());
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photo)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), CAMERA, output, crop);
    }

    /** Picks an image from the gallery. */
    public void b(Uri output, org.a.a.c.a_2 crop) {
        start(new Intent(Intent.ACTION_PICK).setType("image/*"), GALLERY, output, crop);
    }

    /** Picks an image from the documents. */
    public void a(Uri output, org.a.a.c.a_2 crop) {
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE),
                DOCUMENTS, output, crop);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CAMERA && requestCode != GALLERY && requestCode != DOCUMENTS) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return;
        }
        Uri source = requestCode == CAMERA ? Uri.fromFile(cameraFile()) : data == null ? null : data.getData();
        Bitmap image = null;
        if (source != null) {
            try (InputStream in = activity.getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                image = null;
            }
        }
        if (image == null) {
            listener.onFail("can't read an image from " + source);
            return;
        }
        File file = new File(output.getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(cropped(image)));
        } catch (IOException e) {
            listener.onFail(e.getMessage());
            return;
        }
        listener.onPicked(file.getPath());
    }

    private void start(Intent intent, int requestCode, Uri output, org.a.a.c.a_2 crop) {
        this.output = output;
        this.crop = crop;
        activity.startActivityForResult(intent, requestCode);
    }

    private File cameraFile() {
        return new File(activity.getCacheDir(), "camera.jpg");
    }

    private Bitmap cropped(Bitmap image) {
        int width = Math.min(image.getWidth(), image.getHeight() * crop.getAspectX() / crop.getAspectY());
        int height = width * crop.getAspectY() / crop.getAspectX();
        return Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2,
                width, height);
    }

    /** Lowers the quality, then the size if the options allow it, until the JPEG fits. */
    private byte[] jpeg(Bitmap image) {
        int quality = compress.getQuality();
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= compress.getMaxSize()) {
                return out.toByteArray();
            } else if (quality > 10) {
                quality -= 10;
            } else if (compress.canShrink() && image.getWidth() > 1 && image.getHeight() > 1) {
                image = Bitmap.createScaledBitmap(image, image.getWidth() / 2, image.getHeight() / 2, true);
            } else {
                return out.toByteArray();
            }
        }
    }
}
