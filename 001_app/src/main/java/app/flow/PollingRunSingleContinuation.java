/*
 * Continuation that resumes PollingOwner.runSingle: invokeSuspend records the result, sets label's
 * sign bit while keeping the lower bits, then calls runSingle(0L, this).
 */
package app.flow;

import app.coroutines.jvm.ContinuationImpl;

public final class PollingRunSingleContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PollingOwner owner;

    public PollingRunSingleContinuation(PollingOwner pollingOwner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = pollingOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSingle(0L, this);
    }
}
