/*
 * Hosts a WebViewFragment for the URL extra directly in the activity's content view.
 */
package com.cysavio.house.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cysavio.house.fragment.WebViewFragment;

/**
 * Shows the page named by the URL extra in a WebViewFragment.
 */
public class WebViewActivity extends AppCompatActivity {
    public static final String URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the existing fragment. Without this
        // check, every rotation would replace it with a new one and reload the page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, WebViewFragment.newInstance(getIntent().getStringExtra(URL)))
                    .commit();
        }
    }
}
