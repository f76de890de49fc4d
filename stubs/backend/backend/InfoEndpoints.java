package backend;

/** Endpoints of the backend stand-in for issue 9 (messages, activity centre, feedback, about, customer service, web pages). */
final class InfoEndpoints {

	static void register(BackendServer s) {
	}
}
