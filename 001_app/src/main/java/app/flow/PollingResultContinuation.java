/*
 * Continuation that resumes PollingEngine.wrapResult: invokeSuspend stores the incoming result,
 * sets the sign bit of label while keeping its lower bits, and calls wrapResult again with 0L and
 * itself.
 */
package app.flow;

import app.coroutines.jvm.ContinuationImpl;

public final class PollingResultContinuation extends ContinuationImpl {
    public PollingEngine savedEngine;
    public long savedValue;
    public int label;
    public Object result;
    public final PollingEngine engine;

    public PollingResultContinuation(PollingEngine pollingEngine, ContinuationImpl continuation) {
        super(continuation);
        this.engine = pollingEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.engine.wrapResult(0L, this);
    }
}
