package com.qz.qian.webjs.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 获取js 传递参数的json
 */
public class GetParamWebJsBean extends WebJsBaseBean {
  public GetParamWebJsBean(String url) {
    super(url, GetParamWebJsBean.class);
  }

  /**
   * 分享用
   */
  public static final String TYPE_SHARE = "share";
  /**
   * These fields have no initializers, so values written during the super constructor survive.
   */
  public String type;
  private String data;
  private ShareBean mShareBean;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }


  public ShareBean getmShareBean() {
    return mShareBean;
  }

  public void setmShareBean(ShareBean mShareBean) {
    this.mShareBean = mShareBean;
  }

  public static class ShareBean {
    public ShareBean(String title, String link, String desc, String imgUrl) {
      this.title = title;
      this.link = link;
      this.desc = desc;
      this.imgUrl = imgUrl;
    }

    /**
     * 分享内容, 由 js 传入的 json 解析而来
     */
    public String title;
    public String link;
    public String desc;
    public String imgUrl;
    public String dataUrl;

  }

  @Override
  public boolean executeDo(Activity activity) {
    if (!TextUtils.isEmpty(getData())) {
      if (TextUtils.equals(getType(), TYPE_SHARE)) {
        // Gson maps the JSON keys title, link, desc, imgUrl and dataUrl onto ShareBean's fields.
        mShareBean = new Gson().fromJson(getData(),
          ShareBean.class);
      }
      return super.executeDo(activity);
    }

    return false;
  }


}
