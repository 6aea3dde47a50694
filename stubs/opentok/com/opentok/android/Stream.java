// Stand-in for the OpenTok SDK's Stream (not the real SDK): one published stream, known by its id.
package com.opentok.android;

public class Stream {
    private final String streamId;

    Stream(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }
}
