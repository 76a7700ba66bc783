/*
 * Default polling hooks that ignore their arguments: both delay methods read PollingConfig.FLAGS
 * and return PollingConfig.ZERO, and both wrap methods return a new Delay of Delay.ZERO without
 * touching the continuation.
 */
package app.flow;

import app.config.PollingConfig;

import app.coroutines.Continuation;

import app.timing.Delay;

public interface PollingStep {
    default long delayForAttempt(int i, long j, long j2) {
        int flags = PollingConfig.FLAGS;
        return PollingConfig.ZERO;
    }

    default long delayMillis(long j, int i) {
        int flags = PollingConfig.FLAGS;
        return PollingConfig.ZERO;
    }

    default Object wrapResult(long j, Continuation continuation) {
        long zero = Delay.ZERO;
        return new Delay(zero);
    }

    default Object wrapResultWithTimeout(long j, long j2, Continuation continuation) {
        long zero = Delay.ZERO;
        return new Delay(zero);
    }
}
