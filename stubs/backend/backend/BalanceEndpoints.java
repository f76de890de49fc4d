/*
 * Answers the app's balance, withdrawal, funds-record and red-packet calls from the in-memory
 * BackendState.
 */
package backend;

import backend.BackendState.Card;
import backend.BackendState.Fund;
import backend.BackendState.RedPacket;
import backend.BackendState.User;
import backend.BackendState.Withdrawal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendState.round;
import static backend.Endpoints.map;
import static backend.Endpoints.page;

/**
 * Endpoints of the backend stand-in for issue 6 (balance, recharge, withdrawal, records, total assets, red
 * packets). The recharge itself (account/choiceChannel, rechargeBalance, rechargeResult) is in TradeEndpoints,
 * which books it with BackendState.book like the withdrawals here.
 */
final class BalanceEndpoints {

	static void register(BackendServer s) {
		// AccountBalanceDataBean: all the balance may be withdrawn; bankcardStatus 1 = the card's details must be completed first
		s.on("member/accountBalance", r -> {
			User u = r.user();
			Card c = r.st.card(u.phone);
			return map("balance", BackendState.money(u.balance), "disposeCash", BackendState.money(u.balance),
					"bankcardStatus", c != null && c.needComplete ? 1 : 0, "bankId", c == null ? 0 : Integer.parseInt(c.id));
		});

		// RechargeCnfgDataBean: the bound card (none: the app lets the user add one) and its limits
		s.on("account/rechargeCnfg", r -> {
			User u = r.user();
			Card c = r.st.card(u.phone);
			return map("bankCard", c == null ? null : map("id", c.id, "bankShortName", c.bankName, "hiddenCardNo", hidden(c.cardNo)),
					"lowestAmount", r.st.rechargeLowest, "allowAmount", c == null ? null : plain(c.perDeal),
					"dayAllowAmount", c == null ? null : plain(c.perDay));
		});

		// ---- withdrawal
		s.on("account/goWithdraw", r -> {
			User u = r.user();
			Card c = r.st.card(u.phone);
			return map("balance", BackendState.money(u.balance), "bankcard", c == null ? null : card(c),
					"caseFeePercent", plain(r.st.withdrawFeeRate), "freeWithdraw", BackendState.money(u.freeWithdraw),
					"ishaveBank", c != null, "isNeedPopSetCard", c != null && c.needComplete);
		});
		s.on("account/withdrawBalance", r -> {
			User u = r.user();
			Card c = r.st.card(u.phone);
			if (c == null || !c.id.equals(r.p("bankId"))) throw fail("BANK_CARD_NOT_EXIST", "您尚未绑定银行卡");
			if (c.auditting == 1) throw fail("CAN_NOT_CASH_WHEN_CHANGE_BANK", "您的银行卡正在变更审核中，暂时不能提现");
			if (c.needComplete) throw fail("BANK_CARD_NEED_COMPLETE", "请先完善银行卡信息");
			String hash = u.payPasswordHash();
			if (hash == null) throw fail("PAYPASSWORD_NOT_SET", "请先设置支付密码");
			if (!hash.equalsIgnoreCase(String.valueOf(r.p("pwd")))) throw fail("PAYPASSWORD_WRONG", "支付密码错误");
			double money;
			try {
				money = round(Double.parseDouble(r.p("money")));
			} catch (RuntimeException e) {
				money = 0;
			}
			if (money <= 0) throw fail("CASH_MONEY_ERROR", "请输入正确的提现金额");
			if (money > u.balance) throw fail("CASH_MONEY_MORE_THAN_BALANCE", "提现金额不能超过可提现金额" + BackendState.money(u.balance) + "元");
			double fee = fee(r.st, u, money);
			if (fee >= money) throw fail("CASH_MONEY_LESS_THAN_FEE", "提现金额不足以支付手续费" + BackendState.money(fee) + "元");
			Withdrawal w = new Withdrawal();
			w.id = "W" + (r.st.withdrawals.size() + 1);
			w.phone = u.phone;
			w.cardId = c.id;
			w.money = money;
			w.fee = fee;
			w.at = r.st.now();
			r.st.withdrawals.add(w);
			// the money leaves the balance and is held until the bank pays it out
			Fund f = r.st.book(u, 4, 1, "提现", money - fee, 1, fee);
			f.preTypeStr = "提现银行卡";
			f.typeStr = c.bankName + "(尾号" + c.cardNo.substring(c.cardNo.length() - 4) + ")";
			u.freeze = round(u.freeze + money);
			u.freeWithdraw = round(Math.max(0, u.freeWithdraw - money));
			c.cashing = true;
			return map("orderNo", w.id, "status", "1");
		});
		s.onPage("cashResult", r -> {
			User u = r.st.userByToken(r.p("oauthToken"));
			for (Withdrawal w : r.st.withdrawals) {
				if (u != null && w.phone.equals(u.phone) && w.id.equals(r.p("orderNo")))
					return "<p>提现申请已提交</p><p>提现金额 " + BackendState.money(w.money) + "元，手续费 " + BackendState.money(w.fee)
							+ "元，实际到账 " + BackendState.money(w.money - w.fee) + "元</p>";
			}
			return null;
		});

		// ---- records, newest first
		s.on("member/withdrawRecord", r -> {
			User u = r.user();
			List<Withdrawal> mine = new ArrayList<>();
			for (int i = r.st.withdrawals.size() - 1; i >= 0; i--) {
				if (r.st.withdrawals.get(i).phone.equals(u.phone)) mine.add(r.st.withdrawals.get(i));
			}
			mine.sort((a, b) -> Long.compare(b.at, a.at));
			List<Object> rows = new ArrayList<>();
			for (Withdrawal w : mine) {
				rows.add(map("money", BackendState.money(w.money), "fee", BackendState.money(w.fee), "addtime", String.valueOf(w.at),
						"status", String.valueOf(w.status), "statusDesc", w.status == 0 ? "处理中" : w.status == 1 ? "提现成功" : "提现失败"));
			}
			return map("cashDetail", page(rows, r));
		});
		// fundsType 0 = all kinds, else the kind (Fund); listType (the two record pages) shows the same records
		s.on("member/balanceRecord", r -> {
			User u = r.user();
			int kind = r.i("fundsType", 0);
			List<Object> rows = new ArrayList<>();
			for (int i = r.st.funds.size() - 1; i >= 0; i--) {
				Fund f = r.st.funds.get(i);
				if (!f.phone.equals(u.phone) || kind != 0 && f.kind != kind) continue;
				rows.add(map("id", f.id, "title", f.title, "date", String.valueOf(f.at), "type", f.type, "dealMoney", f.money,
						"extMoney", f.extMoney, "latestBalance", BackendState.money(f.balance)));
			}
			return map("list", page(rows, r));
		});
		s.on("member/fundsDetail", r -> {
			User u = r.user();
			for (Fund f : r.st.funds) {
				if (f.phone.equals(u.phone) && f.id.equals(r.p("id")))
					return map("title", f.title, "date", String.valueOf(f.at), "type", f.type, "preTypeStr", f.preTypeStr,
							"typeStr", f.typeStr, "money", f.money, "extType", f.extType, "extMoney", f.extMoney);
			}
			throw fail("FUNDS_NOT_EXIST", "记录不存在");
		});

		// ---- red packets: usable ones first (soonest to expire first), then used or expired ones
		s.on("member/myRedpacket", r -> {
			User u = r.user();
			long now = r.st.now();
			List<RedPacket> mine = new ArrayList<>();
			for (RedPacket p : r.st.redPackets) if (p.phone.equals(u.phone)) mine.add(p);
			mine.sort((a, b) -> {
				boolean ua = a.used || a.expireAt <= now, ub = b.used || b.expireAt <= now;
				return ua != ub ? (ua ? 1 : -1) : Long.compare(a.expireAt, b.expireAt);
			});
			List<Object> rows = new ArrayList<>();
			for (RedPacket p : mine) {
				rows.add(map("redpacketId", Integer.parseInt(p.id), "redpacketName", p.name, "redpacketType", p.type == 1 ? 0 : 1,
						"redPacketAmount", (int) p.money, "leastTenderAmount", (int) p.minTender, "leastTenderDays", p.minDays,
						"productTypeLimit", p.productTypeLimit == null ? "" : p.productTypeLimit,
						"useCondition", "单笔投资满" + (int) p.minTender + "元可用", "validDate", p.expireAt,
						"overdueFlag", p.expireAt <= now, "useFlag", p.used));
			}
			return map("list", page(rows, r));
		});
	}

	/**
	 * The app's own fee rule (BalanceWithdrawActivity.calculateFee): the rate on what exceeds the
	 * fee-free part; nothing when none does, at least 1 yuan, else rounded to whole yuan.
	 */
	static double fee(BackendState st, User u, double money) {
		double fee = st.withdrawFeeRate * (money - u.freeWithdraw);
		return fee <= 0 ? 0 : fee <= 1 ? 1 : Math.round(fee);
	}

	/** MyBankCardDataBean as the withdraw page reads it; isneed "1": complete the card first. */
	static Map<String, Object> card(Card c) {
		return map("id", c.id, "bankShortName", c.bankName, "bankCode", c.shortName, "hiddenCardNo", hidden(c.cardNo),
				"perDealLimit", plain(c.perDeal), "perDayLimit", plain(c.perDay), "isneed", c.needComplete ? "1" : "0");
	}

	static String hidden(String cardNo) {
		return cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4);
	}

	static String plain(double v) {
		return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
	}
}
