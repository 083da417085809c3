// Stand-in for the game client.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public static class class_315 {
        public boolean field_1842;
    }

    public static class class_327 {
        public int method_1727(String text) {
            // Fixed at 6 per character; the game measures each glyph.
            return text.length() * 6;
        }
    }
}
