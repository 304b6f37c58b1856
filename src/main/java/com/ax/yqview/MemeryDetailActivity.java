/*
 * Shows the activity_memery_detail layout as a screen and adds no behavior beyond setting that
 * content view.
 */
package com.ax.yqview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MemeryDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memery_detail);
    }
}
