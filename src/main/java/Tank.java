/*
 * Places a vehicle on Game.tankGrid and tracks its hits. The constructor sizes the vehicle by
 * type, claims its cells and marks the one-cell ring around them. sink counts hits down; on the
 * last hit it resets the AI tracking state, reveals the ring, sets the cells exploding and lowers
 * Game.tanksLeft. draw picks the intact or the wrecked sprite.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Tank {

    int gridX, gridY;
    Image normalImage;
    Image destroyedImage;
    int width, height;
    int offsetX, offsetY;

    public int aliveCells;

    public Tank(short type, int x, int y) {
        gridX = x;
        gridY = y;
        // Types 1 to 6 give footprints of 1x1, 2x1, 1x2, 3x1, 1x3 and 2x2 cells. offsetX and
        // offsetY shift the sprite left and up so it sits over those cells.
        switch (type) {
        case 1:
            normalImage = Game.tank1x1Image;
            destroyedImage = Game.destroyedTank1x1Image;
            width = 1;
            height = 1;
            offsetX = 3;
            offsetY = 1;
            break;

        case 2:
            normalImage = Game.tank2x1Image;
            destroyedImage = Game.destroyedTank2x1Image;
            width = 2;
            height = 1;
            offsetX = 0;
            offsetY = 7;
            break;

        case 3:
            normalImage = Game.tank1x2Image;
            destroyedImage = Game.destroyedTank1x2Image;
            width = 1;
            height = 2;
            offsetX = 2;
            offsetY = 0;
            break;

        case 4:
            normalImage = Game.tank3x1Image;
            destroyedImage = Game.destroyedTank3x1Image;
            width = 3;
            height = 1;
            offsetX = 0;
            offsetY = 6;
            break;

        case 5:
            normalImage = Game.tank1x3Image;
            destroyedImage = Game.destroyedTank1x3Image;
            width = 1;
            height = 3;
            offsetX = 1;
            offsetY = 0;
            break;

        case 6:
            normalImage = Game.tank2x2Image;
            destroyedImage = Game.destroyedTank2x2Image;
            width = 2;
            height = 2;
            offsetX = 1;
            offsetY = 0;
            break;
        }

        // One life per cell, so a 3x1 tank needs three hits.
        aliveCells = width * height;

        // These cells are not bounds-checked, so the caller must place the whole footprint inside
        // the grid.
        for (int i = gridX; i < gridX + width; i++)
            for (int j = gridY; j < gridY + height; j++) {
                Game.tankGrid[i][j].occupied = true;
                Game.tankGrid[i][j].free = false;
            }

        // 标记坦克周围的格子
        for (int i = gridX - 1; i <= gridX + width; i++)
            for (int j = gridY - 1; j <= gridY + height; j++) {
                if ((i > Game.gridWidth - 1) || (i < 0)
                        || (j > Game.gridHeight - 1) || (j < 0))
                    continue;
                // Ring cells that already belong to another vehicle stay occupied and are not
                // marked.
                if (!Game.tankGrid[i][j].occupied) {
                    Game.tankGrid[i][j].marked = true;
                    Game.tankGrid[i][j].free = false;
                }
            }

    }

    // 被击中一次；全部被击中后揭开周围的格子并减少剩余坦克数
    public final void sink() {
        // Once aliveCells reaches 0, further calls change nothing, so tanksLeft drops only once
        // for each tank.
        if (aliveCells > 1) {
            aliveCells--;
        } else if (aliveCells == 1) {
            aliveCells--;
            Game.aiTracking = false;
            Game.aiTrackStep = 0;
            for (int i = gridX - 1; i <= gridX + width; i++)
                for (int j = gridY - 1; j <= gridY + height; j++) {
                    if ((i > Game.gridWidth - 1) || (i < 0)
                            || (j > Game.gridHeight - 1) || (j < 0))
                        continue;

                    // Every marked cell in the footprint plus its border becomes hit and shows as
                    // a miss. Occupied cells start their explosion in Effect.drawExplosion.
                    if (Game.tankGrid[i][j].marked) {
                        Game.tankGrid[i][j].hit = true;
                    }
                    if (Game.tankGrid[i][j].occupied) {
                        Game.tankGrid[i][j].exploding = true;
                    }
                }

            Game.tanksLeft--;
        }
    }

    /**
     * The pixel position is the cell index times 10 from tankOriginX and tankOriginY, with the
     * horizontal scroll subtracted, the vertical scroll added and the sprite offset subtracted.
     */
    public final void draw(Graphics g) {
        if (aliveCells == 0) {
            g.drawImage(destroyedImage, gridX * 10 + Game.tankOriginX
                    - Game.scrollX - offsetX, gridY * 10
                    + Game.tankOriginY + Game.scrollY - offsetY,
                    Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(normalImage, gridX * 10 + Game.tankOriginX
                    - Game.scrollX - offsetX, gridY * 10
                    + Game.tankOriginY + Game.scrollY - offsetY,
                    Graphics.TOP | Graphics.LEFT);
        }
    }

} // 坦克模型类结束
