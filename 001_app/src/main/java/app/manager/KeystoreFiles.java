/*
 * Holds the keystore file and its temporary sibling in the application's files directory, plus a
 * state cell that starts true when the keystore file is missing at class load.
 */
package app.manager;

import appstate.AppState;

import java.io.File;

import state.StateCell;
import state.StatePolicy;
import state.States;

public final class KeystoreFiles {
    public static final File keystoreFile;
    public static final File tempKeystoreFile;
    public static final StateCell keystoreFlag;

    static {
        keystoreFile = new File(AppState.application.getFilesDir() + "/keystore.bks");
        tempKeystoreFile = new File(AppState.application.getFilesDir() + "/keystore.bks.tmp");
        keystoreFlag = States.create(!keystoreFile.exists(), StatePolicy.defaultPolicy);
    }
}
