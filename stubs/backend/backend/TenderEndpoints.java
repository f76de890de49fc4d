package backend;

/** Endpoints of the backend stand-in for issue 8 (my investments, return calendar, debt transfer, the wallet product). */
final class TenderEndpoints {

	static void register(BackendServer s) {
	}
}
