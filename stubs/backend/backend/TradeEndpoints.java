package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.BackendState.Card;
import backend.BackendState.Order;
import backend.BackendState.Product;
import backend.BackendState.RedPacket;
import backend.BackendState.Repayment;
import backend.BackendState.Tender;
import backend.BackendState.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.date;
import static backend.BackendServer.fail;
import static backend.BackendState.md5;
import static backend.BackendState.money;
import static backend.BackendState.round;
import static backend.Endpoints.empty;
import static backend.Endpoints.map;
import static backend.Endpoints.phone;

/**
 * Endpoints of the backend stand-in for issue 5 (product detail, buying, payment, sharing): the product
 * detail and its tenders, the pay info of a purchase, the pay channel of a card, the recharge of the bank
 * part (withholding with an SMS code, quick pay with a pay order, or LianLian, which notifies a paid order
 * at /llpay/notify), the tender and its result, and a tender's plan. Money moves through BackendState.book (the
 * fund records of issue 6): a paid recharge in, a tender's balance part out.
 */
final class TradeEndpoints {

	static void register(BackendServer s) {
		// ---- product detail and who invested
		s.on("trade/borrowDetail", r -> {
			Map<String, Object> m = Endpoints.product(r.st, product(r, "borrowId"));
			m.put("type", 0);
			return m;
		});
		s.on("trade/tenderRecord", r -> {
			Product p = product(r, "borrowId");
			List<Object> rows = new ArrayList<>();
			for (int i = r.st.tenders.size() - 1; i >= 0; i--) {
				Tender t = r.st.tenders.get(i);
				if (t.productId != p.id) continue;
				rows.add(map("tenderId", t.id, "userShowName", t.phone.substring(0, 3) + "****" + t.phone.substring(7),
						"addtime", t.at, "account", (int) t.money, "money", (int) t.money, "borrowId", p.id, "borrowName", p.name));
			}
			return map("currentPage", r.i("currentPage", 1), "tenderList", Endpoints.page(rows, r));
		});

		// ---- confirm a purchase
		s.on("trade/getPayInfo", r -> {
			User u = r.user();
			Product p = product(r, "borrowId");
			if (r.st.status(p) != 1) throw fail("BORROW_NOT_ON_SALE", "该产品当前不可投资");
			Card c = r.st.card(u.phone);
			List<Object> cards = new ArrayList<>(), cash = new ArrayList<>(), deduct = new ArrayList<>();
			if (c != null) cards.add(bankData(c));
			for (RedPacket rp : packets(r.st, u)) (rp.type == 1 ? cash : deduct).add(redPacket(rp));
			double left = r.st.left(p);
			return map("balance", money(u.balance), "allowAmount", c == null ? 0 : c.perDeal, "bankCardList", cards,
					"allBankCardList", cards, "redPacketUsage", r.st.redPacketUsage, "cashRedpacketList", cash,
					"deductRedpacketList", deduct, "redPacketTotal", cash.size() + deduct.size(),
					"interestDays", interestDays(r.st, p), "leastInterestDays", r.st.leastInterestDays,
					"isNew", r.st.isNewHand(u), "surplusBm", money(left), "bmInTodaySurplus", (int) left);
		});
		s.on("account/choiceChannel", r -> {
			User u = r.user();
			Card c = payingCard(r, u);
			double money = r.d("money");
			if (money > c.perDeal) return map("status", 1, "msg", "超出银行卡单笔限额" + money(c.perDeal) + "元");
			int channel = channel(c);
			return map("status", 0, "bankChannel", channel, "needPhone", channel == 2 && !c.signed ? 1 : 0,
					"phone", c.bankPhone);
		});

		// ---- the bank part: quick pay order and its SMS, withholding SMS, recharge and its result
		s.on("account/payOrder", r -> {
			User u = r.user();
			Card c = card(r, u);
			if (!String.valueOf(r.p("phone")).equals(c.bankPhone)) throw fail("BANK_PHONE_NOT_MATCH", "手机号与银行预留手机号不一致");
			Order o = order(r, u, "payOrder", "PO", c, r.d("money"));
			// the bank sends the code with the order; paySendMsg sends another
			r.st.sendSms(c.bankPhone, "quickPay " + o.orderNo);
			return map("orderNo", o.orderNo);
		});
		s.on("account/paySendMsg", r -> {
			User u = r.user();
			Card c = card(r, u);
			Order o = find(r.st, u, "payOrder", r.p("orderNo"));
			if (!c.id.equals(o.cardId)) throw fail("ORDER_NOT_EXIST", "支付订单不存在");
			r.st.sendSms(c.bankPhone, "quickPay " + o.orderNo);
			return null;
		});
		s.on("trade/sendMsg", r -> {
			User u = r.user();
			Card c = r.st.card(u.phone);
			String phone = phone(r, "phone");
			if (c == null) throw fail("BANK_CARD_NOT_EXIST", "您尚未绑定银行卡");
			if (!phone.equals(c.bankPhone)) throw fail("BANK_PHONE_NOT_MATCH", "手机号与银行预留手机号不一致");
			r.st.sendSms(phone, "withholding");
			return null;
		});
		s.on("account/rechargeBalance", r -> {
			User u = r.user();
			payPassword(u, r.p("paypwd"), "PAYPASSWORD_WRONG");
			Card c = payingCard(r, u);
			double money = round(r.d("money"));
			if (money <= 0) throw fail("RECHARGE_MONEY_ERROR", "请输入正确的金额");
			if (r.i("rechargeType", 0) == 1 && money < r.st.rechargeLowest) throw fail("RECHARGE_MONEY_TOO_LOW", "充值金额不能低于" + r.st.rechargeLowest + "元");
			if (money > c.perDeal) throw fail("RECHARGE_MONEY_OVER_LIMIT", "超出银行卡单笔限额" + money(c.perDeal) + "元");
			int channel = channel(c);
			if (channel == 3) {
				Order token = find(r.st, u, "payOrder", r.p("orderNo"));
				if (!c.id.equals(token.cardId) || token.paid) throw fail("ORDER_NOT_EXIST", "支付订单不存在");
				code(r, c.bankPhone);
				token.paid = true;
			} else if (channel == 2 && !c.signed) {
				code(r, c.bankPhone);
				c.signed = true;
			}
			Order o = order(r, u, "recharge", "RC", c, money);
			o.channel = channel;
			Map<String, Object> m = map("orderNo", o.orderNo, "bankChannel", channel, "needPhone", 0, "status", 0);
			if (channel == 1) {
				m.put("paymentInfo", paymentInfo(s, r.st, u, c, o));
			} else {
				// withholding and quick pay take the money from the card at once
				paid(r.st, o);
			}
			return m;
		});
		s.on("account/rechargeResult", r -> {
			Order o = find(r.st, r.user(), "recharge", r.p("orderNo"));
			o.queries++;
			return map("status", processing(r.st, o) ? "2" : o.paid ? "1" : "0");
		});
		// LianLian's notify of a paid recharge (channel 1); other orders (no_order) belong to other handlers
		s.onNotify("/llpay/notify", r -> {
			for (Order o : r.st.orders) {
				if (o.kind.equals("recharge") && o.orderNo.equals(r.p("no_order")) && "SUCCESS".equals(r.p("result_pay"))) paid(r.st, o);
			}
			return null;
		});

		// ---- the tender and its result
		s.on("trade/tender1xV4", r -> {
			User u = r.user();
			Product p = product(r, "id");
			if (r.st.status(p) != 1) throw fail("BORROW_NOT_ON_SALE", "该产品当前不可投资");
			payPassword(u, r.p("paypwd"), "TRADE_TENDER_PAYPASSWORD_WRONG");
			double money = round(r.d("money")), left = r.st.left(p), lowest = Double.parseDouble(p.lowestAccount);
			if (money <= 0 || money < lowest && money != left) throw fail("TENDER_MONEY_LESS_THAN_LOWEST", "投资金额不能低于起投金额" + p.lowestAccount + "元");
			if (money > left) throw fail("TENDER_MONEY_MORE_THAN_LEFT", "投资金额超过剩余可投金额" + money(left) + "元");
			if (p.brType == 1 && !r.st.isNewHand(u)) throw fail("TENDER_NOT_NEW_HAND", "新手专享标仅限首次投资");
			List<RedPacket> used = new ArrayList<>();
			double cash = 0, deduct = 0;
			if (!empty(r.p("redpacket"))) {
				List<RedPacket> mine = packets(r.st, u);
				for (String id : r.p("redpacket").split(",")) {
					RedPacket rp = null;
					for (RedPacket m : mine) if (m.id.equals(id.trim())) rp = m;
					if (rp == null || used.contains(rp)) throw fail("REDPACKET_NOT_EXIST", "红包不存在或已使用");
					if (rp.type == 1) {
						cash += rp.money;
					} else {
						if (deduct > 0) throw fail("REDPACKET_DEDUCT_ONLY_ONE", "每次投资只能使用一个抵扣红包");
						if (money < rp.minTender || interestDays(r.st, p) < rp.minDays || !typeMatches(rp, p))
							throw fail("REDPACKET_NOT_USABLE", rp.name + "不满足使用条件");
						deduct += rp.money;
					}
					used.add(rp);
				}
				if (!used.isEmpty() && interestDays(r.st, p) <= r.st.leastInterestDays && !r.st.isNewHand(u))
					throw fail("REDPACKET_NOT_USABLE", "该产品剩余期限过短，不能使用红包");
				if (cash > round(money * r.st.redPacketUsage)) throw fail("REDPACKET_OVER_LIMIT", "现金红包最多可用" + money(money * r.st.redPacketUsage) + "元");
			}
			double pay = round(money - cash - deduct);
			if (pay > u.balance) throw fail("BALANCE_NOT_ENOUGH", "账户余额不足");
			r.st.book(u, 1, 1, "投资" + p.name, pay, used.isEmpty() ? 0 : 2, round(cash + deduct));
			p.sold = round(p.sold + money);
			for (RedPacket rp : used) rp.used = true;
			Tender t = new Tender();
			t.id = String.valueOf(7000 + r.st.tenders.size() + r.st.orders.size());
			t.phone = u.phone;
			t.productId = p.id;
			t.money = money;
			t.at = r.st.now();
			t.plan = BackendState.plan(p, money, t.at);
			r.st.tenders.add(t);
			Order o = order(r, u, "tender", "TD", null, money);
			o.tenderId = t.id;
			o.paid = true;
			return map("orderNo", o.orderNo);
		});
		s.on("trade/tenderResult1xV4", r -> {
			Order o = find(r.st, r.user(), "tender", r.p("orderNo"));
			o.queries++;
			Tender t = tender(r.st, o.tenderId);
			if (t == null || !String.valueOf(t.productId).equals(r.p("id"))) throw fail("ORDER_NOT_EXIST", "订单不存在");
			if (processing(r.st, o)) return new Reply("2", "投资处理中", null, map("status", "2"));
			return map("status", "1", "tenderId", t.id, "money", money(t.money));
		});
		s.on("trade/tenderPlan", r -> {
			User u = r.user();
			Tender t = tender(r.st, r.p("tenderId"));
			if (t == null || !t.phone.equals(u.phone)) throw fail("TENDER_NOT_EXIST", "投资记录不存在");
			List<Object> rows = new ArrayList<>();
			for (Repayment p : t.plan) rows.add(map("capital", (int) Math.round(p.capital), "interst", p.interest, "repayTime", p.date));
			return rows;
		});
	}

