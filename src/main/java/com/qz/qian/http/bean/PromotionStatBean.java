/*
 * Response bean that adds nothing beyond what HttpBeanBase supplies.
 */
package com.qz.qian.http.bean;

public class PromotionStatBean extends HttpBeanBase {
}
