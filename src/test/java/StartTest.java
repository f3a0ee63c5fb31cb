/*
 * Walks from the title screen, which '7' leaves, to the menu, then checks that row 3 sets the exit
 * request and that one more DOWN reaches a row that starts a new game on the map at level 1.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

    @Test
    public void theTitleLeadsToTheMenuWhoseRowsAct() throws Exception {
        Emulator.start();
        ScreenManager.changeScreen(MainCanvas.screenId, 0, 0, 0);
        assertNotNull(MainCanvas.text.get("title.name"));
        Emulator.paint();
        Emulator.press('7');
        assertEquals(1, MainCanvas.screenId);
        Emulator.set(MenuScreen.class, "index", 0);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        assertTrue(gameMIDlet.exitRequested);
        // Cleared so that processFrame does not end the MIDlet once anything reads the flag later
        // in the run.
        gameMIDlet.exitRequested = false;
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        assertEquals(5, MainCanvas.screenId);
        assertEquals(1, Player.level);
    }
}
