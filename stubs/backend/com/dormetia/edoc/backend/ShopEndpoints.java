// Backend stand-in endpoints of part I: shop.
package com.dormetia.edoc.backend;

class ShopEndpoints {

	static void register(Backend b) {
	}
}
