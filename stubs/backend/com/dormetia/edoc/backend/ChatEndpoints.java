// Backend stand-in endpoints of part J: chat.
package com.dormetia.edoc.backend;

class ChatEndpoints {

	static void register(Backend b) {
	}
}
