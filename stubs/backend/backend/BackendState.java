package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * State of the stand-in for the app's server: loaded from the seed file (stubs/backend-seed.json),
 * then changed by the requests (and by tests, through the public fields and methods). Times in the
 * seed are minutes relative to the load; they are turned into epoch milliseconds here.
 */
public class BackendState {

	public static class User {
		public String phone, password, payPassword, realName, cardId, share, deviceToken;
		public double balance, freeze, bmTotal, bmInterest;
		/** The part of the balance that may be withdrawn without a fee (repaid money, not recharged). */
		public double freeWithdraw;
		public int score, loginFailures;
		public Long checkInAt;
		public Set<String> readNotices = new HashSet<>();
		/** Set by requests: the MD5 the app sent for a new login password (password is then null). */
		public String passwordMd5;
		/** Set by requests: the referrer's phone; the pass code of the last identity check and its end. */
		public String inviter, passCode;
		public long passCodeUntil;

		/** The MD5 the app sends for this user's login password. */
		public String passwordHash() {
			return passwordMd5 != null ? passwordMd5 : md5(password);
		}

		/** Set by requests: the MD5 the app sent for a new pay password (payPassword is then null). */
		public String payPasswordMd5;

		/** The MD5 the app sends for this user's pay password; null when none is set. */
		public String payPasswordHash() {
			return payPasswordMd5 != null ? payPasswordMd5 : payPassword == null || payPassword.isEmpty() ? null : md5(payPassword);
		}
	}

	public static class Product {
		public long id, start;
		public String name, label, activityFlag, lowestAccount;
		public double account, sold, apr, extraApr;
		public int brType, isday, timeLimit, style, transferFlag, allowTransfer, advanceRepayFlag, previousBorrowDay;
		/** 3 (repaying) or 4 (over) when set; otherwise the status follows time and amount left. */
		public Integer status;
	}

	public static class Card {
		public String id, phone, bankName, shortName, cardNo, bankPhone;
		public double perDeal, perDay;
		/** Unbinding review of the card: 0 none, 1 in review, 3 refused; a withdrawal to it is in process. */
		public int auditting;
		public boolean cashing;
		/** The card's details must be completed (on the H5 page) before a withdrawal (isneed). */
		public boolean needComplete;
		/** Pay channel of the card (account/choiceChannel): 1 LianLian, 2 withholding, 3 quick pay; signed: withholding agreed (else SMS first, 201). */
		public int channel;
		public boolean signed;
	}

	/** A bank by the first digits of its card numbers (bin), with its limits; a notice stops new cards of it. */
	public static class Bank {
		public String bin, name, code, notice;
		public double perDeal, perDay;
	}

	/** STS credentials given out for the ID-photo uploads to the OSS stand-in. */
	public static class OssToken {
		public String accessKeyId, accessKeySecret, securityToken, phone;
		public long expiration;
	}

	/** An unbinding request: the card and the object keys of the three ID photos. */
	public static class UnbindRequest {
		public String phone, cardId, cardFront, cardBack, cardGroup;
		public long at;
	}

	/**
	 * A pay order: "payOrder" (the token of a quick pay), "recharge" (money from a card to the balance; paid
	 * at once by withholding, by the LianLian notify for channel 1) or "tender" (tenderId).
	 */
	public static class Order {
		public String orderNo, kind, phone, cardId, tenderId;
		public double money;
		public int channel;
		public long at;
		public boolean paid;
		/** How often its result was asked (trade/tenderResult1xV4, account/rechargeResult). */
		public int queries;
	}

	public static class RedPacket {
		public String id, phone, name;
		public int type;
		public double money, minTender;
		/** Optional: product name keywords ("a,b") and the least days a deductible packet needs. */
		public String productTypeLimit;
		public int minDays;
		public long expireAt;
		public boolean used;
	}

	public static class Tender {
		public String id, phone;
		public long productId, at;
		public double money;
		public List<Repayment> plan;
	}

	public static class Repayment {
		public int period;
		public long date;
		public double capital, interest;
	}

	/**
	 * A debt transfer of a tender, sold as product productId. status as debt/transferDetail gives it:
	 * 30 in review, 1 on sale, 2 cancelled, 6 finished.
	 */
	public static class Transfer {
		public String id, tenderId, phone;
		public long productId, applyAt;
		public double money, apr;
		public int status;
	}