	// ---- rules

	static Product product(Request r, String name) {
		String id = r.p(name);
		Product p = id == null || !id.matches("\\d+") ? null : r.st.product(Long.parseLong(id));
		if (p == null) throw fail("BORROW_NOT_EXIST", "产品不存在");
		return p;
	}

	/** The user's bound card, which the request names by bankId. */
	static Card card(Request r, User u) {
		Card c = r.st.card(u.phone);
		if (c == null || !c.id.equals(r.p("bankId"))) throw fail("BANK_CARD_NOT_EXIST", "银行卡不存在");
		return c;
	}

	/** A card in its unbinding review pays nothing (the app shows the message in a dialog). */
	static Card payingCard(Request r, User u) {
		Card c = card(r, u);
		if (c.auditting == 1) throw fail("CAN_NOT_TENDER_WHEN_CHANGE_BANK", "银行卡变更审核中，暂不能充值或投资");
		return c;
	}

	/** A card without a channel set pays by withholding. */
	static int channel(Card c) {
		return c.channel == 0 ? 2 : c.channel;
	}

	static void payPassword(User u, String given, String errorCode) {
		String hash = u.payPasswordHash();
		if (hash == null) throw fail("PAYPASSWORD_NOT_SET", "请先设置交易密码");
		if (!hash.equalsIgnoreCase(String.valueOf(given))) throw fail(errorCode, "交易密码错误");
	}

