package backend;

import backend.BackendServer.Request;
import backend.BackendState.User;

import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.fail;
import static backend.BackendState.md5;
import static backend.Endpoints.empty;
import static backend.Endpoints.phone;
import static backend.Endpoints.userStatus;

/**
 * Endpoints of the backend stand-in for issue 4 (login, registration, passwords, real name, identity check, phone change).
 * user/phoneCheck, user/login, user/regPhoneCode and user/resetPwdPhoneCode are in {@link Endpoints}.
 */
final class AccountEndpoints {

	/** How long the pass code of an identity check lets the user change the phone. */
	static final long PASS_CODE_MINUTES = 10;

	static void register(BackendServer s) {
		// ---- registration and the forgotten login password
		s.on("common/sendVoiceCode", r -> {
			String phone = phone(r, "phone");
			if (!"regVoiceCode".equals(r.p("service"))) throw fail("PARAM_ERROR", "参数错误");
			if (r.st.user(phone) != null) throw fail("USER_REGISTER_PHONE_EXIST", "该手机号已注册");
			r.st.sendSms(phone, "register voice");
			return null;
		});
		s.on("user/newRegister", r -> {
			String phone = phone(r, "phone");
			if (r.st.user(phone) != null) throw fail("USER_REGISTER_PHONE_EXIST", "该手机号已注册");
			String invite = r.p("invite");
			if (!empty(invite) && r.st.user(invite) == null) throw fail("USER_INVITE_NOT_EXIST", "推荐人不存在");
			String password = password(r, "password");
			code(r, phone);
			User u = new User();
			u.phone = phone;
			u.passwordMd5 = password;
			u.inviter = empty(invite) ? null : invite;
			u.share = "1";
			r.st.users.add(u);
			return session(r, u);
		});
		s.on("user/findLoginPwd", r -> {
			User u = r.st.user(phone(r, "phone"));
			if (u == null) throw fail("USER_NOT_EXIST", "该手机号尚未注册");
			String password = password(r, "password");
			code(r, u.phone);
			u.passwordMd5 = password;
			u.password = null;
			// a new password unlocks an account locked by wrong passwords
			u.loginFailures = 0;
			return null;
		});

		// ---- real name
		s.on("member/certification1xV4", r -> {
			User u = r.user();
			if (!empty(u.realName)) throw fail("USER_REALNAME_CERTIFIED", "您已完成实名认证");
			String name = r.p("realName"), cardId = r.p("cardId");
			if (name == null || !name.matches("[\\u4e00-\\u9fa5·]{2,15}")) throw fail("REALNAME_FORMAT_ERROR", "请输入正确的真实姓名");
			if (cardId == null || !cardId.matches("\\d{17}[\\dXx]|\\d{15}")) throw fail("IDCARD_FORMAT_ERROR", "请输入正确的身份证号码");
			for (User other : r.st.users) {
				if (cardId.equalsIgnoreCase(String.valueOf(other.cardId))) throw fail("IDCARD_EXIST", "该身份证号已被认证");
			}
			u.realName = name;
			u.cardId = cardId.toUpperCase();
			return null;
		});

		// ---- identity check and phone change
		s.on("common/sendMsg", r -> {
			User u = r.user();
			String phone = phone(r, "phone");
			int type = r.i("type", -1);
			if (type == 1) {
				// the identity check: a code to the user's own phone
				if (!phone.equals(u.phone)) throw fail("PHONE_NOT_MATCH", "手机号与账户不符");
				r.st.sendSms(phone, "checkIdentity");
			} else if (type == 0) {
				// the new phone of a phone change, after an identity check
				if (r.st.user(phone) != null) throw fail("USER_REGISTER_PHONE_EXIST", "该手机号已注册");
				passCode(r, u, null);
				r.st.sendSms(phone, "resetPhone");
			} else {
				throw fail("PARAM_ERROR", "参数错误");
			}
			return null;
		});
		s.on("member/checkIdentity", r -> {
			User u = r.user();
			code(r, u.phone);
			// a user with a real name proves it with name and ID number as well
			if (!empty(u.realName) && (!u.realName.equals(r.p("realName")) || !u.cardId.equalsIgnoreCase(String.valueOf(r.p("cardId")))))
				throw fail("IDENTITY_NOT_MATCH", "姓名或身份证号码不正确");
			u.passCode = UUID.randomUUID().toString().replace("-", "");
			u.passCodeUntil = r.st.now() + PASS_CODE_MINUTES * 60000;
			return Endpoints.map("passCode", u.passCode);
		});
		s.on("member/resetPhone", r -> {
			User u = r.user();
			String phone = phone(r, "phone");
			passCode(r, u, String.valueOf(r.p("passCode")));
			if (r.st.user(phone) != null) throw fail("USER_REGISTER_PHONE_EXIST", "该手机号已注册");
			code(r, phone);
			u.passCode = null;
			r.st.changePhone(u, phone);
			return null;
		});

		// ---- passwords (PasswordActivity); all of them as the app's MD5
		s.on("member/modifyLoginPwd", r -> {
			User u = r.user();
			String old = password(r, "oldPassword"), pwd = newPassword(r);
			if (!old.equalsIgnoreCase(u.passwordHash())) throw fail("OLD_PASSWORD_WRONG", "原登录密码错误");
			u.passwordMd5 = pwd;
			u.password = null;
			return null;
		});
		s.on("member/setPayPwd", r -> {
			User u = r.user();
			if (u.payPasswordHash() != null) throw fail("PAYPASSWORD_EXIST", "您已设置交易密码");
			setPayPassword(u, password(r, "payPwd"));
			return null;
		});
		s.on("member/modifyPayPwd", r -> {
			User u = r.user();
			if (u.payPasswordHash() == null) throw fail("PAYPASSWORD_NOT_SET", "您尚未设置交易密码");
			// the screen asks for the login password to allow the change
			String login = password(r, "oldPassword"), pwd = newPassword(r);
			if (!login.equalsIgnoreCase(u.passwordHash())) throw fail("PASSWORD_WRONG", "登录密码错误");
			setPayPassword(u, pwd);
			return null;
		});
		s.on("member/findPayPwdPhoneCode", r -> {
			User u = r.user();
			r.st.sendSms(u.phone, "findPayPwd");
			return null;
		});
		s.on("member/findPayPwd", r -> {
			User u = r.user();
			BackendState.Card c = r.st.card(u.phone);
			if (c == null || !c.cardNo.equals(r.p("hiddenCardId"))) throw fail("BANKCARD_NOT_MATCH", "银行卡号与绑定的银行卡不符");
			String pwd = password(r, "payPwd");
			if (!r.st.useSmsCode(u.phone, r.p("validCode"))) throw fail("PHONE_CODE_ERROR", "验证码错误或已失效");
			setPayPassword(u, pwd);
			return null;
		});
	}

