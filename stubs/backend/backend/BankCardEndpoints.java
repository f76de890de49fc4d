/*
 * Serves the bank-card endpoints and runs a small loopback HTTP server for the app's OSS
 * put-object and multipart-upload calls. It keeps the uploaded ID photos in memory in
 * BackendState.ossObjects, keyed "bucket/key".
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendState.Bank;
import backend.BackendState.Card;
import backend.BackendState.OssToken;
import backend.BackendState.UnbindRequest;
import backend.BackendState.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Callable;

import static backend.BackendServer.date;
import static backend.BackendServer.fail;
import static backend.BackendState.md5;
import static backend.BackendState.money;
import static backend.BalanceEndpoints.hidden;
import static backend.BalanceEndpoints.plain;
import static backend.Endpoints.empty;
import static backend.Endpoints.map;

/**
 * Endpoints of the backend stand-in for issue 7 (bank cards: show, add, bind, unbind with ID photos),
 * and the OSS stand-in the unbind screen uploads its ID photos to (BackendServer.ossEndpoint, which
 * the app's OSS endpoint setting points at): path-style requests /&lt;bucket&gt;/&lt;key&gt; signed with the
 * STS credentials of member/uploadPhotoStepOne; the objects are kept in BackendState.ossObjects.
 */
final class BankCardEndpoints {

	static final String BUCKET = "qz-static";

	static void register(BackendServer s) {
		s.on("account/myBankCard", r -> {
			User u = r.user();
			List<Object> list = new ArrayList<>();
			Card c = r.st.card(u.phone);
			if (c != null) list.add(card(c, u));
			return map("list", list);
		});
		// status "1": the app shows msg and stops (a bank it does not take, or one with a notice)
		s.on("common/bankInfoConfig", r -> {
			r.user();
			Bank b = bank(r.st, cardNo(r, "bankCardNo"));
			if (b == null) return map("status", "1", "msg", "暂不支持该银行卡，请查看支持银行及限额");
			return empty(b.notice) ? map("status", "0") : map("status", "1", "msg", b.notice);
		});
		s.on("account/addBankCard", r -> {
			User u = r.user();
			if (empty(u.realName)) throw fail("REAL_NAME_FIRST", "请先完成实名认证");
			String no = cardNo(r, "bankCardNo");
			Bank b = bank(r.st, no);
			if (b == null || !empty(b.notice)) throw fail("BANK_NOT_SUPPORT", "暂不支持该银行卡");
			Card c = r.st.card(u.phone);
			if (c != null && !c.cardNo.equals(no)) throw fail("BANK_CARD_EXIST", "您已绑定银行卡，请先解绑");
			if (c == null) c = added(r.st, u.phone, no, null);
			if (c == null) {
				int id = 500;
				for (Card k : r.st.cards) id = Math.max(id, Integer.parseInt(k.id));
				for (Card k : r.st.addedCards) id = Math.max(id, Integer.parseInt(k.id));
				c = new Card();
				c.id = String.valueOf(id + 1);
				c.phone = u.phone;
				c.cardNo = no;
				c.bankName = b.name;
				c.shortName = b.code;
				c.bankPhone = u.phone;
				c.perDeal = b.perDeal;
				c.perDay = b.perDay;
				r.st.addedCards.add(c);
			}
			return map("bankCard", card(c, u), "allowAmount", money(c.perDeal));
		});
		// the one-yuan payment through LianLian that binds an added card (the card binds once paid)
		s.on("account/oneMoneyBinCard", r -> {
			User u = r.user();
			if (r.st.card(u.phone) != null) throw fail("BANK_CARD_EXIST", "您已绑定银行卡，请先解绑");
			Card c = added(r.st, u.phone, r.p("bankCard"), r.p("bankid"));
			if (c == null) throw fail("BANK_CARD_NOT_EXIST", "银行卡信息有误，请重新添加");
			String orderNo = "BC" + date("yyyyMMddHHmmss", r.st.now()) + c.id;
			Map<String, Object> pay = map("oid_partner", "201608100000001", "busi_partner", "101001", "no_order", orderNo,
					"dt_order", date("yyyyMMddHHmmss", r.st.now()), "name_goods", "银行卡认证", "info_order", "绑卡认证支付",
					"money_order", "1.00", "notify_url", s.baseUrl() + "llpay/notify", "valid_order", "30",
					"risk_item", "{\"user_info_mercht_userno\":\"" + u.phone + "\"}", "user_id", u.phone, "id_type", "0",
					"id_no", u.cardId, "acct_name", u.realName, "card_no", c.cardNo, "flag_modify", "1", "sign_type", "MD5");
			StringBuilder sign = new StringBuilder();
			for (Map.Entry<String, Object> e : new TreeMap<>(pay).entrySet()) sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
			pay.put("sign", md5(sign + "key=" + r.st.signKey));
			return map("orderNo", orderNo, "paymentInfo", pay);
		});

		// LianLian's notify of a paid bind order ("BC" + time + card id): the added card becomes the user's card
		s.onNotify("/llpay/notify", r -> {
			String no = r.p("no_order");
			if (no == null || !no.startsWith("BC") || no.length() <= 16 || !"SUCCESS".equals(r.p("result_pay"))) return null;
			for (Card c : new ArrayList<>(r.st.addedCards)) {
				if (c.id.equals(no.substring(16)) && r.st.card(c.phone) == null) {
					r.st.addedCards.remove(c);
					r.st.cards.add(c);
				}
			}
			return null;
		});

		// ---- unbinding: pass code of member/checkIdentity → STS credentials → photos on OSS → request
		s.on("member/uploadPhotoStepOne", r -> {
			User u = passed(r);
			if (r.st.card(u.phone) == null) throw fail("BANK_CARD_NOT_EXIST", "您尚未绑定银行卡");
			OssToken t = new OssToken();
			t.accessKeyId = "STS." + random(16);
			t.accessKeySecret = random(30);
			t.securityToken = random(64);
			t.phone = u.phone;
			t.expiration = r.st.now() + 3600000;
			r.st.ossTokens.add(t);
			String prefix = "idcard/" + u.phone + "/" + r.st.now() + "/";
			return map("assumeRoleResponse", map("requestId", random(16),
					"assumedRoleUser", map("arn", "acs:ram::qz:role/idcard/" + u.phone, "assumedRoleId", random(16)),
					"credentials", map("accessKeyId", t.accessKeyId, "accessKeySecret", t.accessKeySecret,
							"securityToken", t.securityToken, "expiration", gmt(t.expiration))),
					"bucket", BUCKET, "cardFront", prefix + "zheng", "cardBack", prefix + "fan", "cardGroup", prefix + "he");
		});
		s.on("member/uploadPhotoStepTwo", r -> {
			User u = passed(r);
			Card c = r.st.card(u.phone);
			if (c == null) throw fail("BANK_CARD_NOT_EXIST", "您尚未绑定银行卡");
			UnbindRequest q = new UnbindRequest();
			q.cardFront = photo(r, u, "cardFront");
			q.cardBack = photo(r, u, "cardBack");
			q.cardGroup = photo(r, u, "cardGroup");
			q.phone = u.phone;
			q.cardId = c.id;
			q.at = r.st.now();
			r.st.unbindRequests.add(q);
			c.auditting = 1;
			u.passCode = null;
			return null;
		});
		s.ossEndpoint = startOss(s);
	}

