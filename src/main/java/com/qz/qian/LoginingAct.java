/*
 * Startup screen that tries an automatic login. onCreate reads the saved account, token and header
 * image URL from private preferences, and sizes the header and shows a cached image for it while
 * an animation runs. If an account is stored, it builds a signed parameter list and hands it to
 * LoginTask on a background thread. networkFailed becomes 1 when no account is stored or the
 * network is unavailable, meaning no login request was started.
 */
package com.qz.qian;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.d;

import com.qz.qian.cache.DiskImageCache;
import com.qz.qian.cache.MemoryImageCache;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.task.LoginTask;

import java.util.ArrayList;

public class LoginingAct extends Activity {
    private MyApplication act;
    private ImageView headerImage;
    private String token;
    private String account;
    private String headerImageUrl;
    /**
     * Parallel lists: each key pairs with the value at the same index in taskKeyValue.
     */
    private ArrayList<String> taskKey = null;
    private ArrayList<String> taskKeyValue = null;
    RequestSigner signer = new RequestSigner();
    int networkFailed = 0;
    MemoryImageCache imageCache = new MemoryImageCache(this);
    int retryCount = 0;
    boolean headerLoaded = false;
    private PushHelper pushHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logining);

        com.umeng.analytics.g.b(false);
        com.umeng.analytics.g.a(false);
        d.a(this);

        pushHelper = new PushHelper(this);
        act = (MyApplication) getApplication();
        SharedPreferences settings = this.getSharedPreferences(Constants.PREFS_NAME,
                Context.MODE_PRIVATE);
        account = settings.getString(Constants.KEY_ACCOUNT, "");
        token = settings.getString(Constants.KEY_TOKEN, "");
        headerImageUrl = settings.getString(Constants.KEY_HEADER_IMAGE_URL, "");
        headerImage = (ImageView) findViewById(R.id.imview);
        headerLoaded = true;

        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        headerImage = (ImageView) findViewById(R.id.imview);
        // The header spans the full screen width at a 640:760 width-to-height ratio. A 1080-pixel
        // width gives 1080*760/640 = 1282 after integer division, and FIT_XY stretches the bitmap
        // to that box.
        headerImage.getLayoutParams().height = width * 760 / 640;
        headerImage.getLayoutParams().width = width;
        headerImage.setScaleType(ImageView.ScaleType.FIT_XY);

        View view = findViewById(R.id.logining_bottom);
        // The bottom view takes half the screen width and an eighth of its height, for example 540
        // by 240 on a 1080 by 1920 display.
        view.getLayoutParams().width = width / 2;
        view.getLayoutParams().height = height / 8;

        // Only a cached copy is shown here and nothing is downloaded; on a cache miss, the
        // ImageView stays as the layout set it.
        if (!TextUtils.isEmpty(headerImageUrl) && loadBitmap(headerImageUrl) != null) {
            headerImage.setImageBitmap(loadBitmap(headerImageUrl));
        }
        Animation aa = AnimationUtils.loadAnimation(this, R.anim.main_header_selector);
        aa.setAnimationListener(new HeaderAnimationListener(this));
        headerImage.startAnimation(aa);

        if (!account.equals("") && account != null) {
            login();
        } else {
            networkFailed = 1;
        }
    }

    /**
     * Checks the memory cache first and falls back to DiskImageCache; null means neither holds the
     * URL.
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bitMap = imageCache.get(url);
        if (bitMap == null) {
            bitMap = DiskImageCache.getInstance().get(url);
        }
        if (bitMap == null) {
            return null;
        } else {
            return bitMap;
        }
    }

    private void login() {
        if (JsonUtils.isNetworkAvailable(this)) {
            // Each pair is queued into both lists and repeated in data_bai in the same order, so
            // the signature is computed over exactly the pairs sent. KEY_REFRESH_TOKEN carries the
            // literal "refreshToken" and KEY_SESSION_TOKEN carries act.signAlgorithm. The sign is
            // added last and is not itself signed.
            resetTaskLists();
            this.taskKey.add(Constants.KEY_TOKEN);
            this.taskKeyValue.add(this.token);
            this.taskKey.add(Constants.KEY_APP_ID);
            this.taskKeyValue.add(MyApplication.appId);
            this.taskKey.add(Constants.KEY_REFRESH_TOKEN);
            this.taskKeyValue.add("refreshToken");
            this.taskKey.add(Constants.KEY_SESSION_TOKEN);
            this.taskKeyValue.add(act.signAlgorithm);
            String[] data_bai = new String[4];
            data_bai[0] = Constants.KEY_TOKEN + "=" + this.token;
            data_bai[1] = Constants.KEY_APP_ID + "=" + MyApplication.appId;
            data_bai[2] = Constants.KEY_REFRESH_TOKEN + "=" + "refreshToken";
            data_bai[3] = Constants.KEY_SESSION_TOKEN + "=" + act.signAlgorithm;
            String sign = signer.sign(data_bai);
            this.taskKey.add(Constants.KEY_SIGN);
            this.taskKeyValue.add(sign);

            // The request runs on a new thread, so onCreate returns while the login proceeds.
            new Thread(new LoginTask(this, act, pushHelper, taskKey, taskKeyValue)).start();
        } else {
            Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            networkFailed = 1;
        }
    }

    /**
     * Creates new lists instead of clearing the old ones, so lists already handed to an earlier
     * LoginTask stay intact.
     */
    private void resetTaskLists() {
        this.taskKey = null;
        this.taskKeyValue = null;
        this.taskKey = new ArrayList<String>();
        this.taskKeyValue = new ArrayList<String>();
        System.gc();
    }
}
