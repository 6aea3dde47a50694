// Stand-in for the QuickBlox SDK (not the real SDK): upload progress in percent.
package com.quickblox.core;

public interface QBProgressCallback {
    void onProgressUpdate(int progress);
}