	/** A message of one user (phone set) or a public notice (phone null). */
	public static class Message {
		public String id, phone, name, label, content;
		public long at;
		public boolean read;
	}

	/** Notice shown once as a popup on the my-bank tab; phones null means every user. */
	public static class UserNotice {
		public String id, type, title, content, url;
		public List<String> phones;
	}

	public static class Picture {
		public String title, image, url;
	}

	public static class Update {
		public int latestVersionCode, minVersionCode;
		public String descr, apk;
	}

	/** An entry of the activity centre: its title, intro, picture and page; at = minutes in the seed. */
	public static class ActivityItem {
		public String title, intro, image, url;
		public long at;
	}

	public static class Wallet {
		public long productId;
		public String name;
		public double apr;
		/** Most that may go out of the wallet per user and day. */
		public double perDayOut;
	}

	/** A move into (type 1) or out of (type 2) the wallet; status "1" done; at = minutes in the seed. */
	public static class WalletRecord {
		public String id, phone, status, inType;
		public int type;
		public double money;
		public long at;
	}

	/**
	 * A movement of a user's money (member/balanceRecord, member/fundsDetail): kind is the filter code
	 * (1 invest, 2 repayment, 3 wallet, 4 withdraw, 5 award, 6 recharge, 7 transfer); type 1 out, 2 in;
	 * extType 1 a fee, 2 a red packet, of extMoney; balance = the balance after it; at = minutes in the seed.
	 */
	public static class Fund {
		public String id, phone, title, preTypeStr, typeStr;
		public int kind, type, extType;
		public double money, extMoney, balance;
		public long at;
	}

	/** A withdrawal to a card (member/withdrawRecord): status 0 in process, 1 paid out, 2 failed; at = minutes in the seed. */
	public static class Withdrawal {
		public String id, phone, cardId;
		public double money, fee;
		public int status;
		public long at;
	}

	public String appKey, signKey, startPage, mallCorner;
	public List<User> users = new ArrayList<>();
	public List<Product> products = new ArrayList<>();
	public List<Card> cards = new ArrayList<>();
	public List<Bank> banks = new ArrayList<>();
	/** Filled by the requests: cards added but not yet bound (bound once paid), OSS credentials, stored objects ("bucket/key"). */
	public List<Card> addedCards = new ArrayList<>();
	public List<OssToken> ossTokens = new ArrayList<>();
	public Map<String, byte[]> ossObjects = new LinkedHashMap<>();
	public List<UnbindRequest> unbindRequests = new ArrayList<>();
	public List<RedPacket> redPackets = new ArrayList<>();
	public List<Tender> tenders = new ArrayList<>();
	/** Filled by the pay requests (account/payOrder, rechargeBalance, trade/tender1xV4). */
	public List<Order> orders = new ArrayList<>();
	/** Cash red packets of a purchase may total this share of the amount; red packets need this many interest days. */
	public double redPacketUsage;
	public int leastInterestDays;
	/** An order stays "processing" (resultCode/status 2) this long after it is placed; 0 settles at once. */
	public long settleMillis;
	public List<Transfer> transfers = new ArrayList<>();
	public List<WalletRecord> walletRecords = new ArrayList<>();
	/** Money movements, oldest first, and withdrawals; a withdrawal costs withdrawFeeRate of what exceeds the user's freeWithdraw. */
	public List<Fund> funds = new ArrayList<>();
	public List<Withdrawal> withdrawals = new ArrayList<>();
	public double withdrawFeeRate;
	/** The least recharge (account/rechargeCnfg). */
	public int rechargeLowest;
	public List<Message> messages = new ArrayList<>();
	public List<UserNotice> userNotices = new ArrayList<>();
	/** The activity centre, newest first as served; feedback received (user/feedback), in order. */
	public List<ActivityItem> activities = new ArrayList<>();
	public List<String> feedbacks = new ArrayList<>();
	public List<Picture> banners = new ArrayList<>();
	public List<String> icons = new ArrayList<>();
	public Picture activityPic, productNotice;
	public Update update;
	public Wallet wallet;
	/** H5 page name (returnUrl) → title. */
	public Map<String, String> pages = new LinkedHashMap<>();
	/** Served file name → "RRGGBB WxH" for a PNG, or a size in bytes for any other file. */
	public Map<String, String> files = new LinkedHashMap<>();

