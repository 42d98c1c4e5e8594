/*
 * Thread that waits two seconds, then has the host apply the descriptor's settings and clear its
 * popup; any exception is printed, not rethrown.
 */
package unnamed;

final class DelayedStart extends java.lang.Thread
{
    private Host parent;
    private final FieldDescriptor info;
    
    DelayedStart(Host parent, FieldDescriptor info) {
        this.parent = parent;
        this.info = info;
    }
    
    public final void run() {
        try {
            Thread.sleep(2000L);
            parent.applySettings(info.settings);
            parent.clearPopup();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
