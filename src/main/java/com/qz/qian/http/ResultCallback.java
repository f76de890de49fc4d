/*
 * Receives a request's outcome from ResponseSubscriber; onFailure may receive null.
 */
package com.qz.qian.http;

import com.qz.qian.http.bean.HttpBeanBase;

public interface ResultCallback<T extends HttpBeanBase> {
	void onSuccess(T bean);

	void onFailure(HttpBeanBase resultBean);
}
