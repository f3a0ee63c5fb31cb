/*
 * Runs a four-row menu whose selected row is index and whose highlight bar slides toward it a
 * little each tick. Up and down wrap around the rows. Fire acts on the selected row. New game
 * resets the game data, builds a fresh game in newGame and enters the map. Continue opens the slot
 * screen in load mode, and its right soft key comes back here. The sound row flips the setting.
 * Exit only raises gameMIDlet's exit flag.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Screen 1: New game, Continue, Sound on / off and Exit.
 */
public class MenuScreen {

    /**
     * Rows are 14 pixels apart, so the window is ROWS * 14 = 56 pixels high.
     */
    private static final int ROWS = 4;
    private static int index;
    /**
     * The highlight's offset, eased toward index * 14.
     */
    private static int highlightY;

    public static void paint(Graphics g) {
        final int width = 64;
        final int left = GameScreen.screenWidth / 2 - width / 2;
        // Half the 56-pixel block above the middle, so the rows straddle it: a screen 208 high
        // gives 104 - 28 = 76.
        final int top = GameScreen.screenHeight / 2 - ROWS * 14 / 2;
        g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        g.setColor(0x888888);
        g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        MainCanvas.drawWindow(g, GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, width, ROWS * 14, true);
        // Drawn at highlightY rather than index * 14, so the bar slides between rows instead of
        // jumping.
        StatusPanel.fillRectBox(g, left, top + highlightY, width - 1, 13, StatusPanel.highlightColors[0][0], StatusPanel.highlightColors[0][1]);
        // The sound label is picked from the current setting on every paint, so it changes on the
        // frame after a toggle.
        String[] keys = {"menuRes.new", "menuRes.continue", MainCanvas.soundEnabled ? "menuRes.sound_On" : "menuRes.sound_Off", "menuRes.exit"};
        for (int i = 0; i < ROWS; i++) {
            MainCanvas.cursor.setText(MainCanvas.text.get(keys[i]));
            MainCanvas.cursor.draw(left + 2, top + i * 14, g);
        }
    }

    public static void updateLogic() {
        // Half the remaining distance a tick, at least one pixel, as the status pop-ups ease.
        int distance = index * 14 - highlightY;
        if (distance != 0) {
            // Integer division truncates toward zero, so a distance of 1 or -1 gives step 0 and
            // the one-pixel fallback. Going from row 0 to row 3 (0 to 42) runs 21, 31, 36, 39, 40,
            // 41, 42.
            int step = distance / 2;
            highlightY += step != 0 ? step : (distance > 0 ? 1 : -1);
        }
    }

    public static void handleKeyPressed() {
        switch (MainCanvas.lastAction) {
            case Canvas.UP:
                // Adding ROWS - 1 instead of subtracting 1 keeps the remainder non-negative, so
                // row 0 wraps to row 3.
                index = (index + ROWS - 1) % ROWS;
                break;

            case Canvas.DOWN:
                index = (index + 1) % ROWS;
                break;

            case Canvas.FIRE:
                switch (index) {
                    case 0:
                        MainCanvas.resetGameData();
                        // newGame runs after resetGameData, so any field both of them set keeps
                        // newGame's value.
                        newGame();
                        ScreenManager.changeScreen(1, 0, 5, 0);
                        break;

                    case 1:
                        // toParam 1 puts the slot screen in load mode. from 1 becomes its
                        // backScreen, so the right soft key returns to the menu.
                        ScreenManager.changeScreen(1, 0, 2, 1);
                        break;

                    case 2:
                        MainCanvas.soundEnabled = !MainCanvas.soundEnabled;
                        MainCanvas.applySoundSetting();
                        break;

                    case 3:
                        gameMIDlet.exitRequested = true;
                        break;
                }
                break;
        }
    }

    /**
     * A named player at level 1 with points to spend, a bag of items, the first notebook page, a
     * companion, pets to feed and a walled map.
     */
    private static void newGame() {
        MainCanvas.playerName = MainCanvas.text.get("newGame.name");
        Player.level = 1;
        Player.strength = 5;
        Player.stamina = 5;
        Player.agility = 5;
        Player.intellect = 5;
        Player.spirit = 5;
        Player.statPoints = 5;
        // Must follow the attribute assignments. At level 1 with stamina 5, maxHp is 40 + 10 + 25
        // = 75, so hp starts at 55.
        Player.updateStats();
        Player.hp = Player.maxHp - 20;
        Player.mp = 10;
        Item sword = item(2, "item.sword", 0, 3);
        // Bonus 6 is the socket agility bonus. innateBonus 6 marks it as the sword's own rather
        // than from a stone.
        sword.bonuses[6] = 2;
        sword.innateBonus = 6;
        Item club = item(1, "item.club", 0, 1);
        club.bonuses[3] = -1;
        Player.bagSlots[0] = sword;
        Player.bagSlots[1] = item(4, "item.helmet", 1, 2);
        Player.bagSlots[2] = item(6, "item.ring", 2, 2);
        Player.bagSlots[3] = club;
        Player.bagSlots[4] = item(9, "item.herb", 0, 0);
        Player.bagSlots[5] = item(17, "item.notes", 0, 0);
        // Sums equipSlots only, so the bag filled above adds nothing to the totals.
        Player.updateEquipment();
        MainCanvas.saveFlag = 1;
        MapData.newCompanion();
        // The map size comes from the tiles array, 16 by 16, because saved games hold exactly that
        // many tiles.
        MapData.mapHeight = MapData.tiles.length;
        MapData.mapWidth = MapData.tiles[0].length;
        for (int row = 0; row < MapData.mapHeight; row++) {
            for (int col = 0; col < MapData.mapWidth; col++) {
                boolean edge = row == 0 || col == 0 || row == MapData.mapHeight - 1 || col == MapData.mapWidth - 1;
                // Walls go on the border and on every tile whose row and column are both multiples
                // of 4, such as (4,4) or (8,12). The start tile (2,2) stays free.
                MapData.tiles[row][col] = (byte) (edge || (row % 4 == 0 && col % 4 == 0) ? 1 : 0);
            }
        }
        MapData.mapX = 2;
        MapData.mapY = 2;
        // Runs after the tiles are filled, so mapImage shows this layout.
        MapData.rebuild();
    }

    private static Item item(int type, String nameKey, int bonus, int value) {
        Item item = new Item();
        item.type = type;
        item.column = 1;
        item.name = MainCanvas.text.get(nameKey);
        // Sets just one bonus. The herb and the notebook pass value 0, which leaves all their
        // bonuses at 0.
        item.bonuses[bonus] = value;
        return item;
    }
}
