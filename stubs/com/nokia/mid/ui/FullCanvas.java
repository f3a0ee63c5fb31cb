/*
 * Stand-in for Nokia's com.nokia.mid.ui.FullCanvas, which no package registry serves. Only what
 * the game uses: a Canvas that covers the whole display. It is compiled with the game and runs on
 * the MIDP 2.0 host, where full-screen mode gives the same result.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        // Asked for before any size query, so getWidth and getHeight give the whole display.
        setFullScreenMode(true);
    }
}
