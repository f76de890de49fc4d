// Stand-in for com.zhy:autolayout (hongyangAndroid AutoLayout 1.4.x), which is not served here.
// The real class swaps LinearLayout/RelativeLayout/FrameLayout tags for their Auto* versions so
// px sizes from design-width layouts are scaled; this build's layouts are in dp and need no
// scaling, so the activity only reads the design size (on support-v4's FragmentActivity).
package com.zhy.autolayout;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoLayoutActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoLayoutConifg.getInstance().init(this);
    }
}
