/*
 * Shows one full-screen guide image chosen by the guideKey extra, which start puts on the
 * launching intent. "guideMyBank" and "guideMore" each select an image; any other or missing key
 * closes the screen at once.
 */
package com.qz.qian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

public class MyGuideActivity extends Activity {
    private String guideKey;

    /**
     * The extra name here must match the one onCreate reads.
     */
    public static void start(Context context, String guideKey) {
        Intent intent = new Intent(context, MyGuideActivity.class);
        intent.putExtra("guideKey", guideKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_guide);
        this.guideKey = this.getIntent().getStringExtra("guideKey");
        ImageView imageView = (ImageView) this.findViewById(R.id.my_guide_image);
        if(TextUtils.equals(this.guideKey, "guideMyBank")) {
            imageView.setImageResource(R.drawable.guide_mybank);
        } else if(TextUtils.equals(this.guideKey, "guideMore")) {
            imageView.setImageResource(R.drawable.guide_more);
        } else {
            this.finish();
        }

        imageView.setOnClickListener(new GuideClickListener(this));
    }
}