	/** The last SMS code sent to the phone, given as phoneCode. */
	static void code(Request r, String phone) {
		if (!r.st.useSmsCode(phone, r.p("phoneCode"))) throw fail("PHONECODE_WRONG", "短信验证码错误");
	}

	/** The user's usable red packets: not used, not expired. */
	static List<RedPacket> packets(BackendState st, User u) {
		List<RedPacket> list = new ArrayList<>();
		for (RedPacket rp : st.redPackets) if (rp.phone.equals(u.phone) && !rp.used && rp.expireAt > st.now()) list.add(rp);
		return list;
	}

	static boolean typeMatches(RedPacket rp, Product p) {
		if (empty(rp.productTypeLimit)) return true;
		for (String k : rp.productTypeLimit.split(",")) if (p.name.contains(k)) return true;
		return false;
	}

	/** Days from now to the product's last repayment. */
	static int interestDays(BackendState st, Product p) {
		return (int) Math.max(0, (st.endOf(p) - st.now()) / 86400000L);
	}

	static Order order(Request r, User u, String kind, String prefix, Card c, double money) {
		Order o = new Order();
		o.kind = kind;
		o.phone = u.phone;
		o.cardId = c == null ? null : c.id;
		o.money = money;
		o.at = r.st.now();
		o.orderNo = prefix + date("yyyyMMddHHmmss", o.at) + String.format("%04d", r.st.orders.size() + 1);
		r.st.orders.add(o);
		return o;
	}

