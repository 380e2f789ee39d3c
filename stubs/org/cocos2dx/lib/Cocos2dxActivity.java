// Stand-in for the Cocos2d-x engine's activity: it makes itself the activity that Cocos2dxHelper returns and
// shows a plain view where the engine's GL view would be.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {

    private View glSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        glSurfaceView = new View(this);
        setContentView(glSurfaceView);
    }

    public View getGLSurfaceView() {
        return glSurfaceView;
    }
}
