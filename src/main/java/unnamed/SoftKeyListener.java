/*
 * Callback receiving the code of a soft key pressed on a SoftKeyBar.
 */
package unnamed;

public interface SoftKeyListener {
	void onSoftKey(int keyCode);
}
