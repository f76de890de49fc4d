/*
 * Registers the investment, calendar, debt-transfer and wallet handlers. Each amount is summed
 * from a Tender's repayment plan, and a plan entry counts as done when BackendState.repaid says
 * so. A transfer request adds a new Product with transferFlag 2 and a Transfer in status 30 to the
 * shared state. Later requests read these back through lastTransfer, transferable and debtStatus.
 * A wallet withdrawal moves money from bmTotal to balance and logs a WalletRecord of type 2.
 * outToday sums that day's successful records, and that sum caps further withdrawals at
 * wallet.perDayOut.
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendState.Product;
import backend.BackendState.Repayment;
import backend.BackendState.Tender;
import backend.BackendState.Transfer;
import backend.BackendState.User;
import backend.BackendState.WalletRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendState.day;
import static backend.BackendState.md5;
import static backend.BackendState.money;
import static backend.BackendState.round;
import static backend.Endpoints.empty;
import static backend.Endpoints.map;
import static backend.Endpoints.page;
import static backend.Endpoints.paged;

/** Endpoints of the backend stand-in for issue 8 (my investments, return calendar, debt transfer, the wallet product). */
final class TenderEndpoints {

	/** Transfer rules: fee in percent of the amount, the rate may go this far from the tender's, review and sale days. */
	static final double FEE_RATE = 0.5, APR_RANGE = 2;
	static final int VERIFY_DAYS = 1, SALE_DAYS = 3;
	static final long DAY = 86400000L;

