/*
 * Starts as the engine's activity and lays the splash over it right after creation. It implements
 * a_2.a_3 and passes itself to a_2 for both arguments. The results it gets back, a path, a cancel
 * or a failure, go to the script as GAME_PICK_IMAGE_CALL_BACK with the success, cancel or fail
 * code. Permission answers reach the script as one boolean per request code.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galvelia.utils.PokaaEvent;
import com.galvelia.utils.SplashScreen;

import org.a.a.a.a_2;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: the engine's activity, covered by the splash until the script hides it. It
 * hands picked images and permission answers on to the script.
 */
public class AppActivity extends Cocos2dxActivity implements a_2.a_3 {

    private a_2 takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so that the splash is added on top of the content the engine
        // has set.
        SplashScreen.show(this);
    }

    public a_2 getTakePhoto() {
        if (takePhoto == null) {
            // Built on first use and then reused, so activity results are handed to the same
            // instance each time.
            takePhoto = new a_2(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result counts; an empty array, as from an interrupted request,
        // reads as denied.
        PokaaEvent.permissionBack(requestCode,
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onPicked(String path) {
        PokaaEvent.nativeCallBack(PokaaEvent.GAME_PICK_IMAGE_CALL_BACK, PokaaEvent.NATIVE_RESULT_SUCCESS, path);
    }

    @Override
    public void onCancel() {
        PokaaEvent.nativeCallBack(PokaaEvent.GAME_PICK_IMAGE_CALL_BACK, PokaaEvent.NATIVE_RESULT_CANCLE, "");
    }

    @Override
    public void onFail(String message) {
        PokaaEvent.nativeCallBack(PokaaEvent.GAME_PICK_IMAGE_CALL_BACK, PokaaEvent.NATIVE_RESULT_FAIL, message);
    }
}
