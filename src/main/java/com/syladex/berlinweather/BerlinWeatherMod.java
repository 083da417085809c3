package com.syladex.berlinweather;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Serverseitig: alle paar Minuten wird Berlin-Wetter abgefragt
 * und auf alle Welten angewandt.
 */
public class BerlinWeatherMod implements ModInitializer {

    public static final String MOD_ID = "berlinweather";

    /** Aktuelle Wetterdaten (von Client gelesen, daher volatile). */
    public static volatile WeatherFetcher.WeatherData currentWeather = null;

    /**
     * A single daemon thread runs the fetches, so network calls never block the server thread and
     * the thread cannot keep the JVM alive at shutdown.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "berlinweather-fetcher");
        t.setDaemon(true);
        return t;
    });

    private static MinecraftServer serverInstance = null;

    /** Laufende Abfrage des aktuellen Servers; der Scheduler selbst bleibt für spätere Server nutzbar. */
    private static ScheduledFuture<?> updateTask = null;

    private static final int UPDATE_INTERVAL_MINUTES = 5;

    @Override
    public void onInitialize() {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            serverInstance = server;
            // Initial delay 0 fetches immediately on start; each server start schedules a fresh
            // task on the shared scheduler.
            updateTask = SCHEDULER.scheduleAtFixedRate(this::updateWeather, 0, UPDATE_INTERVAL_MINUTES, TimeUnit.MINUTES);
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            if (updateTask != null) {
                // Interrupting lets a fetch that is still in progress stop when the server shuts
                // down.
                updateTask.cancel(true);
                updateTask = null;
            }
            serverInstance = null;
        });
    }

    /** Hintergrund-Thread: Wetter abrufen und zum Server-Thread weitergeben. */
    private void updateWeather() {
        WeatherFetcher.WeatherData data = WeatherFetcher.fetchBerlinWeather();
        // A failed fetch keeps the previous weather in place rather than clearing it.
        if (data == null) return;

        currentWeather = data;

        // Read the volatile-free field once into a local so a concurrent stop cannot null it
        // between the check and the use.
        MinecraftServer server = serverInstance;
        if (server != null) {
            // World state must only be changed on the server thread, so the update is queued there
            // instead of applied here.
            server.execute(() -> applyWeatherToWorlds(server, data));
        }
    }

    /** Server-Thread: Wetter auf alle Welten anwenden. */
    private void applyWeatherToWorlds(MinecraftServer server, WeatherFetcher.WeatherData data) {
        // Dauer in Ticks: bis zum nächsten Update (5 Min * 60 * 20 Ticks/Sek)
        final int durationTicks = 6000;

        // Applied to every loaded world; CLOUDY has no rain equivalent, so it maps to clear
        // weather.
        for (class_3218 world : server.method_3738()) {
            switch (data.condition()) {
                case CLEAR, CLOUDY -> world.method_27910(durationTicks, 0, false, false);
                case RAIN, SNOW     -> world.method_27910(0, durationTicks, true, false);
                case THUNDERSTORM   -> world.method_27910(0, durationTicks, true, true);
            }
        }
    }
}
