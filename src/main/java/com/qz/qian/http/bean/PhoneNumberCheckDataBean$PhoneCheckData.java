/*
 * Holds the phone-existence answer as a string. Callers compare it with PHONE_EXIST_TRUE or
 * PHONE_EXIST_FALSE.
 */
package com.qz.qian.http.bean;

public class PhoneNumberCheckDataBean$PhoneCheckData {
    /**
     * Compare these with equals: a null phoneExist matches neither, so absence is a third case.
     */
    public static final String PHONE_EXIST_TRUE = "1";
    public static final String PHONE_EXIST_FALSE = "0";

    final PhoneNumberCheckDataBean owner;
    public PhoneNumberCheckDataBean$PhoneCheckData(final PhoneNumberCheckDataBean owner) {
        this.owner = owner;
    }

    public String getPhoneExist() {
        return phoneExist;
    }

    public void setPhoneExist(String phoneExist) {
        this.phoneExist = phoneExist;
    }

    String phoneExist;
}
