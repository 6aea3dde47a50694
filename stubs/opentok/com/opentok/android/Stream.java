// Stand-in for the OpenTok SDK's Stream (not the real SDK): one published stream.
package com.opentok.android;

public class Stream {
    Stream() {
    }
}
