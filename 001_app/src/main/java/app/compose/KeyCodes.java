/*
 * Provides named key identifiers as static long constants. Each is computed once at class
 * initialization by passing a numeric key code to Keys.fromKeyCode, so key events can be compared
 * with these names instead of raw codes.
 */
package app.compose;

/**
 * Abstract with only static fields, so it acts as a constant holder and cannot be instantiated
 * directly.
 */
public abstract class KeyCodes {

    public static final long KeyA = app.input.Keys.fromKeyCode(29);
    public static final long KeyC = app.input.Keys.fromKeyCode(31);
    public static final long KeyH = app.input.Keys.fromKeyCode(36);
    public static final long KeyV = app.input.Keys.fromKeyCode(50);
    public static final long KeyY = app.input.Keys.fromKeyCode(53);
    public static final long KeyX = app.input.Keys.fromKeyCode(52);
    public static final long KeyZ = app.input.Keys.fromKeyCode(54);
    public static final long Backslash = app.input.Keys.fromKeyCode(73);
    /**
     * Arrow, paging, home/end and editing keys follow; each value depends only on its code, so
     * declaration order has no effect.
     */
    public static final long DpadLeft = app.input.Keys.fromKeyCode(21);
    public static final long DpadRight = app.input.Keys.fromKeyCode(22);
    public static final long DpadUp = app.input.Keys.fromKeyCode(19);
    public static final long DpadDown = app.input.Keys.fromKeyCode(20);
    public static final long PageUp = app.input.Keys.fromKeyCode(92);
    public static final long PageDown = app.input.Keys.fromKeyCode(93);
    public static final long MoveHome = app.input.Keys.fromKeyCode(122);
    public static final long MoveEnd = app.input.Keys.fromKeyCode(123);
    public static final long Insert = app.input.Keys.fromKeyCode(124);
    public static final long Enter = app.input.Keys.fromKeyCode(66);
    public static final long Delete = app.input.Keys.fromKeyCode(67);
    public static final long ForwardDelete = app.input.Keys.fromKeyCode(112);
    public static final long Paste = app.input.Keys.fromKeyCode(279);
    public static final long Cut = app.input.Keys.fromKeyCode(277);
    public static final long Copy = app.input.Keys.fromKeyCode(278);
    public static final long Tab = app.input.Keys.fromKeyCode(61);
}
