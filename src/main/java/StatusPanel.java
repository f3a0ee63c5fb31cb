/*
 * Runs a status screen whose whole state lives in static fields. open loads the images and the
 * /status_Data entries and resets the views; the host then calls handleKeyPressed,
 * handleKeyReleased, updateAll and paint. The key handlers only change state numbers, rows, flags
 * and player or pet data. updateAll eases each animated position toward its target, moves the
 * cursor, picks the entry under it and advances the ticker and the notebook scroll. paint reads
 * those fields and draws the panel, focus box, tooltip, cursor, the pop-up for the current state
 * and the ticker; open must run first, as both updateAll and paint index entries.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The status screen, held entirely in static fields. state picks the input handler and pop-up: 0
 * moves the cursor over the entries, 1 is the three-row menu, 2 is the item list, 3 is the pet
 * list and 4 is the heal menu. Within those, itemState, petState and healState pick the nested
 * view.
 */
public class StatusPanel {

    /**
     * Created in open only so that loadData has an object to call getClass on for
     * getResourceAsStream, and an owner to hand to each StatusPanelEntry; all real state stays in
     * the static fields.
     */
    public static StatusPanel instance;
    private static int returnScreen;
    private static int returnParam;
    /**
     * A strip of 7-pixel-wide icons. paintStatIcon shows one icon by clipping a 7 by 7 window and
     * shifting the whole image left.
     */
    public static Image statusIcon;
    private static int state;
    private static int itemState;
    private static int petState;
    private static int healState;
    /**
     * Pair passed to fillRectBox as fill colour then shadow colour for the stat box, pet box and
     * list backgrounds.
     */
    public static int[] panelColors;
    /**
     * Two fill and shadow pairs. paint and paintTooltip pick row 0 in state 0 and row 1 otherwise,
     * while the pop-up highlight bars in the menu, heal, pet and item pop-ups always use row 0.
     */
    public static int[][] highlightColors;
    /**
     * Panel size. open sets it again to the same 112 by 144 before centring, so panelX and panelY
     * are always worked out from these two values.
     */
    private static int panelWidth;
    private static int panelHeight;
    /**
     * Top-left corner of the panel on screen, set in open. Every box, every entry hit rectangle
     * and the focus box are placed relative to it.
     */
    private static int panelX;
    private static int panelY;
    /**
     * Read as a signed byte, so the table holds at most 127 entries. A count byte above 127 reads
     * as negative, the array allocation then fails, and loadData reports that as an IOException.
     */
    public static byte entryCount;
    /**
     * Records in /status_Data file order. Entry indices tested in updateActions, updateIntroText
     * and paintTooltip refer to this order.
     */
    public static StatusPanelEntry[] entries;
    /**
     * Selected main menu row, 0 to 2. menuScroll eases toward menuRow * 14 and offsets the
     * highlight bar drawn by paintMainMenu.
     */
    private static int menuRow;
    private static int menuScroll;
    /**
     * Index into entries of the last entry found under the cursor. It keeps its value while the
     * cursor is over no entry, and it picks the focus box target, the tooltip text, the intro
     * ticker text and what the fire key does in state 0.
     */
    private static int selectedIndex;
    /**
     * Focus box relative to the panel. animateTowardTargets eases these toward the selected
     * entry's rectangle plus offsetX and offsetY, so the box slides and resizes over a few ticks
     * instead of jumping.
     */
    private static int focusX;
    private static int focusY;
    private static int focusWidth;
    private static int focusHeight;
    /**
     * Added to every entry offset both in the cursor hit test and in the focus box target, so the
     * box drawn lines up with the area that is hit.
     */
    private static int offsetX;
    private static int offsetY;
    /**
     * Item list scrolling. listTargetY moves one row at a time until the selected row sits in the
     * visible window, and listY eases toward it; listY is what paint passes to paintItemList as
     * the scroll.
     */
    private static int listTargetY;
    private static int listY;
    /**
     * Selected item slot. Values 0 to 2 are Player.equipSlots and values from 3 up are
     * Player.bagSlots at listSelected - 3; every method that reads a slot uses this rule.
     */
    private static int listSelected;
    /**
     * Option row in the item pop-up. itemScroll eases toward itemRow * 14, one 14-pixel row
     * per option.
     */
    private static int itemRow;
    private static int itemScroll;
    /**
     * Y of the first notebook line: 24 when unscrolled, lowered 8 pixels per scroll step.
     * notebookBottom is where the last paint ended the text, and updateScrollAnim reads it to
     * decide whether another step down is allowed.
     */
    private static int notebookTop;
    private static int notebookBottom;
    /**
     * Set by updateNotebook, consumed by updateScrollAnim and cleared in stopNotebookScroll. One
     * press scrolls one step only if updateAll runs before that clear.
     */
    private static boolean scrollDownPending;
    private static boolean scrollUpPending;
    /**
     * Bob frames 0 to 2 for the notebook arrows, added to their y. Each one advances only on a
     * tick that actually scrolls in its direction.
     */
    private static int upArrowFrame;
    private static int downArrowFrame;
    /**
     * Pet list scrolling, worked like listTargetY and listY but with the window top at 46.
     */
    private static int petListTargetY;
    private static int petListY;
    /**
     * Row of MapData.petStats being browsed. updatePetList clamps it to the array bounds rather
     * than wrapping, and it also picks the row shown dark in the pet list.
     */
    private static int petIndex;
    /**
     * Pet pop-up row, 0 feed and 1 the second option. petScroll eases toward petRow * 14 and
     * offsets the highlight bar.
     */
    private static int petRow;
    private static int petScroll;
    /**
     * Heal menu row, 0 use and 1 back. healScroll eases toward healRow * 14.
     */
    private static int healRow;
    private static int healScroll;
    /**
     * Toggled by key -7 in state 0. While it is set, paint draws the tooltip for the selected
     * entry on every frame.
     */
    private static boolean showDetails;
    /**
     * Offsets of the stat column, the pet panel and the item area from panelX and panelY. paint
     * adds them to the panel corner before calling each painter.
     */
    private static int statIconX;
    private static int statIconY;
    private static int petPanelX;
    private static int petPanelY;
    private static int equipX;
    private static int equipY;
    public static Image equipImage;
    public static Image equipShadow;
    public static Image stoneSmall;
    public static Image equipIcon;
    /**
     * Created on first use by paintCursor or updateCursorPosition, whichever runs first, and
     * dropped by release.
     */
    private static Animation cursorAnim;
    /**
     * Cursor position in screen pixels. open centres it only while both are 0, so otherwise the
     * cursor stays where it was when the panel was last closed.
     */
    private static int cursorX;
    private static int cursorY;
    /**
     * 0 none, 1 up, 2 down, 3 left, 4 right. handleKeyReleased resets it to 0, so a direction set
     * in handleKeyPressed moves the cursor only if updateAll runs first.
     */
    private static int cursorDirection;
    /**
     * Pixels the cursor moves per tick while a direction is held.
     */
    private static int cursorStep;
    /**
     * Ticker text for the selected entry, or null when that entry has none. paintIntro draws
     * nothing while it is null.
     */
    private static StringBuffer introText;
    /**
     * Pixel width of introText and the ticker's current left edge. updateScrollTimer moves introX
     * and wraps it using introWidth.
     */
    private static int introWidth;
    private static int introX;
    private static Image upDownImage;
    /**
     * Six slots used by paintPetPanel: 0 the pet HP bar, 1 the MP bar, 2 strength, 3 intellect, 4
     * agility and 5 spirit. statHighlight holds 0 or 1 and shifts that value 6 pixels left;
     * statDirection holds -1, 0 or 1 and picks a down arrow, no arrow or an up arrow.
     */
    private static int[] statHighlight;
    private static int[] statDirection;
    /**
     * Effect codes for entries 20 to 25, one per slot. A code is a bonus index plus 1, so 0 marks
     * an empty slot. Base bonuses fill from slot 0 and extra bonuses from slot 3.
     */
    private static int[] itemEffects;
    // Each method only runs while its value matches the entry in CheckTable.checks.
    public static int gate0 = 38332;
    public static int gate1 = 872;
    public static int gate2 = 61177;
    public static int gate3 = 31934;
    public static int gate4 = 44396;
    public static int gate5 = 26362;
    public static int gate6 = 50884;
    public static int gate7 = 9373;

    static {
        StatusPanel.panelColors = new int[] {
            15658734, 9671571
        };
        StatusPanel.highlightColors = new int[][] {
            {
                9671368, 5591699
            }, {
                16556404, 9519643
            }
        };
        // Layout defaults. The offsets are relative to panelX and panelY; statIconX of -3 puts the
        // stat column 3 pixels left of the panel edge.
        StatusPanel.panelWidth = 112;
        StatusPanel.panelHeight = 144;
        StatusPanel.offsetX = -3;
        StatusPanel.offsetY = 0;
        StatusPanel.statIconX = -3;
        StatusPanel.statIconY = 0;
        StatusPanel.petPanelX = 49;
        StatusPanel.petPanelY = 0;
        StatusPanel.equipX = 49;
        StatusPanel.equipY = 70;
        StatusPanel.cursorStep = 4;
    }

