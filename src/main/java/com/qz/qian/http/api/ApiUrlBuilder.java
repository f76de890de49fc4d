/*
 * Builds every H5 page address from one pattern: page joins the current base URL with forward.html
 * and the page name, and userPage adds the login token. The base and the token are read again on
 * every call, so each URL reflects the setting and login state of that moment. Most Context
 * arguments are unused; only the two pages passed through CommonUtils.appendBaseParams use theirs.
 */
package com.qz.qian.http.api;

import android.content.Context;

import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CommonUtils;

/**
 * Builds the URLs of the H5 pages on the server ("forward.html?returnUrl=<page>&…"). Pages of the
 * logged-in user carry the oauthToken. WebViewActivity adds the base params (version, systemType,
 * share …) itself; the URLs loaded straight into a WebView get them here.
 */
public class ApiUrlBuilder {

	/**
	 * Created lazily by getInstance; the builder has no state of its own, so one shared instance
	 * is enough.
	 */
	private static ApiUrlBuilder instance;

	public static ApiUrlBuilder getInstance() {
		if (instance == null) {
			synchronized (ApiUrlBuilder.class) {
				if (instance == null) {
					instance = new ApiUrlBuilder();
				}
			}
		}
		return instance;
	}

	/**
	 * The context is ignored; this overload returns the same shared instance.
	 */
	public static ApiUrlBuilder getInstance(Context context) {
		return getInstance();
	}

	private ApiUrlBuilder() {
	}

	/**
	 * Example: name "supportBank" gives the current base followed by
	 * "forward.html?returnUrl=supportBank".
	 */
	private String page(String name) {
		return ApiConstants.getBaseUrl() + "forward.html?returnUrl=" + name;
	}

	/**
	 * The parameter name comes from UserPrefs.oauthToken and the value from getOauthToken; both
	 * are appended as given, without URL encoding.
	 */
	private String userPage(String name) {
		return page(name) + "&" + UserPrefs.oauthToken + "=" + UserPrefs.getOauthToken();
	}

	/** 支持银行及限额 */
	public String getSupportBankUrl(Context context) {
		return page("supportBank");
	}

	/** 充值结果 */
	public String buildRechargeResultUrl(Context context, String amount) {
		// Example: amount "100" gives the rechargeResult user page followed by "&money=100".
		// Arguments are appended raw, so they must already be URL-safe.
		return userPage("rechargeResult") + "&money=" + amount;
	}

	/** 投资结果 */
	public String buildTenderResultUrl(Context context, String borrowId, String orderNo) {
		return userPage("tenderResult") + "&borrowId=" + borrowId + "&orderNo=" + orderNo;
	}

	/** 转让申请结果 */
	public String buildTransferResultUrl(Context context) {
		return userPage("transferResult");
	}

	/** 提现结果 */
	public String buildCashBuyResultUrl(Context context, String orderNo) {
		return userPage("cashResult") + "&orderNo=" + orderNo;
	}

	/** 钱宝宝转出结果 */
	public String buildQbbBuyResultUrl(Context context, String orderNo) {
		return userPage("bmOutResult") + "&orderNo=" + orderNo;
	}

	/** 借款协议 */
	public String buildProtocolUrl(Context context, String tenderId, String borrowId) {
		return userPage("protocol") + "&tenderId=" + tenderId + "&borrowId=" + borrowId;
	}

	/** 产品详情, loaded straight into the WebView; signed (appendBaseParams fills in the sign) */
	public String buildBorrowDetailUrl(Context context, String borrowId) {
		// The sign key is appended with an empty value so that it is already present in the string
		// handed to appendBaseParams.
		return CommonUtils.appendBaseParams(context, true, page("borrowDetail") + "&borrowId=" + borrowId + "&" + ApiConstants.signParam + "=");
	}

	/** 账户余额说明, loaded straight into the WebView */
	public String buildAccountDescUrl(Context context) {
		// Unlike buildBorrowDetailUrl, no empty sign parameter is added here.
		return CommonUtils.appendBaseParams(context, true, page("accountDesc"));
	}

	/** 完善银行卡信息 */
	public String buildEditBankInfoUrl(Context context, String cardId) {
		return userPage("editBankInfo") + "&bankId=" + cardId;
	}

	/** 证件照拍摄标准 */
	public String getShotListUrl(Context context) {
		return page("shotList");
	}

	/** 总资产名词解释 */
	public String getGlossaryUrl(Context context) {
		return page("glossary");
	}

	/** 债权转让协议 */
	public String getBondProtocolUrl(Context context) {
		return page("bondProtocol");
	}

	/** 转让帮助 */
	public String getTransferHelpUrl(Context context) {
		return page("transferHelp");
	}

	/** 红包说明 */
	public String getRedPacketUrl(Context context) {
		return page("redpacket");
	}

	/** 商城 */
	public String buildMallUrl(Context context) {
		return userPage("mall");
	}

	/** 我的地址 */
	public String buildMyAddressUrl(Context context) {
		return userPage("myAddress");
	}

	/** 每日签到 */
	public String getSignUrl() {
		// Takes no Context, unlike most builders here, and still carries the user's token.
		return userPage("checkIn");
	}

	/** 新手任务中心 */
	public String getTaskCenterUrl() {
		return userPage("taskCenter");
	}

	/** 平台数据统计 */
	public String buildFundsStatisticsUrl(Context context) {
		return page("fundsStatistics");
	}

	/** 安全保障 */
	public String getSecurityDetailUrl() {
		return page("securityDetail");
	}

	/** 帮助中心 */
	public String getHelpCenterUrl(Context context) {
		return page("helpCenter");
	}

	/** 邀请好友 */
	public String buildInviteFriendUrl(Context context) {
		return userPage("inviteFriend");
	}

	/** 会员中心 */
	public String getMemberCenterUrl(Context context) {
		return userPage("memberCenter");
	}

	/** 消息/公告详情 */
	public String buildNoticeDetailUrl(Context context, String id) {
		return userPage("noticeDetail") + "&id=" + id;
	}
}
