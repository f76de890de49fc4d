package backend;

/** Endpoints of the backend stand-in for issue 5 (product detail, buying, payment, sharing). */
final class TradeEndpoints {

	static void register(BackendServer s) {
	}
}
