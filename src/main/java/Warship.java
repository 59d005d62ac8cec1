/*
 * Places a vehicle on Game.warshipGrid, built the same way as a Tank. The type picks the size,
 * image and sprite offset, and the constructor claims the cells and marks their in-range
 * neighbours. sink counts hits down and, on the last hit, reveals the neighbours, sets the cells
 * exploding and lowers Game.warshipsLeft. draw shows the ship only after it is sunk.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Warship {
    public int remaining;
    int gridX, gridY;
    int width, height;
    Image image;
    int offsetX, offsetY;

    public Warship(short type, int x, int y) {
        gridX = x;
        gridY = y;
        // Types 1 to 6 use the same footprints as Tank but have their own sprite offsets and a
        // single image.
        switch (type) {
            case 1:
                image = Game.warship1x1Image;
                width = 1;
                height = 1;
                offsetX = 2;
                offsetY = 1;
                break;

            case 2:
                image = Game.warship2x1Image;
                width = 2;
                height = 1;
                offsetX = 1;
                offsetY = 7;
                break;

            case 3:
                image = Game.warship1x2Image;
                width = 1;
                height = 2;
                offsetX = 1;
                offsetY = 0;
                break;

            case 4:
                image = Game.warship3x1Image;
                width = 3;
                height = 1;
                offsetX = 1;
                offsetY = 7;
                break;

            case 5:
                image = Game.warship1x3Image;
                width = 1;
                height = 3;
                offsetX = 2;
                offsetY = 0;
                break;

            case 6:
                image = Game.warship2x2Image;
                width = 2;
                height = 2;
                offsetX = 1;
                offsetY = 0;
                break;

        }
        // One hit per cell, so a 2x2 ship needs four.
        remaining = width * height;
        // As with Tank, the footprint must lie inside the grid, because only the ring loop checks
        // bounds.
        for (int i = gridX; i < gridX + width; i++)
            for (int j = gridY; j < gridY + height; j++) {
                Game.warshipGrid[i][j].occupied = true;
                Game.warshipGrid[i][j].free = false;
            }
        for (int i = gridX - 1; i <= gridX + width; i++)
            for (int j = gridY - 1; j <= gridY + height; j++) {
                if (i > Game.gridWidth - 1
                        || i < 0
                        || j > Game.gridHeight - 1
                        || j < 0)
                    continue;
                if (!Game.warshipGrid[i][j].occupied) {
                    Game.warshipGrid[i][j].marked = true;
                    Game.warshipGrid[i][j].free = false;
                }
            }
    }

    // 沉船，如果船每部分的生命值都减0后，则warshipsLeft要减1
    public final void sink() {
        if (remaining > 1) {
            remaining--;
        } else if (remaining == 1) {
            remaining--;
            for (int i = gridX - 1; i <= gridX + width; i++)
                for (int j = gridY - 1; j <= gridY + height; j++) {
                    if (i > Game.gridWidth - 1
                            || i < 0
                            || j > Game.gridHeight - 1
                            || j < 0)
                        continue;

                    // Marked cells in the footprint plus its border become hit misses, and
                    // occupied cells start exploding.
                    if (Game.warshipGrid[i][j].marked) {
                        Game.warshipGrid[i][j].hit = true;
                    }
                    if (Game.warshipGrid[i][j].occupied) {
                        Game.warshipGrid[i][j].exploding = true;
                    }
                }

            Game.warshipsLeft--;
        }
    }

    // 画出各种战舰
    public final void draw(Graphics g) {
        // The image is drawn only once remaining reaches 0, so a ship stays hidden until it is
        // sunk. Its position uses fieldOriginX and fieldOriginY, like the Effect cells, not the
        // tank origin.
        if (remaining == 0)
            g.drawImage(image, gridX * 10 + Game.fieldOriginX
                    - Game.scrollX - offsetX, gridY * 10
                    + Game.fieldOriginY + Game.scrollY - offsetY,
                    Graphics.TOP | Graphics.LEFT);
    }
}
