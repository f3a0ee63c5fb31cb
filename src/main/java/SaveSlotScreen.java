/*
 * Lists three save slots, with the highlighted one in index. open records whether each slot is
 * used through MainCanvas.loadSlotInfo. paint shows slotNames and slotLevels for used slots and an
 * empty label for the others. Fire saves or loads the highlighted slot and moves to the map. The
 * right soft key returns to the screen and param given to open.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Screen 2: three save slots. Entered with mode 0 select saves, with mode 1 it loads a used slot.
 */
public class SaveSlotScreen {

    /**
     * The tune of the map, which the slot screen shares.
     */
    public static Tune tune = new Tune();
    public static String[] slotNames = new String[3];
    public static int[] slotLevels = new int[3];
    public static int[] slotFlags = new int[3];
    private static boolean[] slotUsed = new boolean[3];
    private static int mode;
    private static int index;
    private static int backScreen;
    private static int backParam;

    /**
     * Reads the three slots. backScreen and backParam are where the right soft key returns.
     */
    public static void open(int mode, int backScreen, int backParam) {
        SaveSlotScreen.mode = mode;
        SaveSlotScreen.backScreen = backScreen;
        SaveSlotScreen.backParam = backParam;
        // Each opening starts on the first slot.
        index = 0;
        for (int i = 0; i < 3; i++) {
            // MainCanvas numbers slots from 1, so index i is slot i + 1.
            slotUsed[i] = MainCanvas.loadSlotInfo(i + 1);
        }
    }

    public static void paint(Graphics g) {
        ScreenManager.paintWindow(g, mode == 0 ? "saveRes.save" : "saveRes.load");
        for (int i = 0; i < 3; i++) {
            // Each slot takes 28 pixels: a 26-pixel highlight holding two 13-pixel lines. The
            // third slot's top is 48 + 56 = 104.
            int top = 48 + i * 28;
            if (i == index) {
                StatusPanel.fillRectBox(g, 24, top, GameScreen.screenWidth - 48, 26, StatusPanel.highlightColors[0][0], StatusPanel.highlightColors[0][1]);
            }
            MainCanvas.cursor.setText(new StringBuffer().append(MainCanvas.text.get("saveRes.slot")).append(i + 1).toString());
            MainCanvas.cursor.draw(26, top, g);
            if (slotUsed[i]) {
                MainCanvas.cursor.setText(new StringBuffer().append(slotNames[i]).append(' ').append(MainCanvas.text.get("saveRes.level")).append(slotLevels[i]).toString());
            } else {
                MainCanvas.cursor.setText(MainCanvas.text.get("saveRes.empty"));
            }
            MainCanvas.cursor.draw(34, top + 13, g);
        }
    }

    public static void updateLogic() {
    }

    public static void updateAnim() {
    }

    public static void handleKeyPressed() {
        switch (MainCanvas.lastAction) {
            case Canvas.UP:
                // Adding 2 modulo 3 steps back one without a negative remainder, so the first slot
                // wraps to the third.
                index = (index + 2) % 3;
                break;

            case Canvas.DOWN:
                index = (index + 1) % 3;
                break;

            case Canvas.FIRE:
                // Save mode writes to any slot, used or not. Load mode ignores Fire on an empty
                // slot.
                if (mode == 0) {
                    MainCanvas.saveGame(index + 1);
                    // Leaving with from 2 makes changeScreen create a new MapScreen instance.
                    ScreenManager.changeScreen(2, 0, 5, 0);
                } else if (slotUsed[index]) {
                    MainCanvas.loadGame(index + 1);
                    ScreenManager.changeScreen(2, 0, 5, 0);
                }
                break;
        }
        // Checked after the switch and apart from it, because the soft key is matched by key code,
        // not by game action.
        if (MainCanvas.lastKey == -7) {
            // Returning to status (7) from here keeps its own origin, since changeScreen skips
            // recording from 2.
            ScreenManager.changeScreen(2, 0, backScreen, backParam);
        }
    }

    public static void handleKeyReleased() {
    }
}
