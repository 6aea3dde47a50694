// Backend stand-in endpoints of part D: video.
package com.dormetia.edoc.backend;

class VideoEndpoints {

	static void register(Backend b) {
	}
}
