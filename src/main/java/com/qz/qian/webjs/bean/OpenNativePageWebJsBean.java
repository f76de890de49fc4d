/*
 * Maps a type from the URL query to a native screen or tab: login, product detail, tender records,
 * real-name verification, the image viewer, or a refresh of one of three tabs through
 * ActivityStackManager. Types that need an id read it from data, a JSON string, through Gson into
 * small holder classes. executeDo returns false only when a product id is missing. An unknown type
 * does nothing and still returns true.
 */
package com.qz.qian.webjs.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qz.qian.activity.ActivityStackManager;
import com.qz.qian.activity.LoginActivity;
import com.qz.qian.activity.ProductDetailWebViewActivity;
import com.qz.qian.activity.ProductTenderRecordListActivity;
import com.qz.qian.activity.RealNameActivity;
import com.qz.qian.activity.ShowDetailImageViewActivity;

/**
 * open native page json
 */
public class OpenNativePageWebJsBean extends WebJsBaseBean {
  public OpenNativePageWebJsBean(String url) {
    super(url, OpenNativePageWebJsBean.class);
  }

  public static final String TYPE_LOGIN = "login"; // 登录
  public static final String TYPE_PRODUCT_LIST = "productList"; // 产品列表
  public static final String TYPE_PRODUCTDETAIL = "productDetail";// 产品详情
  public static final String TYPE_SEE_PICTURE = "seePicture";//查看图片
  public static final String TYPE_HOME_PAGE = "home";//回到首页
  public static final String TYPE_MY_ACCOUNT = "userAccount"; // 我的账户
  public static final String TYPE_INVEST_RECORD = "investRecord"; // 投资记录
  public static final String TYPE_REALNAME = "realNamePage"; // 实名认证


  /**
   * These fields are filled from query keys of the same names by the base class's reflection. They
   * have no initializers, so those values survive the super constructor.
   */
  private String type;
  private String url;

  private String data;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  /**
   * Gson targets for data; each is read by the branch with the matching type.
   */
  public class ProductDetail {
    String proId;
  }

  public class SeePicture {
    String all;
    String current;
  }

  public class InvestRecord {
    String proId;
  }

  @Override
  public boolean executeDo(Activity activity) {
    if (TextUtils.equals(getType(), TYPE_LOGIN)) {
      LoginActivity.start(activity);
    } else if (TextUtils.equals(getType(), TYPE_PRODUCTDETAIL)) { // 产品详情
      // data looks like {"proId":"…"}. A null result from empty data, or an empty proId, returns
      // false without opening a screen.
      ProductDetail productDetail = new Gson().fromJson(getData(),
        ProductDetail.class);
      if (productDetail != null && !TextUtils.isEmpty(productDetail.proId)) {
        ProductDetailWebViewActivity.start(activity, productDetail.proId);
      } else {
        return false;
      }
    } else if (TextUtils.equals(getType(), TYPE_INVEST_RECORD)) { // 投标记录
      InvestRecord investRecord = new Gson().fromJson(getData(),
        InvestRecord.class);
      if (investRecord != null && !TextUtils.isEmpty(investRecord.proId)) {
        ProductTenderRecordListActivity.start(activity, investRecord.proId);
      } else {
        return false;
      }
    } else if (TextUtils.equals(getType(), TYPE_PRODUCT_LIST)) { // 第二个首页刷新
      // The tab types only refresh or select tabs on ActivityStackManager and use no data.
      ActivityStackManager.getInstance().refreshSecondTab();
    } else if (TextUtils.equals(getType(), TYPE_SEE_PICTURE)) { // 查看图片的
      SeePicture seePicture = new Gson().fromJson(getData(), SeePicture.class);
      // data carries current and all, which are passed in that order.
      ShowDetailImageViewActivity.start(activity, seePicture.current, seePicture.all);
    } else if (TextUtils.equals(getType(), TYPE_HOME_PAGE)) { // 第一个首页选中
      ActivityStackManager.getInstance().refreshFirstTab();
    } else if (TextUtils.equals(getType(), TYPE_MY_ACCOUNT)) { // 跳转到账户中心
      ActivityStackManager.getInstance().refreshThirdTab();
    } else if (TextUtils.equals(getType(), TYPE_REALNAME)) { // 实名认证
      RealNameActivity.start(activity, null, null);
    }

    return true;
  }
}
