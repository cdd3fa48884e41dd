/*
 * A minimal AppCompat screen that only inflates R.layout.activity_demo in onCreate, with no state
 * or logic of its own.
 */
package com.fenravel.message.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenravel.message.R;

public class DemoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
    }
}
