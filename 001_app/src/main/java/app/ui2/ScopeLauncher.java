/*
 * Zero-argument callback that launches a coroutine in the captured scope, picking by kind which
 * task runs against the shared text field state holder. It returns Unit right away without waiting
 * for the task.
 */
package app.ui2;

import builders.Launcher;
import core.Unit;
import coroutines.TaskScope;
import functions.ValueFunction;
import jvm.LambdaBase;
import state.TextFieldStateHolder;

public final class ScopeLauncher extends LambdaBase implements ValueFunction {
    public final int kind;
    public final TaskScope scope;
    public final TextFieldStateHolder state;

    public ScopeLauncher(TaskScope scope, TextFieldStateHolder state, int kind) {
        super(0);
        this.kind = kind;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kind 0 launches PrimaryTask and any other kind launches SecondaryTask; both get the same
        // state and the same launch arguments.
        switch (this.kind) {
            case 0: {
                PrimaryTask task = new PrimaryTask(this.state, null);
                Launcher.launch(this.scope, null, task, 3);
                return Unit.INSTANCE;
            }
            default: {
                SecondaryTask task = new SecondaryTask(this.state, null);
                Launcher.launch(this.scope, null, task, 3);
                return Unit.INSTANCE;
            }
        }
    }
}
