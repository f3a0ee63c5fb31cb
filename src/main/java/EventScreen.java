/**
 * The screen-9 object while screen 9 is open, null otherwise.
 */
public class EventScreen {

    public static EventScreen instance;

    /**
     * Reopens the event's tune.
     */
    public void refresh() {
        SfxPlayer.tune.open();
    }
}
