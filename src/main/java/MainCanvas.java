/*
 * Runs the game on a full-screen canvas, hands each frame's work to the screen chosen by screenId,
 * and holds shared drawing and save routines. A background thread updates the current screen,
 * steps its animation and repaints about every 100 ms. paint, keyPressed and keyReleased route to
 * the screen class for screenId, and while paused is set a pause window is drawn instead and only
 * a resume key is handled. Static helpers draw bitmap digits, sliders, soft keys, wrapped text,
 * tiled window frames and selection bars. Record-store routines write settings and per-slot game
 * state in a fixed field order that the matching load routine reads back. Nearly every method
 * first compares one of checkA to checkD with a CheckTable entry and returns early, or returns 0
 * or false, when they differ.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class MainCanvas
        extends FullCanvas
        implements Runnable {
    
    /**
     * Set by the constructor so that static code can reach the canvas object.
     */
    public static MainCanvas instance;
    /**
     * The run loop keeps going only while the thread running it is the one stored here. Setting
     * this to null, as pauseGame does, or replacing it, as startThread does, ends the older loop
     * at its next check.
     */
    public static Thread thread;
    public static Image backImage;
    public static int frameCounter;
    public static int tickCounter;
    public static Graphics graphics;
    public static boolean debugFlag;
    public static int pendingCount;
    public static int pendingDelay;
    public static int pendingSteps;
    public static boolean paused;
    public static int volume;
    /**
     * Milliseconds spent on the last frame's update and repaint, used by run to size the wait that
     * fills out the 100 ms frame.
     */
    private static long frameTime;
    private static Random random;
    /**
     * Picks the 24 px band of windowImage that drawWindow uses for frames and the colorTable row
     * for the pause background. saveGame stores it and loadGame restores it.
     */
    public static int windowStyle = 0;
    /**
     * Indexed by windowStyle on the pause screen, so windowStyle must stay in 0..3 there.
     */
    public static final int colorTable[][] = {
        {0, 0x888888}, {0, 0x888888}, {0, 0x888888}, {0, 0x888888}};
    public static boolean soundEnabled = true;
    /**
     * The tune opened last, which applySoundSetting switches with soundEnabled.
     */
    public static Tune currentSound;
    public static Graphics currentGraphics;
    public static int lastKey;
    public static int lastAction;
    public static Image windowImage, numberImage, signImage, triangleImage, costImage;
    public static Image softKeyImage, selectImage, alphaSelectedImage, equipShadow;
    public static Font font;
    public static PlayerState playerState;
    public static TextTable text, secondaryText, tertiaryText;
    /**
     * Chooses which screen class paint, keyPressed, keyReleased, updateScreen and updateTimers
     * dispatch to. Ids with no case in a switch do nothing there.
     */
    public static int screenId;
    public static byte saveFlag;
    public static String playerName;
    public static byte playerSlot;
    public static ListCursor cursor;
    /**
     * Each of these four values is compared at method entry against a fixed CheckTable entry:
     * checkA with values[14], checkB with values[15], checkC with values[16] and checkD with
     * values[17]. A mismatch makes the method do nothing.
     */
    public static int checkA = 53720;
    public static int checkB = 42855;
    public static int checkC = 64262;
    public static int checkD = 28384;

    /**
     * Loads the shared images before any drawing can happen, then sets up screen 0 and the player
     * state, sets the 176 by 208 screen size, and starts the frame thread last, once everything it
     * touches has been created.
     */
    public MainCanvas() {
        instance = this;
        random = new Random();
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        cursor = new ListCursor(2, 2, 2);
        windowImage = ImageLoader.loadImage("/window.png");
        numberImage = ImageLoader.loadImage("/number.png");
        signImage = ImageLoader.loadImage("/+-.png");
        triangleImage = ImageLoader.loadImage("/select_Tri.png");
        costImage = ImageLoader.loadImage("/skill_Cost.png");
        softKeyImage = ImageLoader.loadImage("/soft_Key.png");
        alphaSelectedImage = ImageLoader.loadImage("/alpha_Selected.png");
        selectImage = ImageLoader.loadImage("/select.png");
        equipShadow = ImageLoader.loadImage("/equip_Shadow.png");
        screenId = 0;
        playerState = new PlayerState();
        TitleScreen.init();
        GameScreen.screenWidth = 176;
        GameScreen.screenHeight = 208;
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Stops the frame loop by clearing thread, which run compares against each pass. It then sets
     * paused so paint draws the pause window, closes the current screen's tune if one is playing,
     * and asks for one repaint to show the pause window.
     */
    public void pauseGame() {
        if (checkC != CheckTable.values[16]) {
            return;
        }
        thread = null;
        paused = true;
        // Open tunes are closed only when sound is enabled. On resume, keyPressed reopens them
        // for screens 2, 5, 8 and 9 under the same condition.
        if (soundEnabled) {
            switch (screenId) {
                case 2:
                case 5:
                    if (SaveSlotScreen.tune.active) {
                        SaveSlotScreen.tune.close();
                    }
                    break;

                case 6:
                    if (ShopScreen.tune.active) {
                        ShopScreen.tune.close();
                    }
                    break;

                case 8:
                    if (BattleScreen.tune.active) {
                        BattleScreen.tune.close();
                    }
                    break;

                case 9:
                    if (SfxPlayer.tune.active) {
                        SfxPlayer.tune.close();
                    }
                    break;
            }
        }
        repaint();
    }

    /**
     * Being shown again does not resume the game. Only key 8 or KEY_NUM5 in keyPressed does that.
     */
    public void showNotify() {
        if (checkD != CheckTable.values[17]) {
            return;
        }
    }

    public void hideNotify() {
        // The canvas being hidden always pauses the game, so the loop and its tunes stop while
        // another display is shown.
        if (checkA != CheckTable.values[14]) {
            return;
        }
        pauseGame();
    }

    /**
     * Synchronized on the canvas, the same monitor run waits on. The new thread becomes the
     * current one, so any older loop still waiting exits on its next check.
     */
    public synchronized void startThread() {
        if (checkD != CheckTable.values[17]) {
            return;
        }
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Keeps the Graphics in currentGraphics so screen code can reach it during this paint. The
     * font is set each time because a fresh Graphics may not carry it.
     */
    public void paint(Graphics g) {
        if (checkA != CheckTable.values[14]) {
            return;
        }
        currentGraphics = g;
        currentGraphics.setFont(font);
        // The paused flag takes priority over screenId, so no screen draws while the pause window
        // is up.
        if (paused) {
            drawPauseScreen(currentGraphics);
        } else {
            switch (screenId) {
                case 0:
                    TitleScreen.paint(currentGraphics);
                    break;

                case 1:
                    MenuScreen.paint(currentGraphics);
                    break;

                case 2:
                    SaveSlotScreen.paint(currentGraphics);
                    break;

                case 5:
                    MapScreen.paint(currentGraphics);
                    break;

                case 6:
                    ShopScreen.paint(currentGraphics);
                    break;

                case 7:
                    StatusPanel.paint(currentGraphics);
                    break;

                case 8:
                    BattleScreen.paint(currentGraphics);
                    break;

                // Screen 9 draws two layers in order: the SfxPlayer view first, then HudScreen
                // over it.
                case 9:
                    SfxPlayer.paint(currentGraphics);
                    HudScreen.paint(currentGraphics);
                    break;

                case 10:
                    EndingScreen.paint(currentGraphics);
                    break;
            }
        }
    }

    /**
     * Fills the whole screen with the colorTable colour for windowStyle, then draws a filled
     * window at the centre holding two text lines, each centred on the screen's middle column.
     */
    private static void drawPauseScreen(Graphics g) {
        if (checkA != CheckTable.values[14]) {
            return;
        }
        g.setColor(colorTable[windowStyle][0]);
        g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        drawWindow(g, GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, GameScreen.charWidth * 6, GameScreen.lineHeight * 2, true);
        // Each pause line wraps at 10 characters.
        drawWrappedText(g, text.get("pause.Txt_1"), 10, Graphics.HCENTER | Graphics.TOP, GameScreen.screenWidth / 2, GameScreen.screenHeight / 2 - GameScreen.lineHeight + 2, 1, 0xffffff, true, 0);
        drawWrappedText(g, text.get("pause.Txt_2"), 10, Graphics.HCENTER | Graphics.TOP, GameScreen.screenWidth / 2, GameScreen.screenHeight / 2, 1, 0xffffff, true, 0);
    }

    /**
     * Runs one logic step for the current screen. run calls it once per frame, before updateTimers
     * and the repaint.
     */
    private static void updateScreen() {
        if (checkA != CheckTable.values[14]) {
            return;
        }
        switch (screenId) {
            case 0:
                TitleScreen.updateLogic();
                // falls through to the menu update
            case 1:
                MenuScreen.updateLogic();
                break;

            case 2:
                SaveSlotScreen.updateLogic();
                break;

            case 5:
                MapScreen.updateLogic();
                break;

            case 6:
                ShopScreen.updateLogic();
                break;

            case 7:
                StatusPanel.updateAll();
                break;

            case 8:
                BattleScreen.updateLogic();
                break;

            case 9:
                SfxPlayer.updateLogic();
                HudScreen.updateLogic();
                break;

            case 10:
                EndingScreen.updateLogic();
                break;
        }
    }

    /**
     * Stores the raw key and its game action in static fields before dispatch, so the screen
     * handlers read them from lastKey and lastAction instead of taking a parameter.
     */
    public void keyPressed(int key) {
        if (checkA != CheckTable.values[14]) {
            return;
        }
        lastKey = key;
        lastAction = getGameAction(key);
        if (paused) {
            switch (key) {
                default:
                    break;

                // Only key code 8 or the 5 key resume. They reopen the tune for screens 2, 5, 8 or
                // 9 when sound is on, start a new frame thread, then clear paused so the next
                // paint shows the screen again.
                case 8: // '\b'
                case KEY_NUM5:
                    if (soundEnabled) {
                        switch (screenId) {
                            case 2:
                            case 5:
                                if (!SaveSlotScreen.tune.active) {
                                    SaveSlotScreen.tune.open();
                                }
                                break;

                            case 8:
                                if (!BattleScreen.tune.active) {
                                    BattleScreen.tune.open();
                                }
                                break;

                            case 9:
                                if (!SfxPlayer.tune.active) {
                                    SfxPlayer.tune.open();
                                }
                                break;
                        }
                    }
                    startThread();
                    paused = false;
                    break;
            }
        } else {
            switch (screenId) {
                case 0:
                    TitleScreen.handleKeyPressed();
                    break;

                case 1:
                    MenuScreen.handleKeyPressed();
                    break;

                case 2:
                    SaveSlotScreen.handleKeyPressed();
                    break;

                case 5:
                    MapScreen.handleKeyPressed();
                    break;

                case 6:
                    ShopScreen.handleKeyPressed();
                    break;

                case 7:
                    StatusPanel.handleKeyPressed();
                    break;

                case 8:
                    BattleScreen.handleKeyPressed();
                    break;

                case 9:
                    SfxPlayer.handleKeyPressed();
                    HudScreen.handleKeyPressed();
                    break;

                case 10:
                    EndingScreen.handleKeyPressed();
                    break;
            }
        }
    }

    /**
     * Steps animation for the screens that have it: 0, 2, 6 and 9. The other screens change only
     * through updateScreen.
     */
    private static void updateTimers() {
        if (checkA != CheckTable.values[14]) {
            return;
        }
        switch (screenId) {
            case 0:
                TitleScreen.updateAnim();
                break;

            case 2:
                SaveSlotScreen.updateAnim();
                break;

            case 6:
                ShopScreen.updateAnim();
                break;

            case 9:
                HudScreen.updateAnim();
                break;
        }
    }

    /**
     * Key releases go only to screens 2, 5, 6, 7, 8 and 9. The title, menu and ending screens
     * ignore them.
     */
    public void keyReleased(int key) {
        if (checkD != CheckTable.values[17]) {
            return;
        }
        switch (screenId) {
            case 2:
                SaveSlotScreen.handleKeyReleased();
                break;

            case 5:
                MapScreen.handleKeyReleased();
                break;

            case 6:
                ShopScreen.handleKeyReleased();
                break;

            case 7:
                StatusPanel.handleKeyReleased();
                break;

            case 8:
                BattleScreen.handleKeyReleased();
                break;

            case 9:
                SfxPlayer.handleKeyReleased();
                break;

        }
    }

    /**
     * One frame per pass: update and draw only while the canvas is shown, then wait out the rest
     * of 100 ms and let the MIDlet process its frame work. For example, a 30 ms update leads to a
     * 70 ms wait. gameMIDlet.processFrame is called every pass, shown or not. An interrupt during
     * wait ends the loop without a message.
     */
    public void run() {
        if (checkA != CheckTable.values[14]) {
            return;
        }
        if (!gameMIDlet.exitRequested) {
            Thread currentThread = Thread.currentThread();
            try {
                while (currentThread == thread) {
                    long frameStart = System.currentTimeMillis();
                    if (isShown()) {
                        updateScreen();
                        updateTimers();
                        repaint();
                        serviceRepaints();
                    }
                    frameTime = System.currentTimeMillis() - frameStart;
                    if (frameTime < 100L) {
                        // wait needs the canvas monitor. Waiting instead of sleeping lets a notify
                        // on the canvas cut the wait short.
                        synchronized (this) {
                            wait(100L - frameTime);
                        }
                    }
                    gameMIDlet.processFrame();
                }
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Returns a value in min..max inclusive by reducing the absolute random int modulo the range
     * size. For example, min 2 and max 5 gives abs % 4 + 2, which is 2 to 5. Equal bounds return
     * min without drawing a random number.
     */
    public static int randomInRange(int min, int max) {
        if (checkA != CheckTable.values[14]) {
            return 0;
        }
        if (min != max) {
            return Math.abs(random.nextInt()) % (max - min + 1) + min;
        } else {
            return min;
        }
    }

    /**
     * Estimates the straight-line distance without a square root. With b as the larger and a as
     * the smaller absolute difference, it computes (246·b + 102·a) >> 8, roughly 0.96·b + 0.40·a.
     * The whole sum is shifted because >> binds more loosely than + and -.
     */
    public static int approxDistance(int x1, int y1, int x2, int y2) {
        if (checkC != CheckTable.values[16]) {
            return 0;
        }
        int dx = x1 - x2;
        int dy = y1 - y2;
        if (dx < 0) {
            dx = -dx;
        }
        if (dy < 0) {
            dy = -dy;
        }
        int a = 0, b = 0;
        if (dx < dy) {
            a = dx;
            b = dy;
        } else {
            a = dy;
            b = dx;
        }
        // Example: dx 3 and dy 4 give a 3 and b 4, so 984 + 306 = 1290, and 1290 >> 8 = 5.
        return b * 256 + b * 8 - b * 16 - b * 2 + a * 128 - a * 32 + a * 8 - a * 2 >> 8;
    }

    /**
     * Strict comparisons mean rectangles that only share an edge do not count as overlapping. For
     * example, x1 0 with w1 10 against x2 10 gives false.
     */
    public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        if (checkD != CheckTable.values[17]) {
            return false;
        }
        if (x1 + w1 > x2 && x1 < x2 + w2 && y1 + h1 > y2 && y1 < y2 + h2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws a slanted bar four lines tall, offsetting each line one pixel right and one up to make
     * the slant. The filled length is (width - 4) * value / maxValue. For example, width 44,
     * maxValue 100 and value 50 fill 20 px. A maxValue of 0 or less is divided as 1 so the
     * division cannot fail. The value/max pair is drawn centred over the bar.
     */
    public static void drawSlider(Graphics g, int x, int y, int width, int maxValue, int value, int backColor, int barColor, boolean outlined, int outlineColor) {
        if (checkB != CheckTable.values[15]) {
            return;
        }
        int divisor = maxValue;
        if (maxValue <= 0) {
            divisor = 1;
        }
        // The clip is reset to the full screen because earlier helpers leave it narrowed to a
        // single tile.
        g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        g.setColor(backColor);
        for (int n = 0; n < 4; n++) {
            g.drawLine(x + n, y + 5 - n, x + n + (width - 4), y + 5 - n);
        }

        g.setColor(barColor);
        for (int n = 0; n < 4; n++) {
            g.drawLine(x + 1 + n, y + 4 - n, x + 1 + n + (width - 4) * value / divisor, y + 4 - n);
        }

        drawNumberPair(g, x + width / 2, y, value, maxValue, 0, 0);
    }

    /**
     * softKeyImage holds 13 px wide glyphs side by side. The left key uses the glyph at column 0,
     * drawn in the bottom-left corner.
     */
    public static void drawLeftSoftKey(Graphics g) {
        if (checkD != CheckTable.values[17]) {
            return;
        }
        g.setClip(1, GameScreen.screenHeight - 12, 13, 11);
        g.drawImage(softKeyImage, 1, GameScreen.screenHeight - 12, 0);
    }

    /**
     * Draws the glyph at column 13 of softKeyImage in the bottom-right corner by shifting the
     * image left 13 px under a 13 by 11 clip.
     */
    public static void drawRightSoftKey(Graphics g) {
        if (checkB != CheckTable.values[15]) {
            return;
        }
        g.setClip(GameScreen.screenWidth - 14, GameScreen.screenHeight - 12, 13, 11);
        g.drawImage(softKeyImage, GameScreen.screenWidth - 14 - 13, GameScreen.screenHeight - 12, 0);
    }

    /**
     * Takes the glyph at column 26 of softKeyImage and draws it at the same bottom-right clip used
     * by drawRightSoftKey.
     */
    public static void drawCenterSoftKey(Graphics g) {
        if (checkC != CheckTable.values[16]) {
            return;
        }
        g.setClip(GameScreen.screenWidth - 14, GameScreen.screenHeight - 12, 13, 11);
        g.drawImage(softKeyImage, GameScreen.screenWidth - 14 - 26, GameScreen.screenHeight - 12, 0);
    }

    /**
     * Draws up to three digits from numberImage, where digit d is the 6 px wide glyph at column
     * 6·d and row selects a 7 px high band. Each digit is drawn by clipping to one cell and
     * shifting the image left. Hundreds go at x, tens at x + 5 and ones at x + 10, and leading
     * zero places are skipped. Math.abs lets negative values pick the same glyphs. For example, 42
     * skips the hundreds and draws 4 at x + 5 and 2 at x + 10.
     */
    public static void drawNumber(Graphics g, int x, int y, int value, int mode, int row) {
        if (checkA != CheckTable.values[14]) {
            return;
        }
        if (value / 100 != 0) {
            g.setClip(x, y, 6, 7);
            g.drawImage(numberImage, x - Math.abs(value / 100 * 6), y - row * 7, 0);
        }
        if (value / 10 != 0) {
            g.setClip(x + 5, y, 6, 7);
            g.drawImage(numberImage, x + 5 - Math.abs(value % 100 / 10 * 6), y - row * 7, 0);
        }
        g.setClip(x + 10, y, 6, 7);
        g.drawImage(numberImage, x + 10 - Math.abs(value % 100 % 10 * 6), y - row * 7, 0);
        // mode 0 draws digits only. mode 1 adds a minus glyph for negative values and mode 2 a
        // plus glyph for values of zero or more. Both are 5 px glyphs from signImage placed just
        // left of the first drawn digit. mode 3 adds the 7 px glyph at column 68 of numberImage.
        switch (mode) {
            default:
                break;

            case 1:
                int minusX = 0;
                if (value / 100 != 0) {
                    minusX = x - 5;
                } else if (value / 10 != 0) {
                    minusX = x + 6 - 5;
                } else {
                    minusX = x + 11 - 5;
                }
                if (value < 0) {
                    g.setClip(minusX, y + 1, 5, 5);
                    // The minus glyph is the second 5 px cell of signImage, hence the extra 5 px
                    // shift. The plus glyph below is the first cell.
                    g.drawImage(signImage, minusX - 5, y + 1 - row * 5, 0);
                }
                break;

            case 2:
                int plusX = 0;
                if (value / 100 != 0) {
                    plusX = x - 5;
                } else if (value / 10 != 0) {
                    plusX = x + 6 - 5;
                } else {
                    plusX = x + 11 - 5;
                }
                if (value >= 0) {
                    g.setClip(plusX, y + 1, 5, 5);
                    g.drawImage(signImage, plusX, y + 1 - row * 5, 0);
                }
                break;

            case 3:
                int suffixX = 0;
                if (value / 100 != 0) {
                    suffixX = x + 5;
                } else if (value / 10 != 0) {
                    suffixX = x + 10;
                } else {
                    suffixX = x + 15;
                }
                g.setClip(suffixX, y, 7, 7);
                g.drawImage(numberImage, suffixX - 68, y, 0);
                break;
        }
    }

    /**
     * Lays out left, a separator and right around x. The left number starts at x - 18 so its ones
     * digit ends near x - 2. The separator is the 7 px glyph at column 75 of numberImage, at x -
     * 3. The right number starts at x + 3.
     */
    public static void drawNumberPair(Graphics g, int x, int y, int left, int right, int mode, int row) {
        if (checkB != CheckTable.values[15]) {
            return;
        }
        drawNumber(g, x - 3 - 15, y, left, mode, row);
        g.setClip(x - 3, y, 7, 7);
        g.drawImage(numberImage, x - 3 - 75, y, 0);
        drawNumber(g, x + 3, y, right, mode, row);
    }

    /**
     * The label wraps at 20 characters with a black outline. The value is placed so its ones digit
     * ends at x + width and sits 4 px lower than the label.
     */
    public static void drawTextWithValue(Graphics g, String s, int value, int x, int y, int width, int color, int mode, int row) {
        if (checkB != CheckTable.values[15]) {
            return;
        }
        drawWrappedText(g, s, 20, 0, x, y, 1, color, true, 0);
        drawNumber(g, x + width - 15, y + 4, value, mode, row);
    }

    /**
     * Same as drawWrappedTextClipped with the clip set to the whole screen.
     */
    public static int drawWrappedText(Graphics g, String s, int lineLength, int anchor, int x, int y, int lineSpacing, int color, boolean outlined, int outlineColor) {
        if (checkA != CheckTable.values[14]) {
            return 0;
        }
        return drawWrappedTextClipped(g, s, lineLength, anchor, x, y, lineSpacing, 0, 0, GameScreen.screenWidth, GameScreen.screenHeight, color, outlined, outlineColor);
    }

    /**
     * Cuts s into fixed chunks of lineLength characters, not words, and draws len / lineLength + 1
     * rows, the last holding the remainder. For example, 23 characters at 10 per row draw 10, 10
     * and 3 and return 3. An exact multiple such as 20 still counts a third, empty row. Rows are
     * skipped when x lies outside the clip horizontally, or when the row's y lies more than one
     * lineHeight beyond the clip's top or bottom.
     */
    public static int drawWrappedTextClipped(Graphics g, String s, int lineLength, int anchor, int x, int y, int lineSpacing, int clipX, int clipY, int clipWidth, int clipHeight, int color, boolean outlined, int outlineColor) {
        if (checkB != CheckTable.values[15]) {
            return 0;
        }
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        for (int row = 0; row < s.length() / lineLength + 1; row++) {
            if (x < clipX || x > clipX + clipWidth || y + row * (GameScreen.lineHeight + lineSpacing) < clipY - GameScreen.lineHeight || y + row * (GameScreen.lineHeight + lineSpacing) > clipY + clipHeight + GameScreen.lineHeight) {
                continue;
            }
            if (row < s.length() / lineLength) {
                // The outline is the same text drawn at one pixel left, right, up and down in
                // outlineColor, then covered by the text in color.
                if (outlined) {
                    g.setColor(outlineColor);
                    g.drawSubstring(s, row * lineLength, lineLength, x - 1, y + row * (GameScreen.lineHeight + lineSpacing), anchor);
                    g.drawSubstring(s, row * lineLength, lineLength, x + 1, y + row * (GameScreen.lineHeight + lineSpacing), anchor);
                    g.drawSubstring(s, row * lineLength, lineLength, x, y - 1 + row * (GameScreen.lineHeight + lineSpacing), anchor);
                    g.drawSubstring(s, row * lineLength, lineLength, x, y + 1 + row * (GameScreen.lineHeight + lineSpacing), anchor);
                }
                g.setColor(color);
                g.drawSubstring(s, row * lineLength, lineLength, x, y + row * (GameScreen.lineHeight + lineSpacing), anchor);
                continue;
            }
            if (outlined) {
                g.setColor(outlineColor);
                g.drawSubstring(s, row * lineLength, s.length() - row * lineLength, x - 1, y + row * (GameScreen.lineHeight + lineSpacing), anchor);
                g.drawSubstring(s, row * lineLength, s.length() - row * lineLength, x + 1, y + row * (GameScreen.lineHeight + lineSpacing), anchor);
                g.drawSubstring(s, row * lineLength, s.length() - row * lineLength, x, y - 1 + row * (GameScreen.lineHeight + lineSpacing), anchor);
                g.drawSubstring(s, row * lineLength, s.length() - row * lineLength, x, y + 1 + row * (GameScreen.lineHeight + lineSpacing), anchor);
            }
            g.setColor(color);
            g.drawSubstring(s, row * lineLength, s.length() - row * lineLength, x, y + row * (GameScreen.lineHeight + lineSpacing), anchor);
        }

        return s.length() / lineLength + 1;
    }

    /**
     * draws a given String in a clipped rectangle, breaking lines at '$' or when the width is used up
     * @return the number of text rows
     */
    public static int drawTextLines(Graphics g, String s, int maxChars, int anchor, int x, int y, int lineSpacing, int clipX, int clipY, int clipWidth, int clipHeight, int color, boolean outlined, int outlineColor) {
        // Builds each line one character at a time and measures it with font.charWidth against
        // maxChars · GameScreen.charWidth. A line is drawn and counted when a '$' is met, when
        // adding a character brings the width to the limit, or at the last character. For example,
        // "AB$CD" draws "AB", moves down one line and draws "CD", returning 2. An empty string
        // draws nothing and returns 0.
        if (checkD != CheckTable.values[17]) {
            return 0;
        }
        int pos = 0;
        int offsetY = 0;
        int maxWidth = maxChars * GameScreen.charWidth;
        int lineWidth = 0;
        int lineCount = 0;
        
        StringBuffer textLineBuffer = new StringBuffer();
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        while (pos < s.length()) {
            char c = s.charAt(pos);

            // The '$' itself is not drawn. It ends the current line, even an empty one, so "$$"
            // yields two counted blank lines.
            if (c == '$') {
                // A line is drawn only if its lineHeight-tall band overlaps the clip vertically,
                // but the offset and count still advance, so scrolled text keeps its layout.
                if (y + offsetY + GameScreen.lineHeight > clipY && y + offsetY < clipY + clipHeight) {
                    if (outlined) {
                        g.setColor(outlineColor);
                        g.drawString(textLineBuffer.toString(), x - 1, y + offsetY, anchor);
                        g.drawString(textLineBuffer.toString(), x + 1, y + offsetY, anchor);
                        g.drawString(textLineBuffer.toString(), x, y - 1 + offsetY, anchor);
                        g.drawString(textLineBuffer.toString(), x, y + 1 + offsetY, anchor);
                    }
                    g.setColor(color);
                    g.drawString(textLineBuffer.toString(), x, y + offsetY, anchor);
                }
                textLineBuffer.delete(0, textLineBuffer.length());
                lineWidth = 0;
                offsetY += GameScreen.lineHeight + lineSpacing;

                lineCount++;
            } else {
                lineWidth += font.charWidth(c);
                textLineBuffer.append(c);

                // The character that reaches the width limit stays on the line being flushed and
                // is not carried to the next line.
                if (lineWidth < maxWidth) {
                    if (pos == s.length() - 1) {
                        if (y + offsetY + GameScreen.lineHeight > clipY && y + offsetY < clipY + clipHeight) {
                            if (outlined) {
                                g.setColor(outlineColor);
                                g.drawString(textLineBuffer.toString(), x - 1, y + offsetY, anchor);
                                g.drawString(textLineBuffer.toString(), x + 1, y + offsetY, anchor);
                                g.drawString(textLineBuffer.toString(), x, y - 1 + offsetY, anchor);
                                g.drawString(textLineBuffer.toString(), x, y + 1 + offsetY, anchor);
                            }
                            g.setColor(color);
                            g.drawString(textLineBuffer.toString(), x, y + offsetY, anchor);
                        }
                        textLineBuffer.delete(0, textLineBuffer.length());

                        lineCount++;
                    }
                } else {
                    if (y + offsetY + GameScreen.lineHeight > clipY && y + offsetY < clipY + clipHeight) {
                        if (outlined) {
                            g.setColor(outlineColor);
                            g.drawString(textLineBuffer.toString(), x - 1, y + offsetY, anchor);
                            g.drawString(textLineBuffer.toString(), x + 1, y + offsetY, anchor);
                            g.drawString(textLineBuffer.toString(), x, y - 1 + offsetY, anchor);
                            g.drawString(textLineBuffer.toString(), x, y + 1 + offsetY, anchor);
                        }
                        g.setColor(color);
                        g.drawString(textLineBuffer.toString(), x, y + offsetY, anchor);
                    }
                    textLineBuffer.delete(0, textLineBuffer.length());
                    lineWidth = 0;
                    offsetY += GameScreen.lineHeight + lineSpacing;

                    lineCount++;
                }
            }
            pos++;
        }

        return lineCount;
    }

    /**
     * Normalises the inner area first: the height is at least 16 and both sides are rounded up to
     * a multiple of 8. For example, w 50 becomes 56 (7 cols) and h 30 becomes 32 (4 rows). The
     * frame is then drawn from 8 px tiles: 24 px wide corner pieces and cols - 4 middle tiles on
     * the top and bottom edges, so the top edge spans w + 16. The side edges have one tile at each
     * end and rows - 2 tiles between them.
     */
    public static void drawWindow(Graphics g, int x, int y, int w, int h, boolean filled) {
        if (checkD != CheckTable.values[17]) {
            return;
        }
        if (h < 16) {
            h = 16;
        }
        if (w % 2 == 1) {
            w++;
        }
        if (h % 2 == 1) {
            h++;
        }
        int cols = w / 8;
        int rows = h / 8;
        // Rounding up keeps every frame tile on the 8 px grid, so the corner pieces and middle
        // tiles meet with no gap.
        if (w % 8 != 0) {
            cols++;
            w = cols * 8;
        }
        if (h % 8 != 0) {
            rows++;
            h = rows * 8;
        }
        // The frame lies 8 px outside the w by h area on every side. windowStyle picks a 24 px
        // band of windowImage for the frame's look.
        g.setClip(x - w / 2 - 8, y - h / 2 - 8, 24, 8);
        g.drawImage(windowImage, x - w / 2 - 8, y - h / 2 - 8 - windowStyle * 24, 0);
        for (int col = 0; col < cols - 4; col++) {
            g.setClip(x - w / 2 + 16 + col * 8, y - h / 2 - 8, 8, 8);
            g.drawImage(windowImage, x - w / 2 + 16 + col * 8 - 24, y - h / 2 - 8 - windowStyle * 24, 0);
        }

        g.setClip(x + w / 2 - 16, y - h / 2 - 8, 24, 8);
        g.drawImage(windowImage, x + w / 2 - 16 - 32, y - h / 2 - 8 - windowStyle * 24, 0);
        g.setClip(x - w / 2 - 8, y - h / 2, 8, 8);
        g.drawImage(windowImage, x - w / 2 - 8, y - h / 2 - 8 - windowStyle * 24, 0);
        g.setClip(x + w / 2, y - h / 2, 8, 8);
        g.drawImage(windowImage, x + w / 2 - 48, y - h / 2 - 8 - windowStyle * 24, 0);
        // Left and right edges use 8 by 8 tiles from columns 16 and 48 of the style band. The loop
        // covers the rows between the top and bottom corner tiles.
        for (int row = 0; row < rows - 2; row++) {
            g.setClip(x - w / 2 - 8, y - h / 2 + 8 + row * 8, 8, 8);
            g.drawImage(windowImage, x - w / 2 - 8 - 16, y - h / 2 + 8 + row * 8 - 8 - windowStyle * 24, 0);
        }

        for (int row = 0; row < rows - 2; row++) {
            g.setClip(x + w / 2, y - h / 2 + 8 + row * 8, 8, 8);
            g.drawImage(windowImage, x + w / 2 - 24, y - h / 2 + 8 + row * 8 - 8 - windowStyle * 24, 0);
        }

        g.setClip(x - w / 2 - 8, y + h / 2 - 8, 8, 8);
        g.drawImage(windowImage, x - w / 2 - 8 - 32, y + h / 2 - 8 - 8 - windowStyle * 24, 0);
        g.setClip(x + w / 2, y + h / 2 - 8, 8, 8);
        g.drawImage(windowImage, x + w / 2 - 40, y + h / 2 - 8 - 8 - windowStyle * 24, 0);
        g.setClip(x - w / 2 - 8, y + h / 2, 24, 8);
        g.drawImage(windowImage, x - w / 2 - 8, y + h / 2 - 16 - windowStyle * 24, 0);
        for (int col = 0; col < cols - 4; col++) {
            g.setClip(x - w / 2 + 16 + col * 8, y + h / 2, 8, 8);
            g.drawImage(windowImage, x - w / 2 + 16 + col * 8 - 24, y + h / 2 - 16 - windowStyle * 24, 0);
        }

        g.setClip(x + w / 2 - 16, y + h / 2, 24, 8);
        g.drawImage(windowImage, x + w / 2 - 16 - 32, y + h / 2 - 16 - windowStyle * 24, 0);
        // The fill covers only the inner w by h area, which the frame surrounds, so filling after
        // the frame does not cover it. The clip is widened first because the last tile left it at
        // 24 by 8.
        if (filled) {
            g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
            g.setColor(0xcbcbcb);
            g.fillRect(x - w / 2, y - h / 2, w, h);
        }
    }

    /**
     * Uses the full screen as the clip area for drawSelectBar.
     */
    public static void drawSelectBox(Graphics g, int x, int y, int width, int height) {
        if (checkD != CheckTable.values[17]) {
            return;
        }
        drawSelectBar(g, x, y, width, height, 0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
    }

    /**
     * Centres a 7 px tall bar vertically in the given height and trims width down to a multiple of
     * 8 while keeping its centre. For example, width 50 at x 10 becomes width 48 at x 11. The left
     * cap is the 16 px piece at column 0 of selectImage, the right cap comes from column 24, and
     * the middle is 8 px tiles from column 16.
     */
    public static void drawSelectBar(Graphics g, int x, int y, int width, int height, int clipX, int clipY, int clipWidth, int clipHeight) {
        if (checkD != CheckTable.values[17]) {
            return;
        }
        y = y + (height - 7) / 2;
        int centerX = x + width / 2;
        if (width % 8 > 0) {
            width = width / 8 * 8;
            x = centerX - width / 2;
        }
        g.setClip(x - 16, y, 16, 7);
        g.drawImage(selectImage, x - 16, y, 0);
        g.setClip(x + width, y, 16, 7);
        g.drawImage(selectImage, x + width - 16 - 8, y, 0);
        for (int n = 0; n < width / 8; n++) {
            g.setClip(x + n * 8, y, 8, 7);
            g.drawImage(selectImage, x + n * 8 - 16, y, 0);
        }
    }

    /**
     * A null tune is ignored, so callers may pass currentSound before any tune has been opened.
     */
    public static void stopSound(Tune tune) {
        if (tune != null) {
            tune.close();
        }
    }

    /**
     * Opens or closes the current tune as soundEnabled says, and keeps the setting.
     */
    public static void applySoundSetting() {
        // With sound off or no current tune the stop path runs, and stopSound ignores null. The
        // setting is saved either way.
        if (soundEnabled && currentSound != null) {
            currentSound.open();
        } else {
            stopSound(currentSound);
        }
        saveSettings();
    }

    /**
     * Writes the sound flag and the volume byte to the settings store, creating it if needed. The
     * first save adds record 1 and later saves overwrite record 1. Errors are printed and the
     * store is always closed in finally.
     */
    public static void saveSettings() {
        if (checkB != CheckTable.values[15]) {
            return;
        }
        RecordStore recordStore = null;
        ByteArrayOutputStream byteStream = null;
        DataOutputStream dataStream = null;
        try {
            recordStore = RecordStore.openRecordStore(text.get("mainCanvas.system_Data"), true);
            byteStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteStream);
            dataStream.writeBoolean(soundEnabled);
            dataStream.writeByte(volume);
            byte data[] = byteStream.toByteArray();
            if (recordStore.getNumRecords() == 0) {
                recordStore.addRecord(data, 0, data.length);
            } else {
                recordStore.setRecord(1, data, 0, data.length);
            }
        } catch (RecordStoreNotOpenException e) {
            System.out.println(e);
        } catch (RecordStoreException e) {
            System.out.println(e);
        } catch (IOException e) {
            System.out.println(e);
        } finally {
            if (dataStream != null) {
                try {
                    dataStream.close();
                } catch (IOException ignored) {
                }
            }
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException ignored) {
                }
            }
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreException ignored) {
                }
            }
        }
    }

    /**
     * Reads the two values in the order saveSettings wrote them. If the store or record 1 does not
     * exist, the exception is printed and the current settings stay unchanged. readByte
     * sign-extends, so stored volumes above 127 come back negative.
     */
    public static void loadSettings() {
        if (checkC != CheckTable.values[16]) {
            return;
        }
        RecordStore recordStore = null;
        ByteArrayInputStream byteStream = null;
        DataInputStream dataStream = null;
        try {
            recordStore = RecordStore.openRecordStore(text.get("mainCanvas.system_Data"), false);
            byte data[] = recordStore.getRecord(1);
            byteStream = new ByteArrayInputStream(data);
            dataStream = new DataInputStream(byteStream);
            soundEnabled = dataStream.readBoolean();
            volume = dataStream.readByte();
        } catch (IOException e) {
            System.out.println(e);
        } catch (RecordStoreException e) {
            System.out.println(e);
        } finally {
            if (dataStream != null) {
                try {
                    dataStream.close();
                } catch (IOException ignored) {
                }
            }
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException ignored) {
                }
            }
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreException ignored) {
                }
            }
        }
    }

    /**
     * loads player information containing player level, name etc., but without stats or game data
     * @param slot the slot ID
     */
    public static boolean loadSlotInfo(int slot) {
        // Reads only the start of a slot's record: the name, then two bytes. It fills entry slot -
        // 1 of the SaveSlotScreen arrays, so slots are numbered from 1. It returns true only when
        // all of these were read. A missing store leaves the entries unchanged and returns false.
        if (checkB != CheckTable.values[15]) {
            return false;
        }
        RecordStore recordStore = null;
        ByteArrayInputStream byteStream = null;
        DataInputStream dataStream = null;
        boolean success = false;
        try {
            recordStore = RecordStore.openRecordStore((new StringBuffer()).append(text.get("mainCanvas.game_Data")).append(slot).toString(), false);
            byte data[] = recordStore.getRecord(1);
            byteStream = new ByteArrayInputStream(data);
            dataStream = new DataInputStream(byteStream);
            // The name is stored as a length byte followed by two bytes per char, matching
            // saveGame's writeByte and writeChars.
            byte nameLength = dataStream.readByte();
            StringBuffer nameBuffer = new StringBuffer();
            for (int j = 0; j < nameLength; j++) {
                nameBuffer.append(dataStream.readChar());
            }

            SaveSlotScreen.slotNames[slot - 1] = nameBuffer.toString();
            // Per saveGame's order, these two bytes are playerSlot and Player.level, stored into
            // slotFlags and slotLevels.
            SaveSlotScreen.slotFlags[slot - 1] = dataStream.readByte();
            SaveSlotScreen.slotLevels[slot - 1] = dataStream.readByte();
            success = true;
        } catch (IOException e) {
            System.out.print((new StringBuffer()).append("RMS: ").append(text.get("mainCanvas.game_Data")).append(slot).toString());
            System.out.println(e);
        } catch (RecordStoreException e) {
            System.out.print((new StringBuffer()).append("RMS: ").append(text.get("mainCanvas.game_Data")).append(slot).toString());
            System.out.println(e);
        } finally {
            if (dataStream != null) {
                try {
                    dataStream.close();
                } catch (IOException ignored) {
                }
            }
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException ignored) {
                }
            }
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreException ignored) {
                }
            }
        }
        return success;
    }

    /**
     * saves current game data
     * @param slot the slot ID
     */
    public static void saveGame(int slot) {
        // Serialises the whole game to the store for this slot, creating it if needed. The order
        // is player info, stats, counters and saveFlag, then 3 equipment and 16 bag items, then
        // map position, step count, tile set, every tile byte and finally windowStyle. loadGame
        // must read the same order, so any added field has to be placed identically in both.
        if (checkC != CheckTable.values[16]) {
            return;
        }
        RecordStore recordStore = null;
        ByteArrayOutputStream byteStream = null;
        DataOutputStream dataStream = null;
        try {
            recordStore = RecordStore.openRecordStore((new StringBuffer()).append(text.get("mainCanvas.game_Data")).append(slot).toString(), true);
            byteStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteStream);
            
            // player info
            dataStream.writeByte(playerName.length());
            dataStream.writeChars(playerName);
            dataStream.writeByte(playerSlot);
            dataStream.writeByte(Player.level);
            dataStream.writeInt(Player.exp);
            dataStream.writeByte(Player.job);
            dataStream.writeInt(Player.maxHp);
            dataStream.writeInt(Player.hp);
            dataStream.writeInt(Player.maxMp);
            dataStream.writeInt(Player.mp);
            // player power
            dataStream.writeInt(Player.strength);
            dataStream.writeInt(Player.stamina);
            dataStream.writeInt(Player.agility);
            dataStream.writeInt(Player.intellect);
            dataStream.writeInt(Player.spirit);
            dataStream.writeInt(Player.kills);
            dataStream.writeInt(Player.score);
            // player stats
            dataStream.writeInt(Player.statPoints);
            dataStream.writeInt(Player.gold);
            dataStream.writeInt(Player.playTime);
            dataStream.writeByte(saveFlag);
            // items
            for (int j = 0; j < 3; j++) {
                Player.equipSlots[j].writeTo(dataStream);
            }
            for (int j = 0; j < 16; j++) {
                Player.bagSlots[j].writeTo(dataStream);
            }
            // player position info
            dataStream.writeInt(MapData.mapX);
            dataStream.writeInt(MapData.mapY);
            dataStream.writeInt(MapData.mapWidth);
            dataStream.writeInt(MapData.mapHeight);
            dataStream.writeInt(MapData.scrollX);
            dataStream.writeInt(MapData.scrollY);
            // map info
            dataStream.writeInt(MapData.stepCount);
            dataStream.writeByte(MapData.tileSet);
            // Row by row over MapData.tiles using the length of row 0, so loadGame reads back the
            // same number of bytes only if the tiles array has the same shape then.
            for (int k = 0; k < MapData.tiles.length; k++) {
                for (int l = 0; l < MapData.tiles[0].length; l++) {
                    dataStream.writeByte(MapData.tiles[k][l]);
                }
            }
            // windowStyle is saved last. It also picks the pause colour.
            dataStream.writeInt(windowStyle);

            byte data[] = byteStream.toByteArray();
            // The game record is always record 1. The first save adds it and later saves overwrite
            // it.
            if (recordStore.getNumRecords() == 0) {
                recordStore.addRecord(data, 0, data.length);
            
            
            } else {
                recordStore.setRecord(1, data, 0, data.length);            
            }

        } catch (RecordStoreNotOpenException e) {
            System.out.println(e);
        } catch (RecordStoreException e) {
            System.out.println(e);
        } catch (IOException e) {
            System.out.println(e);
        } finally {
            if (dataStream != null) {
                try {
                    dataStream.close();
                } catch (IOException ignored) {
                }
            }
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException ignored) {
                }
            }
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreException ignored) {
                }
            }
        }
    }

    /**
     * sets default player game data
     */
    public static void resetGameData()
    {
		// Clears player fields, items and map position to zero or empty so a new game starts from
		// a known state. The item arrays are rebuilt with fresh Item objects so no slot is null,
		// and maxSkills is set to 6 as loadGame does.
		if (checkD != CheckTable.values[17]) {
            return;
        }
        // MapData.tiles and windowStyle are left unchanged here.
        playerName = null;
        playerSlot = 0;
        Player.level = 0;
        Player.exp = 0;
        Player.job = 0;
        Player.maxHp = 0;
        Player.hp = 0;
        Player.maxMp = 0;
        Player.mp = 0;
        // player power
        Player.strength = 0;
        Player.stamina = 0;
        Player.agility = 0;
        Player.intellect = 0;
        Player.spirit = 0;
        Player.kills = 0;
        Player.score = 0;
        // player state
        Player.statPoints = 0;
        Player.gold = 0;
        Player.playTime = 0;
        saveFlag = 0;
        // items
        Player.equipSlots = new Item[3];
        for (int i = 0; i < Player.equipSlots.length; i++) {
            Player.equipSlots[i] = new Item();
        }
        Player.bagSlots = new Item[16];
        for (int i = 0; i < Player.bagSlots.length; i++) {
            Player.bagSlots[i] = new Item();
        }
        Player.maxSkills = 6;
        // player position
        MapData.mapX = 0;
        MapData.mapY = 0;
        MapData.mapWidth = 0;
        MapData.mapHeight = 0;
        MapData.scrollX = 0;
        MapData.scrollY = 0;
        // map
        MapData.stepCount = 0;
        MapData.tileSet = 0;
	}
	
    /**
     * loads saved game data
     * @param slot the slot ID
     */
    public static void loadGame(int slot)
    {
		// Restores everything saveGame wrote, in the same order. The Item arrays are first filled
		// with new objects because readFrom is called on existing entries. updateStats and
		// updateEquipment run once items are loaded, and MapData.rebuild runs after the tiles are
		// read. A read failure part way through leaves the fields read so far already changed.
		if (checkD != CheckTable.values[17]) {
            return;
        }
        RecordStore recordStore = null;
        ByteArrayInputStream byteStream = null;
        DataInputStream dataStream = null;
        try {
            recordStore = RecordStore.openRecordStore((new StringBuffer()).append(text.get("mainCanvas.game_Data")).append(slot).toString(), false);
            byte data[] = recordStore.getRecord(1);
            byteStream = new ByteArrayInputStream(data);
            dataStream = new DataInputStream(byteStream);

            // player info
            byte nameLength = dataStream.readByte();
            StringBuffer nameBuffer = new StringBuffer();
            for (int j = 0; j < nameLength; j++) {
                nameBuffer.append(dataStream.readChar());
            }

            playerName = nameBuffer.toString();
            playerSlot = dataStream.readByte();
            Player.level = dataStream.readByte();
            Player.exp = dataStream.readInt();
            Player.job = dataStream.readByte();
            Player.maxHp = dataStream.readInt();
            Player.hp = dataStream.readInt();
            Player.maxMp = dataStream.readInt();
            Player.mp = dataStream.readInt();
            // player power stats
            Player.strength = dataStream.readInt();
            Player.stamina = dataStream.readInt();
            Player.agility = dataStream.readInt();
            Player.intellect = dataStream.readInt();
            Player.spirit = dataStream.readInt();
            Player.kills = dataStream.readInt();
            Player.score = dataStream.readInt();
            // other player stats
            Player.statPoints = dataStream.readInt();
            Player.gold = dataStream.readInt();
            Player.playTime = dataStream.readInt();
            saveFlag = dataStream.readByte();
            // items
            Player.equipSlots = new Item[3];
            for (int k = 0; k < Player.equipSlots.length; k++) {
                Player.equipSlots[k] = new Item();
            }
            for (int k = 0; k < Player.equipSlots.length; k++) {
                Player.equipSlots[k].readFrom(dataStream);
            }
            Player.bagSlots = new Item[16];
            for (int k = 0; k < Player.bagSlots.length; k++) {
                Player.bagSlots[k] = new Item();
            }
            for (int k = 0; k < Player.bagSlots.length; k++) {
                Player.bagSlots[k].readFrom(dataStream);
            }
            // Derived player values are recomputed from the loaded stats and equipment instead of
            // being stored in the record.
            Player.updateStats();
            Player.updateEquipment();
            Player.maxSkills = 6;
            // map info
            MapData.mapX = dataStream.readInt();
            MapData.mapY = dataStream.readInt();
            MapData.mapWidth = dataStream.readInt();
            MapData.mapHeight = dataStream.readInt();
            MapData.scrollX = dataStream.readInt();
            MapData.scrollY = dataStream.readInt();
            // map
            MapData.stepCount = dataStream.readInt();
            MapData.tileSet = dataStream.readByte();
            for (int l = 0; l < MapData.tiles.length; l++) {
                for (int m = 0; m < MapData.tiles[0].length; m++) {
                    MapData.tiles[l][m] = dataStream.readByte();
                }
            }
            // Rebuilds map state from the freshly read tiles before the remaining windowStyle
            // field is read.
            MapData.rebuild();
            windowStyle = dataStream.readInt();

        } catch (IOException e) {
            System.out.println(e);
        } catch (RecordStoreException e) {
            System.out.println(e);
        } finally {
            if (dataStream != null) {
                try {
                    dataStream.close();
                } catch (IOException ignored) {
                }
            }
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException ignored) {
                }
            }
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreException ignored) {
                }
            }
        }
    }
}
