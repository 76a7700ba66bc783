/*
 * Suspend block that deletes the keystore file, writes fixed default values into the three
 * keystore preferences, and sets the shared flag back to true. This matches the state
 * KeystoreFiles reports when no keystore file exists. invoke creates a new instance for the
 * completion and runs it right away.
 */
package app.manager;

import continuation.Resumable;

import coroutines.Scope;

import functions.BinaryFunction;

import result.Results;

import suspend.SuspendBlock;

import values.UnitValue;

public final class ResetKeystoreCoroutine extends SuspendBlock implements BinaryFunction {

    public ResetKeystoreCoroutine(int arity, Resumable completion) {
        super(arity, completion);
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        // Ignores the arity this instance was built with; every copy is made with 2.
        return new ResetKeystoreCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ResetKeystoreCoroutine coroutine = (ResetKeystoreCoroutine) this.create((Scope) scope, (Resumable) completion);
        UnitValue unit = UnitValue.instance;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Results.throwOnFailure(result);
        // Drop the custom keystore and restore the default credentials
        KeystoreFiles.keystoreFile.delete();
        KeystorePrefs.storePassword.set("123456");
        KeystorePrefs.keyAlias.set("key0");
        KeystorePrefs.keyPassword.set("123456");
        KeystoreFiles.keystoreFlag.setValue(true);
        return UnitValue.instance;
    }
}
