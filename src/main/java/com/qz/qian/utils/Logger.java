/*
 * Offers debug, info, warn and error entry points that each take a tag and a message, with error
 * also taking a Throwable.
 */
package com.qz.qian.utils;

/**
 * 日志工具，当前为空实现，不输出任何日志
 */
public class Logger {
    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logWarn(String tag, String msg) {
    }

    public static void logError(String tag, String msg, Throwable e) {
    }
}
