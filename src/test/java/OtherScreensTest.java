/*
 * Runs four screens through the same steps from the map, with parallel arrays giving each screen's
 * id, its tune, whether pressing '5' after a hide leaves that tune open, and the screen the right
 * soft key returns to. The ending, 10, has no tune here, so the pause steps are skipped for it.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Shop (6), battle (8), event (9) and ending (10): each paints its window, pauses as MainCanvas
 * says for it, and its right soft key goes back.
 */
public class OtherScreensTest {

    @Test
    public void eachScreenPaintsItsWindowAndGoesBack() throws Exception {
        int[] screens = {6, 8, 9, 10};
        Tune[] tunes = {ShopScreen.tune, BattleScreen.tune, SfxPlayer.tune, null};
        boolean[] reopened = {false, true, true, false};
        int[] back = {5, 5, 5, 0};
        for (int i = 0; i < screens.length; i++) {
            Emulator.newGame();
            ScreenManager.changeScreen(5, 0, screens[i], 0);
            assertEquals(screens[i], MainCanvas.screenId);
            assertEquals(screens[i] == 9, EventScreen.instance != null);
            // The window pixel at the screen centre is the same colour for every one of the four
            // screens.
            assertEquals(0xcbcbcb, CanvasHelpersTest.pixel(Emulator.paint(), 88, 104));
            Emulator.tick();
            if (tunes[i] != null) {
                assertTrue(tunes[i].active);
                MainCanvas.instance.hideNotify();
                assertFalse(tunes[i].active);
                // '5' resumes and starts a new loop thread, which stopLoop ends again so that the
                // test can go on stepping by hand.
                Emulator.press('5');
                Emulator.stopLoop();
                assertEquals(reopened[i], tunes[i].active);
            }
            // SELECT must leave each of these screens in place; only the right soft key leaves.
            Emulator.press(Emulator.SELECT);
            assertEquals(screens[i], MainCanvas.screenId);
            Emulator.press(Emulator.SOFT_RIGHT);
            assertEquals(back[i], MainCanvas.screenId);
            assertNull(EventScreen.instance);
        }
    }
}
