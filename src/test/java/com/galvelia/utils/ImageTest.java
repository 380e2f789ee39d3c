/*
 * Robolectric tests drive PokaaEvent's static calls for picking an image, uploading a file and
 * asking for a permission, then check what reached the script by reading the bridge log through
 * Script. Each test starts AppActivity before its first PokaaEvent call. Activity results and
 * permission answers are handed back by hand through the shadows. The upload goes to a local
 * UploadServer, so its callbacks are polled with Script.await rather than read at once. Events of
 * one name pile up within a test, so later checks read a higher index or wait for a higher count.
 */
package com.galvelia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import uploadserver.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {

    @Test
    public void pickedImageComesBackSquareAndSmall() throws Exception {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        // A seeded Random fills every pixel with noise, and the OR makes each one fully opaque, so
        // the PNG barely compresses and is sure to be over 100 KB; without that, the size check on
        // the result would prove nothing.
        Random random = new Random(1);
        Bitmap photo = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 900; x++) {
                photo.setPixel(x, y, random.nextInt() | 0xff000000);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        assertTrue(png.size() > 100 * 1024);
        // Registering the bytes under this content Uri lets the activity's content resolver serve
        // them when the picked Uri is opened.
        Uri picked = Uri.parse("content://media/external/images/media/1");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        PokaaEvent.pickImage(PokaaEvent.PICK_IMAGE_GALLERY, 80);
        ShadowActivity shadow = shadowOf(activity);
        // Taking the started intent consumes it, so the second pick below finds its own intent and
        // not this one.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // RESULT_OK with the Uri as data stands for the gallery's answer.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        JSONObject event = Script.events(PokaaEvent.GAME_PICK_IMAGE_CALL_BACK).get(0);
        assertEquals(PokaaEvent.NATIVE_RESULT_SUCCESS, event.getInt("ret"));
        File file = new File(event.getString("extraStr"));
        // 900 x 600 in, 600 x 600 out: the square's side equals the source's shorter side, and the
        // file must come back at 100 KB or less.
        assertTrue(file.length() <= 100 * 1024);
        Bitmap result = BitmapFactory.decodeFile(file.getPath());
        assertEquals(600, result.getWidth());
        assertEquals(600, result.getHeight());

        PokaaEvent.pickImage(PokaaEvent.PICK_IMAGE_GALLERY, 80);
        // A cancel with no data must still send a callback; it is the second event of this name,
        // so it is read at index 1.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(PokaaEvent.NATIVE_RESULT_CANCLE, Script.events(PokaaEvent.GAME_PICK_IMAGE_CALL_BACK).get(1).getInt("ret"));
    }

    @Test
    public void uploadSendsTheFileToTheServerAndItsAnswerBack() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        // The temporary folder is both where the server stores uploads and where the source file
        // is written.
        File folder = Files.createTempDirectory("uploads").toFile();
        // Port 0 lets the system pick a free port, so the URL is built from the address the server
        // actually bound.
        HttpServer server = UploadServer.start(0, folder);
        try {
            byte[] image = new byte[3000];
            new Random(2).nextBytes(image);
            File file = new File(folder, "picked.jpg");
            Files.write(file.toPath(), image);
            String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/upload";

            PokaaEvent.pokaaUploadImage(file.getPath(), url, "icon", 7);
            // The count is 1 here, then 2 and 3, because await waits until at least that many
            // events of this name have arrived.
            JSONObject event = Script.await(PokaaEvent.GAME_UPLOAD_IMAGE_CALL_BACK, 1);
            assertEquals(PokaaEvent.NATIVE_RESULT_SUCCESS, event.getInt("ret"));
            JSONObject answer = new JSONObject(event.getString("extraStr"));
            // The numeric argument 7 comes back in the server's answer as the string "7".
            assertEquals("7", answer.getString("mid"));
            assertEquals(3000, answer.getJSONObject("file").getInt("size"));

            PokaaEvent.pokaaUploadImage(file.getPath(), url, "banner", 7);
            event = Script.await(PokaaEvent.GAME_UPLOAD_IMAGE_CALL_BACK, 2);
            assertEquals(PokaaEvent.NATIVE_RESULT_SUCCESS, event.getInt("ret"));
            // The third argument becomes the uploaded file's name in the server's answer.
            assertEquals("banner", new JSONObject(event.getString("extraStr")).getJSONObject("file").getString("name"));

            PokaaEvent.pokaaUploadImage(new File(folder, "missing.jpg").getPath(), url, "icon", 7);
            assertEquals(PokaaEvent.NATIVE_RESULT_FAIL, Script.await(PokaaEvent.GAME_UPLOAD_IMAGE_CALL_BACK, 3).getInt("ret"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void permissionAnswerReachesTheScript() throws Exception {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        assertEquals(PackageManager.PERMISSION_DENIED, PokaaEvent.checkPermission(PokaaEvent.EXTERNAL_CAMERA_REQ_CODE));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(PackageManager.PERMISSION_GRANTED, PokaaEvent.checkPermission(PokaaEvent.EXTERNAL_CAMERA_REQ_CODE));

        PokaaEvent.requestPermission(PokaaEvent.EXTERNAL_CAMERA_REQ_CODE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // No dialog appears under Robolectric, so the test answers the recorded request itself,
        // reusing its request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        JSONObject event = Script.events("GAME_PERMISSION_CALL_BACK").get(0);
        assertEquals(2, event.getInt("permissonCode"));
        assertTrue(event.getBoolean("success"));
    }
}
