/*
 * Registers handlers on a BackendServer that read and change the shared BackendState reached
 * through each request. Each handler returns a map built by map, whose LinkedHashMap keeps keys in
 * the order they are written. A handler reports an error by throwing the result of fail with a
 * code and a message, and a null return carries no data. The bean builders product, picture,
 * message and userStatus, and the page and paged helpers, are also used by the other endpoint
 * classes.
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendState.Card;
import backend.BackendState.Message;
import backend.BackendState.Picture;
import backend.BackendState.Product;
import backend.BackendState.RedPacket;
import backend.BackendState.Repayment;
import backend.BackendState.Tender;
import backend.BackendState.Transfer;
import backend.BackendState.Update;
import backend.BackendState.User;
import backend.BackendState.UserNotice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.date;
import static backend.BackendServer.fail;
import static backend.BackendState.money;

/**
 * Endpoints of the backend stand-in: "group/name" of /api/group/name.html → its resultData, with
 * the field names of the app's beans (com.qz.qian.http.bean); and the H5 pages with a body of their
 * own (other pages of BackendState.pages show their title).
 */
final class Endpoints {

	static void register(BackendServer s) {
		// ---- start, update check
		s.on("user/promotionStat", r -> {
			r.st.promotions.put(r.p("idfa"), r.p("source"));
			return null;
		});
		s.on("common/getStartPage", r -> {
			if (!empty(r.p("deviceToken"))) r.st.deviceTokens.add(r.p("deviceToken"));
			return map("sysTime", String.valueOf(r.st.now()), "startPageUrl", s.fileUrl(r.st.startPage));
		});
		s.on("common/forceUpdateJudge", r -> {
			r.userIfAny();
			Update u = r.st.update;
			int versionCode = r.i("versionCode", 0);
			String type = versionCode < u.minVersionCode ? "1" : versionCode < u.latestVersionCode ? "2" : "0";
			return map("type", type, "descr", u.descr, "url", s.fileUrl(u.apk), "newVersionCode", "" + u.latestVersionCode);
		});

		// ---- home and product list tabs
		s.on("home", r -> {
			User u = r.userIfAny();
			List<Object> banners = new ArrayList<>();
			for (Picture b : r.st.banners) banners.add(picture(s, b));
			List<String> icons = r.st.icons;
			List<Message> notices = r.st.messages(null);
			Product p = featured(r.st, u);
			int unread = 0;
			if (u != null) for (Message m : r.st.messages(u.phone)) if (!m.read) unread++;
			return map("bannerList", banners,
					"iconUrl", map("app_index_icon_1", s.fileUrl(icons.get(0)), "app_index_icon_2", s.fileUrl(icons.get(1)),
							"app_index_icon_3", s.fileUrl(icons.get(2)), "app_index_icon_4", s.fileUrl(icons.get(3))),
					"latestArticle", notices.isEmpty() ? null : message(notices.get(0)),
					"product", p == null ? null : product(r.st, p), "activityTopShow", picture(s, r.st.activityPic),
					"loginstatus", u == null ? "0" : "1", "unreadMsgNum", unread, "isCheckIn", u != null && r.st.checkedInToday(u));
		});
		s.on("trade/borrowList", r -> {
			List<Object> rows = new ArrayList<>();
			for (Product p : r.st.products) rows.add(product(r.st, p));
			return map("productList", page(rows, r), "activityTopShow", picture(s, r.st.activityPic),
					"notice", map("content", r.st.productNotice.title, "url", s.url(r.st.productNotice.url)));
		});

		// ---- my bank and me tabs
		s.on("member/getUserInfo", r -> {
			User u = r.user();
			if (!empty(r.p("deviceToken"))) r.st.deviceTokens.add(u.deviceToken = r.p("deviceToken"));
			Map<String, Object> m = userStatus(r.st, u);
			m.put("payPwdStatus", u.payPasswordHash() == null ? "0" : "1");
			m.put("isCheckIn", r.st.checkedInToday(u) ? "1" : "0");
			return m;
		});
		s.on("member/myAccount", r -> {
			User u = r.user();
			double capital = 0, waitInterest = 0, income = u.bmInterest, yesterday = 0;
			int open = 0, packets = 0;
			for (Tender t : r.st.tenders(u.phone)) {
				double rest = 0;
				for (Repayment p : t.plan) {
					if (r.st.repaid(p)) {
						income += p.interest;
					} else {
						rest += p.capital;
						waitInterest += p.interest;
					}
				}
				capital += rest;
				if (rest > 0) {
					open++;
					yesterday += t.money * BackendState.rate(r.st.product(t.productId)) / 365;
				}
			}
			for (RedPacket p : r.st.redPackets) if (p.phone.equals(u.phone) && !p.used && p.expireAt > r.st.now()) packets++;
			return map("totalAssets", money(u.balance + u.freeze + capital + waitInterest + u.bmTotal),
					"balance", money(u.balance), "freeze", money(u.freeze), "investingCapital", money(capital),
					"investingWaitInterest", money(waitInterest), "accumulatedIncome", money(income),
					"tenderYesInterest", money(yesterday), "bmTotal", money(u.bmTotal), "bmInterest", money(u.bmInterest),
					"bmYesInterest", money(u.bmTotal * r.st.wallet.apr / 36500), "score", "" + u.score, "phone", u.phone,
					"availableRedpacketNum", "" + packets, "corner", r.st.mallCorner, "unRepayNum", "" + open);
		});
		s.on("common/publishUserNotice", r -> {
			User u = r.user();
			List<Object> list = new ArrayList<>();
			for (UserNotice n : r.st.userNotices) {
				if ((n.phones == null || n.phones.contains(u.phone)) && !u.readNotices.contains(n.id))
					list.add(map("noticeid", n.id, "type", n.type, "title", n.title, "content", n.content, "url", s.url(n.url)));
			}
			return map("noticelist", list);
		});
		// a request without noticeid (the app sends one when it found no notice) marks nothing
		s.on("common/updateUserNoticeRead", r -> {
			User u = r.user();
			if (r.p("noticeid") == null) return null;
			for (UserNotice n : r.st.userNotices) {
				if (n.id.equals(r.p("noticeid"))) {
					u.readNotices.add(n.id);
					return null;
				}
			}
			throw fail("NOTICE_NOT_EXIST", "公告不存在");
		});

		// ---- login
		s.on("user/phoneCheck", r -> map("phoneExist", r.st.user(phone(r, "userName")) == null ? "0" : "1"));
		s.on("user/login", r -> {
			User u = r.st.user(phone(r, "userName"));
			if (u == null) throw fail("USER_NOT_EXIST", "该手机号尚未注册");
			// five wrong passwords in a row lock the account; the second to fourth tell the tries left
			if (u.loginFailures < 5 && !u.passwordHash().equalsIgnoreCase(String.valueOf(r.p("password")))) {
				u.loginFailures++;
				if (u.loginFailures == 1) throw fail("USER_LOGIN_USERNAMEPASSWORD_WRONG", "手机号或密码错误");
				if (u.loginFailures < 5) throw fail("USER_LOGIN_USERNAMEPASSWORD_WRONG_2_5", "还可尝试" + (5 - u.loginFailures) + "次");
			}
			if (u.loginFailures >= 5) throw fail("USER_LOGIN_USERNAME_LOCKED", "密码错误次数过多，账户已锁定，请找回密码后登录");
			u.loginFailures = 0;
			return AccountEndpoints.session(r, u);
		});
		s.on("user/regPhoneCode", r -> {
			String phone = phone(r, "phone");
			if (r.st.user(phone) != null) throw fail("USER_REGISTER_PHONE_EXIST", "该手机号已注册");
			r.st.sendSms(phone, "register");
			return null;
		});
		s.on("user/resetPwdPhoneCode", r -> {
			String phone = phone(r, "phone");
			if (r.st.user(phone) == null) throw fail("USER_NOT_EXIST", "该手机号尚未注册");
			r.st.sendSms(phone, "resetPassword");
			return null;
		});

		// ---- H5 pages
		s.onPage("noticeDetail", r -> {
			User u = r.st.userByToken(r.p("oauthToken"));
			for (Message m : r.st.messages) {
				// a user's own message needs their token; a notice is public
				if (m.id.equals(r.p("id")) && (m.phone == null || u != null && m.phone.equals(u.phone))) return "<h2>" + m.name + "</h2><p>" + m.content + "</p><p>" + date("yyyy-MM-dd HH:mm", m.at) + "</p>";
			}
			return null;
		});
		s.onPage("borrowDetail", r -> {
			Product p = r.st.product(Long.parseLong(r.p("borrowId")));
			return p == null ? null : "<h2>" + p.name + "</h2><p>年化收益 " + p.apr + "%" + (p.extraApr > 0 ? " + " + p.extraApr + "%" : "")
					+ "</p><p>期限 " + p.timeLimit + (p.isday == 1 ? "天" : "个月") + "</p><p>剩余可投 " + money(r.st.left(p)) + "元</p>";
		});
		s.onPage("checkIn", r -> {
			User u = r.st.userByToken(r.p("oauthToken"));
			if (u == null) return "<p>请先登录</p>";
			if (r.st.checkedInToday(u)) return "<p>今日已签到，积分 " + u.score + "</p>";
			u.checkInAt = r.st.now();
			u.score += 5;
			return "<p>签到成功，积分+5，当前积分 " + u.score + "</p>";
		});
	}

