/*
 * Draws a two-line weather box in the top-left corner of the HUD on every frame, reading the
 * snapshot that BerlinWeatherMod stores in its static currentWeather field. Until a snapshot
 * exists it shows a loading text; after that it shows the translated condition, temperature and
 * wind speed.
 */
package com.syladex.berlinweather;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Clientseitig: HUD-Overlay mit aktuellem Berlin-Wetter. */
public class BerlinWeatherModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        HudRenderCallback.EVENT.register(this::renderHud);
    }

    private void renderHud(class_332 drawContext, float tickDelta) {
        class_310 client = class_310.method_1551();
        // HUD ausgeblendet (F1)
        if (client.field_1690.field_1842) return;

        // Reading the field once keeps both lines on the same snapshot, even if the fetcher thread
        // replaces it during this frame.
        WeatherFetcher.WeatherData data = BerlinWeatherMod.currentWeather;

        String line1;
        String line2;

        if (data == null) {
            line1 = "Berlin Wetter";
            line2 = "wird geladen...";
        } else {
            String condition = conditionToGerman(data.condition());
            line1 = "Berlin: " + condition;
            // For example, 3.46 and 12.6 become "3.5 °C, Wind 13 km/h".
            line2 = String.format("%.1f °C, Wind %.0f km/h", data.temperature(), data.windspeed());
        }

        int x = 6;
        int y = 6;
        int color = 0xFFFFFF;

        // The box fits the wider line plus 4 pixels of padding on each side.
        int bgWidth = Math.max(client.field_1772.method_1727(line1), client.field_1772.method_1727(line2)) + 8;
        // The box runs from (2, 3) to (2 + bgWidth, 28), so it covers both text rows; the second
        // row starts 11 pixels below the first.
        drawContext.method_25294(x - 4, y - 3, x - 4 + bgWidth, y + 22, 0x80000000);

        drawContext.method_51439(client.field_1772, class_2561.method_43470(line1), x, y, color, true);
        drawContext.method_51439(client.field_1772, class_2561.method_43470(line2), x, y + 11, color, true);
    }

    /**
     * With no default branch, this switch expression covers every condition, so a new enum
     * constant will not compile until it gets a label here.
     */
    private String conditionToGerman(WeatherFetcher.WeatherCondition condition) {
        return switch (condition) {
            case CLEAR        -> "Klar ☀";
            case CLOUDY       -> "Bewölkt ☁";
            case RAIN         -> "Regen 🌧";
            case SNOW         -> "Schnee ❄";
            case THUNDERSTORM -> "Gewitter ⛈";
        };
    }
}