	/** Filled by the requests. */
	public Map<String, String> tokens = new HashMap<>();
	public Map<String, String> promotions = new LinkedHashMap<>();
	public Set<String> deviceTokens = new HashSet<>();
	public Map<String, String> smsCodes = new HashMap<>();
	public List<String> smsLog = new ArrayList<>();
	/** Added to the real clock; tests move the server's time with it. */
	public long clockOffset;

	private final transient Random random = new Random();

	public static BackendState load(File seed) throws IOException {
		BackendState s;
		try (Reader in = new InputStreamReader(new FileInputStream(seed), "UTF-8")) {
			s = new Gson().fromJson(in, BackendState.class);
		}
		long t0 = s.now();
		for (User u : s.users) if (u.checkInAt != null) u.checkInAt = t0 + u.checkInAt * 60000;
		for (Product p : s.products) p.start = t0 + p.start * 60000;
		for (RedPacket r : s.redPackets) r.expireAt = t0 + r.expireAt * 60000;
		for (Transfer t : s.transfers) t.applyAt = t0 + t.applyAt * 60000;
		for (WalletRecord w : s.walletRecords) w.at = t0 + w.at * 60000;
		for (Fund f : s.funds) f.at = t0 + f.at * 60000;
		for (Withdrawal w : s.withdrawals) w.at = t0 + w.at * 60000;
		for (Message m : s.messages) m.at = t0 + m.at * 60000;
		for (ActivityItem a : s.activities) a.at = t0 + a.at * 60000;
		for (Tender t : s.tenders) {
			t.at = t0 + t.at * 60000;
			t.plan = plan(s.product(t.productId), t.money, t.at);
		}
		return s;
	}

	public long now() {
		return System.currentTimeMillis() + clockOffset;
	}

	// ---- look-ups

	public User user(String phone) {
		for (User u : users) if (u.phone.equals(phone)) return u;
		return null;
	}

	public User userByToken(String token) {
		return token == null ? null : user(tokens.get(token));
	}

	public Product product(long id) {
		for (Product p : products) if (p.id == id) return p;
		return null;
	}

	public Card card(String phone) {
		for (Card c : cards) if (c.phone.equals(phone)) return c;
		return null;
	}

	public List<Tender> tenders(String phone) {
		List<Tender> list = new ArrayList<>();
		for (Tender t : tenders) if (t.phone.equals(phone)) list.add(t);
		return list;
	}

	public List<Message> messages(String phone) {
		List<Message> list = new ArrayList<>();
		for (Message m : messages) if (phone == null ? m.phone == null : phone.equals(m.phone)) list.add(m);
		list.sort((a, b) -> Long.compare(b.at, a.at));
		return list;
	}

	// ---- sessions and SMS