	// ---- beans

	/** BorrowBaseBean with BorrowListBean's and BorrowHomePageBean's own fields. */
	static Map<String, Object> product(BackendState st, Product p) {
		int status = st.status(p);
		return map("id", p.id, "name", p.name, "account", p.account, "accoutYes", p.sold, "apr", p.apr,
				"extraApr", p.extraApr, "brType", p.brType, "isday", p.isday, "timeLimit", p.timeLimit,
				"productStatus", status, "preSaleTimeDes", status == 0 ? date("MM月dd日_HH:mm", p.start) : null,
				"lowestAccount", p.lowestAccount, "lastRepayTime", String.valueOf(st.endOf(p)), "style", p.style,
				"allowTransfer", p.allowTransfer, "transferFlag", p.transferFlag, "addtime", p.start,
				"advanceRepayFlag", p.advanceRepayFlag, "previousBorrowDay", p.previousBorrowDay,
				"activityFlag", p.activityFlag, "label", p.label, "originTenderTime", originTenderTime(st, p),
				"countDownTime", status == 0 ? (int) ((p.start - st.now() + 59999) / 60000) : 0);
	}

	/** The time of the tender a transfer product came from; null for other products. */
	static Long originTenderTime(BackendState st, Product p) {
		for (Transfer d : st.transfers) {
			if (d.productId == p.id) return TradeEndpoints.tender(st, d.tenderId).at;
		}
		return null;
	}

