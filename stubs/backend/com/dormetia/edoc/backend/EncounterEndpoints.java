// Backend stand-in endpoints of part G: encounters.
package com.dormetia.edoc.backend;

class EncounterEndpoints {

	static void register(Backend b) {
	}
}