    /**
     * from and fromParam are kept only to be handed back to ScreenManager.changeScreen when the
     * first menu row is chosen.
     */
    public static void open(final int from, final int fromParam) {
        if (StatusPanel.gate6 != CheckTable.checks[6]) {
            return;
        }
        // Must exist before loadData runs, since loadData calls getClass on it and passes it to
        // each entry.
        StatusPanel.instance = new StatusPanel();
        StatusPanel.returnScreen = from;
        StatusPanel.returnParam = fromParam;
        // Only state and itemState are reset here. petState, healState and the row fields keep
        // whatever values they held when the panel last closed.
        StatusPanel.state = 0;
        StatusPanel.itemState = 0;
        // The images are loaded again on every open, which restores the ones release set to null.
        StatusPanel.statusIcon = ImageLoader.loadImage("/status_Icon.png");
        StatusPanel.equipImage = ImageLoader.loadImage("/equip.png");
        StatusPanel.equipIcon = ImageLoader.loadImage("/equip_Icon.png");
        StatusPanel.equipShadow = ImageLoader.loadImage("/equip_Shadow.png");
        StatusPanel.stoneSmall = ImageLoader.loadImage("/stone_Small.png");
        StatusPanel.upDownImage = ImageLoader.loadImage("/up_Down.png");
        StatusPanel.panelWidth = 112;
        StatusPanel.panelHeight = 144;
        // Centres the panel. On the 176-pixel-wide screen, 88 - 56 gives panelX = 32.
        StatusPanel.panelX = GameScreen.screenWidth / 2 - StatusPanel.panelWidth / 2;
        StatusPanel.panelY = GameScreen.screenHeight / 2 - StatusPanel.panelHeight / 2;
        // Fresh arrays clear any pet stat highlights left from a previous visit, so values are not
        // drawn shifted on the first frame.
        StatusPanel.statHighlight = new int[6];
        StatusPanel.statDirection = new int[6];
        if (StatusPanel.cursorX == 0 && StatusPanel.cursorY == 0) {
            StatusPanel.cursorX = GameScreen.screenWidth / 2;
            StatusPanel.cursorY = GameScreen.screenHeight / 2;
        }
        // A load failure is only printed and open carries on. If the resource is missing, the
        // exception comes before any assignment, so entries keeps the array it held before.
        try {
            loadData("/status_Data");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // The list target and its eased value both start at the window top of 50, so the lists
        // appear in place without sliding in.
        StatusPanel.listTargetY = 50;
        StatusPanel.listY = 50;
        StatusPanel.petListTargetY = 46;
        StatusPanel.petListY = 46;
        // The array is new, so slot 0 is always null at this point and is filled on every open;
        // the other slots stay null. The heal menu reads only slot 0, for its cost and power.
        Player.skillSlots = new SkillSlot[Player.skillIds.length];
        if (Player.skillSlots[0] == null) {
            Player.skillSlots[0] = new SkillSlot(Player.skillIds[0]);
        }
        // Each open starts the notebook scrolled to its top.
        StatusPanel.notebookTop = 24;
        // Fills itemEffects for the current listSelected, so tooltips on entries 20 to 25 are
        // right before the first list move.
        computeItemEffects();
    }

    /**
     * Reads a signed count byte, then that many entries in file order, each constructor consuming
     * its own bytes from the same stream.
     */
    private static void loadData(final String path) throws IOException {
        if (StatusPanel.gate7 != CheckTable.checks[7]) {
            return;
        }
        // A path starting with "/" is looked up from the root of the class path rather than
        // relative to the class's package.
        final InputStream resourceAsStream = StatusPanel.instance.getClass().getResourceAsStream(path);
        if (resourceAsStream == null) {
            throw new IllegalArgumentException(new StringBuffer().append("Unable to open resource [").append(path).append("]: resource not found: does it start with \"/\"?").toString());
        }
        final DataInputStream dataInputStream = new DataInputStream(resourceAsStream);
        try {
            StatusPanel.entryCount = dataInputStream.readByte();
            // The array is assigned before any entry is read, so a failure part way leaves entries
            // with null slots after the last record read.
            StatusPanel.entries = new StatusPanelEntry[StatusPanel.entryCount];
            for (int i = 0; i < StatusPanel.entryCount; ++i) {
                StatusPanel.entries[i] = new StatusPanelEntry(StatusPanel.instance, dataInputStream);
            }
        }
        catch (IOException ioException) {
            throw ioException;
        }
        catch (Exception ex) {
            System.out.println(new StringBuffer().append("Unable to load data").append(ex).toString());
            throw new IOException(ex.toString());
        }
        finally {
            try {
                dataInputStream.close();
            }
            catch (Exception closeException) {
                System.out.println(new StringBuffer().append("Unable to close input stream").append(closeException).toString());
            }
        }
    }

    /**
     * Drops image, animation and text references. paint needs the images again, so open must run
     * before the next paint; only the cursor animation is recreated on demand.
     */
    public static void release() {
        if (StatusPanel.gate3 != CheckTable.checks[3]) {
            return;
        }
        StatusPanel.cursorAnim = null;
        StatusPanel.statusIcon = null;
        StatusPanel.equipImage = null;
        StatusPanel.introText = null;
        StatusPanel.upDownImage = null;
        StatusPanel.stoneSmall = null;
        StatusPanel.equipIcon = null;
    }

    /**
     * Draws in layers: backdrop and boxes first, then the focus box, then the contents over it,
     * then the tooltip, cursor and pop-up, so each later layer covers the earlier ones.
     */
    public static void paint(final Graphics graphics) {
        if (StatusPanel.gate5 != CheckTable.checks[5]) {
            return;
        }
        // The clip is reset so the full-screen fill is not limited by a clip left over from the
        // previous frame.
        graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        graphics.setColor(8947848);
        graphics.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        // drawWindow takes the panel centre; on a 176-wide screen that is 32 + 56 = 88.
        MainCanvas.drawWindow(graphics, StatusPanel.panelX + StatusPanel.panelWidth / 2, StatusPanel.panelY + StatusPanel.panelHeight / 2, StatusPanel.panelWidth, StatusPanel.panelHeight, true);
        paintStatBox(graphics, StatusPanel.panelX + StatusPanel.statIconX, StatusPanel.panelY + StatusPanel.statIconY);
        paintPetBox(graphics, StatusPanel.panelX + StatusPanel.petPanelX, StatusPanel.panelY + StatusPanel.petPanelY);
        // Passes 28, and paintPanelBackground adds 2, giving a 30-pixel background strip behind
        // the 24-pixel list box drawn later by paintItemList.
        paintPanelBackground(graphics, StatusPanel.panelX + StatusPanel.equipX, StatusPanel.panelY + StatusPanel.equipY, 28);
        // Row 0 of highlightColors while the cursor is free, row 1 while a pop-up owns input.
        final int colorIndex = (StatusPanel.state == 0) ? 0 : 1;
        // The focus box is drawn before the texts and numbers so they stay readable on top of it.
        fillRectBox(graphics, StatusPanel.panelX + StatusPanel.focusX, StatusPanel.panelY + StatusPanel.focusY, StatusPanel.focusWidth, StatusPanel.focusHeight, StatusPanel.highlightColors[colorIndex][0], StatusPanel.highlightColors[colorIndex][1]);
        paintStatusTab(graphics, StatusPanel.panelX + StatusPanel.statIconX, StatusPanel.panelY + StatusPanel.statIconY);
        paintPetPanel(graphics, StatusPanel.panelX + StatusPanel.petPanelX, StatusPanel.panelY + StatusPanel.petPanelY);
        // Anchor 3 takes the default branches in paintItemList, so the item picture sits at the
        // item area's own corner.
        paintItemList(graphics, StatusPanel.panelX + StatusPanel.equipX, StatusPanel.panelY + StatusPanel.equipY, 24, 3, StatusPanel.listSelected, StatusPanel.listY);
        if (StatusPanel.showDetails) {
            paintTooltip(graphics, StatusPanel.panelX, StatusPanel.panelY);
        }
        // The cursor is drawn before the pop-ups, so an open pop-up covers it.
        paintCursor(graphics);
        switch (StatusPanel.state) {
            case 4: {
                paintHealState(graphics);
                break;
            }
            case 1: {
                paintMainMenu(graphics);
                break;
            }
            case 2: {
                paintItemState(graphics);
                break;
            }
            case 3: {
                paintPetState(graphics);
                break;
            }
        }
        // The ticker is hidden only while the notebook is open, since the notebook window covers
        // the screen.
        if (StatusPanel.itemState != 2) {
            paintIntro(graphics);
        }
    }

    /**
     * healState 0 shows the heal menu and 2 the not-enough-MP message. Any other value draws
     * nothing.
     */
    private static void paintHealState(final Graphics graphics) {
        if (StatusPanel.gate7 != CheckTable.checks[7]) {
            return;
        }
        switch (StatusPanel.healState) {
            case 0: {
                paintHealMenu(graphics);
                break;
            }
            case 2: {
                paintNoMagicMessage(graphics, GameScreen.screenWidth / 2, GameScreen.screenHeight / 2);
                break;
            }
        }
    }

    private static void paintNoMagicMessage(final Graphics graphics, final int centerX, final int centerY) {
        if (StatusPanel.gate0 != CheckTable.checks[0]) {
            return;
        }
        // A 78 by 13 window centred on the given point, with the text starting at its top-left
        // corner.
        final int width = 78;
        final int height = 13;
        final int left = centerX - width / 2;
        final int top = centerY - height / 2;
        MainCanvas.drawWindow(graphics, centerX, centerY, width, height, true);
        MainCanvas.cursor.setText(MainCanvas.text.get("statusRes.nomagic"));
        MainCanvas.cursor.draw(left, top, graphics);
    }

    private static void paintHealMenu(final Graphics graphics) {
        if (StatusPanel.gate4 != CheckTable.checks[4]) {
            return;
        }
        final int width = 65;
        final int height = 42;
        // The top sits 25 pixels below the stat column's top edge.
        final int top = StatusPanel.panelY + StatusPanel.statIconY + 17 + 8;
        int left;
        // Entry 1 opens the menu beside the stat column. Entry 15, or any other, opens it 28
        // pixels right of the pet panel, pulled left to keep a 9-pixel margin: on a 176-wide
        // screen 32 + 49 + 28 = 109, and 109 + 65 + 9 = 183 > 176, so left becomes 176 - 65 - 9 =
        // 102.
        if (StatusPanel.selectedIndex == 1) {
            left = StatusPanel.panelX + StatusPanel.statIconX + 12;
        }
        else if (StatusPanel.panelX + StatusPanel.petPanelX + 28 + width + 9 > GameScreen.screenWidth) {
            left = GameScreen.screenWidth - width - 9;
        }
        else {
            left = StatusPanel.panelX + StatusPanel.petPanelX + 28;
        }
        MainCanvas.drawWindow(graphics, left + width / 2, top + height / 2, width, height, true);
        // The first line holds the skill name and its heal amount. It is followed by a separator
        // line and then two option rows 14 pixels apart.
        int lineY = top;
        MainCanvas.cursor.setText(MainCanvas.tertiaryText.get("skill_0.name"));
        MainCanvas.cursor.draw(left, lineY, graphics);
        // Same formula updateHealMenu applies, with integer division. For example
        // (12 + 3) * 7 / 10 = 10.
        MainCanvas.drawNumber(graphics, left + width - 17, lineY + 3, (Player.attackBase + Player.attackBonus) * Player.skillSlots[0].power / 10, 2, 0);
        lineY += 13;
        // The clip is widened before the separator line so it is not cut by a clip set earlier.
        graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        graphics.setColor(0);
        graphics.drawLine(left, lineY, left + width, lineY);
        ++lineY;
        // healScroll eases to 0 or 14, matching the 14-pixel gap between the two option rows below.
        fillRectBox(graphics, left, lineY + StatusPanel.healScroll, width, 13, StatusPanel.highlightColors[0][0], StatusPanel.highlightColors[0][1]);
        MainCanvas.cursor.setText(MainCanvas.text.get("statusRes.skill_Use"));
        MainCanvas.cursor.draw(left + width / 2 - 13, lineY, graphics);
        lineY += 14;
        MainCanvas.cursor.setText(MainCanvas.text.get("inputRes.back"));
        MainCanvas.cursor.draw(left + width / 2 - 13, lineY, graphics);
    }

    /**
     * petState 1 shows the feed pop-up and 2 the full message. 0 draws only the pet list itself.
     */
    private static void paintPetState(final Graphics graphics) {
        if (StatusPanel.gate1 != CheckTable.checks[1]) {
            return;
        }
        switch (StatusPanel.petState) {
            case 1: {
                paintPetMenu(graphics);
                break;
            }
            case 2: {
                paintCenterFull(graphics, GameScreen.screenWidth / 2, GameScreen.screenHeight / 2);
                break;
            }
        }
    }

    /**
     * Message for petState 2, which updatePetMenu sets when feeding would push MapData.exp
     * past expMax.
     */
    private static void paintCenterFull(final Graphics graphics, final int centerX, final int centerY) {
        if (StatusPanel.gate3 != CheckTable.checks[3]) {
            return;
        }
        final int width = 78;
        final int height = 13;
        final int left = centerX - width / 2;
        final int top = centerY - height / 2;
        MainCanvas.drawWindow(graphics, centerX, centerY, width, height, true);
        MainCanvas.cursor.setText(MainCanvas.text.get("statusRes.full"));
        MainCanvas.cursor.draw(left, top, graphics);
    }

    private static void paintPetMenu(final Graphics graphics) {
        if (StatusPanel.gate4 != CheckTable.checks[4]) {
            return;
        }
        final int width = 26;
        final int height = 26;
        // Placed 56 pixels right of the pet panel when it fits with an 8-pixel margin, otherwise
        // at screenWidth - 35. Example: 32 + 49 + 56 = 137 and 137 + 26 + 8 = 171 < 176, so left
        // stays 137.
        final int left = (StatusPanel.panelX + StatusPanel.petPanelX + 56 + width + 8 < GameScreen.screenWidth) ? (StatusPanel.panelX + StatusPanel.petPanelX + 56) : (GameScreen.screenWidth - width - 8 - 1);
        // The top is 62 pixels below the pet panel top.
        final int top = StatusPanel.panelY + StatusPanel.petPanelY + 62;
        MainCanvas.drawWindow(graphics, left + width / 2, top + height / 2, width, height, true);
        // The highlight bar slides with petScroll over the two rows at top + 1 and top + 15.
        fillRectBox(graphics, left, top + 1 + StatusPanel.petScroll, width, 13, StatusPanel.highlightColors[0][0], StatusPanel.highlightColors[0][1]);
        MainCanvas.cursor.setText(MainCanvas.text.get("statusRes.feed"));
        MainCanvas.cursor.draw(left + 1, top + 1, graphics);
        MainCanvas.cursor.setText(MainCanvas.text.get("statusRes.live"));
        MainCanvas.cursor.draw(left + 1, top + 15, graphics);
    }

    private static void paintUpArrow(final Graphics graphics, final int x, final int y) {
        if (StatusPanel.gate7 != CheckTable.checks[7]) {
            return;
        }
        // upDownImage holds two 5 by 7 frames side by side, and the 5 by 7 clip shows one of them.
        // The up arrow is the frame at offset 0.
        graphics.setClip(x, y, 5, 7);
        graphics.drawImage(StatusPanel.upDownImage, x, y, 0);
    }

    private static void paintDownArrow(final Graphics graphics, final int x, final int y) {
        if (StatusPanel.gate3 != CheckTable.checks[3]) {
            return;
        }
        graphics.setClip(x, y, 5, 7);
        // Shifting the image 5 pixels left brings its second frame, the down arrow, into the clip.
        graphics.drawImage(StatusPanel.upDownImage, x - 5, y, 0);
    }

    private static void paintIntro(final Graphics graphics) {
        if (StatusPanel.gate7 != CheckTable.checks[7]) {
            return;
        }
        if (StatusPanel.introText != null) {
            // Draws at introX on row 1. The clip passed starts at -introWidth and spans introWidth
            // + screenWidth, covering every position updateScrollTimer can give the ticker.
            MainCanvas.drawWrappedTextClipped(graphics, StatusPanel.introText.toString(), 99, 0, StatusPanel.introX, 1, 0, -StatusPanel.introWidth, 1, StatusPanel.introWidth + GameScreen.screenWidth, GameScreen.screenHeight, 0, false, 0);
        }
    }

    private static void paintCursor(final Graphics graphics) {
        if (StatusPanel.gate7 != CheckTable.checks[7]) {
            return;
        }
        // Created lazily here too, so paint works even if it runs before the first updateAll.
        if (StatusPanel.cursorAnim == null) {
            StatusPanel.cursorAnim = new Animation("/cursor.ani");
        }
        StatusPanel.cursorAnim.paint(graphics, null);
    }

    /**
     * itemState 1 shows the item pop-up and 2 the notebook. 0 leaves only the list that paint
     * already drew.
     */
    private static void paintItemState(final Graphics graphics) {
        if (StatusPanel.gate0 != CheckTable.checks[0]) {
            return;
        }
        switch (StatusPanel.itemState) {
            case 1: {
                paintEquipMenu(graphics, GameScreen.screenWidth / 2, GameScreen.screenHeight / 2);
                break;
            }
            case 2: {
                paintNotebook(graphics);
                break;
            }
        }
        // The right soft key is drawn for every itemState, including the plain list.
        MainCanvas.drawRightSoftKey(graphics);
    }

    /**
     * Full-screen notebook with a 16-pixel margin. It lays the pages out from notebookTop down
     * and records where the text ends.
     */
    private static void paintNotebook(final Graphics graphics) {
        if (StatusPanel.gate5 != CheckTable.checks[5]) {
            return;
        }
        final int boxWidth = GameScreen.screenWidth - 32;
        final int boxHeight = GameScreen.screenHeight - 32;
        final int boxX = GameScreen.screenWidth / 2 - boxWidth / 2;
        final int boxY = GameScreen.screenHeight / 2 - boxHeight / 2;
        MainCanvas.drawWindow(graphics, boxX + boxWidth / 2, boxY + boxHeight / 2, boxWidth, boxHeight, true);
        // notebookBottom restarts at notebookTop on each paint and grows by each shown page's line
        // count plus one blank row. That tells updateScrollAnim how far the text now reaches.
        StatusPanel.notebookBottom = StatusPanel.notebookTop;
        for (int i = 0; i < 6; ++i) {
            // Page i + 1 appears once saveFlag reaches 2i + 1: page 1 at 1, page 2 at 3, and page
            // 6 at 11.
            if (MainCanvas.saveFlag >= i * 2 + 1) {
                // Wraps at (screenWidth - 48) / charWidth - 1 characters and clips to the 24-pixel
                // inner margin. The value drawTextLines returns is counted as the page's number of
                // lines.
                StatusPanel.notebookBottom += GameScreen.rowHeight * (1 + MainCanvas.drawTextLines(graphics, MainCanvas.secondaryText.get(new StringBuffer().append("notebook.").append(i + 1).toString()), (GameScreen.screenWidth - 48) / GameScreen.charWidth - 1, 0, 24, StatusPanel.notebookBottom, 1, 24, 24, GameScreen.screenWidth - 48, GameScreen.screenHeight - 48, 0, false, 0));
            }
        }
        // The up arrow shows only once the text has scrolled past its start. Drawing the image 7
        // pixels left shows its second 7 by 7 frame, and upArrowFrame bobs it by 0 to 2 pixels.
        if (StatusPanel.notebookTop < 24) {
            graphics.setClip(GameScreen.screenWidth - 16 - 10, 19 + StatusPanel.upArrowFrame, 7, 7);
            graphics.drawImage(MainCanvas.triangleImage, GameScreen.screenWidth - 16 - 10 - 7, 19 + StatusPanel.upArrowFrame, 0);
        }
        // The down arrow shows while the text still extends below screenHeight - 24, the same test
        // updateScrollAnim uses to allow another step down.
        if (StatusPanel.notebookBottom > GameScreen.screenHeight - 24) {
            graphics.setClip(GameScreen.screenWidth - 16 - 10, GameScreen.screenHeight - 16 - 10 + StatusPanel.downArrowFrame, 7, 7);
            graphics.drawImage(MainCanvas.triangleImage, GameScreen.screenWidth - 16 - 10, GameScreen.screenHeight - 16 - 10 + StatusPanel.downArrowFrame, 0);
        }
    }

    private static void paintEquipMenu(final Graphics graphics, final int centerX, final int centerY) {
        if (StatusPanel.gate7 != CheckTable.checks[7]) {
            return;
        }
        Item item;
        if (StatusPanel.listSelected < 3) {
            item = Player.equipSlots[StatusPanel.listSelected];
        }
        else {
            item = Player.bagSlots[StatusPanel.listSelected - 3];
        }
        final int width = 28;
        // Two rows for equipment in the bag and one otherwise. updateItemSwap uses the same test
        // to find its last row.
        final int height = (item.type <= 7 && StatusPanel.listSelected >= 3) ? 28 : 14;
        final int left = centerX - width / 2;
        final int top = centerY - height / 2;
        MainCanvas.drawWindow(graphics, left + width / 2, top + height / 2, width, height, true);
        fillRectBox(graphics, left, top + 1 + StatusPanel.itemScroll, width - 1, 13, StatusPanel.highlightColors[0][0], StatusPanel.highlightColors[0][1]);
        // A worn slot offers only removal, whatever its type.
        if (StatusPanel.listSelected < 3) {
            MainCanvas.cursor.setText(MainCanvas.text.get("statusRes.equip_Remove"));
            MainCanvas.cursor.draw(left + 1, top + 1, graphics);
        }
        else {
            // Types 1 to 7 offer equip and drop, 8 to 15 only drop, and 17 only read; any other
            // type draws no option text.
            switch (item.type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7: {
                    MainCanvas.cursor.setText(MainCanvas.text.get("statusRes.item_Equip"));
                    MainCanvas.cursor.draw(left + 1, top + 1, graphics);
                    MainCanvas.cursor.setText(MainCanvas.text.get("statusRes.item_Drop"));
                    MainCanvas.cursor.draw(left + 1, top + 15, graphics);
                    break;
                }
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15: {
                    MainCanvas.cursor.setText(MainCanvas.text.get("statusRes.item_Drop"));
                    MainCanvas.cursor.draw(left + 1, top + 1, graphics);
                    break;
                }
                case 17: {
                    MainCanvas.cursor.setText(MainCanvas.text.get("statusRes.item_Read"));
                    MainCanvas.cursor.draw(left + 1, top + 1, graphics);
                    break;
                }
            }
        }
        MainCanvas.drawRightSoftKey(graphics);
    }

    private static void paintStatIcon(final Graphics graphics, final int x, final int y, final int iconIndex) {
        if (StatusPanel.gate3 != CheckTable.checks[3]) {
            return;
        }
        // Example: iconIndex 3 shifts the strip 21 pixels left, so the fourth icon lands in the
        // clip.
        graphics.setClip(x, y, 7, 7);
        graphics.drawImage(StatusPanel.statusIcon, x - iconIndex * 7, y, 0);
    }

    private static void paintStatusTab(final Graphics graphics, final int x, final int y) {
        if (StatusPanel.gate5 != CheckTable.checks[5]) {
            return;
        }
        // Rows step 8 pixels from y + 1, and each separator line adds 2. Traced: HP bar at y + 9,
        // MP at y + 17, four base stats at y + 25 to y + 49, a line at y + 57, five attributes at
        // y + 59 to y + 91, a line at y + 99 and stat points at y + 101, inside the 109-pixel box
        // from paintStatBox.
        int rowY = y + 1;
        paintStatIcon(graphics, x + 1, rowY, 0);
        MainCanvas.drawNumber(graphics, x + 4, rowY, Player.attackPower, 0, 0);
        paintStatArrow(graphics, x + 21, rowY, 0);
        paintStatArrow(graphics, x + 43, rowY, 1);
        MainCanvas.drawNumber(graphics, x + 20, rowY, Player.level, 3, 0);
        rowY += 8;
        // The HP slider is drawn over maxHp; the MP slider below uses maxMp in the same way.
        MainCanvas.drawSlider(graphics, x + 1, rowY, 46, Player.maxHp, Player.hp, 3604480, 11862016, false, 0);
        rowY += 8;
        MainCanvas.drawSlider(graphics, x + 1, rowY, 46, Player.maxMp, Player.mp, 55, 255, false, 0);
        rowY += 8;
        paintStatIcon(graphics, x + 1, rowY, 1);
        MainCanvas.drawNumber(graphics, x + 9, rowY, Player.defenseBase, 0, 0);
        MainCanvas.drawNumber(graphics, x + 28, rowY, Player.defenseBonus, 2, 1);
        rowY += 8;
        paintStatIcon(graphics, x + 1, rowY, 2);
        MainCanvas.drawNumber(graphics, x + 9, rowY, Player.magicBase, 0, 0);
        MainCanvas.drawNumber(graphics, x + 28, rowY, Player.magicBonus, 2, 1);
        rowY += 8;
        paintStatIcon(graphics, x + 1, rowY, 3);
        MainCanvas.drawNumber(graphics, x + 9, rowY, Player.attackBase, 0, 0);
        MainCanvas.drawNumber(graphics, x + 28, rowY, Player.attackBonus, 2, 1);
        rowY += 8;
        paintStatIcon(graphics, x + 1, rowY, 4);
        MainCanvas.drawNumber(graphics, x + 9, rowY, Player.speedBase, 0, 0);
        MainCanvas.drawNumber(graphics, x + 28, rowY, Player.speedBonus, 2, 1);
        rowY += 8;
        graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        graphics.setColor(0);
        graphics.drawLine(x + 1, rowY, x + 46, rowY);
        rowY += 2;
        paintStatIcon(graphics, x + 1, rowY, 5);
        MainCanvas.drawNumber(graphics, x + 9, rowY, Player.strength, 0, 0);
        MainCanvas.drawNumber(graphics, x + 28, rowY, Player.strengthBonus, 2, 1);
        rowY += 8;
        paintStatIcon(graphics, x + 1, rowY, 6);
        MainCanvas.drawNumber(graphics, x + 9, rowY, Player.agility, 0, 0);
        MainCanvas.drawNumber(graphics, x + 28, rowY, Player.agilityBonus, 2, 1);
        rowY += 8;
        paintStatIcon(graphics, x + 1, rowY, 7);
        MainCanvas.drawNumber(graphics, x + 9, rowY, Player.stamina, 0, 0);
        MainCanvas.drawNumber(graphics, x + 28, rowY, Player.staminaBonus, 2, 1);
        rowY += 8;
        paintStatIcon(graphics, x + 1, rowY, 8);
        MainCanvas.drawNumber(graphics, x + 9, rowY, Player.intellect, 0, 0);
        MainCanvas.drawNumber(graphics, x + 28, rowY, Player.intellectBonus, 2, 1);
        rowY += 8;
        paintStatIcon(graphics, x + 1, rowY, 9);
        MainCanvas.drawNumber(graphics, x + 9, rowY, Player.spirit, 0, 0);
        MainCanvas.drawNumber(graphics, x + 28, rowY, Player.spiritBonus, 2, 1);
        rowY += 8;
        graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        graphics.setColor(0);
        graphics.drawLine(x + 1, rowY, x + 46, rowY);
        rowY += 2;
        paintStatIcon(graphics, x + 1, rowY, 10);
        MainCanvas.drawNumber(graphics, x + 28, rowY, Player.statPoints, 0, 0);
    }

    private static void paintStatArrow(final Graphics graphics, final int x, final int y, final int frame) {
        if (StatusPanel.gate0 != CheckTable.checks[0]) {
            return;
        }
        // Shows a 4 by 7 slice of MainCanvas.equipShadow starting 60 pixels in. Frame 1 takes the
        // next slice, drawing the image at x - 64.
        graphics.setClip(x, y, 4, 7);
        graphics.drawImage(MainCanvas.equipShadow, x - 60 - frame * 4, y, 0);
    }

    private static void paintPetPanel(final Graphics graphics, final int x, final int y) {
        if (StatusPanel.gate2 != CheckTable.checks[2]) {
            return;
        }
        // Rows step 8 from y + 1: the pet EXP bar, the HP bar at y + 9, the MP bar at y + 17,
        // strength and intellect at y + 25, agility and spirit at y + 33, and a line at y + 41.
        int rowY = y + 1;
        MainCanvas.drawSlider(graphics, x + 17, rowY, 46, MapData.expMax, MapData.exp, 1599525, 5887853, false, 0);
        // A highlighted value moves left by step pixels, which leaves room for its arrow on the
        // right.
        int step = 6;
        rowY += 8;
        MainCanvas.drawSlider(graphics, x + 17 - StatusPanel.statHighlight[0] * step, rowY, 46, MapData.hpMax, MapData.hp, 3604480, 11862016, false, 0);
        // Arrows appear only in state 3, but the statHighlight shifts apply in every state, which
        // is why updatePetList clears both arrays on leaving.
        if (StatusPanel.state == 3) {
            if (StatusPanel.statDirection[0] < 0) {
                paintDownArrow(graphics, x + 63 - step, rowY);
            }
            else if (StatusPanel.statDirection[0] > 0) {
                paintUpArrow(graphics, x + 63 - step, rowY);
            }
        }
        rowY += 8;
        MainCanvas.drawSlider(graphics, x + 17 - StatusPanel.statHighlight[1] * step, rowY, 46, MapData.mpMax, MapData.mp, 55, 255, false, 0);
        if (StatusPanel.state == 3) {
            if (StatusPanel.statDirection[1] < 0) {
                paintDownArrow(graphics, x + 63 - step, rowY);
            }
            else if (StatusPanel.statDirection[1] > 0) {
                paintUpArrow(graphics, x + 63 - step, rowY);
            }
        }
        rowY += 8;
        // Strength shifts for its own highlight and also for intellect's, so the pair stays apart.
        // With both set: strength icon at x + 3, its arrow at x + 27, intellect icon at x + 34 and
        // its arrow at x + 58.
        paintStatIcon(graphics, x + 15 - StatusPanel.statHighlight[2] * step - StatusPanel.statHighlight[3] * step, rowY, 1);
        MainCanvas.drawNumber(graphics, x + 23 - StatusPanel.statHighlight[2] * step - StatusPanel.statHighlight[3] * step, rowY, MapData.strengthValue, 0, 0);
        if (StatusPanel.state == 3) {
            if (StatusPanel.statDirection[2] < 0) {
                paintDownArrow(graphics, x + 39 - step - StatusPanel.statHighlight[3] * step, rowY);
            }
            else if (StatusPanel.statDirection[2] > 0) {
                paintUpArrow(graphics, x + 39 - step - StatusPanel.statHighlight[3] * step, rowY);
            }
        }
        paintStatIcon(graphics, x + 40 - StatusPanel.statHighlight[3] * step, rowY, 2);
        MainCanvas.drawNumber(graphics, x + 48 - StatusPanel.statHighlight[3] * step, rowY, MapData.intellectValue, 0, 0);
        if (StatusPanel.state == 3) {
            if (StatusPanel.statDirection[3] < 0) {
                paintDownArrow(graphics, x + 64 - step, rowY);
            }
            else if (StatusPanel.statDirection[3] > 0) {
                paintUpArrow(graphics, x + 64 - step, rowY);
            }
        }
        rowY += 8;
        // Agility and spirit follow the same scheme, using slots 4 and 5.
        paintStatIcon(graphics, x + 15 - StatusPanel.statHighlight[4] * step - StatusPanel.statHighlight[5] * step, rowY, 3);
        MainCanvas.drawNumber(graphics, x + 23 - StatusPanel.statHighlight[4] * step - StatusPanel.statHighlight[5] * step, rowY, MapData.agilityValue, 0, 0);
        if (StatusPanel.state == 3) {
            if (StatusPanel.statDirection[4] < 0) {
                paintDownArrow(graphics, x + 39 - step - StatusPanel.statHighlight[5] * step, rowY);
            }
            else if (StatusPanel.statDirection[4] > 0) {
                paintUpArrow(graphics, x + 39 - step - StatusPanel.statHighlight[5] * step, rowY);
            }
        }
        paintStatIcon(graphics, x + 40 - StatusPanel.statHighlight[5] * step, rowY, 4);
        MainCanvas.drawNumber(graphics, x + 48 - StatusPanel.statHighlight[5] * step, rowY, MapData.spiritValue, 0, 0);
        if (StatusPanel.state == 3) {
            if (StatusPanel.statDirection[5] < 0) {
                paintDownArrow(graphics, x + 64 - step, rowY);
            }
            else if (StatusPanel.statDirection[5] > 0) {
                paintUpArrow(graphics, x + 64 - step, rowY);
            }
        }
        rowY += 8;
        graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        graphics.setColor(0);
        graphics.drawLine(x + 1, rowY, x + 63, rowY);
        graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        // Inset box for the pet list, 49 by 20 at y + 44, framed by lines in one colour on top and
        // left and another on the right and bottom.
        graphics.setColor(13355979);
        graphics.fillRect(x + 14, y + 44, 49, 20);
        graphics.setColor(6842472);
        graphics.drawLine(x + 13, y + 43, x + 63, y + 43);
        graphics.drawLine(x + 13, y + 44, x + 13, y + 63);
        graphics.setColor(16777215);
        graphics.drawLine(x + 63, y + 44, x + 63, y + 64);
        graphics.drawLine(x + 13, y + 64, x + 62, y + 64);
        // Only slots with a nonzero column 0 are named, and that value minus 1 indexes
        // PetData.petNames. An empty slot still keeps its row, since row i always sits at petListY
        // + rowHeight * i.
        for (int i = 0; i < MapData.petStats.length; ++i) {
            if (MapData.petStats[i][0] > 0) {
                int textColor = 8947848;
                if (StatusPanel.petIndex == i) {
                    textColor = 0;
                }
                // Rows hang from petListY and are clipped to the 49 by 20 box at y + 44, so only
                // the rows near the selected pet show.
                MainCanvas.drawWrappedTextClipped(graphics, MainCanvas.tertiaryText.get(new StringBuffer().append(PetData.petNames[MapData.petStats[i][0] - 1]).append(".name").toString()), 5, Graphics.TOP | Graphics.LEFT, x + 15, y + StatusPanel.petListY + GameScreen.rowHeight * i, 1, x + 14, y + 44, 49, 20, textColor, false, 0);
            }
        }
        // Counter of the selected position over MapData.petStats.length, empty slots included,
        // with a short line between the two numbers.
        MainCanvas.drawNumber(graphics, x - 7, y + 46, StatusPanel.petIndex + 1, 0, 0);
        graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        graphics.setColor(0);
        graphics.drawLine(x + 3, y + 53, x + 10, y + 53);
        MainCanvas.drawNumber(graphics, x - 4, y + 54, MapData.petStats.length, 0, 0);
    }

    /**
     * Draws the list box and its counter, then the picture, sockets and bonuses of the selected
     * item. boxHeight sets the visible list height, anchor places the picture, and scroll is the y
     * of row 0 relative to y.
     */
    public static void paintItemList(final Graphics graphics, final int x, final int y, final int boxHeight, final int anchor, final int selected, final int scroll) {
        if (StatusPanel.gate3 != CheckTable.checks[3]) {
            return;
        }
        graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        graphics.setColor(13355979);
        // The list box is 102 wide and starts 46 pixels below y; the name texts and equip icons
        // below are clipped to it.
        graphics.fillRect(x - 38, y + 46, 102, boxHeight);
        // Counter of selected + 1 over the total slot count, with a short line between the two
        // numbers.
        MainCanvas.drawNumber(graphics, x - 57, y + 29 + boxHeight, selected + 1, 0, 0);
        graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        graphics.setColor(0);
        graphics.drawLine(x - 51, y + 36 + boxHeight, x - 40, y + 36 + boxHeight);
        MainCanvas.drawNumber(graphics, x - 55, y + 37 + boxHeight, Player.equipSlots.length + Player.bagSlots.length, 0, 0);
        // Row i is equipment slot i, and the bag rows below start at row 3, so a row number equals
        // the listSelected value of its slot. Empty slots of type 0 are skipped but keep their
        // row.
        for (int i = 0; i < Player.equipSlots.length; ++i) {
            if (Player.equipSlots[i].type != 0) {
                int textColor = 8947848;
                if (selected == i) {
                    textColor = 0;
                }
                String prefix;
                // A null prefix is shown as no prefix.
                if (Player.equipSlots[i].prefix == null) {
                    prefix = "";
                }
                else {
                    prefix = Player.equipSlots[i].prefix;
                }
                MainCanvas.drawWrappedTextClipped(graphics, new StringBuffer().append(prefix).append(Player.equipSlots[i].name).toString(), 7, 0, x - 37, y + scroll + i * GameScreen.rowHeight, 0, x - 38, y + 46, 102, boxHeight, textColor, false, 0);
                // Clips the 7-pixel icon beside the row to the list box. If the icon's top lies
                // above y + 46, the clip starts there and shrinks; if its bottom passes the box
                // bottom, the height is cut.
                final int clipY = (y + scroll + i * GameScreen.rowHeight + GameScreen.rowHeight / 2 - 3 >= y + 46) ? (y + scroll + i * GameScreen.rowHeight + GameScreen.rowHeight / 2 - 3) : (y + 46);
                final int clipHeight = (y + scroll + i * GameScreen.rowHeight + GameScreen.rowHeight / 2 - 3 >= y + 46) ? 7 : (y + scroll + i * GameScreen.rowHeight + GameScreen.rowHeight / 2 + 4 - (y + 46));
                graphics.setClip(x + 50, clipY, 11, (clipY + 7 > y + 46 + boxHeight) ? (y + 46 + boxHeight - clipY) : clipHeight);
                // equipIcon has an 11-pixel column per equipment slot. Rows other than the
                // selected one show the icon's lower 7-pixel half.
                graphics.drawImage(StatusPanel.equipIcon, x + 50 - i * 11, y + scroll + i * GameScreen.rowHeight + GameScreen.rowHeight / 2 - 3 - ((textColor == 0) ? 0 : 7), 0);
            }
        }
        for (int j = 0; j < Player.bagSlots.length; ++j) {
            if (Player.bagSlots[j].type != 0) {
                int textColor = 8947848;
                if (selected - 3 == j) {
                    textColor = 0;
                }
                String prefix;
                if (Player.bagSlots[j].prefix == null) {
                    prefix = "";
                }
                else {
                    prefix = Player.bagSlots[j].prefix;
                }
                MainCanvas.drawWrappedTextClipped(graphics, new StringBuffer().append(prefix).append(Player.bagSlots[j].name).toString(), 7, 0, x - 37, y + scroll + (j + 3) * GameScreen.rowHeight, 0, x - 38, y + 46, 102, boxHeight, textColor, false, 0);
            }
        }
        int iconX;
        // Anchors 1 and 7 put the picture 52 pixels left of x, 2 and 8 put it 26 pixels left, and
        // all others put it at x. Anchors 7, 8 and 9 put it below the list box; the others put it
        // at y.
        switch (anchor) {
            case 1:
            case 7: {
                iconX = x - 52;
                break;
            }
            case 2:
            case 8: {
                iconX = x - 26;
                break;
            }
            default: {
                iconX = x;
                break;
            }
        }
        int iconY;
        switch (anchor) {
            case 7:
            case 8:
            case 9: {
                iconY = y + 45 + boxHeight;
                break;
            }
            default: {
                iconY = y;
                break;
            }
        }
        // The selected slot is read even when it is empty; an empty item, of type 0, draws no
        // picture or sockets.
        Item item;
        if (selected < 3) {
            item = Player.equipSlots[selected];
        }
        else {
            item = Player.bagSlots[selected - 3];
        }
        if (item.type != 0) {
            // Picture cells are 32 by 25. The shadow image is drawn first at the same offset, so
            // the picture lies over it.
            graphics.setClip(iconX + 2, iconY + 2, 32, 25);
            switch (item.type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7: {
                    // Equipment uses column item.column - 1 and row type - 1. Example: type 4 in
                    // column 2 shifts the sheet 32 left and 75 up.
                    graphics.drawImage(StatusPanel.equipShadow, iconX + 2 - (item.column - 1) * 32, iconY + 2 - (item.type - 1) * 25, 0);
                    graphics.drawImage(StatusPanel.equipImage, iconX + 2 - (item.column - 1) * 32, iconY + 2 - (item.type - 1) * 25, 0);
                    break;
                }
                case 8:
                case 9:
                case 10:
                case 11: {
                    // Types 8 to 11 share row 7, with column type - 8; type 10 shifts the sheet 64
                    // left and 175 up.
                    graphics.drawImage(StatusPanel.equipShadow, iconX + 2 - (item.type - 8) % 5 * 32, iconY + 2 - (7 + (item.type - 8) / 5) * 25, 0);
                    graphics.drawImage(StatusPanel.equipImage, iconX + 2 - (item.type - 8) % 5 * 32, iconY + 2 - (7 + (item.type - 8) / 5) * 25, 0);
                    break;
                }
                case 12:
                case 13:
                case 14:
                case 15:
                case 16: {
                    // Types 12 to 16 share row 8, with column type - 12.
                    graphics.drawImage(StatusPanel.equipShadow, iconX + 2 - (item.type - 12) % 5 * 32, iconY + 2 - (8 + (item.type - 12) / 5) * 25, 0);
                    graphics.drawImage(StatusPanel.equipImage, iconX + 2 - (item.type - 12) % 5 * 32, iconY + 2 - (8 + (item.type - 12) / 5) * 25, 0);
                    break;
                }
            }
            // Equipment only: a 13-pixel stone icon marks bonuses 5 to 8 in the first socket. The
            // bonus index held in innateBonus is skipped.
            if (item.type <= 7) {
                for (int k = 5; k <= 8; ++k) {
                    if (item.bonuses[k] > 0 && item.innateBonus != k) {
                        graphics.setClip(iconX + 4, iconY + 29, 13, 13);
                        graphics.drawImage(StatusPanel.stoneSmall, iconX + 4 - (k - 5) * 13, iconY + 29, 0);
                    }
                }
            }
            // Bonuses 9 to 13 mark the second socket at iconX + 19, again skipping innateBonus.
            if (item.type <= 7) {
                for (int l = 9; l <= 13; ++l) {
                    if (item.bonuses[l] > 0 && item.innateBonus != l) {
                        graphics.setClip(iconX + 19, iconY + 29, 13, 13);
                        // Here the stone strip is read from frame l - 5, so bonus 9 shows the
                        // frame 52 pixels in.
                        graphics.drawImage(StatusPanel.stoneSmall, iconX + 19 - (l - 5) * 13, iconY + 29, 0);
                    }
                }
            }
        }
        // Base bonuses 0 to 4 are listed from iconY + 1, 7 pixels apart, skipping zeros. Negative
        // values pass number style 2 and positive ones style 1.
        if (item.type >= 1 && item.type <= 16) {
            int baseRow = 0;
            for (int stat = 0; stat < 5; ++stat) {
                if (item.bonuses[stat] != 0) {
                    int numberStyle;
                    if (item.bonuses[stat] < 0) {
                        numberStyle = 2;
                    }
                    else {
                        numberStyle = 1;
                    }
                    paintStatIcon(graphics, iconX + 38, iconY + 1 + baseRow * 7, Item.statIconIndex[stat]);
                    MainCanvas.drawNumber(graphics, iconX + 46, iconY + 1 + baseRow * 7, item.bonuses[stat], 0, numberStyle);
                    ++baseRow;
                }
            }
            int extraRow = 0;
            // Extra bonuses start 23 pixels down, with the one named by innateBonus first.
            // innateBonus 0 means none, since the loop below starts at 5.
            if (item.innateBonus != 0) {
                paintStatIcon(graphics, iconX + 38, iconY + 23, Item.statIconIndex[item.innateBonus]);
                MainCanvas.drawNumber(graphics, iconX + 46, iconY + 23, item.bonuses[item.innateBonus], 0, 1);
                ++extraRow;
            }
            // The other extra bonuses then follow in index order, always drawn with style 1,
            // skipping innateBonus because it was already drawn.
            for (int stat = 5; stat < 14; ++stat) {
                if (item.bonuses[stat] != 0) {
                    if (item.innateBonus != stat) {
                        paintStatIcon(graphics, iconX + 38, iconY + 23 + extraRow * 7, Item.statIconIndex[stat]);
                        MainCanvas.drawNumber(graphics, iconX + 46, iconY + 23 + extraRow * 7, item.bonuses[stat], 0, 1);
                        ++extraRow;
                    }
                }
            }
        }
        // Frame lines around the list box, drawn last so they sit over the name texts.
        graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        graphics.setColor(6842472);
        graphics.drawLine(x - 38, y + 45, x + 62, y + 45);
        graphics.drawLine(x - 38, y + 46, x - 38, y + 46 + boxHeight);
        graphics.setColor(16777215);
        graphics.drawLine(x + 62, y + 46, x + 62, y + 46 + boxHeight);
        graphics.drawLine(x - 38, y + 46 + boxHeight, x + 61, y + 46 + boxHeight);
    }

    public static void paintPanelBackground(final Graphics graphics, final int x, final int y, final int listBoxHeight) {
        if (StatusPanel.gate2 != CheckTable.checks[2]) {
            return;
        }
        // A 65 by 43 box behind the item picture, and a 117-wide strip below it for the list.
        // Called with x = panelX + 49, the strip starts at panelX - 3, in line with the stat
        // column.
        fillRectBox(graphics, x, y, 65, 43, StatusPanel.panelColors[0], StatusPanel.panelColors[1]);
        fillRectBox(graphics, x - 52, y + 43, 117, listBoxHeight + 2, StatusPanel.panelColors[0], StatusPanel.panelColors[1]);
    }

    /**
     * Tooltip beside the focus box, showing the entry label or, for entries 20 to 25, the matching
     * effect name from itemEffects.
     */
    private static void paintTooltip(final Graphics graphics, final int x, final int y) {
        if (StatusPanel.gate0 != CheckTable.checks[0]) {
            return;
        }
        String text = StatusPanel.entries[StatusPanel.selectedIndex].label;
        // Entries 20 to 25 map to itemEffects slots 0 to 5. An empty slot keeps the file label.
        if (StatusPanel.selectedIndex >= 20 && StatusPanel.selectedIndex <= 25 && StatusPanel.itemEffects[StatusPanel.selectedIndex - 20] != 0) {
            text = MainCanvas.text.get(new StringBuffer().append("item.eff").append(StatusPanel.itemEffects[StatusPanel.selectedIndex - 20]).toString());
            System.out.println(new StringBuffer().append("Para_Type: ").append(StatusPanel.itemEffects[StatusPanel.selectedIndex - 20]).toString());
        }
        MainCanvas.cursor.setText(text);
        // Width assumes 13 pixels per character plus 2, so a 5-character label gives 67.
        final int textWidth = text.length() * 13 + 2;
        int boxX = x + StatusPanel.focusX;
        int boxY = y + StatusPanel.focusY;
        final int boxHeight = 14;
        // Opens right of the focus box when the entry has a right link, else left of it when it
        // has a left link, else 14 pixels above it.
        if (StatusPanel.entries[StatusPanel.selectedIndex].rightLink != -1) {
            boxX += StatusPanel.focusWidth;
        }
        else if (StatusPanel.entries[StatusPanel.selectedIndex].leftLink != -1) {
            boxX -= textWidth;
        }
        else {
            boxY -= boxHeight;
        }
        final int colorIndex = (StatusPanel.state == 0) ? 0 : 1;
        // An empty label draws nothing at all, not even the box.
        if (!text.equals("")) {
            fillRectBox(graphics, boxX, boxY, textWidth, boxHeight, StatusPanel.highlightColors[colorIndex][0], StatusPanel.highlightColors[colorIndex][1]);
            MainCanvas.cursor.draw(boxX + 1, boxY + 1, graphics);
        }
    }

    /**
     * Three rows 14 pixels apart, selected by menuRow 0 to 2. Rows 0 and 2 are the two
     * 4-character halves of statusRes.sys_Txt.
     */
    private static void paintMainMenu(final Graphics graphics) {
        if (StatusPanel.gate7 != CheckTable.checks[7]) {
            return;
        }
        final int width = 54;
        final int height = 42;
        final int left = GameScreen.screenWidth / 2 - width / 2;
        final int top = GameScreen.screenHeight / 2 - height / 2;
        MainCanvas.drawWindow(graphics, left + width / 2, top + height / 2, width, height, true);
        fillRectBox(graphics, left, top + StatusPanel.menuScroll, width - 1, 13, StatusPanel.highlightColors[0][0], StatusPanel.highlightColors[0][1]);
        // statusRes.sys_Txt must have at least 8 characters, or substring throws.
        MainCanvas.cursor.setText(MainCanvas.text.get("statusRes.sys_Txt").substring(0, 4));
        MainCanvas.cursor.draw(left + 1, top, graphics);
        String soundText;
        // The middle row shows the sound state that row 1 of updateMainMenu toggles.
        if (MainCanvas.soundEnabled) {
            soundText = MainCanvas.text.get("menuRes.sound_On");
        }
        else {
            soundText = MainCanvas.text.get("menuRes.sound_Off");
        }
        MainCanvas.cursor.setText(soundText);
        MainCanvas.cursor.draw(left + 1, top + 14, graphics);
        MainCanvas.cursor.setText(MainCanvas.text.get("statusRes.sys_Txt").substring(4, 8));
        MainCanvas.cursor.draw(left + 1, top + 28, graphics);
        MainCanvas.drawRightSoftKey(graphics);
    }

    private static void paintStatBox(final Graphics graphics, final int x, final int y) {
        if (StatusPanel.gate3 != CheckTable.checks[3]) {
            return;
        }
        // 48 by 109 box behind the stat column, tall enough for the stat points row at y + 101.
        fillRectBox(graphics, x, y, 48, 109, StatusPanel.panelColors[0], StatusPanel.panelColors[1]);
    }

    private static void paintPetBox(final Graphics graphics, final int x, final int y) {
        if (StatusPanel.gate3 != CheckTable.checks[3]) {
            return;
        }
        // 65 by 66 box, covering the pet rows and the pet list box that ends at y + 64.
        fillRectBox(graphics, x, y, 65, 66, StatusPanel.panelColors[0], StatusPanel.panelColors[1]);
    }

    public static void fillRectBox(final Graphics graphics, final int x, final int y, final int width, final int height, final int fillColor, final int shadowColor) {
        if (StatusPanel.gate7 != CheckTable.checks[7]) {
            return;
        }
        // Callers such as paintStatIcon leave small clips behind, so the clip is widened first.
        graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        // The fill covers width by height pixels. The shadow lines run along column x + width and
        // row y + height, just outside the fill, each starting one pixel in from the corner.
        graphics.setColor(fillColor);
        graphics.fillRect(x, y, width, height);
        graphics.setColor(shadowColor);
        graphics.drawLine(x + width, y + 1, x + width, y + height);
        graphics.drawLine(x + 1, y + height, x + width, y + height);
    }

    /**
     * Runs the handler for the current state.
     */
    public static void handleKeyPressed() {
        if (StatusPanel.gate0 != CheckTable.checks[0]) {
            return;
        }
        switch (StatusPanel.state) {
            case 0: {
                // State 0 runs both: the direction handler records a move for updateAll to apply,
                // and updateActions handles the soft keys and fire on the selected entry.
                handleCursorDirection();
                updateActions();
                break;
            }
            case 1: {
                updateMainMenu();
                break;
            }
            case 2: {
                updateItemState();
                break;
            }
            case 3: {
                updatePetState();
                break;
            }
            case 4: {
                updateHealState();
                break;
            }
        }
    }

    private static void updateHealState() {
        if (StatusPanel.gate2 != CheckTable.checks[2]) {
            return;
        }
        switch (StatusPanel.healState) {
            case 0: {
                updateHealMenu();
                break;
            }
            case 2: {
                closeNoMagicMessage();
                break;
            }
        }
    }

    private static void closeNoMagicMessage() {
        if (StatusPanel.gate6 != CheckTable.checks[6]) {
            return;
        }
        // Fire closes the message and the whole heal pop-up, returning to the cursor.
        switch (MainCanvas.lastAction) {
            case Canvas.FIRE:
            case Canvas.KEY_NUM5: {
                StatusPanel.healState = 0;
                StatusPanel.state = 0;
                break;
            }
        }
    }

    private static void updateHealMenu() {
        if (StatusPanel.gate1 != CheckTable.checks[1]) {
            return;
        }
        switch (MainCanvas.lastAction) {
            case Canvas.UP:
            case Canvas.KEY_NUM2: {
                // Two rows that wrap: up from 0 goes to 1, and down from 1 goes to 0.
                if (--StatusPanel.healRow < 0) {
                    StatusPanel.healRow = 1;
                    break;
                }
                break;
            }
            case Canvas.DOWN:
            case Canvas.KEY_NUM8: {
                if (++StatusPanel.healRow > 1) {
                    StatusPanel.healRow = 0;
                }
                break;
            }
            case Canvas.FIRE:
            case Canvas.KEY_NUM5: {
                switch (StatusPanel.healRow) {
                    case 0: {
                        // Not enough MP switches to the message instead. state stays 4, so the
                        // next press goes to closeNoMagicMessage.
                        if (Player.mp < Player.skillSlots[0].cost) {
                            StatusPanel.healState = 2;
                            break;
                        }
                        // Entry 1 heals the player and entry 15 the pet. Any other entry spends
                        // nothing and just closes the menu.
                        switch (StatusPanel.selectedIndex) {
                            case 1: {
                                // MP is taken before the cap, so a heal that is cut short still
                                // costs the full amount. Example: (12 + 3) * 7 / 10 = 10; with hp
                                // 95 and maxHp + hpBonus of 100, only 5 is added.
                                Player.mp -= Player.skillSlots[0].cost;
                                int amount = (Player.attackBase + Player.attackBonus) * Player.skillSlots[0].power / 10;
                                if (Player.hp + amount > Player.maxHp + Player.hpBonus) {
                                    amount = Player.maxHp + Player.hpBonus - Player.hp;
                                }
                                Player.hp += amount;
                                break;
                            }
                            case 15: {
                                Player.mp -= Player.skillSlots[0].cost;
                                int amount = (Player.attackBase + Player.attackBonus) * Player.skillSlots[0].power / 10;
                                // The pet heal is capped at MapData.hpMax in the same way.
                                if (MapData.hp + amount > MapData.hpMax) {
                                    amount = MapData.hpMax - MapData.hp;
                                }
                                MapData.hp += amount;
                                break;
                            }
                        }
                        StatusPanel.state = 0;
                        break;
                    }
                    case 1: {
                        StatusPanel.state = 0;
                        break;
                    }
                }
                break;
            }
        }
        // Checked after the action switch, so key -7 always closes the heal menu, whatever
        // lastAction held.
        switch (MainCanvas.lastKey) {
            case -7: {
                StatusPanel.state = 0;
                break;
            }
        }
    }

    public static void handleKeyReleased() {
        if (StatusPanel.gate6 != CheckTable.checks[6]) {
            return;
        }
        // Any release stops cursor movement, whatever the state.
        clearCursorDirection();
        // In state 2 a release also ends notebook scrolling.
        switch (StatusPanel.state) {
            case 2: {
                releaseItemState();
                break;
            }
        }
    }

    private static void releaseItemState() {
        if (StatusPanel.gate7 != CheckTable.checks[7]) {
            return;
        }
        switch (StatusPanel.itemState) {
            case 2: {
                stopNotebookScroll();
                break;
            }
        }
    }

    private static void stopNotebookScroll() {
        if (StatusPanel.gate2 != CheckTable.checks[2]) {
            return;
        }
        StatusPanel.scrollDownPending = false;
        StatusPanel.scrollUpPending = false;
    }

    private static void clearCursorDirection() {
        if (StatusPanel.gate7 != CheckTable.checks[7]) {
            return;
        }
        StatusPanel.cursorDirection = 0;
    }

    private static void handleCursorDirection() {
        if (StatusPanel.gate4 != CheckTable.checks[4]) {
            return;
        }
        // Keys other than the four directions leave cursorDirection as it was, so pressing fire
        // while a direction is held does not stop the cursor.
        switch (MainCanvas.lastAction) {
            case Canvas.UP:
            case Canvas.KEY_NUM2: {
                StatusPanel.cursorDirection = 1;
                break;
            }
            case Canvas.DOWN:
            case Canvas.KEY_NUM8: {
                StatusPanel.cursorDirection = 2;
                break;
            }
            case Canvas.LEFT:
            case Canvas.KEY_NUM4: {
                StatusPanel.cursorDirection = 3;
                break;
            }
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6: {
                StatusPanel.cursorDirection = 4;
                break;
            }
        }
    }

    /**
     * petState 0 browses pets, 1 runs the feed pop-up and 2 waits to dismiss the full message.
     */
    private static void updatePetState() {
        if (StatusPanel.gate7 != CheckTable.checks[7]) {
            return;
        }
        switch (StatusPanel.petState) {
            case 0: {
                updatePetList();
                break;
            }
            case 1: {
                updatePetMenu();
                break;
            }
            case 2: {
                closeFullMessage();
                break;
            }
        }
    }

    private static void closeFullMessage() {
        if (StatusPanel.gate3 != CheckTable.checks[3]) {
            return;
        }
        // Only fire dismisses the message; state stays 3 and the pet list stays open.
        switch (MainCanvas.lastAction) {
            case Canvas.FIRE:
            case Canvas.KEY_NUM5: {
                StatusPanel.petState = 0;
                break;
            }
        }
    }

    private static void updatePetMenu() {
        if (StatusPanel.gate5 != CheckTable.checks[5]) {
            return;
        }
        // Two rows that wrap, as in the heal menu.
        switch (MainCanvas.lastAction) {
            case Canvas.UP:
            case Canvas.KEY_NUM2: {
                if (--StatusPanel.petRow < 0) {
                    StatusPanel.petRow = 1;
                }
                break;
            }
            case Canvas.DOWN:
            case Canvas.KEY_NUM8: {
                if (++StatusPanel.petRow > 1) {
                    StatusPanel.petRow = 0;
                }
                break;
            }
            case Canvas.FIRE:
            case Canvas.KEY_NUM5: {
                switch (StatusPanel.petRow) {
                    case 0: {
                        // petStats columns 1 to 5 are added to strength, agility, stamina,
                        // intellect and spirit, and column 6 to exp. Feeding is refused when exp
                        // would pass expMax: exp 90 plus 15 against 100 gives 105, so petState
                        // becomes 2 and nothing changes.
                        if (MapData.exp + MapData.petStats[StatusPanel.petIndex][6] > MapData.expMax) {
                            StatusPanel.petState = 2;
                            break;
                        }
                        // These prints write each attribute before and after the change to
                        // standard output.
                        System.out.println(new StringBuffer().append("petSprite.strength = ").append(MapData.strength).toString());
                        MapData.strength += MapData.petStats[StatusPanel.petIndex][1];
                        System.out.println(new StringBuffer().append("strength_Added = ").append(MapData.petStats[StatusPanel.petIndex][1]).toString());
                        System.out.println(new StringBuffer().append("petSprite.strength = ").append(MapData.strength).append("\n").toString());
                        System.out.println(new StringBuffer().append("petSprite.agility = ").append(MapData.agility).toString());
                        MapData.agility += MapData.petStats[StatusPanel.petIndex][2];
                        System.out.println(new StringBuffer().append("agility_Added = ").append(MapData.petStats[StatusPanel.petIndex][2]).toString());
                        System.out.println(new StringBuffer().append("petSprite.agility = ").append(MapData.agility).append("\n").toString());
                        System.out.println(new StringBuffer().append("petSprite.stamina = ").append(MapData.stamina).toString());
                        MapData.stamina += MapData.petStats[StatusPanel.petIndex][3];
                        System.out.println(new StringBuffer().append("stamina_Added = ").append(MapData.petStats[StatusPanel.petIndex][3]).toString());
                        System.out.println(new StringBuffer().append("petSprite.stamina = ").append(MapData.stamina).append("\n").toString());
                        System.out.println(new StringBuffer().append("petSprite.intellect = ").append(MapData.intellect).toString());
                        MapData.intellect += MapData.petStats[StatusPanel.petIndex][4];
                        System.out.println(new StringBuffer().append("intellect_Added = ").append(MapData.petStats[StatusPanel.petIndex][4]).toString());
                        System.out.println(new StringBuffer().append("petSprite.intellect = ").append(MapData.intellect).append("\n").toString());
                        System.out.println(new StringBuffer().append("petSprite.spirit = ").append(MapData.spirit).toString());
                        MapData.spirit += MapData.petStats[StatusPanel.petIndex][5];
                        System.out.println(new StringBuffer().append("spirit_Added = ").append(MapData.petStats[StatusPanel.petIndex][5]).toString());
                        System.out.println(new StringBuffer().append("petSprite.spirit = ").append(MapData.spirit).append("\n").toString());
                        // Each attribute is floored at 1 after adding values that may be negative:
                        // strength 3 plus -5 gives -2, which is stored as 1.
                        if (MapData.strength < 1) {
                            MapData.strength = 1;
                        }
                        if (MapData.agility < 1) {
                            MapData.agility = 1;
                        }
                        if (MapData.stamina < 1) {
                            MapData.stamina = 1;
                        }
                        if (MapData.intellect < 1) {
                            MapData.intellect = 1;
                        }
                        if (MapData.spirit < 1) {
                            MapData.spirit = 1;
                        }
                        // Zeroing the whole row empties the slot, since a column 0 of 0 means no
                        // pet, and recalculate then runs on the new values.
                        MapData.exp += MapData.petStats[StatusPanel.petIndex][6];
                        for (int i = 0; i < MapData.petStats[StatusPanel.petIndex].length; ++i) {
                            MapData.petStats[StatusPanel.petIndex][i] = 0;
                        }
                        MapData.recalculate();
                        StatusPanel.petState = 0;
                        break;
                    }
                    case 1: {
                        // Row 1 clears columns 0 to 5 without touching any MapData values; column
                        // 0 becoming 0 removes the pet from the list.
                        for (int i = 0; i < 6; ++i) {
                            MapData.petStats[StatusPanel.petIndex][i] = 0;
                        }
                        StatusPanel.petState = 0;
                        break;
                    }
                }
                break;
            }
        }
        // -7 closes the pop-up back to the pet list; state stays 3.
        switch (MainCanvas.lastKey) {
            case -7: {
                StatusPanel.petState = 0;
                break;
            }
        }
    }

    private static void updatePetList() {
        if (StatusPanel.gate5 != CheckTable.checks[5]) {
            return;
        }
        switch (MainCanvas.lastAction) {
            case Canvas.UP:
            case Canvas.KEY_NUM2: {
                // Up and down clamp at the ends rather than wrap, then refresh the highlights for
                // the pet now selected.
                if (StatusPanel.petIndex > 0) {
                    --StatusPanel.petIndex;
                }
                updateStatHighlight();
                break;
            }
            case Canvas.DOWN:
            case Canvas.KEY_NUM8: {
                if (StatusPanel.petIndex < MapData.petStats.length - 1) {
                    ++StatusPanel.petIndex;
                }
                updateStatHighlight();
                break;
            }
            case Canvas.FIRE:
            case Canvas.KEY_NUM5: {
                // Fire opens the pop-up only on a slot that holds a pet, with its row and
                // highlight reset to 0.
                if (MapData.petStats[StatusPanel.petIndex][0] > 0) {
                    StatusPanel.petState = 1;
                    StatusPanel.petRow = 0;
                    StatusPanel.petScroll = 0;
                    break;
                }
                break;
            }
        }
        switch (MainCanvas.lastKey) {
            case -7: {
                // Leaving clears the highlights, because paintPetPanel keeps shifting values by
                // statHighlight in every state.
                StatusPanel.statHighlight = new int[6];
                StatusPanel.statDirection = new int[6];
                StatusPanel.state = 0;
                break;
            }
        }
    }

    /**
     * itemState 0 is the item list, 1 the item pop-up and 2 the notebook.
     */
    private static void updateItemState() {
        if (StatusPanel.gate4 != CheckTable.checks[4]) {
            return;
        }
        switch (StatusPanel.itemState) {
            case 0: {
                updateItemList();
                break;
            }
            case 1: {
                updateItemSwap();
                break;
            }
            case 2: {
                updateNotebook();
                break;
            }
        }
    }

    private static void updateNotebook() {
        if (StatusPanel.gate0 != CheckTable.checks[0]) {
            return;
        }
        switch (MainCanvas.lastAction) {
            case Canvas.UP:
            case Canvas.KEY_NUM2: {
                // These only set flags. updateScrollAnim moves the text on the next tick, and
                // handleKeyReleased clears the flags.
                StatusPanel.scrollUpPending = true;
                break;
            }
            case Canvas.DOWN:
            case Canvas.KEY_NUM8: {
                StatusPanel.scrollDownPending = true;
                break;
            }
            // Fire and -7 both return to the item list.
            case Canvas.FIRE:
            case Canvas.KEY_NUM5: {
                StatusPanel.itemState = 0;
                break;
            }
        }
        switch (MainCanvas.lastKey) {
            case -7: {
                StatusPanel.itemState = 0;
                break;
            }
        }
    }

    private static void updateItemSwap() {
        if (StatusPanel.gate3 != CheckTable.checks[3]) {
            return;
        }
        Item item;
        if (StatusPanel.listSelected < 3) {
            item = Player.equipSlots[StatusPanel.listSelected];
        }
        else {
            item = Player.bagSlots[StatusPanel.listSelected - 3];
        }
        // Bag equipment offers equip and drop; everything else has a single option.
        final int lastOption = (item.type <= 7 && StatusPanel.listSelected >= 3) ? 1 : 0;
        switch (MainCanvas.lastAction) {
            case Canvas.UP:
            case Canvas.KEY_NUM2: {
                if (--StatusPanel.itemRow < 0) {
                    StatusPanel.itemRow = lastOption;
                }
                break;
            }
            case Canvas.DOWN:
            case Canvas.KEY_NUM8: {
                if (++StatusPanel.itemRow > lastOption) {
                    StatusPanel.itemRow = 0;
                }
                break;
            }
            case Canvas.FIRE:
            case Canvas.KEY_NUM5: {
                switch (StatusPanel.itemRow) {
                    case 0: {
                        // Removing worn equipment moves it into the first empty bag slot. With a
                        // full bag nothing changes and the pop-up stays open.
                        if (StatusPanel.listSelected < 3) {
                            int freeSlot = -1;
                            for (int i = 0; i < Player.bagSlots.length; ++i) {
                                if (Player.bagSlots[i].type == 0) {
                                    freeSlot = i;
                                    break;
                                }
                            }
                            if (freeSlot >= 0) {
                                Player.bagSlots[freeSlot] = Player.equipSlots[StatusPanel.listSelected];
                                // The worn slot gets a new empty Item rather than null, since
                                // paintItemList and the other readers access .type on every slot.
                                Player.equipSlots[StatusPanel.listSelected] = new Item();
                                Player.updateEquipment();
                                StatusPanel.itemState = 0;
                            }
                            break;
                        }
                        // Equipping swaps with the worn slot for the type: 1 to 3 use slot 0, 4
                        // and 5 slot 1, 6 and 7 slot 2. The previously worn item, empty or not,
                        // takes the bag slot.
                        switch (item.type) {
                            case 1:
                            case 2:
                            case 3: {
                                final Item previous = Player.equipSlots[0];
                                Player.equipSlots[0] = Player.bagSlots[StatusPanel.listSelected - 3];
                                Player.bagSlots[StatusPanel.listSelected - 3] = previous;
                                Player.updateEquipment();
                                StatusPanel.itemState = 0;
                                break;
                            }
                            case 4:
                            case 5: {
                                final Item previous = Player.equipSlots[1];
                                Player.equipSlots[1] = Player.bagSlots[StatusPanel.listSelected - 3];
                                Player.bagSlots[StatusPanel.listSelected - 3] = previous;
                                Player.updateEquipment();
                                System.out.println(new StringBuffer().append("exchange item down: name:").append(Player.bagSlots[StatusPanel.listSelected - 3].name).toString());
                                StatusPanel.itemState = 0;
                                break;
                            }
                            case 6:
                            case 7: {
                                final Item previous = Player.equipSlots[2];
                                Player.equipSlots[2] = Player.bagSlots[StatusPanel.listSelected - 3];
                                Player.bagSlots[StatusPanel.listSelected - 3] = previous;
                                Player.updateEquipment();
                                StatusPanel.itemState = 0;
                                break;
                            }
                            // Option 0 for types 8 to 15 is drop: the bag slot becomes an empty
                            // item.
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15: {
                                if (Player.bagSlots[StatusPanel.listSelected - 3].type != 17) {
                                    Player.bagSlots[StatusPanel.listSelected - 3] = new Item();
                                    StatusPanel.itemState = 0;
                                }
                                break;
                            }
                            // Type 17 opens the notebook instead of acting on the item.
                            case 17: {
                                StatusPanel.itemState = 2;
                                break;
                            }
                        }
                        break;
                    }
                    // Option 1 exists only for bag equipment and drops the item.
                    case 1: {
                        if (Player.bagSlots[StatusPanel.listSelected - 3].type != 17) {
                            Player.bagSlots[StatusPanel.listSelected - 3] = new Item();
                            StatusPanel.itemState = 0;
                        }
                        break;
                    }
                }
                // The selected slot may now hold another item or none, so the entry 20 to 25
                // tooltips are refreshed as on a list move.
                computeItemEffects();
                break;
            }
        }
        // -7 closes the pop-up without acting.
        switch (MainCanvas.lastKey) {
            case -7: {
                StatusPanel.itemState = 0;
                break;
            }
        }
    }

    private static void updateItemList() {
        if (StatusPanel.gate3 != CheckTable.checks[3]) {
            return;
        }
        switch (MainCanvas.lastAction) {
            case Canvas.UP:
            case Canvas.KEY_NUM2: {
                // Up and down clamp over all equipment and bag slots, then refresh the effect
                // codes for the tooltips.
                if (StatusPanel.listSelected > 0) {
                    --StatusPanel.listSelected;
                }
                computeItemEffects();
                break;
            }
            case Canvas.DOWN:
            case Canvas.KEY_NUM8: {
                if (StatusPanel.listSelected < Player.bagSlots.length + Player.equipSlots.length - 1) {
                    ++StatusPanel.listSelected;
                }
                computeItemEffects();
                break;
            }
            case Canvas.FIRE:
            case Canvas.KEY_NUM5: {
                // Fire opens the pop-up for any slot, with its row and highlight reset.
                StatusPanel.itemState = 1;
                StatusPanel.itemRow = 0;
                StatusPanel.itemScroll = 0;
                break;
            }
        }
        switch (MainCanvas.lastKey) {
            case -7: {
                StatusPanel.state = 0;
                break;
            }
        }
    }

    /**
     * Three-row menu. menuRow wraps within 0 to 2, matching the rows drawn by paintMainMenu.
     */
    private static void updateMainMenu() {
        if (StatusPanel.gate6 != CheckTable.checks[6]) {
            return;
        }
        switch (MainCanvas.lastAction) {
            case Canvas.UP:
            case Canvas.KEY_NUM2: {
                if (--StatusPanel.menuRow < 0) {
                    StatusPanel.menuRow = 2;
                }
                break;
            }
            case Canvas.DOWN:
            case Canvas.KEY_NUM8: {
                if (++StatusPanel.menuRow > 2) {
                    StatusPanel.menuRow = 0;
                }
                break;
            }
            case Canvas.FIRE:
            case Canvas.KEY_NUM5: {
                // Row 0 passes the stored returnScreen and returnParam to changeScreen with 7 and
                // 0. Row 1 flips sound and applies it. Row 2 stops the current sound, refreshes
                // any open map and event screens when sound is on, and calls changeScreen with 7,
                // 0, 2 and 0.
                switch (StatusPanel.menuRow) {
                    case 0: {
                        ScreenManager.changeScreen(7, 0, StatusPanel.returnScreen, StatusPanel.returnParam);
                        break;
                    }
                    case 1: {
                        MainCanvas.soundEnabled = !MainCanvas.soundEnabled;
                        MainCanvas.applySoundSetting();
                        break;
                    }
                    case 2: {
                        MainCanvas.stopSound(MainCanvas.currentSound);
                        if (MainCanvas.soundEnabled) {
                            if (MapScreen.instance != null) {
                                MapScreen.instance.refresh();
                            }
                            if (EventScreen.instance != null) {
                                EventScreen.instance.refresh();
                            }
                        }
                        ScreenManager.changeScreen(7, 0, 2, 0);
                        break;
                    }
                }
                break;
            }
        }
        switch (MainCanvas.lastKey) {
            case -7: {
                StatusPanel.state = 0;
                break;
            }
        }
    }

    private static void updateActions() {
        if (StatusPanel.gate6 != CheckTable.checks[6]) {
            return;
        }
        // Key -6 opens the main menu and -7 toggles the tooltip. Both are checked before the fire
        // test on the same press.
        switch (MainCanvas.lastKey) {
            case -6: {
                StatusPanel.state = 1;
                break;
            }
            case -7: {
                StatusPanel.showDetails = !StatusPanel.showDetails;
                break;
            }
        }
        switch (MainCanvas.lastAction) {
            case Canvas.FIRE:
            case Canvas.KEY_NUM5: {
                // Fire acts on the selected entry: 19 opens the pet list with highlights for the
                // current pet, 13 the item list, 1 and 15 the heal menu, and 7 to 11 each spend
                // one stat point.
                switch (StatusPanel.selectedIndex) {
                    case 19: {
                        StatusPanel.state = 3;
                        updateStatHighlight();
                        break;
                    }
                    case 13: {
                        StatusPanel.state = 2;
                        break;
                    }
                    case 15:
                    case 1: {
                        StatusPanel.state = 4;
                        break;
                    }
                    // Entries 7 to 11 raise strength, agility, stamina, intellect and spirit in
                    // that order. With no points left, fire does nothing.
                    case 11: {
                        if (Player.statPoints > 0) {
                            ++Player.spirit;
                            // updateStats runs after the raise and before the point is taken.
                            Player.updateStats();
                            --Player.statPoints;
                            break;
                        }
                        break;
                    }
                    case 10: {
                        if (Player.statPoints > 0) {
                            ++Player.intellect;
                            Player.updateStats();
                            --Player.statPoints;
                            break;
                        }
                        break;
                    }
                    case 9: {
                        if (Player.statPoints > 0) {
                            ++Player.stamina;
                            Player.updateStats();
                            --Player.statPoints;
                            break;
                        }
                        break;
                    }
                    case 8: {
                        if (Player.statPoints > 0) {
                            ++Player.agility;
                            Player.updateStats();
                            --Player.statPoints;
                            break;
                        }
                        break;
                    }
                    case 7: {
                        if (Player.statPoints > 0) {
                            ++Player.strength;
                            Player.updateStats();
                            --Player.statPoints;
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    public static void updateAll() {
        if (StatusPanel.gate6 != CheckTable.checks[6]) {
            return;
        }
        // Easing runs before the cursor update, so a new selection found this tick becomes the
        // focus target on the next one. Needs entries loaded by open.
        animateTowardTargets();
        updateCursorPosition();
        updateScrollTimer();
        updateScrollAnim();
    }

    private static void updateScrollAnim() {
        if (StatusPanel.gate6 != CheckTable.checks[6]) {
            return;
        }
        if (StatusPanel.itemState == 2) {
            // Down wins when both flags are set. Steps are 8 pixels, so from 24 the top goes 16,
            // 8, 0, and scrolling back up stops at exactly 24.
            if (StatusPanel.scrollDownPending) {
                // Uses notebookBottom from the last paint, so scrolling stops once the text bottom
                // is within 24 pixels of the screen bottom.
                if (StatusPanel.notebookBottom > GameScreen.screenHeight - 24) {
                    StatusPanel.notebookTop -= 8;
                    if (++StatusPanel.downArrowFrame >= 3) {
                        StatusPanel.downArrowFrame = 0;
                    }
                }
            }
            else if (StatusPanel.scrollUpPending && StatusPanel.notebookTop < 24) {
                StatusPanel.notebookTop += 8;
                if (++StatusPanel.upArrowFrame >= 3) {
                    StatusPanel.upArrowFrame = 0;
                }
            }
        }
    }

    /**
     * Scrolls the ticker 4 pixels left per tick and restarts it at the right edge once fully gone.
     * With width 176 and text 100 pixels wide, one pass takes 70 ticks.
     */
    private static void updateScrollTimer() {
        if (StatusPanel.gate1 != CheckTable.checks[1]) {
            return;
        }
        StatusPanel.introX -= 4;
        if (StatusPanel.introX < -StatusPanel.introWidth) {
            StatusPanel.introX = GameScreen.screenWidth;
        }
    }

    private static void updateCursorPosition() {
        if (StatusPanel.gate7 != CheckTable.checks[7]) {
            return;
        }
        if (StatusPanel.cursorAnim == null) {
            StatusPanel.cursorAnim = new Animation("/cursor.ani");
        }
        // A step is taken only if it keeps the cursor between 0 and the screen size. On a 176-wide
        // screen, x 172 can move right to 176 but x 173 cannot; near the top, y 3 cannot move up.
        switch (StatusPanel.cursorDirection) {
            case 1: {
                if (StatusPanel.cursorY >= StatusPanel.cursorStep) {
                    StatusPanel.cursorY -= StatusPanel.cursorStep;
                    break;
                }
                break;
            }
            case 2: {
                if (StatusPanel.cursorY <= GameScreen.screenHeight - StatusPanel.cursorStep) {
                    StatusPanel.cursorY += StatusPanel.cursorStep;
                    break;
                }
                break;
            }
            case 3: {
                if (StatusPanel.cursorX >= StatusPanel.cursorStep) {
                    StatusPanel.cursorX -= StatusPanel.cursorStep;
                    break;
                }
                break;
            }
            case 4: {
                if (StatusPanel.cursorX <= GameScreen.screenWidth - StatusPanel.cursorStep) {
                    StatusPanel.cursorX += StatusPanel.cursorStep;
                    break;
                }
                break;
            }
        }
        // Advances the animation. When it reports frame -1, it is restarted at frame 0 at the
        // cursor; otherwise it is only moved.
        StatusPanel.cursorAnim.update();
        if (StatusPanel.cursorAnim.frameIndex == -1) {
            StatusPanel.cursorAnim.setFrameAt(0, StatusPanel.cursorX, StatusPanel.cursorY);
        }
        else {
            StatusPanel.cursorAnim.setPosition(StatusPanel.cursorX, StatusPanel.cursorY);
        }
        // The cursor is a zero-size point tested against each entry rectangle in screen
        // coordinates, and the first hit in file order wins. No hit leaves selectedIndex
        // unchanged.
        for (int i = 0; i < StatusPanel.entries.length; ++i) {
            if (MainCanvas.rectsOverlap(StatusPanel.cursorX, StatusPanel.cursorY, 0, 0, StatusPanel.panelX + StatusPanel.entries[i].offsetX + StatusPanel.offsetX, StatusPanel.panelY + StatusPanel.entries[i].offsetY + StatusPanel.offsetY, StatusPanel.entries[i].width, StatusPanel.entries[i].height)) {
                // updateIntroText runs only when the selection changes, so the ticker is not
                // restarted on every tick while the cursor rests on an entry.
                if (StatusPanel.selectedIndex != i) {
                    StatusPanel.selectedIndex = i;
                    updateIntroText();
                    break;
                }
                break;
            }
        }
    }

    private static void updateIntroText() {
        if (StatusPanel.gate7 != CheckTable.checks[7]) {
            return;
        }
        // Entries not listed below leave the key at its bare prefix, and the test after the switch
        // then leaves introText null, so no ticker shows.
        final StringBuffer sb = new StringBuffer("status.");
        switch (StatusPanel.selectedIndex) {
            case 1:
            case 15: {
                sb.append("intro_Heal");
                break;
            }
            case 12: {
                sb.append("intro_Point");
                break;
            }
            case 7:
            case 8:
            case 9:
            case 10:
            case 11: {
                sb.append("intro_Para");
                break;
            }
            case 13: {
                sb.append("intro_Item");
                break;
            }
            case 19: {
                sb.append("intro_Food");
                break;
            }
        }
        StatusPanel.introText = null;
        if (!sb.toString().equals("status.")) {
            // A new text restarts the ticker at the right edge, with its width measured by
            // MainCanvas.font.
            StatusPanel.introText = new StringBuffer(MainCanvas.text.get(sb.toString()));
            StatusPanel.introWidth = MainCanvas.font.stringWidth(StatusPanel.introText.toString());
            StatusPanel.introX = GameScreen.screenWidth;
        }
    }

    private static void updateStatHighlight() {
        if (StatusPanel.gate4 != CheckTable.checks[4]) {
            return;
        }
        // Starts from clear arrays, so a column of zero leaves its slots off.
        StatusPanel.statHighlight = new int[6];
        StatusPanel.statDirection = new int[6];
        // Column 1 marks slot 2; column 3 marks slots 0, 3 and 5; column 4 marks slot 4; column 5
        // marks slot 1. Column 2 marks nothing. The sign of each column picks the arrow direction.
        if (MapData.petStats[StatusPanel.petIndex][1] > 0) {
            StatusPanel.statHighlight[2] = 1;
            StatusPanel.statDirection[2] = 1;
        }
        else if (MapData.petStats[StatusPanel.petIndex][1] < 0) {
            StatusPanel.statHighlight[2] = 1;
            StatusPanel.statDirection[2] = -1;
        }
        if (MapData.petStats[StatusPanel.petIndex][3] > 0) {
            StatusPanel.statHighlight[0] = 1;
            StatusPanel.statDirection[0] = 1;
            StatusPanel.statHighlight[3] = 1;
            StatusPanel.statDirection[3] = 1;
            StatusPanel.statHighlight[5] = 1;
            StatusPanel.statDirection[5] = 1;
        }
        else if (MapData.petStats[StatusPanel.petIndex][3] < 0) {
            StatusPanel.statHighlight[0] = 1;
            StatusPanel.statDirection[0] = -1;
            StatusPanel.statHighlight[3] = 1;
            StatusPanel.statDirection[3] = -1;
            StatusPanel.statHighlight[5] = 1;
            StatusPanel.statDirection[5] = -1;
        }
        if (MapData.petStats[StatusPanel.petIndex][4] > 0) {
            StatusPanel.statHighlight[4] = 1;
            StatusPanel.statDirection[4] = 1;
        }
        else if (MapData.petStats[StatusPanel.petIndex][4] < 0) {
            StatusPanel.statHighlight[4] = 1;
            StatusPanel.statDirection[4] = -1;
        }
        if (MapData.petStats[StatusPanel.petIndex][5] > 0) {
            StatusPanel.statHighlight[1] = 1;
            StatusPanel.statDirection[1] = 1;
        }
        else if (MapData.petStats[StatusPanel.petIndex][5] < 0) {
            StatusPanel.statHighlight[1] = 1;
            StatusPanel.statDirection[1] = -1;
        }
    }

    private static void computeItemEffects() {
        if (StatusPanel.gate5 != CheckTable.checks[5]) {
            return;
        }
        // Example: bonuses 1 = 4, 3 = -2 and 6 = 1 give {2, 4, 0, 7, 0, 0}, so entry 20 shows
        // item.eff2 and entry 23 shows item.eff7.
        StatusPanel.itemEffects = new int[6];
        Item item;
        if (StatusPanel.listSelected < 3) {
            item = Player.equipSlots[StatusPanel.listSelected];
        }
        else {
            item = Player.bagSlots[StatusPanel.listSelected - 3];
        }
        int baseCount = 0;
        for (int i = 0; i < 5; ++i) {
            if (item.bonuses[i] != 0) {
                StatusPanel.itemEffects[baseCount] = i + 1;
                ++baseCount;
            }
        }
        // Extra bonus codes always start at slot 3, whatever number of base bonuses came before.
        int extraCount = 3;
        for (int j = 5; j < 14; ++j) {
            if (item.bonuses[j] != 0) {
                StatusPanel.itemEffects[extraCount] = j + 1;
                ++extraCount;
            }
        }
    }

    // Each animated value moves half the remaining distance per frame, at least one pixel.
    private static void animateTowardTargets() {
        if (StatusPanel.gate6 != CheckTable.checks[6]) {
            return;
        }
        // Example for menuScroll moving from 0 to row 2, target 28: 14, 21, 24, 26, 27, 28, taking
        // six ticks.
        if (StatusPanel.menuScroll < StatusPanel.menuRow * 14) {
            int step = (StatusPanel.menuRow * 14 - StatusPanel.menuScroll) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.menuScroll += step;
        }
        if (StatusPanel.menuScroll > StatusPanel.menuRow * 14) {
            int step = (StatusPanel.menuScroll - StatusPanel.menuRow * 14) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.menuScroll -= step;
        }
        // The focus targets are relative to the panel, matching how paint adds panelX and panelY
        // to the focus box.
        if (StatusPanel.focusX < StatusPanel.entries[StatusPanel.selectedIndex].offsetX + StatusPanel.offsetX) {
            int step = (StatusPanel.entries[StatusPanel.selectedIndex].offsetX + StatusPanel.offsetX - StatusPanel.focusX) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.focusX += step;
        }
        if (StatusPanel.focusX > StatusPanel.entries[StatusPanel.selectedIndex].offsetX + StatusPanel.offsetX) {
            int step = (StatusPanel.focusX - StatusPanel.entries[StatusPanel.selectedIndex].offsetX - StatusPanel.offsetX) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.focusX -= step;
        }
        if (StatusPanel.focusY < StatusPanel.entries[StatusPanel.selectedIndex].offsetY + StatusPanel.offsetY) {
            int step = (StatusPanel.entries[StatusPanel.selectedIndex].offsetY + StatusPanel.offsetY - StatusPanel.focusY) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.focusY += step;
        }
        if (StatusPanel.focusY > StatusPanel.entries[StatusPanel.selectedIndex].offsetY + StatusPanel.offsetY) {
            int step = (StatusPanel.focusY - StatusPanel.entries[StatusPanel.selectedIndex].offsetY - StatusPanel.offsetY) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.focusY -= step;
        }
        if (StatusPanel.focusWidth < StatusPanel.entries[StatusPanel.selectedIndex].width) {
            int step = (StatusPanel.entries[StatusPanel.selectedIndex].width - StatusPanel.focusWidth) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.focusWidth += step;
        }
        if (StatusPanel.focusWidth > StatusPanel.entries[StatusPanel.selectedIndex].width) {
            int step = (StatusPanel.focusWidth - StatusPanel.entries[StatusPanel.selectedIndex].width) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.focusWidth -= step;
        }
        if (StatusPanel.focusHeight < StatusPanel.entries[StatusPanel.selectedIndex].height) {
            int step = (StatusPanel.entries[StatusPanel.selectedIndex].height - StatusPanel.focusHeight) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.focusHeight += step;
        }
        if (StatusPanel.focusHeight > StatusPanel.entries[StatusPanel.selectedIndex].height) {
            int step = (StatusPanel.focusHeight - StatusPanel.entries[StatusPanel.selectedIndex].height) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.focusHeight -= step;
        }
        // Moves the target one row per tick until the selected row lies in the window from 50 to
        // 50 + rowHeight, that is until listTargetY equals 50 - listSelected * rowHeight. Example:
        // listSelected 2 from 50 takes two ticks and ends at 50 - 2 * rowHeight.
        if (StatusPanel.listTargetY + StatusPanel.listSelected * GameScreen.rowHeight < 50) {
            StatusPanel.listTargetY += GameScreen.rowHeight;
        }
        if (StatusPanel.listTargetY + StatusPanel.listSelected * GameScreen.rowHeight >= 50 + GameScreen.rowHeight) {
            StatusPanel.listTargetY -= GameScreen.rowHeight;
        }
        // listY then eases toward that target like the other values.
        if (StatusPanel.listY < StatusPanel.listTargetY) {
            int step = (StatusPanel.listTargetY - StatusPanel.listY) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.listY += step;
        }
        if (StatusPanel.listY > StatusPanel.listTargetY) {
            int step = (StatusPanel.listY - StatusPanel.listTargetY) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.listY -= step;
        }
        // The same row window for the pet list, with its top at 46.
        if (StatusPanel.petListTargetY + StatusPanel.petIndex * GameScreen.rowHeight < 46) {
            StatusPanel.petListTargetY += GameScreen.rowHeight;
        }
        if (StatusPanel.petListTargetY + StatusPanel.petIndex * GameScreen.rowHeight >= 46 + GameScreen.rowHeight) {
            StatusPanel.petListTargetY -= GameScreen.rowHeight;
        }
        if (StatusPanel.petListY < StatusPanel.petListTargetY) {
            int step = (StatusPanel.petListTargetY - StatusPanel.petListY) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.petListY += step;
        }
        if (StatusPanel.petListY > StatusPanel.petListTargetY) {
            int step = (StatusPanel.petListY - StatusPanel.petListTargetY) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.petListY -= step;
        }
        // The pop-up highlight offsets ease toward row * 14 for the item, pet and heal pop-ups.
        if (StatusPanel.itemScroll < StatusPanel.itemRow * 14) {
            int step = (StatusPanel.itemRow * 14 - StatusPanel.itemScroll) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.itemScroll += step;
        }
        if (StatusPanel.itemScroll > StatusPanel.itemRow * 14) {
            int step = (StatusPanel.itemScroll - StatusPanel.itemRow * 14) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.itemScroll -= step;
        }
        if (StatusPanel.petScroll < StatusPanel.petRow * 14) {
            int step = (StatusPanel.petRow * 14 - StatusPanel.petScroll) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.petScroll += step;
        }
        if (StatusPanel.petScroll > StatusPanel.petRow * 14) {
            int step = (StatusPanel.petScroll - StatusPanel.petRow * 14) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.petScroll -= step;
        }
        if (StatusPanel.healScroll < StatusPanel.healRow * 14) {
            int step = (StatusPanel.healRow * 14 - StatusPanel.healScroll) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.healScroll += step;
        }
        if (StatusPanel.healScroll > StatusPanel.healRow * 14) {
            int step = (StatusPanel.healScroll - StatusPanel.healRow * 14) / 2;
            if (step < 1) {
                step = 1;
            }
            StatusPanel.healScroll -= step;
        }
    }
}
