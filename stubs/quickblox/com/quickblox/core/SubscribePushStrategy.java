// Stand-in for the QuickBlox SDK (not the real SDK): when to subscribe to pushes.
package com.quickblox.core;

public enum SubscribePushStrategy {
    ALWAYS
}
