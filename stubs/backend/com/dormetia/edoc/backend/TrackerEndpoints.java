// Backend stand-in endpoints of part H: trackers.
package com.dormetia.edoc.backend;

class TrackerEndpoints {

	static void register(Backend b) {
	}
}
