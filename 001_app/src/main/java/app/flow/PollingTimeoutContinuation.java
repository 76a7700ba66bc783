/*
 * Continuation that resumes PollingEngine.wrapResultWithTimeout, with fields for the engine and
 * both long arguments; invokeSuspend stores the result, sets label's sign bit and calls
 * wrapResultWithTimeout(0L, 0L, this).
 */
package app.flow;

import app.coroutines.jvm.ContinuationImpl;

public final class PollingTimeoutContinuation extends ContinuationImpl {
    public PollingEngine savedEngine;
    public long firstValue;
    public long secondValue;
    public int label;
    public Object result;
    public final PollingEngine engine;

    public PollingTimeoutContinuation(PollingEngine pollingEngine, ContinuationImpl continuation) {
        super(continuation);
        this.engine = pollingEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.engine.wrapResultWithTimeout(0L, 0L, this);
    }
}
