package backend;

/** Endpoints of the backend stand-in for issue 6 (balance, recharge, withdrawal, records, total assets, red packets). */
final class BalanceEndpoints {

	static void register(BackendServer s) {
	}
}