	/** MyBankCardDataBean. */
	static Map<String, Object> card(Card c, User u) {
		return map("id", c.id, "bankShortName", c.bankName, "bankCode", c.shortName, "hiddenCardNo", hidden(c.cardNo),
				"perDealLimit", plain(c.perDeal), "perDayLimit", plain(c.perDay), "status", "1", "isDefault", "1",
				"realName", u.realName, "auditting", c.auditting, "disposeCash", c.cashing ? 1 : 0);
	}

	/** A card number: 16 to 19 digits. */
	static String cardNo(Request r, String name) {
		String no = r.p(name);
		if (no == null || !no.matches("\\d{16,19}")) throw fail("BANK_CARD_NO_ERROR", "请输入正确的银行卡号");
		return no;
	}

	static Bank bank(BackendState st, String cardNo) {
		for (Bank b : st.banks) if (cardNo.startsWith(b.bin)) return b;
		return null;
	}

	/** The user's added card of that number (and id, when given). */
	static Card added(BackendState st, String phone, String cardNo, String id) {
		for (Card c : st.addedCards) {
			if (c.phone.equals(phone) && c.cardNo.equals(cardNo) && (id == null || c.id.equals(id))) return c;
		}
		return null;
	}

	/** The user whose identity check gave the request's pass code, while it lasts. */
	static User passed(Request r) {
		User u = r.user();
		String code = r.p("passCode");
		if (empty(code) || !code.equals(u.passCode) || u.passCodeUntil < r.st.now())
			throw fail("CHECK_IDENTITY_FIRST", "身份验证已失效，请重新验证身份");
		return u;
	}

