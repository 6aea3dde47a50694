// Stand-in for the QuickBlox SDK (not the real SDK): an operation run later on the main looper.
package com.quickblox.core.server;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class Performer<T> {
    public interface Task<T> {
        T run() throws QBResponseException;
    }

    private final Task<T> task;

    public Performer(Task<T> task) {
        this.task = task;
    }

    /** Runs the operation on the main looper and hands its result or failure to the callback (may be null). */
    public void performAsync(QBEntityCallback<T> callback) {
        Store.post(() -> {
            T result;
            try {
                result = task.run();
            } catch (QBResponseException e) {
                if (callback != null) {
                    callback.onError(e);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(result, new Bundle());
            }
        });
    }
}
