// Stand-in for the draw context: records what it draws.
package net.minecraft;

import java.util.ArrayList;

/**
 * Records each call as text instead of drawing it.
 */
public class class_332 extends ArrayList<String> {
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        add(String.format("fill %d,%d-%d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_51439(class_310.class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        add(String.format("text %d,%d #%06X%s %s", x, y, color, shadow ? " shadow" : "", text.string()));
    }
}
