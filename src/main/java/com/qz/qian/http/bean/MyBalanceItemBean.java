/*
 * Holds one balance entry's title, money, date and latest balance as strings.
 */
package com.qz.qian.http.bean;

public class MyBalanceItemBean {
	private String title;
	private String money;	
	private String date;	
	private String latestBalance;
}
