/*
 * Runs the whole game on one canvas: a background thread calls tick and repaint about every 100
 * ms, while key presses move the mode through menu, help, deployment, battle and game over. Key
 * handling, ticks and painting all synchronize on this canvas, since they share the mode, cursor,
 * turn and wait fields. In battle, both keyPressed and aiFire go through fire. A miss sets swap
 * and wait, so tick hands the turn over after the delay. The grids and counts are static; save
 * writes them under one record name and load rebuilds them by firing again at every saved hit.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏画布：游戏循环、菜单、帮助、布兵、战斗、暂停和存档
 */
public final class Game extends Canvas implements Runnable {

    /** 游戏图片 **/
    static Image[] iconImages = new Image[3];
    static Image cellImage, missImage, fireFrames, explosionFrames, smokeFrames;
    static Image tank1x1Image, tank2x1Image, tank1x2Image, tank3x1Image, tank1x3Image, tank2x2Image;
    static Image destroyedTank1x1Image, destroyedTank2x1Image, destroyedTank1x2Image,
            destroyedTank3x1Image, destroyedTank1x3Image, destroyedTank2x2Image;
    static Image warship1x1Image, warship2x1Image, warship1x2Image, warship3x1Image,
            warship1x3Image, warship2x2Image;

    /** 战场12x12格，每格10像素，画在128x160屏幕的(4,20)处，双方阵地同一位置 **/
    static final int gridWidth = 12, gridHeight = 12;
    static final int fieldOriginX = 4, fieldOriginY = 20;
    static final int tankOriginX = fieldOriginX, tankOriginY = fieldOriginY;
    static int scrollX = 0, scrollY = 0; // 战场放得下，不滚动
    static boolean showGrid = true;
    static Effect[][] tankGrid, warshipGrid; // 第一维为x
    /**
     * Remaining vehicles per side; fire ends the battle as soon as either reaches zero.
     */
    static int tanksLeft, warshipsLeft;
    /** 电脑是否在跟踪上次击中的格子，已试过的相邻格子数 **/
    static boolean aiTracking;
    static int aiTrackStep;

    /**
     * The modes are ordered: keyPressed treats every value from DEPLOY upward as in play for the
     * soft keys, and paint sends every mode past PAGE to drawField.
     */
    static final int LOADING = 0, MENU = 1, HELP = 2, PAGE = 3, DEPLOY = 4, BATTLE = 5,
            OVER = 6;
    private static final int FIRE_FRAMES = 4; // fire.png 的帧数
    /**
     * The loop sleeps 100 ms per frame, so 8 frames is roughly 0.8 s between a miss and the turn
     * change.
     */
    private static final int DELAY = 8; // 电脑开火前等待的帧数
    private static final String RECORD = "covert";
    /** 战车类型1到6的宽和高(格)，旋转后的类型 **/
    static final int[] WIDTHS = { 0, 1, 2, 1, 3, 1, 2 };
    static final int[] HEIGHTS = { 0, 1, 1, 2, 1, 3, 2 };
    /**
     * Rotation swaps 2 with 3 and 4 with 5, while the square types 1 and 6 map to themselves, so
     * rotating them changes nothing.
     */
    private static final short[] ROTATED = { 0, 1, 3, 2, 5, 4, 6 };
    /** vehicleNames 四辆战车的类型 **/
    private static final short[] TYPES = { 6, 4, 2, 1 };
    /** 电脑跟踪时依次试的上、右、下、左 **/
    private static final int[] DX = { 0, 1, 0, -1 }, DY = { -1, 0, 1, 0 };

    private final CovertMIDlet midlet;
    /**
     * The loop runs only while this field names its own thread. Clearing it ends the loop after
     * its current sleep, and start creates a fresh thread only when the field is null.
     */
    private Thread thread;
    int mode = LOADING;
    /**
     * Set by the right soft key; the loop keeps running but skips tick and repaint, and keyPressed
     * ignores every other key.
     */
    private boolean paused;

    private String[] items; // 当前菜单
    private int selected;
    Vector lines; // 帮助页
    /**
     * Index of the first help line shown on a page.
     */
    private int scroll;

