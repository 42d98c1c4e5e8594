package unnamed;

/** The thrown slipper (action 0): the name GameRoom uses for BouncingPathEffect. */
public final class StarEffect extends BouncingPathEffect {
    public StarEffect(PlayerSprite source, PlayerSprite target, Animation walkAnimation, Animation idleAnimation, int mode) {
        // Adds nothing; all the behaviour is in BouncingPathEffect.
        super(source, target, walkAnimation, idleAnimation, mode);
    }
}
