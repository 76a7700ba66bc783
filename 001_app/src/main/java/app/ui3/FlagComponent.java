/*
 * Abstract Component subclass that only forwards its boolean to the Component constructor.
 */
package app.ui3;

import base.Component;

public abstract class FlagComponent extends Component {
    public FlagComponent(boolean enabled) {
        super(enabled);
    }
}
