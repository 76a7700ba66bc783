/*
 * Continuation that stores the resumed result, sets the high bit of label to mark a resumption,
 * and re-enters the navigator's suspending call, passing itself as the continuation.
 */
package app.ui2;

import continuation.Resumable;
import suspending.SuspendBase;

public final class NavGraphContinuation extends SuspendBase {
    public final androidx.navigation.compose.p_2 navigator;
    public Object result;
    public int label;

    public NavGraphContinuation(androidx.navigation.compose.p_2 navigator, Resumable completion) {
        super(completion);
        this.navigator = navigator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flag the call as a resumption before re-entering the suspending call
        this.label |= 0x80000000;
        return navigator.b(null, this);
    }
}
