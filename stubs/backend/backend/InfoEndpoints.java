/*
 * Registers the message, activity and feedback handlers on a BackendServer. Message lists go
 * through Endpoints.message and paged, and a read mark is set on the shared Message objects, so
 * the home handler's unread count sees it.
 */
package backend;

import backend.BackendState.ActivityItem;
import backend.BackendState.Message;
import backend.BackendState.User;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.Endpoints.empty;
import static backend.Endpoints.map;
import static backend.Endpoints.message;
import static backend.Endpoints.page;
import static backend.Endpoints.paged;

/** Endpoints of the backend stand-in for issue 9 (messages, activity centre, feedback, about, customer service, web pages). */
final class InfoEndpoints {

	static void register(BackendServer s) {
		// ---- message centre: public notices, the user's own messages and their read flags
		s.on("user/notice", r -> messages(r.st.messages(null), r));
		s.on("message/msg", r -> messages(r.st.messages(r.user().phone), r));
		s.on("message/readMsg", r -> {
			User u = r.user();
			List<Message> own = r.st.messages(u.phone);
			if ("1".equals(r.p("readAll"))) {
				for (Message m : own) m.read = true;
				return null;
			}
			for (Message m : own) {
				if (m.id.equals(r.p("msgId"))) {
					m.read = true;
					return null;
				}
			}
			throw fail("MESSAGE_NOT_EXIST", "消息不存在");
		});

		// ---- activity centre: relative URLs, which the app completes with its base URL
		s.on("common/activity", r -> {
			r.userIfAny();
			List<Object> rows = new ArrayList<>();
			for (ActivityItem a : r.st.activities) {
				rows.add(map("addTime", "" + a.at, "fileName", a.title, "intro", a.intro,
						"fullShowUrl", "files/" + a.image, "locationUrl", a.url));
			}
			return map("activityList", page(rows, r));
		});

		// ---- feedback (sent without a token; the app percent-encodes the text itself)
		s.on("user/feedback", r -> {
			String opinion;
			try {
				opinion = empty(r.p("opinion")) ? "" : URLDecoder.decode(r.p("opinion"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			if (opinion.trim().isEmpty()) throw fail("FEEDBACK_EMPTY", "请输入您的宝贵意见");
			if (opinion.length() > 150) throw fail("FEEDBACK_TOO_LONG", "不能超过150个字");
			r.st.feedbacks.add(opinion);
			return null;
		});
	}

	/** NoticeMessageListDataBean's {currentPage, pages, list}. */
	private static Object messages(List<Message> all, BackendServer.Request r) {
		List<Object> rows = new ArrayList<>();
		for (Message m : all) rows.add(message(m));
		return paged(rows, r);
	}
}