	static void register(BackendServer s) {
		// ---- my investments
		s.on("member/returnRecord2", r -> {
			User u = r.user();
			boolean returned = "2".equals(r.p("type"));
			List<Tender> list = new ArrayList<>();
			for (Tender t : r.st.tenders(u.phone)) if ((rest(r.st, t) == 0) == returned) list.add(t);
			// sortType "0": by the next (or last) return; otherwise the newest tender first
			if ("0".equals(r.p("sortType"))) list.sort(Comparator.comparingLong(t -> returnDate(r.st, t)));
			else list.sort((a, b) -> Long.compare(b.at, a.at));
			List<Object> rows = new ArrayList<>();
			for (Tender t : list) {
				Product p = r.st.product(t.productId);
				rows.add(map("tenderId", t.id, "borrowName", p.name, "activityFlag", p.activityFlag, "isAyfx", p.style == 3,
						"statusType", returned ? "已回款" : "回款中", "captial", money(t.money), "interest", money(interest(r.st, t, true)),
						"waitInterest", money(interest(r.st, t, false)), "transferredMoney", transferred(r.st, t),
						"debtStatus", debtStatus(r.st, t), "tenderTime", "" + t.at, "repaymenTime", "" + returnDate(r.st, t)));
			}
			return paged(rows, r);
		});
		s.on("member/myTenderRecordDetail", r -> {
			Tender t = tender(r);
			Product p = r.st.product(t.productId);
			int yes = 0;
			for (Repayment x : t.plan) if (r.st.repaid(x)) yes++;
			boolean done = yes == t.plan.size();
			Transfer d = lastTransfer(r.st, t);
			double debtMoney = d != null && d.status == 6 ? d.money : 0;
			BackendState.Card c = r.st.card(t.phone);
			return map("tenderdetail", map("tenderId", Long.parseLong(t.id), "borrowId", p.id, "borrowName", p.name,
					"account", money(t.money), "addtime", t.at, "apr", p.apr, "extraApr", p.extraApr, "borrowDate", p.start,
					"borrowStatus", done ? 8 : 3, "borrowStyle", p.style, "status", done ? "已还款" : "还款中",
					"backPlace", "账户余额", "buyType", "账户余额", "bankid", c == null ? 0 : Integer.parseInt(c.id),
					"collectAll", t.plan.size(), "collectYes", yes, "interest", interest(r.st, t, false),
					"endInterest", interest(r.st, t, true) + interest(r.st, t, false), "extraAward", 0, "isEarly", 0,
					"repaymentTime", returnDate(r.st, t), "orderNo", Long.parseLong(BackendServer.date("yyyyMMdd", t.at) + t.id),
					"debtStatus", debtStatus(r.st, t), "debtMoney", debtMoney,
					"debtInterest", d == null ? 0 : round(debtMoney * d.apr / 100 * 30 / 365),
					"debtTip", round(debtMoney * FEE_RATE / 100), "leftMoney", round(t.money - debtMoney)));
		});
		s.on("trade/payPlan", r -> {
			Tender t = tender(r);
			double capital = 0, interest = 0;
			List<Object> list = new ArrayList<>();
			for (Repayment x : t.plan) {
				capital += x.capital;
				interest += x.interest;
				list.add(map("period", x.period, "repayDate", x.date, "capital", x.capital, "interest", x.interest,
						"isRepaid", r.st.repaid(x) ? 1 : 0));
			}
			return map("tenderDate", t.at, "capitalSum", round(capital), "interestSum", round(interest), "list", list);
		});

		// ---- return calendar
		s.on("member/calendar", r -> {
			User u = r.user();
			Calendar month = Calendar.getInstance();
			month.setTimeInMillis(Long.parseLong(r.p("date")));
			List<Long> days = new ArrayList<>();
			List<Object> list = new ArrayList<>();
			for (Tender t : r.st.tenders(u.phone)) {
				for (Repayment x : t.plan) {
					Calendar c = Calendar.getInstance();
					c.setTimeInMillis(x.date);
					if (c.get(Calendar.YEAR) != month.get(Calendar.YEAR) || c.get(Calendar.MONTH) != month.get(Calendar.MONTH)
							|| days.contains(day(x.date))) continue;
					days.add(day(x.date));
					list.add(map("date", "" + x.date, "type", r.st.repaid(x) ? 2 : 1));
				}
			}
			return list;
		});
		s.on("member/todayThing", r -> {
			User u = r.user();
			long day = day(Long.parseLong(r.p("date")));
			List<Object> things = new ArrayList<>();
			for (Tender t : r.st.tenders(u.phone)) {
				for (Repayment x : t.plan) {
					if (day(x.date) != day) continue;
					things.add(map("type", 1, "title", r.st.product(t.productId).name + " 第" + x.period + "期",
							"repayTypeStr", x.capital > 0 ? "本息" : "利息", "repayAccount", round(x.capital + x.interest), "awardAccount", 0));
				}
			}
			return map("collections", things);
		});

		// ---- debt transfer
		s.on("debt/transferableTender", r -> {
			User u = r.user();
			List<Object> rows = new ArrayList<>();
			for (Tender t : r.st.tenders(u.phone)) {
				if (!transferable(r.st, t)) continue;
				rows.add(map("tenderId", t.id, "borrowName", r.st.product(t.productId).name, "statusType", "回款中",
						"tenderMoney", t.money, "interest", round(interest(r.st, t, false)), "transferredMoney", transferred(r.st, t)));
			}
			return paged(rows, r);
		});
		s.on("debt/calcCnfg", r -> {
			Tender t = tender(r);
			if (!transferable(r.st, t)) throw fail("DEBT_NOT_TRANSFERABLE", "该投资不可转让");
			Product p = r.st.product(t.productId);
			Repayment next = next(r.st, t);
			double apr = p.apr + p.extraApr;
			return map("apr", apr, "lowestApr", Math.max(0, apr - APR_RANGE), "highestApr", apr + APR_RANGE, "feeRate", FEE_RATE,
					"forSaleMoney", rest(r.st, t), "totalInterest", next.interest, "repayDate", "" + next.date,
					"interestDay", (int) ((next.date - r.st.now() + DAY - 1) / DAY));
		});
		s.on("debt/goToTransferBorrow", r -> {
			Tender t = tender(r);
			if (!transferable(r.st, t)) throw fail("DEBT_NOT_TRANSFERABLE", "该投资不可转让");
			Product p = r.st.product(t.productId);
			double apr = r.d("apr"), base = p.apr + p.extraApr;
			if (apr < Math.max(0, base - APR_RANGE) || apr > base + APR_RANGE)
				throw fail("DEBT_APR_ERROR", "转让利率超出允许范围");
			// the transfer is sold as a product of its own once reviewed
			Product sale = new Product();
			// The new product's id is one more than the largest existing id, so it cannot collide
			// with a listed product.
			for (Product q : r.st.products) sale.id = Math.max(sale.id, q.id + 1);
			sale.name = "转让-" + p.name;
			sale.label = "转让专区";
			sale.brType = p.brType;
			sale.style = p.style;
			sale.apr = apr;
			sale.account = rest(r.st, t);
			sale.lowestAccount = "100";
			sale.transferFlag = 2;
			sale.timeLimit = Math.max(1, t.plan.size() - t.plan.indexOf(next(r.st, t)));
			sale.start = r.st.now() + VERIFY_DAYS * DAY;
			r.st.products.add(sale);
			Transfer d = new Transfer();
			d.id = "" + (800 + r.st.transfers.size() + 1);
			d.tenderId = t.id;
			d.phone = t.phone;
			d.productId = sale.id;
			d.money = sale.account;
			d.apr = apr;
			d.status = 30;
			d.applyAt = r.st.now();
			r.st.transfers.add(d);
			return null;
		});
		s.on("debt/transferredTender", r -> {
			User u = r.user();
			List<Object> rows = new ArrayList<>();
			for (int i = r.st.transfers.size() - 1; i >= 0; i--) {
				Transfer d = r.st.transfers.get(i);
				if (!d.phone.equals(u.phone)) continue;
				// the list's codes: 0 in review, 1 on sale, 2 cancelled, 3 sold
				int status = d.status == 30 ? 0 : d.status == 6 ? 3 : d.status;
				rows.add(map("borrowId", "" + d.productId, "borrowName", r.st.product(d.productId).name, "money", d.money,
						"status", status, "applyDate", "" + d.applyAt));
			}
			return paged(rows, r);
		});
		s.on("debt/transferDetail", r -> {
			Transfer d = transfer(r);
			Product sale = r.st.product(d.productId);
			Tender t = tenderById(r.st, d.tenderId);
			Product origin = r.st.product(t.productId);
			double fee = round(sale.sold * FEE_RATE / 100);
			return map("borrowId", sale.id, "borrowName", sale.name, "originBorrowId", origin.id, "originBorrowName", origin.name,
					"originTenderId", Long.parseLong(t.id), "applyMoney", (int) d.money, "debtApr", d.apr, "applyDate", d.applyAt,
					"verifyDate", d.status == 30 ? 0 : d.applyAt, "limitVerifyDay", VERIFY_DAYS, "limitTenderDay", SALE_DAYS,
					"accountYes", (int) sale.sold, "interest", round(sale.sold * d.apr / 100 * 30 / 365), "fee", fee,
					"money", round(sale.sold - fee), "nowTime", r.st.now(), "status", d.status);
		});
		s.on("debt/assigneeRecord", r -> {
			Transfer d = transfer(r);
			Product sale = r.st.product(d.productId);
			List<Tender> buyers = new ArrayList<>();
			for (Tender t : r.st.tenders) if (t.productId == sale.id) buyers.add(t);
			buyers.sort((a, b) -> Long.compare(b.at, a.at));
			List<Object> rows = new ArrayList<>();
			double total = 0;
			for (Tender t : buyers) {
				double interest = 0;
				for (Repayment x : t.plan) interest += x.interest;
				total += interest;
				rows.add(map("tenderId", t.id, "account", t.money, "addTime", t.at, "interest", round(interest),
						"interestDay", (int) ((t.plan.get(t.plan.size() - 1).date - t.at) / DAY)));
			}
			Map<String, Object> m = paged(rows, r);
			m.put("tenderRecords", m.remove("list"));
			m.put("total", buyers.size());
			m.put("tenderTimes", buyers.size());
			m.putAll(map("apr", d.apr, "borrowId", "" + sale.id, "repayTime", r.st.endOf(sale), "totalInterest", round(total),
					"transferDate", d.applyAt));
			return m;
		});

		// ---- the wallet product
		s.on("account/bmTenderDetail", r -> {
			User u = r.user();
			return map("bmId", "" + r.st.wallet.productId, "total", money(u.bmTotal), "totalInterest", money(u.bmInterest),
					"yesterdayInterest", money(u.bmTotal * r.st.wallet.apr / 36500));
		});
		s.on("account/goBmOut", r -> {
			User u = r.user();
			return map("bmTotal", money(u.bmTotal), "perDayOutTotal", money(r.st.wallet.perDayOut),
					"surplus", money(r.st.wallet.perDayOut - outToday(r.st, u)));
		});
		s.on("account/bmOut", r -> {
			User u = r.user();
			if (u.payPasswordHash() == null) throw fail("PAY_PASSWORD_NOT_SET", "请先设置交易密码");
			if (!u.payPasswordHash().equalsIgnoreCase(String.valueOf(r.p("payPassword")))) throw fail("PAY_PASSWORD_ERROR", "交易密码错误");
			double m = r.d("outMoney");
			if (m <= 0) throw fail("BM_OUT_MONEY_ERROR", "请输入正确的转出金额");
			if (m > u.bmTotal || m > r.st.wallet.perDayOut - outToday(r.st, u)) throw fail("BM_OUT_OVER", "转出金额超过可转出金额");
			u.bmTotal = round(u.bmTotal - m);
			u.balance = round(u.balance + m);
			WalletRecord w = new WalletRecord();
			w.id = "" + (1200 + r.st.walletRecords.size() + 1);
			w.phone = u.phone;
			w.type = 2;
			w.money = m;
			w.status = "1";
			w.at = r.st.now();
			r.st.walletRecords.add(w);
			return map("orderNo", w.id);
		});
		s.on("member/getBabyMoneyRecord", r -> {
			User u = r.user();
			int type = r.i("bmType", 1);
			List<Object> rows = new ArrayList<>();
			for (int i = r.st.walletRecords.size() - 1; i >= 0; i--) {
				WalletRecord w = r.st.walletRecords.get(i);
				if (!w.phone.equals(u.phone) || w.type != type) continue;
				String status = type == 1 ? "转入" : "转出";
				rows.add(map("id", w.id, "date", "" + w.at, "money", money(w.money), "status", w.status,
						"statusType", status + ("1".equals(w.status) ? "成功" : "失败")));
			}
			return map("list", page(rows, r));
		});
		s.on("member/getBmInDetail", r -> {
			User u = r.user();
			for (WalletRecord w : r.st.walletRecords) {
				if (!w.id.equals(r.p("id")) || !w.phone.equals(u.phone) || w.type != 1) continue;
				// interest from the next day, first paid to the balance the day after
				long start = dayStart(w.at) + DAY;
				return map("inTime", "" + w.at, "inType", w.inType, "money", money(w.money), "interestTime", "" + start,
						"toAccountTime", "" + (start + DAY), "sysTime", "" + r.st.now());
			}
			throw fail("RECORD_NOT_EXIST", "记录不存在");
		});
	}

