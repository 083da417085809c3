/*
 * Drives the mod against the stubs, with a local HttpServer playing the weather API and the
 * recorded world weather and draw calls compared with expected strings. Failed fetches must leave
 * the last good weather in place, and the other tests cover the code mapping and the HUD text.
 */
package com.syladex.berlinweather;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Locale;

import com.sun.net.httpserver.HttpServer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class BerlinWeatherModTest {

    /**
     * Written by the test thread and read by the HTTP server's handler thread.
     */
    static volatile int status;
    static volatile String body;
    MinecraftServer server = new MinecraftServer(List.of(new class_3218("overworld"), new class_3218("the_end")));

    void serve(int code, String json, String weather) throws Exception {
        status = code;
        body = json;
        ServerLifecycleEvents.SERVER_STARTED.forEach(l -> l.accept(server));
        // Waits up to two seconds for one queued task; without one, the worlds stay unchanged.
        var task = server.tasks().poll(2, java.util.concurrent.TimeUnit.SECONDS);
        if (task != null) task.run();
        ServerLifecycleEvents.SERVER_STOPPING.forEach(l -> l.accept(server));
        assertEquals("[overworld: clear " + weather + ", the_end: clear " + weather + "]", server.method_3738().toString());
    }

    @Test
    void serverSetsWeatherOnEveryWorldAndKeepsItOnFailure() throws Exception {
        HttpServer http = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            ex.sendResponseHeaders(status, 0);
            ex.getResponseBody().write(body.getBytes());
            ex.close();
        });
        http.start();
        // Points the fetcher, which reads this property on every call, at the local server's free
        // port.
        System.setProperty("berlinweather.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        new BerlinWeatherMod().onInitialize();
        String json = "{\"current_weather\":{\"temperature\":-2.5,\"windspeed\":20,\"weathercode\":";

        // Code 95 is THUNDERSTORM, expected as 0 clear and 6000 rain ticks, raining and
        // thundering.
        serve(200, json + "95}}", "0 rain 6000 raining thundering");
        serve(200, json + "61}}", "0 rain 6000 raining");
        serve(200, json + "3}}", "6000 rain 0");
        serve(500, json + "95}}", "6000 rain 0");
        // An empty object lacks current_weather, so the fetch returns null, like the 500 above.
        serve(200, "{}", "6000 rain 0");
        assertEquals(new WeatherFetcher.WeatherData(WeatherFetcher.WeatherCondition.CLOUDY, -2.5, 20), BerlinWeatherMod.currentWeather);
    }

    @Test
    void wmoCodesMapToConditions() {
        // Row i holds the codes expected for enum constant i, so the rows must follow the enum's
        // declaration order.
        int[][] codes = {{0, 1}, {2, 3, 45, 48}, {51, 67, 80, 82}, {71, 77, 85, 86}, {95, 99}};
        for (int i = 0; i < codes.length; i++)
            for (int code : codes[i]) assertEquals(WeatherFetcher.WeatherCondition.values()[i], WeatherFetcher.toCondition(code));
    }

    @Test
    void hudShowsPlaceholderThenGermanWeatherAndHidesOnF1() {
        Locale.setDefault(Locale.ROOT);
        new BerlinWeatherModClient().onInitializeClient();
        class_332 frame = new class_332();
        BerlinWeatherMod.currentWeather = null;
        HudRenderCallback.EVENT.forEach(l -> l.onHudRender(frame, 0f));
        BerlinWeatherMod.currentWeather = new WeatherFetcher.WeatherData(WeatherFetcher.WeatherCondition.SNOW, 3.46, 12.7);
        HudRenderCallback.EVENT.forEach(l -> l.onHudRender(frame, 0f));
        // Sets field_1842; the expected list ends after the second frame, so this render must draw
        // nothing.
        net.minecraft.class_310.method_1551().field_1690.field_1842 = true;
        HudRenderCallback.EVENT.forEach(l -> l.onHudRender(frame, 0f));
        // Each box's right edge is its widest line at 6 per character plus 10: 15 characters give
        // 100, and 20 give 130.
        assertEquals("[fill 2,3-100,28 #80000000, text 6,6 #FFFFFF shadow Berlin Wetter, text 6,17 #FFFFFF shadow wird geladen..., "
                + "fill 2,3-130,28 #80000000, text 6,6 #FFFFFF shadow Berlin: Schnee ❄, text 6,17 #FFFFFF shadow 3.5 °C, Wind 13 km/h]", frame.toString());
    }
}