	static Order find(BackendState st, User u, String kind, String orderNo) {
		for (Order o : st.orders) if (o.kind.equals(kind) && o.orderNo.equals(orderNo) && o.phone.equals(u.phone)) return o;
		throw fail("ORDER_NOT_EXIST", "订单不存在");
	}

	static boolean processing(BackendState st, Order o) {
		return st.now() < o.at + st.settleMillis;
	}

	/** A recharge paid: its money is on the balance (once). */
	static void paid(BackendState st, Order o) {
		if (o.paid) return;
		o.paid = true;
		st.book(st.user(o.phone), 6, 2, "充值", o.money, 0, 0);
	}

	static Tender tender(BackendState st, String id) {
		for (Tender t : st.tenders) if (t.id.equals(id)) return t;
		return null;
	}

	// ---- beans

	/** BankDataBean. */
	static Map<String, Object> bankData(Card c) {
		return map("id", Integer.parseInt(c.id), "bankShortName", c.bankName, "bankName", c.bankName, "bankCode", c.shortName,
				"hiddenCardNo", BalanceEndpoints.hidden(c.cardNo), "perDealLimit", (int) c.perDeal, "perDayLimit", (int) c.perDay,
				"telephone", c.bankPhone);
	}

	/** RedpacketBase: redpacketType 0 cash, 1 deductible. */
	static Map<String, Object> redPacket(RedPacket rp) {
		return map("redpacketId", Integer.parseInt(rp.id), "redpacketName", rp.name, "redpacketType", rp.type == 1 ? 0 : 1,
				"redPacketAmount", (int) rp.money, "leastTenderAmount", (int) rp.minTender, "leastTenderDays", rp.minDays,
				"productTypeLimit", rp.productTypeLimit == null ? "" : rp.productTypeLimit,
				"useCondition", "单笔投资满" + (int) rp.minTender + "元可用", "validDate", rp.expireAt,
				"overdueFlag", false, "useFlag", false);
	}

	/** RechargeBalanceDataBean.PaymentInfoEntity: the LianLian order, signed like oneMoneyBinCard's. */
	static Map<String, Object> paymentInfo(BackendServer s, BackendState st, User u, Card c, Order o) {
		Map<String, Object> pay = map("oid_partner", "201608100000001", "busi_partner", "101001", "no_order", o.orderNo,
				"dt_order", date("yyyyMMddHHmmss", o.at), "name_goods", "账户充值", "info_order", "充值",
				"money_order", money(o.money), "notify_url", s.baseUrl() + "llpay/notify", "valid_order", "30",
				"risk_item", "{\"user_info_mercht_userno\":\"" + u.phone + "\"}", "user_id", u.phone, "id_type", "0",
				"id_no", u.cardId, "acct_name", u.realName, "card_no", c.cardNo, "flag_modify", "1", "sign_type", "MD5");
		StringBuilder sign = new StringBuilder();
		for (Map.Entry<String, Object> e : new TreeMap<>(pay).entrySet()) sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
		pay.put("sign", md5(sign + "key=" + st.signKey));
		return pay;
	}
}
