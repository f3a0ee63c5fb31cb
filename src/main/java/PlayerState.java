/**
 * Kept by MainCanvas as playerState. The stat points it once named are Player.statPoints.
 */
public class PlayerState {
}
