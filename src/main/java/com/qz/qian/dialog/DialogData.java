/*
 * Holds a title, content text and an integer code as package-visible fields.
 */
package com.qz.qian.dialog;

public class DialogData {
    String title;
    String content;
    int code;
}
