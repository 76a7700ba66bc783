/*
 * A dispose handle whose run() does nothing, for callers that need a handle with no cleanup.
 */
package app.compose;

public final class NoOpTask implements app.runtime.DisposeHandle {
    @Override // DisposeHandle
    public final void run() {
    }
}
