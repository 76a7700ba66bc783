/*
 * Receives search gesture events forwarded by the function adapters and coroutines in this
 * package.
 */
package app.compose;

public interface SearchCallbacks {
    void onAdvance(long delta);

    void onFinish();

    void onReset();

    void onSeek(long position);

    void onStart();

    void onStop();
}
