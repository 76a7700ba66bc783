/*
 * Suspend block that finalizes a new keystore. It moves the temporary keystore file onto the real
 * keystore path, saves three credential strings into the keystore preferences, and clears the
 * shared flag that KeystoreFiles sets when no keystore file exists. invoke builds a fresh copy
 * bound to the given completion and runs its body at once.
 */
package app.manager;

import continuation.Resumable;

import coroutines.Scope;

import functions.BinaryFunction;

import prefs.StringPreference;

import result.Results;

import suspend.SuspendBlock;

import values.UnitValue;

public final class CommitKeystoreCoroutine extends SuspendBlock implements BinaryFunction {
    public final String storePassword;
    public final String keyPassword;
    public final String backupPassword;

    public CommitKeystoreCoroutine(String storePassword, String keyPassword, String backupPassword, Resumable completion) {
        super(2, completion);
        this.storePassword = storePassword;
        this.keyPassword = keyPassword;
        this.backupPassword = backupPassword;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        return new CommitKeystoreCoroutine(this.storePassword, this.keyPassword, this.backupPassword, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CommitKeystoreCoroutine coroutine = (CommitKeystoreCoroutine) this.create((Scope) scope, (Resumable) completion);
        UnitValue unit = UnitValue.instance;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Results.throwOnFailure(result);
        // Promote the temporary keystore and store its credentials
        KeystoreFiles.tempKeystoreFile.renameTo(KeystoreFiles.keystoreFile);
        StringPreference storeEntry = KeystorePrefs.storePassword;
        KeystorePrefs.storePassword.set(this.storePassword);
        KeystorePrefs.keyAlias.set(this.keyPassword);
        KeystorePrefs.keyPassword.set(this.backupPassword);
        KeystoreFiles.keystoreFlag.setValue(false);
        return UnitValue.instance;
    }
}
