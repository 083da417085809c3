// Stand-in for a server world.
package net.minecraft;

public class class_3218 {
    private final String name;
    private String weather = "";

    public class_3218(String name) {
        this.name = name;
    }

    /**
     * Only records the arguments; the game changes the weather.
     */
    public void method_27910(int clearTicks, int rainTicks, boolean raining, boolean thundering) {
        weather = ": clear " + clearTicks + " rain " + rainTicks + (raining ? " raining" : "") + (thundering ? " thundering" : "");
    }

    @Override
    public String toString() {
        return name + weather;
    }
}
