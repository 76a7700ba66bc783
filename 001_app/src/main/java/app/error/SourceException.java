/*
 * IOException subtype whose only constructor passes a message to IOException.
 */
package app.error;

import java.io.IOException;

public final class SourceException extends IOException {
    public SourceException(String str) {
        super(str);
    }
}
