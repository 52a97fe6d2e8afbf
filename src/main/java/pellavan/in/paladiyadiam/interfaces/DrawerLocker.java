package pellavan.in.paladiyadiam.interfaces;

/**
 * Implementers let a screen turn the side navigation drawer on or off.
 */
public interface DrawerLocker {
    /**
     * Enable or disable the sidenav drawer
     */
    void setDrawerEnabled(boolean enabled);
}
