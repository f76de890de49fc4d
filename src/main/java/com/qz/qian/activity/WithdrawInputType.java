package com.qz.qian.activity;

/**
 * Marks which withdrawal field a WithdrawInputWatcher watches: the amount or the password.
 */
enum WithdrawInputType {
    MONEY, PASSWORD
}
