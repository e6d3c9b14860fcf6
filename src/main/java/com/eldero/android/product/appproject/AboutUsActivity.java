/*
 * Shows a static about screen from the product_aboutus_activity layout, opened through intent(),
 * where the top bar's left button acts as a back press.
 */
package com.eldero.android.product.appproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class AboutUsActivity extends AppCompatActivity {

    /**
     * Starts the screen from the given activity without extras, so onCreate needs nothing from the
     * intent.
     */
    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_aboutus_activity);
        JmTopBar topbar = findViewById(R.id.top_toolbar);
        topbar.setOnLeftClickListener(this::onBackPressed);
    }
}
