package backend;

/** Endpoints of the backend stand-in for issue 7 (bank cards: show, add, bind, unbind with ID photos). */
final class BankCardEndpoints {

	static void register(BackendServer s) {
	}
}