    /** 八辆战车：0到3玩家的坦克，4到7电脑的战车 **/
    final short[] types = new short[8];
    final int[] xs = new int[8], ys = new int[8];
    private final Tank[] tanks = new Tank[4];
    private final Warship[] warships = new Warship[4];
    private int placing; // 正在布置的第几辆
    private short type; // 它的类型(可旋转)
    int cursorX, cursorY;
    /**
     * True while the player aims at the computer's field; it also decides which field drawField
     * shows.
     */
    boolean playerTurn;
    private boolean swap; // 等待结束后换边
    /**
     * Frames left before tick acts; the player may fire only when this is zero.
     */
    int wait;
    /**
     * The last cell where the computer hit, which is the centre of its tracking search.
     */
    int aiX, aiY;

    public Game(CovertMIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    public void start() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    // 停止游戏循环，战斗中先存档
    public synchronized void pause() {
        // Clearing the field makes the loop condition in run false; a battle is saved so Continue
        // can restore it.
        thread = null;
        if (mode == BATTLE)
            save();
    }

    public void run() {
        // Images load only on the first start, while the mode is still LOADING; later starts after
        // a pause go straight back into the loop.
        if (mode == LOADING) {
            loadImages();
            showMenu(0);
        }
        while (thread == Thread.currentThread()) {
            if (!paused) {
                tick();
                repaint();
            }
            try {
                // Each pass is one frame of about 100 ms.
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    private static void loadImages() {
        for (int i = 0; i < 3; i++)
            iconImages[i] = GameUtil.loadImage("/icon" + i + ".png");
        cellImage = GameUtil.loadImage("/cell.png");
        missImage = GameUtil.loadImage("/miss.png");
        fireFrames = GameUtil.loadImage("/fire.png");
        explosionFrames = GameUtil.loadImage("/explosion.png");
        smokeFrames = GameUtil.loadImage("/smoke.png");
        tank1x1Image = GameUtil.loadImage("/tank1x1.png");
        tank2x1Image = GameUtil.loadImage("/tank2x1.png");
        tank1x2Image = GameUtil.loadImage("/tank1x2.png");
        tank3x1Image = GameUtil.loadImage("/tank3x1.png");
        tank1x3Image = GameUtil.loadImage("/tank1x3.png");
        tank2x2Image = GameUtil.loadImage("/tank2x2.png");
        destroyedTank1x1Image = GameUtil.loadImage("/destroyed1x1.png");
        destroyedTank2x1Image = GameUtil.loadImage("/destroyed2x1.png");
        destroyedTank1x2Image = GameUtil.loadImage("/destroyed1x2.png");
        destroyedTank3x1Image = GameUtil.loadImage("/destroyed3x1.png");
        destroyedTank1x3Image = GameUtil.loadImage("/destroyed1x3.png");
        destroyedTank2x2Image = GameUtil.loadImage("/destroyed2x2.png");
        warship1x1Image = GameUtil.loadImage("/warship1x1.png");
        warship2x1Image = GameUtil.loadImage("/warship2x1.png");
        warship1x2Image = GameUtil.loadImage("/warship1x2.png");
        warship3x1Image = GameUtil.loadImage("/warship3x1.png");
        warship1x3Image = GameUtil.loadImage("/warship1x3.png");
        warship2x2Image = GameUtil.loadImage("/warship2x2.png");
    }

    // 每帧：火焰动画，电脑等待后开火或换边
    private synchronized void tick() {
        GameUtil.counter++;
        // The fire animation frame cycles 0, 1, 2, 3 with the counter; for example, counter 10
        // gives frame 2.
        GameUtil.fireFrame = (byte) (GameUtil.counter % FIRE_FRAMES);
        // wait counts down only in battle, and this branch runs on the frame it reaches zero, so a
        // wait of 8 acts on the eighth tick.
        if (mode == BATTLE && wait > 0 && --wait == 0) {
            if (swap) {
                swap = false;
                // After a player's miss, this flips to the computer and arms another delay, so
                // aiFire runs eight frames later. After a computer's miss, it flips back with wait
                // left at zero, so the player can fire at once.
                playerTurn = !playerTurn;
                if (!playerTurn)
                    wait = DELAY;
            } else {
                // Without swap, the delay was armed by aiFire after a hit, so the computer shoots
                // again.
                aiFire();
            }
        }
    }

    private void showMenu(int index) {
        // index picks the highlighted item, so returning from help with 2 keeps Help selected.
        items = GameUtil.getStrings(GameUtil.mainMenu);
        selected = index;
        mode = MENU;
    }

    // 数字键2/8/4/6/5与方向键同样使用
    private int action(int keyCode) {
        switch (keyCode) {
        case KEY_NUM2:
            return UP;
        case KEY_NUM8:
            return DOWN;
        case KEY_NUM4:
            return LEFT;
        case KEY_NUM6:
            return RIGHT;
        case KEY_NUM5:
            return FIRE;
        }
        // Any other key falls back to the platform's mapping, so the arrow keys give the same
        // actions.
        return getGameAction(keyCode);
    }

    protected synchronized void keyPressed(int keyCode) {
        if (mode == LOADING)
            return;
        if (mode == OVER) { // 战斗结束，任意键回主菜单
            showMenu(0);
            return;
        }
        // OVER has already returned above, so this covers only deployment and battle.
        if (mode >= DEPLOY) {
            if (keyCode == -7) { // 右软键 暂停/继续
                paused = !paused;
                return;
            }
            if (paused)
                return;
            if (keyCode == -6) { // 左软键 返回主菜单，战斗先存档
                if (mode == BATTLE)
                    save();
                showMenu(0);
                return;
            }
        }
        int action = action(keyCode);
        switch (mode) {
        case MENU:
        case HELP:
            if (keyCode == -6 && mode == HELP) {
                showMenu(2);
            } else if (action == UP) {
                // Adding the length before the modulo keeps the index non-negative, so Up from
                // item 0 of four wraps to 3.
                selected = (selected + items.length - 1) % items.length;
            } else if (action == DOWN) {
                selected = (selected + 1) % items.length;
            } else if (action == FIRE) {
                select();
            }
            break;

        case PAGE:
            if (keyCode == -6) {
                mode = HELP;
            } else if (action == UP && scroll > 0) {
                scroll--;
            } else if (action == DOWN
                    && (scroll + 160 / Font.getDefaultFont().getHeight()) < lines.size()) {
                // A page shows 160 / font height lines; with a 16-pixel font that is 10, so Down
                // works while scroll + 10 is less than the line count.
                scroll++;
            }
            break;

        case DEPLOY:
            if (keyCode == KEY_NUM7) {
                // Rotation applies to the vehicle being placed and is kept when the cursor moves.
                type = ROTATED[type];
            } else if (action == FIRE) {
                // A refused placement leaves placing and type unchanged, so the same vehicle can
                // be tried elsewhere.
                if (fits(tankGrid, type, cursorX, cursorY)) {
                    place(placing++, type, cursorX, cursorY);
                    if (placing < 4) {
                        // Each next vehicle starts in its TYPES orientation: after the 2x2 come
                        // the 3x1, the 2x1 and the 1x1.
                        type = TYPES[placing];
                    } else {
                        // The computer's vehicles are placed only after all four of the player's,
                        // and the battle opens on the player's turn.
                        placeWarships();
                        mode = BATTLE;
                        playerTurn = true;
                    }
                }
            } else {
                moveCursor(action);
            }
            break;

        case BATTLE:
            if (keyCode == KEY_NUM7) {
                showGrid = !showGrid;
            } else if (action == FIRE) {
                // A hit (1) keeps the turn, and a repeat shot at an old cell (-1) does nothing;
                // only a miss starts the delay that hands over the turn.
                if (playerTurn && wait == 0 && fire(warshipGrid, 4, cursorX, cursorY) == 0) {
                    swap = true; // 没打中，换电脑
                    wait = DELAY;
                }
            } else {
                moveCursor(action);
            }
            break;
        }
    }

    private void select() {
        if (mode == HELP) {
            // The page's first line is the chosen item's title, followed by the wrapped help text.
            lines = wrap(items[selected] + "\n" + GameUtil.getString(GameUtil.helpPages[selected]));
            scroll = 0;
            mode = PAGE;
            return;
        }
        switch (selected) {
        case 0: // 开始游戏，旧存档作废
            // Writing an empty record discards any saved battle, since load treats empty data as
            // nothing to continue.
            GameUtil.readWriteRecord(false, new byte[0], RECORD);
            newBattle();
            mode = DEPLOY;
            break;
        case 1: // 继续游戏
            // load leaves the mode at MENU when no battle is stored.
            load();
            break;
        case 2: // 帮助说明
            items = GameUtil.getStrings(GameUtil.helpMenu);
            selected = 0;
            mode = HELP;
            break;
        case 3: // 退出
            // Clearing the thread stops the loop before the MIDlet exits.
            thread = null;
            midlet.exit();
            break;
        }
    }

    // 按屏幕宽度和换行符把文字分行
    private static Vector wrap(String text) {
        Font font = Font.getDefaultFont();
        Vector result = new Vector();
        int start = 0;
        // The loop runs one past the end, so the last piece is flushed even without a trailing
        // newline; for example, "ab\ncd" gives "ab" and "cd".
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == '\n') {
                result.addElement(text.substring(start, i));
                start = i + 1;
            } else if (font.substringWidth(text, start, i - start + 1) > 124) {
                result.addElement(text.substring(start, i));
                start = i;
            }
        }
        return result;
    }

    private void moveCursor(int action) {
        // The cursor stays within 0 to 11 on both axes; a footprint that runs past the edge is
        // refused later by fits.
        if (action == UP && cursorY > 0)
            cursorY--;
        else if (action == DOWN && cursorY < gridHeight - 1)
            cursorY++;
        else if (action == LEFT && cursorX > 0)
            cursorX--;
        else if (action == RIGHT && cursorX < gridWidth - 1)
            cursorX++;
    }

    // 双方阵地重新生成，开始布兵
    private void newBattle() {
        // Fresh arrays are created rather than cleared, so any reference to the old grids keeps
        // the old state.
        tankGrid = new Effect[gridWidth][gridHeight];
        warshipGrid = new Effect[gridWidth][gridHeight];
        for (int i = 0; i < gridWidth; i++)
            for (int j = 0; j < gridHeight; j++) {
                tankGrid[i][j] = new Effect();
                warshipGrid[i][j] = new Effect();
            }
        tanksLeft = warshipsLeft = 4;
        showGrid = true;
        aiTracking = false;
        aiTrackStep = 0;
        placing = 0;
        type = TYPES[0];
        // playerTurn false makes drawField show the player's own field during deployment.
        cursorX = cursorY = wait = 0;
        playerTurn = swap = false;
    }

    // 战车整个在阵地内，且每格都未被占用也不挨着别的战车
    private static boolean fits(Effect[][] grid, int type, int x, int y) {
        // For example, type 6 (2x2) at x 11 gives 11 + 2 = 13 > 12, so it is refused.
        if (x + WIDTHS[type] > gridWidth || y + HEIGHTS[type] > gridHeight)
            return false;
        // Every covered cell must have its free flag set.
        for (int i = x; i < x + WIDTHS[type]; i++)
            for (int j = y; j < y + HEIGHTS[type]; j++)
                if (!grid[i][j].free)
                    return false;
        return true;
    }

    private void place(int k, short type, int x, int y) {
        // fire, save and drawField read these arrays to map a cell back to its vehicle.
        types[k] = type;
        xs[k] = x;
        ys[k] = y;
        if (k < 4)
            tanks[k] = new Tank(type, x, y);
        else
            warships[k - 4] = new Warship(type, x, y);
    }

    // 电脑随机布置同样四辆战车
    private void placeWarships() {
        // Each vehicle is retried with a fresh orientation and position until fits accepts it; it
        // is rotated when the random value is odd.
        for (int k = 4; k < 8; k++) {
            short t;
            int x, y;
            do {
                t = TYPES[k - 4];
                if (GameUtil.nextRandom() % 2 == 1)
                    t = ROTATED[t];
                x = GameUtil.nextRandom() % gridWidth;
                y = GameUtil.nextRandom() % gridHeight;
            } while (!fits(warshipGrid, t, x, y));
            place(k, t, x, y);
        }
    }

    /**
     * 向一格开火，base为0打玩家阵地，为4打电脑阵地
     * 
     * @return -1已打过，0未命中，1命中
     */
    private int fire(Effect[][] grid, int base, int x, int y) {
        Effect e = grid[x][y];
        // A repeat shot changes nothing and returns -1, which the player's key handler treats as
        // neither hit nor miss.
        if (e.hit)
            return -1;
        e.hit = true;
        if (!e.occupied) {
            // A miss gets the miss icon and smoke.
            e.showIcon = e.smoking = true;
            return 0;
        }
        // The hit vehicle is the one among the four from base whose rectangle holds the cell; for
        // example, a 2x2 at (3,4) covers x 3 to 4 and y 4 to 5.
        for (int k = base; k < base + 4; k++) {
            if (x >= xs[k] && x < xs[k] + WIDTHS[types[k]] && y >= ys[k]
                    && y < ys[k] + HEIGHTS[types[k]]) {
                if (k < 4)
                    tanks[k].sink();
                else
                    warships[k - 4].sink();
            }
        }
        if (tanksLeft == 0 || warshipsLeft == 0) { // 一方全灭，战斗结束，不留存档
            mode = OVER;
            GameUtil.readWriteRecord(false, new byte[0], RECORD);
        }
        return 1;
    }

    // 电脑开火：跟踪时依次打上次击中格的四邻，否则随机打未打过的格子
    void aiFire() {
        // x = -1 marks that no target has been chosen yet.
        int x = -1, y = 0;
        // aiTrackStep increments after every try, so the next call resumes at the next direction.
        // From (0,0), up is off the field, so the shot goes right to (1,0) and the step is left at
        // 2.
        for (; aiTracking && x < 0 && aiTrackStep < 4; aiTrackStep++) {
            x = aiX + DX[aiTrackStep];
            y = aiY + DY[aiTrackStep];
            if (x < 0 || x >= gridWidth || y < 0 || y >= gridHeight || tankGrid[x][y].hit)
                x = -1;
        }
        // If every neighbour is used up, or tracking was off, fall back to random.
        if (x < 0) {
            aiTracking = false;
            aiTrackStep = 0;
        }
        // Random cells are drawn until one has not been fired at.
        while (x < 0 || tankGrid[x][y].hit) {
            x = GameUtil.nextRandom() % gridWidth;
            y = GameUtil.nextRandom() % gridHeight;
        }
        if (tankGrid[x][y].occupied) { // 击中，以此格为新的跟踪点；坦克被摧毁时sink会清除
            aiTracking = true;
            aiTrackStep = 0;
            aiX = x;
            aiY = y;
        }
        // The delay is armed before firing. If the shot misses, tick swaps to the player after the
        // delay; otherwise the computer fires again after it.
        wait = DELAY;
        if (fire(tankGrid, 0, x, y) == 0)
            swap = true;
    }

    private static byte flags(Effect e) {
        // Bit 0 stores hit and bit 1 stores showIcon; for example, a miss shown with its icon
        // becomes 3.
        return (byte) ((e.hit ? 1 : 0) | (e.showIcon ? 2 : 0));
    }

    // 存档：八辆战车的类型和位置，双方每格是否被打过(剩余数由读档时重新开火得出)
    private void save() {
        // 8 vehicles times 3 bytes (type, x, y) take 24 bytes, then 2 bytes per cell for 144
        // cells, which gives 312 bytes.
        byte[] data = new byte[24 + 2 * gridWidth * gridHeight];
        for (int k = 0; k < 8; k++) {
            data[3 * k] = (byte) types[k];
            data[1 + 3 * k] = (byte) xs[k];
            data[2 + 3 * k] = (byte) ys[k];
        }
        int n = 24;
        // Cells go column by column, with the tank field byte before the warship field byte; load
        // reads them in this same order.
        for (int i = 0; i < gridWidth; i++)
            for (int j = 0; j < gridHeight; j++) {
                data[n++] = flags(tankGrid[i][j]);
                data[n++] = flags(warshipGrid[i][j]);
            }
        GameUtil.readWriteRecord(false, data, RECORD);
    }

    // 读档并重建战斗，没有存档时留在主菜单
    private void load() {
        byte[] data = GameUtil.readWriteRecord(true, null, RECORD);
        if (data == null || data.length == 0)
            return;
        // newBattle resets the grids and counts before the vehicles are placed again at their
        // saved positions.
        newBattle();
        for (int k = 0; k < 8; k++)
            place(k, data[3 * k], data[1 + 3 * k], data[2 + 3 * k]);
        int n = 24;
        for (int i = 0; i < gridWidth; i++)
            for (int j = 0; j < gridHeight; j++) {
                restore(tankGrid, 0, i, j, data[n++]);
                restore(warshipGrid, 4, i, j, data[n++]);
            }
        // Setting placing to 4 lets drawField draw all four vehicles of the side shown.
        placing = 4;
        playerTurn = true;
        mode = BATTLE;
    }

    // 战车上被打过的格子重新开火，使战车的剩余格数和摧毁状态复原
    private void restore(Effect[][] grid, int base, int x, int y, byte flags) {
        if ((flags & 1) == 0)
            return;
        // Hits on vehicle cells go back through fire, so each vehicle's sink runs again. Miss
        // cells are set directly, so showIcon keeps its saved bit instead of the icon and smoke
        // that fire would add.
        if (grid[x][y].occupied) {
            fire(grid, base, x, y);
        } else {
            grid[x][y].hit = true;
            grid[x][y].showIcon = (flags & 2) != 0;
        }
    }

    protected synchronized void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF);
        int fh = g.getFont().getHeight();
        switch (mode) {
        case LOADING:
            // Drawn centred at x 64 on the 128-pixel-wide screen.
            g.drawString(GameUtil.getString(18), 64, 80, Graphics.TOP | Graphics.HCENTER);
            break;

        case MENU:
        case HELP:
            for (int i = 0; i < items.length; i++) {
                // Items start 40 pixels down, one font height plus 6 apart; the highlight bar is
                // drawn first and the text goes over it in black.
                int y = 40 + i * (fh + 6);
                if (i == selected) {
                    g.fillRect(24, y - 2, 80, fh + 4);
                    g.setColor(0);
                }
                g.drawString(items[i], 64, y, Graphics.TOP | Graphics.HCENTER);
                g.setColor(0xFFFFFF);
            }
            break;

        case PAGE:
            // Line i is drawn (i - scroll) font heights from the top.
            for (int i = scroll; i < lines.size(); i++)
                g.drawString((String) lines.elementAt(i), 2, (i - scroll) * fh, Graphics.TOP
                        | Graphics.LEFT);
            break;

        default:
            drawField(g, fh);
        }
    }

