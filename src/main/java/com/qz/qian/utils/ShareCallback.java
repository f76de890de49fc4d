/*
 * Empty marker type that is passed through the share calls; it declares no methods.
 */
package com.qz.qian.utils;

public interface ShareCallback
{
}