	/**
	 * The home card: the first product on sale or in presale, leaving out the wallet, transfers,
	 * and new-hand products for a user who has invested.
	 */
	static Product featured(BackendState st, User u) {
		for (Product p : st.products) {
			if (p.brType == 3 || p.transferFlag != 0 || st.status(p) > 1) continue;
			if (p.brType == 1 && u != null && !st.isNewHand(u)) continue;
			return p;
		}
		return null;
	}

	/** MessageDataBean. */
	static Map<String, Object> message(Message m) {
		return map("id", m.id, "name", m.name, "label", m.label, "content", m.content, "addTime", "" + m.at, "isRead", m.read);
	}

	/** ActivityPicDataBean / BannerDataBean. */
	static Map<String, Object> picture(BackendServer s, Picture p) {
		return p == null ? null : map("imgUrl", s.fileUrl(p.image), "redirectUrl", s.url(p.url), "title", p.title);
	}

	/** The fields GetUserInfoDataBean and UserInfoDataBean share. */
	static Map<String, Object> userStatus(BackendState st, User u) {
		Card c = st.card(u.phone);
		return map("phone", u.phone, "realName", u.realName, "realStatus", empty(u.realName) ? "0" : "1",
				"cardId", u.cardId, "bankStatus", c == null ? "0" : "1", "bankCardId", c == null ? "" : c.id,
				"newHandStatus", st.isNewHand(u) ? "1" : "0", "share", u.share);
	}

	// ---- helpers

	/** Page currentPage (from 1) of pernum rows (20 by default). */
	static <T> List<T> page(List<T> all, Request r) {
		// The offset is (currentPage - 1) * pernum, so currentPage 3 with pernum 20 gives rows 40
		// to 59. A currentPage of 0 or less is clamped to offset 0. A page past the end gives an
		// empty list, because both subList bounds are clamped to the list size.
		int size = r.i("pernum", 20), from = Math.max(0, (r.i("currentPage", 1) - 1) * size);
		return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
	}

	/** The {currentPage, pages, list} of the paged beans. */
	static Map<String, Object> paged(List<?> all, Request r) {
		int size = r.i("pernum", 20);
		return map("currentPage", r.i("currentPage", 1), "pages", (all.size() + size - 1) / size, "list", page(all, r));
	}

	static String phone(Request r, String name) {
		String phone = r.p(name);
		if (phone == null || !phone.matches("1\\d{10}")) throw fail("PHONE_FORMAT_ERROR", "请输入正确的手机号码");
		return phone;
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}
}
