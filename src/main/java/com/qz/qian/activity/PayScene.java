/*
 * Three constants: buying a product, binding a bank card, recharging balance.
 */
package com.qz.qian.activity;

public enum PayScene {
    BUY_PRODUCT, BIND_BANK_CARD, RECHARGE_BALANCE
}
