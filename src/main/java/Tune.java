/**
 * A screen's tune (the tune field of SaveSlotScreen, ShopScreen, BattleScreen and SfxPlayer). No
 * sound data ships, so it keeps its state only: open makes it the current sound.
 */
public class Tune {

    public boolean active;

    public void open() {
        active = true;
        MainCanvas.currentSound = this;
    }

    public void close() {
        active = false;
    }
}
