/*
 * Checked exception that BadgeCounter implementations declare for a failed badge update.
 */
package com.qz.qian.utils.badge;

public class BadgeException extends Exception {
    public BadgeException(String message) {
        super(message);
    }
}
