/*
 * Android activity that, when created, shows the activity_t_t layout and adds no other behavior.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import poker.texas.sixplusholdem.R;

public class TTActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppCompat setup runs first, before any layout is attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_t);
    }
}
