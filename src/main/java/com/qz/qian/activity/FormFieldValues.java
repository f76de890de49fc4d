/*
 * Plain holder of four public strings describing one form field.
 */
package com.qz.qian.activity;

class FormFieldValues {

    public String value, label, unit, hint;

}
