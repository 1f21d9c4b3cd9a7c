// Stand-in for Google Play services' pending result (needs Google Play services): the stand-in APIs answer at
// once, so the result is known when it is made and goes to the callback as soon as one is set.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
