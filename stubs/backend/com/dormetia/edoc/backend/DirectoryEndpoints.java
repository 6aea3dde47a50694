// Backend stand-in endpoints of part E: directory.
package com.dormetia.edoc.backend;

class DirectoryEndpoints {

	static void register(Backend b) {
	}
}
