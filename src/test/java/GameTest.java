/*
 * Plays the game end to end inside MicroEmulator's headless host. Each test boots CovertMIDlet and
 * waits for the Game canvas to reach the menu. It then calls keyPressed directly from the test
 * thread while the game loop keeps running on its own. Checks read Game's package-private fields
 * and its static grids and counts. Helpers set the cursor directly, fire with key 5, deploy a
 * fixed layout and snapshot both fields as a string, so a restored battle can be compared. After
 * each test, pause stops the loop.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.*;

/**
 * Starts CovertMIDlet in MicroEmulator's headless host, as a phone does, and plays it through the
 * Game's keys.
 */
public class GameTest {

    private MIDlet midlet;
    private Game game;

    @Before
    public void startMidlet() throws Exception {
        Headless.main(new String[] { "--appclassloader", "system", "CovertMIDlet" });
        midlet = MIDletBridge.getCurrentMIDlet();
        // The canvas appears only after the MIDlet starts, so it is polled up to 100 times at 50
        // ms, about 5 s.
        for (int i = 0; i < 100 && game == null; i++) {
            Thread.sleep(50);
            if (Display.getDisplay(midlet).getCurrent() instanceof Game)
                game = (Game) Display.getDisplay(midlet).getCurrent();
        }
        // Images load on the loop thread first, so the menu may not be up yet.
        waitFor(Game.MENU);
    }

    @After
    public void stopLoop() {
        // Stops the game loop so it does not outlive the test; a battle in progress is also saved.
        game.pause();
    }

    private void waitFor(int mode) throws InterruptedException {
        // Polls for up to about 5 s, then fails if the mode never arrives.
        for (int i = 0; i < 100 && game.mode != mode; i++)
            Thread.sleep(50);
        assertEquals(mode, game.mode);
    }

    private void press(int keyCode, int times) {
        for (int i = 0; i < times; i++)
            game.keyPressed(keyCode);
    }

    private void fireAt(int x, int y) {
        // Setting the cursor skips key-by-key movement; key 5 maps to FIRE in both deployment and
        // battle.
        game.cursorX = x;
        game.cursorY = y;
        press(Canvas.KEY_NUM5, 1);
    }

    // 开始游戏 and the four vehicles down the left edge, two rows apart
    private void deploy() {
        // The first press picks Start, item 0, and enters deployment.
        press(Canvas.KEY_NUM5, 1);
        // The 2x2 covers rows 0 and 1; the 3x1, 2x1 and 1x1 then go on rows 3, 5 and 7 at the left
        // edge.
        fireAt(0, 0);
        fireAt(0, 3);
        fireAt(0, 5);
        fireAt(0, 7);
        assertEquals(Game.BATTLE, game.mode);
    }

    // Every cell of warship k
    private void destroyWarship(int k) {
        // Cells already hit are fired at again harmlessly, since fire returns -1 for them.
        for (int i = 0; i < Game.WIDTHS[game.types[k]]; i++)
            for (int j = 0; j < Game.HEIGHTS[game.types[k]]; j++)
                fireAt(game.xs[k] + i, game.ys[k] + j);
    }

    private int[] missCell() {
        // Scans column by column and returns null if every free cell has been fired at.
        for (int i = 0; i < Game.gridWidth; i++)
            for (int j = 0; j < Game.gridHeight; j++)
                if (!Game.warshipGrid[i][j].occupied && !Game.warshipGrid[i][j].hit)
                    return new int[] { i, j };
        return null;
    }

    private static String snapshot() {
        // Both counts plus six flags per cell, so equal strings mean equal visible and hidden
        // state.
        StringBuffer s = new StringBuffer(Game.tanksLeft + ":" + Game.warshipsLeft);
        for (int i = 0; i < Game.gridWidth; i++)
            for (int j = 0; j < Game.gridHeight; j++) {
                Effect t = Game.tankGrid[i][j], w = Game.warshipGrid[i][j];
                s.append(t.hit).append(t.showIcon).append(t.occupied).append(w.hit)
                        .append(w.showIcon).append(w.occupied);
            }
        return s.toString();
    }