	/** Starts a session for the user and returns its token. */
	public String login(String phone) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, phone);
		return token;
	}

	/** Ends every session of the user: their tokens are then unknown (TOKEN_EXPIRED). */
	public void expireTokens(String phone) {
		tokens.values().removeIf(phone::equals);
	}

	/** Moves the user and everything kept under their phone to a new phone number. */
	public void changePhone(User u, String phone) {
		String old = u.phone;
		u.phone = phone;
		tokens.replaceAll((t, p) -> p.equals(old) ? phone : p);
		for (Card c : cards) if (c.phone.equals(old)) c.phone = phone;
		for (RedPacket r : redPackets) if (r.phone.equals(old)) r.phone = phone;
		for (Tender t : tenders) if (t.phone.equals(old)) t.phone = phone;
		for (Transfer t : transfers) if (t.phone.equals(old)) t.phone = phone;
		for (Message m : messages) if (old.equals(m.phone)) m.phone = phone;
		for (UserNotice n : userNotices) if (n.phones != null) n.phones.replaceAll(p -> p.equals(old) ? phone : p);
		for (User other : users) if (old.equals(other.inviter)) other.inviter = phone;
	}

	/** "Sends" a new six-digit code to the phone; it is kept for lastSmsCode and logged. */
	public String sendSms(String phone, String purpose) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		smsLog.add(phone + " " + purpose + " " + code);
		System.out.println("[backend] SMS to " + phone + " (" + purpose + "): " + code);
		return code;
	}

	public String lastSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** True once for the last code sent to the phone; a used code is gone. */
	public boolean useSmsCode(String phone, String code) {
		if (code == null || !code.equals(smsCodes.get(phone))) return false;
		smsCodes.remove(phone);
		return true;
	}

	/**
	 * Books money into (type 2) or out of (type 1) the user's balance and records it (kind as in Fund).
	 * The balance moves by money, and by extMoney too when that is a fee (extType 1); a red packet
	 * (extType 2) is shown with the record but paid by the platform. Set preTypeStr/typeStr for the
	 * detail page on the returned record.
	 */
	public Fund book(User u, int kind, int type, String title, double money, int extType, double extMoney) {
		double change = money + (extType == 1 ? extMoney : 0);
		u.balance = round(type == 2 ? u.balance + change : u.balance - change);
		Fund f = new Fund();
		f.id = "F" + (funds.size() + 1);
		f.phone = u.phone;
		f.kind = kind;
		f.type = type;
		f.title = title;
		f.money = round(money);
		f.extType = extType;
		f.extMoney = round(extMoney);
		f.balance = u.balance;
		f.at = now();
		funds.add(f);
		return f;
	}

	// ---- rules

	/** 0 presale, 1 on sale, 2 sold out, or the seed's 3 repaying / 4 over. */
	public int status(Product p) {
		if (p.status != null) return p.status;
		if (now() < p.start) return 0;
		return left(p) > 0 ? 1 : 2;
	}

	public double left(Product p) {
		return round(p.account - p.sold);
	}

	/** Last repayment day of a product sold from its start. */
	public long endOf(Product p) {
		return addTerm(p, p.start, p.timeLimit);
	}

	/** A user who has never invested is a new hand (status "1"). */
	public boolean isNewHand(User u) {
		return tenders(u.phone).isEmpty();
	}

	public boolean checkedInToday(User u) {
		return u.checkInAt != null && day(u.checkInAt) == day(now());
	}

	public boolean repaid(Repayment r) {
		return r.date <= now();
	}

	/** Yearly rate as a fraction, extra rate included. */
	static double rate(Product p) {
		return (p.apr + p.extraApr) / 100;
	}

	/**
	 * Repayment plan of a tender: a day product or style 2 (STYLE_ONCE) pays all at the end, style
	 * 3 (STYLE_EVERY_MONTH) pays interest monthly and the capital last, style 1 (STYLE_AVERAGE)
	 * pays equal monthly instalments.
	 */
	static List<Repayment> plan(Product p, double money, long from) {
		List<Repayment> plan = new ArrayList<>();
		double r = rate(p);
		if (p.isday == 1 || p.style == 2 || p.timeLimit < 1) {
			double years = p.isday == 1 ? p.timeLimit / 365.0 : p.timeLimit / 12.0;
			plan.add(repayment(1, addTerm(p, from, p.timeLimit), money, money * r * years));
			return plan;
		}
		double m = r / 12, rest = money;
		double instalment = money * m * Math.pow(1 + m, p.timeLimit) / (Math.pow(1 + m, p.timeLimit) - 1);
		for (int i = 1; i <= p.timeLimit; i++) {
			double interest = round(p.style == 1 ? rest * m : money * m);
			double capital = p.style == 1 ? (i == p.timeLimit ? rest : round(instalment - interest)) : (i == p.timeLimit ? money : 0);
			rest = round(rest - capital);
			plan.add(repayment(i, addTerm(p, from, i), capital, interest));
		}
		return plan;
	}

	private static Repayment repayment(int period, long date, double capital, double interest) {
		Repayment r = new Repayment();
		r.period = period;
		r.date = date;
		r.capital = round(capital);
		r.interest = round(interest);
		return r;
	}

	/** from plus count days (day product) or count months. */
	private static long addTerm(Product p, long from, int count) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(from);
		c.add(p.isday == 1 ? Calendar.DAY_OF_MONTH : Calendar.MONTH, count);
		return c.getTimeInMillis();
	}

	static long day(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR);
	}

	static double round(double v) {
		return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	static String money(double v) {
		return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** MD5 of the UTF-8 bytes as 32 lowercase hex characters, as the app's DigestUtils.digest. */
	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
