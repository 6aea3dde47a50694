// Backend stand-in endpoints of part C: booking.
package com.dormetia.edoc.backend;

class BookingEndpoints {

	static void register(Backend b) {
	}
}
