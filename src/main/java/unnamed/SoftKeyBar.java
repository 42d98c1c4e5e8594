/*
 * Holds up to two labelled soft keys, draws their labels along the bottom of the screen, and
 * reports presses of codes -64 and -16 to the listener as the pressed key's own code.
 */
package unnamed;
import dalnerel.controller.AppController;

public final class SoftKeyBar {
	private SoftKeyListener listener;
    
    private SoftKey leftKey;
    private SoftKey rightKey;
    
    public SoftKeyBar(SoftKeyListener listener) {
        this.listener = listener;
    }
    
    /**
     * One key fills only the right slot; two fill left then right; any other length, zero
     * included, clears both slots.
     */
    public final void setButtons(SoftKey[] keys) {
        if (keys.length == 1) {
            leftKey = null;
            rightKey = keys[0];
        }
        else if (keys.length == 2) {
            leftKey = keys[0]; 
            rightKey = keys[1];
        }
        else
            clear();
    }
    
    public final void clear() {
        leftKey = null;
        rightKey = null;
    }
    
    public final void paint(GraphicsContext g) {
        if (leftKey != null) {
            AppController.getFont().drawString(g, leftKey.label, AppController.screenWidth / 2, AppController.screenHeight - Assets.centerOffset, 3);
        }
        if (rightKey != null) {
        	AppController.getFont().drawString(g, rightKey.label, AppController.screenWidth - 3, AppController.screenHeight - Assets.centerOffset, 10);
        }
    }
    
    public final void handleKey(int keyCode) {
        if (listener == null)
            return;
            
        // A key whose code is -1 is still drawn but never reported to the listener.
        if (keyCode == -64 && rightKey != null && -1 != rightKey.keyCode)
        	listener.onSoftKey(rightKey.keyCode);
        else if (keyCode == -16 && leftKey != null && -1 != leftKey.keyCode)
        	listener.onSoftKey(leftKey.keyCode);
    }
}
