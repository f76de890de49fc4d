/*
 * Empty marker interface with no methods, so implementing it adds no behaviour.
 */
package com.qz.qian.pay;

public interface PayTag {
}