	/** newPassword, which confirmPassword must repeat. */
	static String newPassword(Request r) {
		String pwd = password(r, "newPassword");
		if (!pwd.equalsIgnoreCase(String.valueOf(r.p("confirmPassword")))) throw fail("PASSWORD_NOT_SAME", "两次输入的新密码不一致");
		return pwd;
	}

	static void setPayPassword(User u, String md5) {
		u.payPasswordMd5 = md5;
		u.payPassword = null;
	}

	/** A new session of the user: the fields of UserInfoDataBean, as user/login answers them. */
	static Map<String, Object> session(Request r, User u) {
		String token = r.st.login(u.phone);
		Map<String, Object> m = userStatus(r.st, u);
		m.put("oauthToken", token);
		m.put("refreshToken", md5(token + u.phone));
		m.put("userName", u.phone);
		m.put("payPwdFlag", u.payPasswordHash() == null ? "0" : "1");
		return m;
	}

	/** The MD5 (32 hex characters) the app sends for a password. */
	static String password(Request r, String name) {
		String v = r.p(name);
		if (v == null || !v.matches("[0-9a-fA-F]{32}")) throw fail("PASSWORD_FORMAT_ERROR", "密码格式不正确");
		return v.toLowerCase();
	}

	/** The phoneCode must be the last code sent to the phone; it is used up. */
	static void code(Request r, String phone) {
		if (!r.st.useSmsCode(phone, r.p("phoneCode"))) throw fail("PHONE_CODE_ERROR", "验证码错误或已失效");
	}

	/** The user's identity check still holds (and gave this pass code, when one is sent). */
	static void passCode(Request r, User u, String passCode) {
		if (u.passCode == null || r.st.now() > u.passCodeUntil || passCode != null && !passCode.equals(u.passCode))
			throw fail("CHECK_IDENTITY_FIRST", "身份验证已超时，请重新验证");
	}
}
