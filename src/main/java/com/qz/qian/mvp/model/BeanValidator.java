/*
 * Checks whether a response bean carries the data a caller needs before it is used.
 */
package com.qz.qian.mvp.model;

import com.qz.qian.http.bean.HttpBeanBase;

public interface BeanValidator<T extends HttpBeanBase> {

    boolean isValid(T bean);

}