	/** The key (prefix) of an uploaded ID photo: one of the user's, stored as it or with an extension. */
	static String photo(Request r, User u, String name) {
		String key = r.p(name);
		if (!empty(key) && key.startsWith("idcard/" + u.phone + "/")) {
			for (String k : r.st.ossObjects.keySet()) {
				if (k.equals(BUCKET + "/" + key) || k.startsWith(BUCKET + "/" + key + ".")) return key;
			}
		}
		throw fail("PHOTO_NOT_UPLOADED", "照片未上传完成，请重新上传");
	}

	static String random(int length) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < length) sb.append(UUID.randomUUID().toString().replace("-", ""));
		return sb.substring(0, length);
	}

	static String gmt(long millis) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(new Date(millis));
	}

	/** The time of an RFC 1123 date, as OSS requests carry it. */
	static long time(String date) {
		try {
			return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(date).getTime();
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	// ---- OSS stand-in

	/**
	 * The OSS stand-in on its own loopback port: a plain HTTP/1.1 server (one request per connection),
	 * as OSS clients read response header names in their exact case, which the JDK's server changes.
	 */
	static String startOss(BackendServer s) {
		try {
			ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
			daemon(() -> {
				while (true) {
					Socket c = socket.accept();
					daemon(() -> {
						try (Socket conn = c) {
							serveOss(s, conn.getInputStream(), conn.getOutputStream());
						} catch (IOException closed) {
							// the client went away
						}
						return null;
					});
				}
			});
			return "http://127.0.0.1:" + socket.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static void daemon(Callable<Object> run) {
		Thread t = new Thread(() -> {
			try {
				run.call();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "oss-stand-in");
		t.setDaemon(true);
		t.start();
	}

	static void serveOss(BackendServer s, InputStream in, OutputStream out) throws IOException {
		String[] line = readLine(in).split(" ");
		Map<String, String> headers = new HashMap<>();
		for (String h; !(h = readLine(in)).isEmpty(); ) {
			int colon = h.indexOf(':');
			headers.put(h.substring(0, colon).trim().toLowerCase(Locale.US), h.substring(colon + 1).trim());
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) copy(in, body, n);
			while (!readLine(in).isEmpty()) ;
		} else if (headers.containsKey("content-length")) {
			copy(in, body, Integer.parseInt(headers.get("content-length")));
		}
		String target = line[1], path = target, query = null;
		if (target.contains("?")) {
			path = target.substring(0, target.indexOf('?'));
			query = target.substring(target.indexOf('?') + 1);
		}
		Map<String, String> reply = new LinkedHashMap<>();
		String xml;
		int status = 200;
		try {
			xml = oss(s, line[0], URLDecoder.decode(path, "UTF-8").substring(1), BackendServer.parse(query), headers, body.toByteArray(), reply);
		} catch (Reply r) {
			status = r.status;
			xml = "<Error><Code>" + r.code + "</Code><Message>" + r.getMessage() + "</Message><RequestId>" + random(24)
					+ "</RequestId><HostId>127.0.0.1</HostId></Error>";
		}
		byte[] bytes = xml == null ? new byte[0] : ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes("UTF-8");
		StringBuilder head = new StringBuilder("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n");
		reply.put("Content-Type", "application/xml");
		reply.put("Content-Length", String.valueOf(bytes.length));
		reply.put("x-oss-request-id", random(24));
		reply.put("Connection", "close");
		for (Map.Entry<String, String> h : reply.entrySet()) head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
		out.write(head.append("\r\n").toString().getBytes("UTF-8"));
		out.write(bytes);
		out.flush();
	}

	/** An OSS error answer. */
	static class Reply extends RuntimeException {
		final int status;
		final String code;

		Reply(int status, String code, String message) {
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	/** Multipart uploads in progress: uploadId → "bucket/key" and the parts by number. */
	private static final Map<String, String> uploadKeys = new HashMap<>();
	private static final Map<String, TreeMap<Integer, byte[]>> uploadParts = new HashMap<>();

	/**
	 * Answers a request signed "OSS &lt;accessKeyId&gt;:&lt;signature&gt;" with the XML body (null for none):
	 * put object, and the multipart upload (initiate ?uploads, part ?partNumber&amp;uploadId, list and
	 * complete ?uploadId, abort). The key must be under the prefix the credentials were given for.
	 */
	static String oss(BackendServer s, String method, String path, Map<String, String> q, Map<String, String> headers,
			byte[] body, Map<String, String> reply) {
		synchronized (s) {
			BackendState st = s.state();
			String auth = headers.get("authorization");
			OssToken t = null;
			if (auth != null && auth.startsWith("OSS ") && auth.contains(":")) {
				String ak = auth.substring(4, auth.lastIndexOf(':'));
				for (OssToken k : st.ossTokens) if (k.accessKeyId.equals(ak)) t = k;
			}
			// The signature after the colon is never checked here: only the access key id, the
			// security token and its expiry must match an issued token. Real OSS recomputes the
			// HMAC-SHA1 signature of the request and rejects a mismatch with
			// SignatureDoesNotMatch.
			if (t == null || !t.securityToken.equals(headers.get("x-oss-security-token")) || t.expiration < st.now())
				throw new Reply(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
			if (headers.get("date") == null || Math.abs(time(headers.get("date")) - st.now()) > 15 * 60000)
				throw new Reply(403, "RequestTimeTooSkewed", "The difference between the request time and the current time is too large.");
			if (!path.startsWith(BUCKET + "/idcard/" + t.phone + "/"))
				throw new Reply(403, "AccessDenied", "You have no right to access this object.");
			String key = path.substring(BUCKET.length() + 1), uploadId = q.get("uploadId");
			String ids = "<Bucket>" + BUCKET + "</Bucket><Key>" + key + "</Key>";
			if (method.equals("POST") && q.containsKey("uploads")) {
				uploadId = random(32).toUpperCase();
				uploadKeys.put(uploadId, path);
				uploadParts.put(uploadId, new TreeMap<>());
				return "<InitiateMultipartUploadResult>" + ids + "<UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>";
			}
			if (method.equals("PUT") && uploadId == null) {
				st.ossObjects.put(path, body);
				reply.put("ETag", "\"" + md5hex(body) + "\"");
				return null;
			}
			if (uploadId == null || !path.equals(uploadKeys.get(uploadId)))
				throw new Reply(404, "NoSuchUpload", "The specified upload does not exist.");
			TreeMap<Integer, byte[]> parts = uploadParts.get(uploadId);
			if (method.equals("PUT")) {
				// Parts of any size are accepted here, and so is any part number. Real OSS takes
				// part numbers 1 to 10000 only, and refuses to complete an upload whose parts
				// other than the last are under 100 KB (EntityTooSmall).
				parts.put(Integer.parseInt(q.get("partNumber")), body);
				reply.put("ETag", "\"" + md5hex(body) + "\"");
				return null;
			}
			if (method.equals("GET")) {
				StringBuilder sb = new StringBuilder("<ListPartsResult>" + ids + "<UploadId>" + uploadId + "</UploadId>");
				for (Map.Entry<Integer, byte[]> p : parts.entrySet()) {
					sb.append("<Part><PartNumber>").append(p.getKey()).append("</PartNumber><ETag>\"").append(md5hex(p.getValue()))
							.append("\"</ETag><Size>").append(p.getValue().length).append("</Size></Part>");
				}
				// Every part is always listed and the result is never truncated here. OSS pages
				// the list by max-parts, which defaults to 1000.
				return sb.append("<IsTruncated>false</IsTruncated></ListPartsResult>").toString();
			}
			uploadKeys.remove(uploadId);
			uploadParts.remove(uploadId);
			if (method.equals("DELETE")) return null;
			// The part list that the completion request sends in its XML body is ignored, and
			// every uploaded part is joined in number order. OSS builds the object from the listed
			// parts only and checks their ETags.
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			for (byte[] p : parts.values()) all.write(p, 0, p.length);
			st.ossObjects.put(path, all.toByteArray());
			// The ETag here is the MD5 of the whole object. OSS gives an object built by multipart
			// upload an ETag that is not the MD5 of its content.
			return "<CompleteMultipartUploadResult><Location>" + s.ossEndpoint + "/" + path + "</Location>" + ids
					+ "<ETag>\"" + md5hex(all.toByteArray()) + "\"</ETag></CompleteMultipartUploadResult>";
		}
	}

	static String md5hex(byte[] bytes) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02X", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != '\n'; ) {
			if (c < 0) throw new IOException("connection closed");
			if (c != '\r') line.write(c);
		}
		return line.toString("UTF-8");
	}

	static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
		byte[] buf = new byte[8192];
		for (int r; n > 0 && (r = in.read(buf, 0, Math.min(n, buf.length))) > 0; n -= r) out.write(buf, 0, r);
	}
}
