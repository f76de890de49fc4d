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
		public int score, loginFailures;
		public Long checkInAt;
		public Set<String> readNotices = new HashSet<>();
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
	}

	public static class RedPacket {
		public String id, phone, name;
		public int type;
		public double money, minTender;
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

	public static class Wallet {
		public long productId;
		public String name;
		public double apr;
	}

	public String appKey, signKey, startPage, mallCorner;
	public List<User> users = new ArrayList<>();
	public List<Product> products = new ArrayList<>();
	public List<Card> cards = new ArrayList<>();
	public List<RedPacket> redPackets = new ArrayList<>();
	public List<Tender> tenders = new ArrayList<>();
	public List<Transfer> transfers = new ArrayList<>();
	public List<Message> messages = new ArrayList<>();
	public List<UserNotice> userNotices = new ArrayList<>();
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
		for (Message m : s.messages) m.at = t0 + m.at * 60000;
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