	// ---- rules

	/** The user's tender of the request's tenderId. */
	static Tender tender(Request r) {
		User u = r.user();
		Tender t = tenderById(r.st, r.p("tenderId"));
		if (t == null || !t.phone.equals(u.phone)) throw fail("TENDER_NOT_EXIST", "投资记录不存在");
		return t;
	}

	static Tender tenderById(BackendState st, String id) {
		for (Tender t : st.tenders) if (t.id.equals(id)) return t;
		return null;
	}

	/** The user's transfer sold as the request's borrowId. */
	static Transfer transfer(Request r) {
		User u = r.user();
		for (Transfer d : r.st.transfers) if (("" + d.productId).equals(r.p("borrowId")) && d.phone.equals(u.phone)) return d;
		throw fail("DEBT_NOT_EXIST", "转让记录不存在");
	}

	static Transfer lastTransfer(BackendState st, Tender t) {
		Transfer last = null;
		for (Transfer d : st.transfers) if (d.tenderId.equals(t.id)) last = d;
		return last;
	}

	/** Capital not yet repaid. */
	static double rest(BackendState st, Tender t) {
		double rest = 0;
		for (Repayment x : t.plan) if (!st.repaid(x)) rest += x.capital;
		return round(rest);
	}

	/** Interest repaid (true) or still to come (false). */
	static double interest(BackendState st, Tender t, boolean repaid) {
		double sum = 0;
		for (Repayment x : t.plan) if (st.repaid(x) == repaid) sum += x.interest;
		return round(sum);
	}

