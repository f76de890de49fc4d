/*
 * Holds one row of MyBankFragment's menu: an icon resource, a value and a hint set at
 * construction, plus a remark that stays null until setRemark is called. MyBankAdapter reads these
 * fields to fill each row.
 */
package com.qz.qian.fragment;

class MyBankItem {

    final MyBankFragment fragment;
    private int labelRes;
    private String value;
    private String hint;
    private String remark;

    public MyBankItem(MyBankFragment fragment, int labelRes, String value, String hint) {
        this.fragment = fragment;
        this.labelRes = labelRes;
        this.value = value;
        this.hint = hint;
    }

    public int getLabelRes() {
        return this.labelRes;
    }

    public String getValue() {
        return this.value;
    }

    public String getHint() {
        return this.hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
