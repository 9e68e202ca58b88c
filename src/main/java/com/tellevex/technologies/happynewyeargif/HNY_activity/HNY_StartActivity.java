/*
 * Shows the hny_start layout and wires its images and gifs buttons to openScreen, which starts
 * HNY_ShareActivity or HNY_GifShareActivity respectively.
 */
package com.tellevex.technologies.happynewyeargif.HNY_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tellevex.technologies.happynewyeargif.R;

import unnamed.BaseActivity;

/**
 * Launcher screen: one button for each share screen, which opens at its first page.
 */
public class HNY_StartActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, which would otherwise return null
        // and throw on setOnClickListener.
        setContentView(R.layout.hny_start);
        findViewById(R.id.images).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(HNY_ShareActivity.class);
            }
        });
        findViewById(R.id.gifs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(HNY_GifShareActivity.class);
            }
        });
    }

    public void openScreen(Class<?> screen) {
        // The "imagepath" extra is the page index the share screen opens at, and it is always 0
        // from here.
        startActivity(new Intent(this, screen).putExtra("imagepath", 0));
    }
}
