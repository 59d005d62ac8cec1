import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Same layout rules as Tank but on Game.warshipGrid, and drawn only once fully destroyed.
 */
public final class Warship {
    public int remaining;
    int row, col;
    /**
     * rows spans the first index and screen x, cols the second and screen y; type 2 is two cells
     * across.
     */
    int rows, cols;
    Image image;
    int offsetX, offsetY;

    public Warship(short shipSize, int startRow, int startCol) {
        row = startRow;
        col = startCol;
        switch (shipSize) {
            case 1:
                image = Game.warship1x1Image;
                rows = 1;
                cols = 1;
                offsetX = 2;
                offsetY = 1;
                break;

            case 2:
                image = Game.warship2x1Image;
                rows = 2;
                cols = 1;
                offsetX = 1;
                offsetY = 7;
                break;

            case 3:
                image = Game.warship1x2Image;
                rows = 1;
                cols = 2;
                offsetX = 1;
                offsetY = 0;
                break;

            case 4:
                image = Game.warship3x1Image;
                rows = 3;
                cols = 1;
                offsetX = 1;
                offsetY = 7;
                break;

            case 5:
                image = Game.warship1x3Image;
                rows = 1;
                cols = 3;
                offsetX = 2;
                offsetY = 0;
                break;

            case 6:
                image = Game.warship2x2Image;
                rows = 2;
                cols = 2;
                offsetX = 1;
                offsetY = 0;
                break;

        }
        // One hit per occupied cell, e.g. type 4 covers 3 cells.
        remaining = rows * cols;
        // The footprint is not bounds-checked, so it must fit inside the grid.
        for (int i = row; i < row + rows; i++)
            for (int j = col; j < col + cols; j++) {
                Game.warshipGrid[i][j].sunk = true;
                Game.warshipGrid[i][j].visible = false;
            }
        for (int i = row - 1; i <= row + rows; i++)
            for (int j = col - 1; j <= col + cols; j++) {
                // The first index is checked against gridWidth and the second against gridHeight,
                // matching row as x.
                if (i > Game.gridWidth - 1
                        || i < 0
                        || j > Game.gridHeight - 1
                        || j < 0)
                    continue;
                if (!Game.warshipGrid[i][j].sunk) {
                    Game.warshipGrid[i][j].marked = true;
                    Game.warshipGrid[i][j].visible = false;
                }
            }
    }

    // 沉船，如果船每部分的生命值都减0后，则number要减1
    public final void sink() {
        // Once remaining is 0 further calls do nothing, so warshipsLeft drops once per ship.
        if (remaining > 1) {
            remaining--;
        } else if (remaining == 1) {
            remaining--;
            // Unlike Tank.sink, AI tracking state is left untouched.
            for (int i = row - 1; i <= row + rows; i++)
                for (int j = col - 1; j <= col + cols; j++) {
                    if (i > Game.gridWidth - 1
                            || i < 0
                            || j > Game.gridHeight - 1
                            || j < 0)
                        continue;

                    if (Game.warshipGrid[i][j].marked) {
                        Game.warshipGrid[i][j].hit = true;
                    }
                    if (Game.warshipGrid[i][j].sunk) {
                        Game.warshipGrid[i][j].exploding = true;
                    }
                }

            Game.warshipsLeft--;
        }
    }

    // 画出各种战舰
    public final void draw(Graphics g) {
        // Ships still afloat are never drawn, so their position stays hidden.
        if (remaining == 0)
            g.drawImage(image, row * 10 + Game.fieldOriginX
                    - Game.scrollX - offsetX, col * 10
                    + Game.fieldOriginY + Game.scrollY - offsetY,
                    Graphics.TOP | Graphics.LEFT);
    }
}
