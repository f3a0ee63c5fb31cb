import javax.microedition.lcdui.Graphics;

/**
 * Moves the game from one screen to another.
 */
public class ScreenManager {

    /**
     * Where the status screen returns to. The slot screen is entered from the status screen, so
     * coming back from it keeps the status screen's own origin.
     */
    private static int statusFrom;
    private static int statusFromParam;

    /**
     * Leaves screen from, enters screen to and shows it. The params go with the screens: the
     * status screen returns to from with fromParam; the slot screen saves with toParam 0 and loads
     * with 1. Entering a screen with a tune opens it while sound is on.
     */
    public static void changeScreen(int from, int fromParam, int to, int toParam) {
        switch (from) {
            case 7:
                StatusPanel.release();
                break;

            case 9:
                EventScreen.instance = null;
                break;
        }
        Tune tune = null;
        switch (to) {
            case 2:
                SaveSlotScreen.open(toParam, from, fromParam);
                tune = SaveSlotScreen.tune;
                break;

            case 5:
                if (from == 1 || from == 2) {
                    MapScreen.instance = new MapScreen();
                }
                tune = SaveSlotScreen.tune;
                break;

            case 6:
                tune = ShopScreen.tune;
                break;

            case 7:
                if (from != 2) {
                    statusFrom = from;
                    statusFromParam = fromParam;
                }
                StatusPanel.open(statusFrom, statusFromParam);
                break;

            case 8:
                tune = BattleScreen.tune;
                break;

            case 9:
                EventScreen.instance = new EventScreen();
                tune = SfxPlayer.tune;
                break;
        }
        if (tune != null && MainCanvas.soundEnabled && !tune.active) {
            MainCanvas.stopSound(MainCanvas.currentSound);
            tune.open();
        }
        MainCanvas.screenId = to;
    }

    /**
     * A filled window over the screen with a heading from MainCanvas.text, and the right soft key.
     */
    public static void paintWindow(Graphics g, String headingKey) {
        g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        g.setColor(0x888888);
        g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        MainCanvas.drawWindow(g, GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, GameScreen.screenWidth - 32, GameScreen.screenHeight - 32, true);
        MainCanvas.cursor.setText(MainCanvas.text.get(headingKey));
        MainCanvas.cursor.draw(20, 18, g);
        MainCanvas.drawRightSoftKey(g);
    }
}
