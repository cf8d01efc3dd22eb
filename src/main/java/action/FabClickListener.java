/*
 * Subclass that keeps ClickListener's behaviour unchanged and only adds a name.
 */
package action;

/** {@link ClickListener} under the name that AtlasActivity's form branch uses. */
public class FabClickListener extends ClickListener {

    public FabClickListener(int kind, Object target) {
        super(kind, target);
    }
}
