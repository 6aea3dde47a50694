// Backend stand-in endpoints of part A and the start: account, sign-in.
package com.dormetia.edoc.backend;

class AccountEndpoints {

	static void register(Backend b) {
	}
}