	static Repayment next(BackendState st, Tender t) {
		for (Repayment x : t.plan) if (!st.repaid(x)) return x;
		return null;
	}

	/** The next return, or the last one of a repaid tender. */
	static long returnDate(BackendState st, Tender t) {
		Repayment x = next(st, t);
		return (x != null ? x : t.plan.get(t.plan.size() - 1)).date;
	}

	/** Sum of the finished transfers of the tender. */
	static double transferred(BackendState st, Tender t) {
		double sum = 0;
		for (Transfer d : st.transfers) if (d.tenderId.equals(t.id) && d.status == 6) sum += d.money;
		return sum;
	}

	/** The tender list's transfer mark: 4 sold, 7 cancelled, else 0. */
	static int debtStatus(BackendState st, Tender t) {
		Transfer d = lastTransfer(st, t);
		return d == null ? 0 : d.status == 6 ? 4 : d.status == 2 ? 7 : 0;
	}

	/** Still repaying, of a product that allows transfers, with no transfer in review or on sale. */
	static boolean transferable(BackendState st, Tender t) {
		if (rest(st, t) <= 0 || st.product(t.productId).allowTransfer != 1) return false;
		Transfer d = lastTransfer(st, t);
		return d == null || d.status != 30 && d.status != 1;
	}

	static double outToday(BackendState st, User u) {
		double sum = 0;
		for (WalletRecord w : st.walletRecords)
			if (w.phone.equals(u.phone) && w.type == 2 && "1".equals(w.status) && day(w.at) == day(st.now())) sum += w.money;
		return sum;
	}

	static long dayStart(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
