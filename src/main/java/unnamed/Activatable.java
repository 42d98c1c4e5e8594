/*
 * Holds a one-way active flag plus an empty per-step update hook.
 */
package unnamed;

public abstract class Activatable {
	private boolean active = false;
	
	public final void activate() { active = true; }
	public final boolean isActive() { return active; }
	
	public void update(int timestep) {}
}