    // 玩家回合显示电脑阵地，否则显示玩家阵地
    private void drawField(Graphics g, int fh) {
        Effect[][] grid = playerTurn ? warshipGrid : tankGrid;
        for (int i = 0; i < gridWidth; i++)
            for (int j = 0; j < gridHeight; j++)
                grid[i][j].drawMarker(g, i, j);
        // Only the vehicles placed so far are drawn, so deployment shows the growing set.
        for (int k = 0; k < placing; k++) {
            if (playerTurn)
                warships[k].draw(g);
            else
                tanks[k].draw(g);
        }
        // Explosions and smoke are drawn after the vehicles, so they appear on top.
        for (int i = 0; i < gridWidth; i++)
            for (int j = 0; j < gridHeight; j++) {
                grid[i][j].drawExplosion(g, i, j);
                grid[i][j].drawSmoke(g, i, j);
            }
        g.setColor(0xFFFF00);
        // Each cell is 10 pixels; for example, cursor (3,2) lands at pixel (34,40).
        int x = cursorX * 10 + fieldOriginX - scrollX, y = cursorY * 10 + fieldOriginY + scrollY;
        if (mode == DEPLOY) {
            // The deployment cursor outlines the whole footprint; a 2x2 gives a 19 by 19
            // rectangle, one less than its 20 pixels because drawRect includes its far edge.
            g.drawRect(x, y, WIDTHS[type] * 10 - 1, HEIGHTS[type] * 10 - 1);
            g.drawString(GameUtil.getString(GameUtil.vehicleNames[placing]), 64, 2, Graphics.TOP
                    | Graphics.HCENTER);
        } else {
            if (playerTurn && mode == BATTLE)
                g.drawRect(x, y, 9, 9);
            // The bottom line shows the player's remaining vehicles, then the computer's.
            g.drawString(tanksLeft + " : " + warshipsLeft, 64, 160 - fh, Graphics.TOP
                    | Graphics.HCENTER);
        }
    }

}
