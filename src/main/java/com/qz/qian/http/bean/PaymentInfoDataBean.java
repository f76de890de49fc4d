/*
 * Payment order for the pay step. The class has no methods at all, so its private fields are
 * reachable only by reflection, as Gson does when it serialises the object.
 */
package com.qz.qian.http.bean;

/**
 * 连连支付订单 (Gson 序列化后交给 SecurePayer.pay)
 */
public class PaymentInfoDataBean {
	private String oid_partner;
	private String busi_partner;
	private String no_order;
	private String dt_order;
	private String name_goods;
	private String info_order;
	private String money_order;
	private String notify_url;
	private String valid_order;
	private String risk_item;
	private String user_id;
	private String id_type;
	private String id_no;
	private String acct_name;
	private String card_no;
	private String flag_modify;
	private String sign_type;
	private String sign;
}
