// Backend stand-in endpoints of part F: records and insurance.
package com.dormetia.edoc.backend;

class RecordsEndpoints {

	static void register(Backend b) {
	}
}
