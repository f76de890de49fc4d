/*
 * An empty top-level class, hidden inside other beans by their own nested ResultDataBean classes.
 */
package com.qz.qian.http.bean;

public class ResultDataBean {
}
