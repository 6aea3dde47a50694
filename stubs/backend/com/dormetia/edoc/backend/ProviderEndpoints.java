// Backend stand-in endpoints of part B: provider.
package com.dormetia.edoc.backend;

class ProviderEndpoints {

	static void register(Backend b) {
	}
}