    @Test
    public void helpPageOpensWithItsTextAndGoesBack() {
        // Two Downs select Help (item 2); in the help list, one more Down picks the second topic.
        press(Canvas.KEY_NUM8, 2);
        press(Canvas.KEY_NUM5, 1);
        assertEquals(Game.HELP, game.mode);
        press(Canvas.KEY_NUM8, 1);
        press(Canvas.KEY_NUM5, 1);
        assertEquals(Game.PAGE, game.mode);
        assertEquals("使用规则", game.lines.elementAt(0));
        assertTrue(game.lines.size() > 3);
        // The left soft key goes back one level each time: from the page to the help list, then
        // from the help list to the menu.
        press(-6, 1);
        assertEquals(Game.HELP, game.mode);
        press(-6, 1);
        assertEquals(Game.MENU, game.mode);
    }

    @Test
    public void exitEndsTheMidlet() {
        // Three Downs reach item 3, which exits.
        press(Canvas.KEY_NUM8, 3);
        press(Canvas.KEY_NUM5, 1);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void placementOffTheFieldOrBesideAVehicleIsRefused() {
        press(Canvas.KEY_NUM5, 1);
        assertEquals(Game.DEPLOY, game.mode);
        // Eleven Rights put the cursor at x 11.
        press(Canvas.KEY_NUM6, 11); // the 2x2 heavy tank would stand out of the field
        press(Canvas.KEY_NUM5, 1);
        assertFalse(Game.tankGrid[11][0].occupied);
        press(Canvas.KEY_NUM4, 1);
        press(Canvas.KEY_NUM5, 1);
        // At x 10 the 2x2 fits, covering x 10 to 11 and y 0 to 1.
        assertTrue(Game.tankGrid[10][0].occupied && Game.tankGrid[11][1].occupied);
        press(Canvas.KEY_NUM7, 1); // the rocket launcher turned upright, 1x3
        press(Canvas.KEY_NUM4, 1);
        press(Canvas.KEY_NUM5, 1); // beside the heavy tank
        assertFalse(Game.tankGrid[9][1].occupied);
        press(Canvas.KEY_NUM4, 1);
        press(Canvas.KEY_NUM5, 1);
        // At x 8 the 1x3 fits, covering y 0 to 2.
        assertTrue(Game.tankGrid[8][2].occupied);
        assertFalse(Game.tankGrid[9][0].occupied);
    }

    @Test
    public void aMissPassesTheTurnAndTheComputerFiresBack() throws Exception {
        deploy();
        int[] cell = missCell();
        // The player's miss starts the delay; after the turn flips, the computer fires eight
        // frames later.
        fireAt(cell[0], cell[1]);
        assertTrue(Game.warshipGrid[cell[0]][cell[1]].showIcon);
        boolean answered = false;
        // Waits up to about 5 s for any cell of the player's field to be hit.
        for (int i = 0; i < 100 && !answered; i++) {
            Thread.sleep(50);
            for (int x = 0; x < Game.gridWidth; x++)
                for (int y = 0; y < Game.gridHeight; y++)
                    answered |= Game.tankGrid[x][y].hit;
        }
        assertTrue(answered);
        // Checked just after the shot is seen, before a later delay could hand the turn back.
        assertFalse(game.playerTurn);
    }

    @Test
    public void aHitKeepsTheTurnAndADestroyedVehicleIsRevealed() {
        deploy();
        // Type 1 maps to itself under rotation, so vehicle 7 is always a single cell.
        int x = game.xs[7], y = game.ys[7]; // the 1x1 main battle tank
        fireAt(x, y);
        assertEquals(3, Game.warshipsLeft);
        // A hit sets no delay, so the player may fire again at once.
        assertTrue(game.playerTurn && game.wait == 0);
        for (int i = x - 1; i <= x + 1; i++)
            for (int j = y - 1; j <= y + 1; j++)
                if (i >= 0 && j >= 0 && i < Game.gridWidth && j < Game.gridHeight)
                    assertTrue(Game.warshipGrid[i][j].hit);
        // Vehicle 4 is type 6, which rotation also leaves unchanged, so hitting one of its cells
        // leaves it standing.
        fireAt(game.xs[4], game.ys[4]); // one cell of the heavy tank
        assertEquals(3, Game.warshipsLeft);
        assertTrue(game.playerTurn && game.wait == 0);
    }

    @Test
    public void enemyVehiclesAreDrawnOnlyOnceDestroyed() {
        deploy();
        Image screen = Image.createImage(128, 160);
        int[] pixel = new int[1];
        // The centre of vehicle 7's cell: the cell origin plus 5 of its 10 pixels.
        int px = game.xs[7] * 10 + Game.fieldOriginX + 5, py = game.ys[7] * 10 + Game.fieldOriginY + 5;
        // Painting into an offscreen 128x160 image lets the test sample pixels.
        game.paint(screen.getGraphics());
        screen.getRGB(pixel, 0, 1, px, py, 1, 1);
        assertFalse((pixel[0] & 0xFFFFFF) == 0xC82828);
        fireAt(game.xs[7], game.ys[7]);
        for (int i = 0; i < 8; i++) // past the explosion
            game.paint(screen.getGraphics());
        screen.getRGB(pixel, 0, 1, px, py, 1, 1);
        assertEquals(0xC82828, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void aBattleWonEndsAndReturnsToTheMenuWithNothingToContinue() {
        deploy();
        for (int k = 4; k < 8; k++)
            destroyWarship(k);
        assertEquals(0, Game.warshipsLeft);
        assertEquals(Game.OVER, game.mode);
        // Any key leaves the game-over screen.
        press(Canvas.KEY_NUM5, 1);
        assertEquals(Game.MENU, game.mode);
        // Continue, item 1, finds the cleared record and leaves the mode at MENU.
        press(Canvas.KEY_NUM8, 1);
        press(Canvas.KEY_NUM5, 1);
        assertEquals(Game.MENU, game.mode);
    }

    @Test
    public void theComputerFollowsUpAHitUntilTheTankIsDestroyed() {
        deploy();
        // With the loop stopped, only the direct aiFire calls below fire, so no delay or turn
        // change interferes.
        game.pause();
        // as after a hit on the heavy tank's corner cell (0,0)
        Game.aiTracking = true;
        Game.aiTrackStep = 0;
        game.aiX = game.aiY = 0;
        // The tank must be destroyed within at most 12 shots.
        for (int i = 0; i < 12 && Game.tanksLeft == 4; i++)
            game.aiFire();
        assertEquals(3, Game.tanksLeft);
        assertFalse(Game.aiTracking);
        assertEquals(0, Game.aiTrackStep);
        assertTrue(Game.tankGrid[2][2].hit);
    }

    @Test
    public void aPausedBattleTakesNoShot() {
        deploy();
        press(-7, 1);
        fireAt(game.xs[7], game.ys[7]);
        press(-6, 1);
        assertEquals(Game.BATTLE, game.mode);
        assertEquals(4, Game.warshipsLeft);
        press(-7, 1);
        fireAt(game.xs[7], game.ys[7]);
        assertEquals(3, Game.warshipsLeft);
    }

    @Test
    public void aBattleLeftComesBackWithContinue() throws Exception {
        deploy();
        fireAt(game.xs[7], game.ys[7]);
        fireAt(game.xs[4], game.ys[4]);
        int[] cell = missCell();
        fireAt(cell[0], cell[1]);
        // Waits up to about 20 s for the computer's turn to end and for the player's turn to
        // return with no delay pending.
        for (int i = 0; i < 400 && !(game.playerTurn && game.wait == 0); i++)
            Thread.sleep(50);
        String before = snapshot();
        // The left soft key saves the battle before returning to the menu.
        press(-6, 1);
        assertEquals(Game.MENU, game.mode);
        Effect[][] old = Game.warshipGrid;
        press(Canvas.KEY_NUM8, 1);
        press(Canvas.KEY_NUM5, 1);
        assertEquals(Game.BATTLE, game.mode);
        // Continue builds new grid arrays, yet the snapshot must match the one taken before
        // leaving.
        assertNotSame(old, Game.warshipGrid);
        assertEquals(before, snapshot());
        destroyWarship(4); // its three cells left
        assertEquals(2, Game.warshipsLeft);
    }

    @Test
    public void continueWithNothingStoredStaysOnTheMenu() {
        // Starting a game writes an empty record, and leaving deployment saves nothing, so
        // Continue finds nothing to load.
        press(Canvas.KEY_NUM5, 1);
        press(-6, 1); // leaving the deployment keeps nothing
        press(Canvas.KEY_NUM8, 1);
        press(Canvas.KEY_NUM5, 1);
        assertEquals(Game.MENU, game.mode);
    }
}
