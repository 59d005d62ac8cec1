/*
 * Shared helpers for the game. A string table is read by index, either one string at a time or
 * through the short index arrays for menus and help pages. Image loading yields null on failure,
 * nextRandom gives non-negative random numbers, and one byte array can be saved or loaded as
 * record 1 of a named record store. fireFrame is the animation frame that Effect uses to pick the
 * fire image.
 */
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameUtil {

    public static byte fireFrame = 0;
    public static int counter = 0;

    /** 主菜单的情况 **/
    public static final short mainMenu[] = { 0, 1, 5, 7 };

    public static final short helpMenu[] = { 9, 10, 11, 12 };

    public static final short helpPages[] = { 13, 14, 15, 16 };

    public static final short vehicleNames[] = { 31, 32, 33, 34 };

    /**
     * Entries are read only by position, so the index arrays above and every caller depend on this
     * order. Inserting or removing an entry shifts every later index.
     */
    private static String[] strings = {
            // 游戏通常字符串
            "开始游戏", // 0
            "继续游戏", // 1
            "调出记录", // 2
            "游戏排行", // 3
            "游戏设置", // 4
            "帮助说明", // 5
            "帮助说明", // 6
            "退出", // 7
            "游戏简介\n"
                    + "这是一场隐秘战役,我军一个装甲团正在行军中,突然通过雷达发现了少量的敌军部队,敌军利用电磁干扰打乱我军的进攻部署,虽然我们看不到敌人的位置,但凭借我军丰富的作战经验,仍旧把敌人的位置锁定在了一个很小的范围内,剩下要做的就是彻底摧毁他们.\n"
                    + "\n"
                    + "使用规则\n"
                    + "战斗前,玩家在自己的阵地上排好阵型.战斗时玩家和电脑依次向对方的阵地开火.进攻方如果没有击中目标,则换由对方攻击,如果击中目标,则可以继续进攻,当某一方将敌方的有生力量全部击中后,宣告胜利.\n"
                    + "\n" + "操作方法\n"
                    + "手机键\n"
                    + "2上8下\n"
                    + "4左6右\n"
                    + "5 确定/开火\n"
                    + "7 布兵时旋转战车角度/战斗时战地网格线开关\n"
                    + "左软键 返回主菜单\n" + "右软键 暂停/继续",

            "游戏简介", "使用规则", "操作方法", "客服信息",
            "　这是一场隐秘战役，我军一个装甲团正在行军中,"
                    + "突然通过雷达发现了少量的敌军部队,敌军利用电磁干扰打"
                    + "乱我军的进攻部署，虽然我们看不到敌人的位置，但凭借"
                    + "我军丰富的作战经验，仍旧把敌人的位置锁定在了一个很"
                    + "小的范围内，剩下要做的就是彻底摧毁他们。",
            "　战斗前，玩家在自己的阵地上排好阵型；\n"
                    + "　战斗时，玩家和电脑依次向对方的阵地开火。进攻方如"
                    + "果没有击中目标，则换由对方攻击；如果击中目标，则可以"
                    + "继续进攻。\n"
                    + "　当某一方将敌方的有生力量全部击中后，宣告胜利。",
            "手机键\n"
                    + "2 上 8 下\n"
                    + "4 左 6 右\n"
                    + "5 确定/开火\n"
                    + "7 布兵时旋转战车角度/战斗时战地网格线开关",

            "", "声音", "请稍候...", "确定", "返回", "请输入姓名：", "选择", "后退", "",
            "开", "关", "", "", "", "", "重型坦克", "火箭车", "自行榴弹炮", "主战坦克", "" };

    /** 随机数 **/
    private static Random random = new Random();

    /**
     * 根据索引获取字符串
     * 
     * @param index
     *            字符串索引
     * @return 相应的字符串
     */
    public static final String getString(int index) {
        // An index outside the table throws ArrayIndexOutOfBoundsException.
        return strings[index];
    }

    /**
     * 根据索引拷贝字符串数组
     * 
     * @param indexArray
     *            字符串索引数组
     * @return 相应的字符串数组
     */
    public static final String[] getStrings(short[] indexArray) {
        if (indexArray == null) {
            return null;
        }
        // Each input index becomes the string at that position, kept in the same order.
        String[] result = new String[indexArray.length];
        for (int i = 0; i < indexArray.length; i++) {
            result[i] = strings[indexArray[i]];
        }

        return result;
    }

    /**
     * 加载图片
     * 
     * @param name
     *            图片名称
     * @return 加载失败时返回null
     */
    public static final Image loadImage(String name) {
        Image image = null;

        try {
            // Any exception, such as a missing resource, is swallowed, which leaves image null for
            // the caller to check.
            image = Image.createImage(name);
        } catch (Exception e) {
        }

        return image;
    }

    // 产生正的随机数
    public static int nextRandom() {
        // Shifting left and then unsigned right clears the sign bit, so the result lies between 0
        // and Integer.MAX_VALUE. For example, -1 becomes 2147483647.
        return random.nextInt() << 1 >>> 1;
    }

    /**
     * RMS储存的读出写入(同一方法)
     * 
     * @return byte[] 返回在读出情况下的byte数组 在写的时候返回NULL
     */
    public static final byte[] readWriteRecord(boolean read, byte[] data, String recordName) { // true为读，false为写
        byte[] record = null;
        if (data == null && !read) {
            return null;
        }
        // Writing deletes the whole store first, so the open below recreates it empty and the data
        // goes in as record 1. If the store does not exist, the delete throws and the exception is
        // ignored.
        if (!read) { // 写的话要把之前的recordStore删掉
            try {
                RecordStore.deleteRecordStore(recordName);
            } catch (Exception ex) {
            }
        }

        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(recordName, true);
            // Opening with create set to true means a read also creates the store. Reading an
            // empty store leaves record null.
            if (rs.getNumRecords() == 0) {
                if (!read) { // 写的情况下如果是第一个recordStore则直接储存，不然就直接覆盖
                    rs.addRecord(data, 0, data.length);
                }
            } else {
                if (read) { // 读的情况
                    record = rs.getRecord(1);
                } else { // 写的情况
                    rs.setRecord(1, data, 0, data.length);
                }
            }
            // Any failure jumps to the handler, which only closes the store. The method then
            // returns whatever record holds, which is null after a write or after a read that
            // failed before getRecord returned.
            rs.closeRecordStore(); // 关闭记录集
        } catch (Exception ex) {
            try { // 出错时也要关闭记录集
                if (rs != null)
                    rs.closeRecordStore();
            } catch (Exception e) {
            }
        }
        return record;
    }
} // GameUtil方法类结束
