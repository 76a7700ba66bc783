/*
 * Continuation that resumes PollingOwner.run: invokeSuspend stores the incoming result, sets the
 * sign bit of label while keeping its lower bits, and calls run again with 0L, 0L and itself.
 */
package app.flow;

import app.coroutines.jvm.ContinuationImpl;

public final class PollingRunContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PollingOwner owner;

    public PollingRunContinuation(PollingOwner pollingOwner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = pollingOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(0L, 0L, this);
    }
}
