/*
 * Holds the four Android manifest component tag names as a fixed list.
 */
package app.component;

import java.util.Arrays;
import java.util.List;

public abstract class ComponentTypes {
   public static final List componentTypes = Arrays.asList("activity", "service", "receiver", "provider");
}
