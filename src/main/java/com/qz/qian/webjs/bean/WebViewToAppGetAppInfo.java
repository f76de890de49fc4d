/*
 * Builds the JSON reply that a web page gets when it asks the app for its info. The request's
 * string flags user, facility and protocol are read as booleans, and each true flag adds one
 * section. Each section is serialized by Gson from the nested User, Facility or Protocol class and
 * then reparsed into a JSONObject. The user section is gated on the passed result's flag, while
 * the facility and protocol sections are gated on this instance's own flags.
 */
package com.qz.qian.webjs.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview内方法，获取app的信息，一般是用户信息、app功能信息、协议信息。
 */
public class WebViewToAppGetAppInfo extends WebJsBaseBean {

    public WebViewToAppGetAppInfo(String json) {
        super(json, WebViewToAppGetAppInfo.class);
    }

    String facility;

    public boolean getFacility() {
        // Boolean.parseBoolean is true only for "true" in any letter case, so a null, absent or
        // other value leaves that section out.
        return Boolean.parseBoolean(facility);
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    String user;

    public boolean getUser() {
        return Boolean.parseBoolean(user);
    }

    public void setUser(String user) {
        this.user = user;
    }

    String protocol;

    public boolean getProtocol() {
        return Boolean.parseBoolean(protocol);
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * 拼装回调getAppInfo的json串，userInfo，appInfo，appProtocolsInfo
     */
    public JSONObject createWebViewToAppGetAppInfoObject(Context context, WebViewToAppGetAppInfo result, String[] allProtocols) {
        JSONObject infoObject = new JSONObject();
        Gson gson = new Gson();
        //userInfo
        User appUser = new User();
        //appProtocols
        Protocol protocol = new Protocol(allProtocols);
        //facility
        Facility facility = null;
        // If the version lookup throws, facility stays null and the facility section is skipped
        // even when requested.
        try {
            facility = new Facility(CommonUtils.getAppVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null result yields an empty object rather than null.
        if (result != null) {
            try {
                //user
                if (result.getUser()) {
                    JSONObject userInfoObject = new JSONObject();
                    // Gson names the keys after the fields, so this gives token and userPhone as
                    // read from UserPrefs when User was constructed.
                    userInfoObject = new JSONObject(gson.toJson(appUser));
                    infoObject.put("user", userInfoObject);
                }
                //appInfo，返回native跟js的通讯类型与app版本号
                if (getFacility() && facility != null) {
                    JSONObject appInfoObject = new JSONObject();
                    appInfoObject = new JSONObject(gson.toJson(facility));
                    infoObject.put("facility", appInfoObject);
                }
                //appProtocolsInfo，app支持的协议名称与方法名
                if (getProtocol()) {
                    JSONObject appProtocolsObject = new JSONObject();
                    appProtocolsObject = new JSONObject(gson.toJson(protocol));
                    infoObject.put("protocol", appProtocolsObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return infoObject;
    }

    /**
     * 用户信息
     */
    public class User {
        String token;
        String userPhone;

        public User() {
            this.token = UserPrefs.getOauthToken();
            this.userPhone = UserPrefs.getPhone();
        }
    }

    /**
     * app信息
     */
    public class Facility {
        String type;
        String version;

        public Facility(String version) {
            this.type = WebJsBaseBean.NATIVE_TO_JS_TYPE;
            this.version = version;
        }

    }

    /**
     * 协议信息，此处采用数组
     */
    public class Protocol {
        String[] api;
        String version;

        public Protocol(String[] api) {
            this.api = api;
            this.version = WebJsBaseBean.NATIVE_TO_JS_VERSION;
        }

    }

}
