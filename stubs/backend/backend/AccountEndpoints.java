package backend;

/** Endpoints of the backend stand-in for issue 4 (login, registration, passwords, real name, identity check, phone change). */
final class AccountEndpoints {

	static void register(BackendServer s) {
	}
}
