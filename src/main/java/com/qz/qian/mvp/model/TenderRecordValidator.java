/*
 * Marks a bean validator as the one used for tender record responses.
 */
package com.qz.qian.mvp.model;

import com.qz.qian.http.bean.HttpBeanBase;

public interface TenderRecordValidator<T extends HttpBeanBase> extends BeanValidator<T> {

}
