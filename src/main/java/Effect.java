/*
 * Holds the state of one battlefield grid cell and draws it. Vehicle constructors set occupied,
 * marked and free, firing sets hit, and sinking sets exploding. The three draw methods turn those
 * flags into a miss marker, fire or a timed explosion, and a timed smoke puff, each at the cell's
 * scrolled screen position.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 爆炸烟雾标记效果类
 */
public final class Effect {

    /** 目标标记是否命中 **/
    boolean hit;
    /** 是否显示图标 **/
    boolean showIcon;
    /** 目标是否爆炸 **/
    boolean exploding;
    /** 目标是否冒烟 **/
    boolean smoking;
    /**
     * Set by the Tank and Warship constructors: marked means next to a vehicle.
     */
    boolean occupied, marked, free;

    Image icon;
    byte iconIndex;
    byte iconOffsetX, iconOffsetY;
    byte smokeFrame = 0;
    byte explodeFrame = 0;

    public Effect() {
        hit = showIcon = exploding = smoking = occupied = marked = false;
        free = true;
        // nextRandom is never negative, so the remainder is 0 to 7. Values 0 to 2 pick one of
        // three icon images and 3 to 7 leave no icon, so about three cells in eight can show one.
        iconIndex = (byte) (GameUtil.nextRandom() % 8);
        switch (iconIndex) {
        case 0:
        case 1:
        case 2:
            icon = Game.iconImages[iconIndex];
            break;

        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
            icon = null;
            break;

        }
        iconOffsetY = 2;
    }

    // 绘制击中标记
    public final void drawMarker(Graphics g, int x, int y) {
        // Cells are 10 pixels square, so the left edge of a cell at x=3 lies 30 pixels right of
        // fieldOriginX, less the horizontal scroll.
        int iX = x * 10 + Game.fieldOriginX
                - Game.scrollX;
        int iY = y * 10 + Game.fieldOriginY
                + Game.scrollY;
        if (iX <= -20 || iX >= 128)
            return;
        if (Game.showGrid)
            g.drawImage(Game.cellImage, iX, iY, Graphics.TOP | Graphics.LEFT);
        // Only a fired-on cell with no vehicle in it shows the miss mark and its icon.
        if (hit && !occupied) {
            if (Game.showGrid)
                g.drawImage(Game.missImage, iX + 1, iY + 1, Graphics.TOP
                        | Graphics.LEFT);
            if (showIcon && icon != null) {
                g.drawImage(this.icon, iX + this.iconOffsetX, iY + iconOffsetY,
                        Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    // 绘制爆炸效果
    public final void drawExplosion(Graphics g, int x, int y) {
        int iX = x * 10 + Game.fieldOriginX
                - Game.scrollX;
        int iY = y * 10 + Game.fieldOriginY
                + Game.scrollY;
        if (iX <= -20 || iX >= 128)
            return;
        // Only vehicle cells that have been hit burn or explode.
        if (!hit || !occupied)
            return;
        if (!exploding) { // 燃烧效果
            g.setClip(iX, iY - 8, 10, 13);
            // fireFrames is a vertical strip of 13-pixel frames; GameUtil.fireFrame picks one, e.g.
            // frame 2 shifts the strip up 26.
            g.drawImage(Game.fireFrames, iX, iY - 8 - GameUtil.fireFrame * 13,
                    Graphics.TOP | Graphics.LEFT);
        } else if (explodeFrame < 7) {
            // Explosion frames are 33 pixels tall in a vertical strip, and the clip window shows
            // the one chosen by explodeFrame. Each call advances one frame, so the blast plays
            // over seven draws and then stops drawing.
            g.setClip(iX - 14, iY - 17, 39, 33);
            g.drawImage(Game.explosionFrames, iX - 14, iY - 17 - explodeFrame
                    * 33, Graphics.TOP | Graphics.LEFT);
            explodeFrame++;
        }
        // Resets the clip to the full 128 by 160 screen so that later drawing is not cut to this
        // cell's window.
        g.setClip(0, 0, 128,
                160);
    }

    // 绘制冒烟效果
    public final void drawSmoke(Graphics g, int x, int y) {
        int iX = x * 10 + Game.fieldOriginX
                - Game.scrollX;
        int iY = y * 10 + Game.fieldOriginY
                + Game.scrollY;
        if (smoking) {
            // 播放冒烟动画
            if (smokeFrame < 6) {
                g.setClip(iX - 2, iY - 5, 14, 13);
                g.drawImage(Game.smokeFrames, iX - 2, iY - 5 - smokeFrame
                        * 13, Graphics.TOP | Graphics.LEFT);
                smokeFrame++;
            } else {
                // After six 13-pixel frames the flag clears, so the puff plays once until smoking
                // is set again.
                smoking = false;
            }
            g.setClip(0, 0, 128,
                    160);
        }
    }

}
