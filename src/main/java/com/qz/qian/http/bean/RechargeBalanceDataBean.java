/*
 * Carries the reply to a recharge request. That reply holds a message, an order number, three
 * integer codes and a nested set of payment parameters. The outer bean only holds the ResultData
 * reference. ResultData holds the codes and a PaymentInfoEntity, and that entity stores its values
 * as strings under snake_case names. No method here validates, parses or combines values.
 */
package com.qz.qian.http.bean;

public class RechargeBalanceDataBean extends HttpBeanBase {

    /**
     * Package-private, so code in this package can read or assign it directly and skip the
     * accessors; it stays null until set.
     */
    ResultData resultData;

    public ResultData getResultData() {
        return resultData;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing bean, as in bean.new
     * ResultData().
     */
    public class ResultData {

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * needPhone, bankChannel and status are plain ints with no constants or range checks here;
         * unset ones read as 0.
         */
        public void setNeedPhone(int needPhone) {
            this.needPhone = needPhone;
        }

        public void setBankChannel(int bankChannel) {
            this.bankChannel = bankChannel;
        }

        /**
         * Stores the given reference, not a copy, so later changes to that PaymentInfoEntity show
         * through getPaymentInfo.
         */
        public void setPaymentInfo(PaymentInfoEntity paymentInfo) {
            this.paymentInfo = paymentInfo;
        }

        public void setStatus(int status) {
            this.status = status;
        }


        public String getMsg() {
            return msg;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getNeedPhone() {
            return needPhone;
        }

        public int getBankChannel() {
            return bankChannel;
        }

        public PaymentInfoEntity getPaymentInfo() {
            return paymentInfo;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Declared after the accessors that use them; the strings default to null and the ints to
         * 0 until their setters run.
         */
        private String msg;
        private String orderNo;
        private int needPhone;
        private int bankChannel;
        private PaymentInfoEntity paymentInfo;
        private int status;

        /**
         * Nested inside the inner ResultData, so an instance needs a ResultData instance to
         * enclose it. Every value is a String, including amounts and dates.
         */
        public class PaymentInfoEntity {

            /**
             * Each setter stores its argument as given, with no trimming, format check or null
             * check.
             */
            public void setOid_partner(String oid_partner) {
                this.oid_partner = oid_partner;
            }

            public void setRisk_item(String risk_item) {
                this.risk_item = risk_item;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setDt_order(String dt_order) {
                this.dt_order = dt_order;
            }

            public void setName_goods(String name_goods) {
                this.name_goods = name_goods;
            }

            public void setNotify_url(String notify_url) {
                this.notify_url = notify_url;
            }

            public void setBusi_partner(String busi_partner) {
                this.busi_partner = busi_partner;
            }

            public void setFlag_modify(String flag_modify) {
                this.flag_modify = flag_modify;
            }

            public void setNo_order(String no_order) {
                this.no_order = no_order;
            }

            public void setId_no(String id_no) {
                this.id_no = id_no;
            }

            public void setCard_no(String card_no) {
                this.card_no = card_no;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            /**
             * The amount is kept as text, so any arithmetic needs the caller to parse it first.
             */
            public void setMoney_order(String money_order) {
                this.money_order = money_order;
            }

            public void setId_type(String id_type) {
                this.id_type = id_type;
            }

            public void setAcct_name(String acct_name) {
                this.acct_name = acct_name;
            }

            public void setInfo_order(String info_order) {
                this.info_order = info_order;
            }

            public void setSign_type(String sign_type) {
                this.sign_type = sign_type;
            }

            public void setValid_order(String valid_order) {
                this.valid_order = valid_order;
            }


            /**
             * Getters return whatever was last set, or null for a value never set.
             */
            public String getOid_partner() {
                return oid_partner;
            }

            public String getRisk_item() {
                return risk_item;
            }

            public String getSign() {
                return sign;
            }

            public String getDt_order() {
                return dt_order;
            }

            public String getName_goods() {
                return name_goods;
            }

            public String getNotify_url() {
                return notify_url;
            }

            public String getBusi_partner() {
                return busi_partner;
            }

            public String getFlag_modify() {
                return flag_modify;
            }

            public String getNo_order() {
                return no_order;
            }

            public String getId_no() {
                return id_no;
            }

            public String getCard_no() {
                return card_no;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getMoney_order() {
                return money_order;
            }

            public String getId_type() {
                return id_type;
            }

            public String getAcct_name() {
                return acct_name;
            }

            public String getInfo_order() {
                return info_order;
            }

            public String getSign_type() {
                return sign_type;
            }

            public String getValid_order() {
                return valid_order;
            }

            /**
             * The snake_case names are used as they stand, and each getter and setter repeats its
             * field's name exactly.
             */
            private String oid_partner;
            private String risk_item;
            private String sign;
            private String dt_order;
            private String name_goods;
            private String notify_url;
            private String busi_partner;
            private String flag_modify;
            private String no_order;
            private String id_no;
            private String card_no;
            private String user_id;
            private String money_order;
            private String id_type;
            private String acct_name;
            private String info_order;
            private String sign_type;
            private String valid_order;
        }
    }
}
