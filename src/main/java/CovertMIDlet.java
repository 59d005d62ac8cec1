/*
 * Starts the game and keeps it on screen. The first startApp builds one Game and shows it, and
 * every later startApp restarts and shows that same Game. pauseApp passes the pause on to it. A
 * failed start or a destroy request ends the application through exit.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet 启动类
 */
public final class CovertMIDlet extends MIDlet {

    public Display display = null; // 游戏Display主控类
    private Game game = null; // 游戏对象

    // MIDlet启动或重新启动时调用该方法
    protected final void startApp() {
        display = Display.getDisplay(this); // 获取Display对象
        try {
            // The Game survives pause and resume, so a later startApp reuses it instead of
            // building a new one.
            if (game == null) {
                game = new Game(this); // 传入参数，创建游戏对象
            }
            game.start(); // 启动游戏
            display.setCurrent(game);
        } catch (Exception e) {
            exit(); // 启动失败则结束，不留下没有画面的MIDlet
        }
    }

    protected final void pauseApp() { // 当应用程序暂停的时候
        game.pause();
    }

    protected final void destroyApp(boolean unconditional) { // 当应用程序结束时
        exit();
    }

    // 退出游戏
    public final void exit() {
        notifyDestroyed(); // 结束应用
    }

} // MIDlet结束
