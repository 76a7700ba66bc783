/*
 * Builds, once in its static initializer, shared ComposableLambdaHolder wrappers, each pairing a
 * fixed integer key with a stateless IconLambda or ComposeLambda instance and a false flag.
 */
package app.ui;

import lambda.ComposableLambdaHolder;

public abstract class ComposableLambdas {
    public static final ComposableLambdaHolder unselectedIcon;
    public static final ComposableLambdaHolder labelIcon;
    public static final ComposableLambdaHolder emptyRowContent;

    static {
        IconLambda primary = IconLambda.Primary;
        new ComposableLambdaHolder(-1023749866, primary, false);
        ComposeLambda modeA = ComposeLambda.ModeA;
        // The ModeA and ModeB bodies only decide whether to skip, so these holders emit nothing.
        unselectedIcon = new ComposableLambdaHolder(-1394022792, modeA, false);
        IconLambda secondary = IconLambda.Secondary;
        labelIcon = new ComposableLambdaHolder(1103559359, secondary, false);
        ComposeLambda modeB = ComposeLambda.ModeB;
        emptyRowContent = new ComposableLambdaHolder(319435933, modeB, false);
    }
}
