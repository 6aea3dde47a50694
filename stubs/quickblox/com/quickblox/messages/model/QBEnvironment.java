// Stand-in for the QuickBlox SDK (not the real SDK): push environment.
package com.quickblox.messages.model;

public enum QBEnvironment {
    DEVELOPMENT
}
