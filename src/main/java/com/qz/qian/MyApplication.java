/*
 * Application subclass that holds global state: its own instance, login state, user token, server
 * time, and the JPush retry wiring (handler, aliasCallback, tagCallback) that the callback classes
 * reach through package-private fields. onCreate starts JPush, registers LoginReceiver, then
 * installs CrashHandler.
 */
package com.qz.qian;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.qz.qian.bus.model.Position;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.RedpacketBase;
import com.squareup.otto.Produce;

import java.util.ArrayList;

public class MyApplication extends Application {

	/**
	 * Set in the constructor, so it is non-null before onCreate runs.
	 */
	public static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static boolean loginState = true;

    public static String userToken = "";

    public static String serverTime = "";

    public boolean needsRefresh;

    public MyApplication() {
        instance = this;
    }

    public static String logTag = "test";
    /**
     * Built during construction on the thread that creates the Application, so Handler() binds to
     * that thread's Looper, and the retry messages run there.
     */
    final Handler handler = new AliasTagHandler(this);
    public static boolean isInitialized;
    public static int pendingCount;

    public static ArrayList<RedpacketBase> redpacketList;

    @Override
    public void onCreate() {
        super.onCreate();
        initJPush();
        registerLoginReceiver();

        CrashHandler crashHandler = CrashHandler.getInstance();
        // Installed last, so an exception thrown by JPush init or receiver registration still goes
        // to the earlier default handler.
        crashHandler.init(getApplicationContext());
    }

    private BroadcastReceiver loginReceiver = new LoginReceiver(this);

    public static long startTime = 1450540800000l;
    public static long endTime = 1451059200000l;

    final TagAliasCallback aliasCallback = new AliasCallback(this);

    final TagAliasCallback tagCallback = new TagCallback(this);

    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("qian_login");
        // From API 33 a receiver of the app's own broadcasts is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, intentFilter);
        }
    }

    private void initJPush() {
        JPushInterface.init(this);
    }

    /**
     * LoginReceiver calls this directly, with 2 after login and 1 after logout.
     */
    @Produce
    public Position produceEvent(int changeFlag) {
        return new Position(changeFlag);
    }

    public static void fetchUserInfo(Context context) {
        // The response, or a failure, goes to a UserInfoCallback that keeps the given context.
        RetrofitManager.getInstance(context).getDeviceService().getUserInfo(new UserInfoCallback(context));
    }

    /**
     * Stored unparsed; getServerTime parses it on each call.
     */
    public static void setServerTime(String serverTimeStamp) {
        serverTime = serverTimeStamp;

    }

    /**
     * Parses serverTime as a long and falls back to the device clock when it is empty or not a
     * number; for example "123" gives 123, while "abc" gives the current time.
     */
    public static long getServerTime() {
        if (TextUtils.isEmpty(serverTime))
            return System.currentTimeMillis();

        long time = 0;
        try {
            time = Long.parseLong(serverTime);
        } catch (NumberFormatException e) {
            time = System.currentTimeMillis();
        }

        return time;
    }

    public static void setLoginState(boolean isLogin) {
        loginState = isLogin;
    }

    public static boolean getLoginState() {
        return loginState;
    }


}
