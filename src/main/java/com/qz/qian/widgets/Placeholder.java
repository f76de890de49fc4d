/*
 * Package-private class with no fields, methods or behaviour.
 */
package com.qz.qian.widgets;

class Placeholder {
}
