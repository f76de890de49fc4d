/*
 * Carries share parameters from web JavaScript, a title, link, description and image url, read
 * through getters; the constructor hands the url and its class to WebJsBaseBean.
 */
package com.qz.qian.webjs.bean;

/**
 * js 调用分享的参数
 */
public class ShareWebJsBean extends WebJsBaseBean {
  public ShareWebJsBean(String url) {
    super(url, ShareWebJsBean.class);
  }

  private String title;
  private String link;
  private String desc;
  private String imgUrl;

  public String getTitle() {
    return title;
  }

  public String getLink() {
    return link;
  }

  public String getDesc() {
    return desc;
  }

  public String getImgUrl() {
    return imgUrl;
  }
}
