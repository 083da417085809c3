/*
 * Fetches Berlin's current weather as Open-Meteo JSON and turns it into a WeatherData record, or
 * null on any failure. The response's current_weather object supplies temperature and windspeed,
 * and its weathercode goes through toCondition, which folds WMO codes into five conditions.
 */
package com.syladex.berlinweather;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import com.google.gson.JsonParser;

/** Aktuelles Berlin-Wetter von Open-Meteo. */
public class WeatherFetcher {

    public enum WeatherCondition { CLEAR, CLOUDY, RAIN, SNOW, THUNDERSTORM }

    public record WeatherData(WeatherCondition condition, double temperature, double windspeed) {}

    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    /** Gibt null zurück, wenn die Abfrage fehlschlägt. */
    public static WeatherData fetchBerlinWeather() {
        try {
            // The berlinweather.url property is read on every call and, when set, replaces the
            // default URL.
            var response = CLIENT.send(HttpRequest.newBuilder(java.net.URI.create(System.getProperty("berlinweather.url",
                    "https://api.open-meteo.com/v1/forecast?latitude=52.52&longitude=13.41&current_weather=true")))
                    .timeout(java.time.Duration.ofSeconds(10)).build(), HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() != 200) return null;
            // A missing current_weather object or field throws here and ends as null, the same as
            // a non-200 status.
            var w = JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonObject("current_weather");
            return new WeatherData(toCondition(w.get("weathercode").getAsInt()), w.get("temperature").getAsDouble(), w.get("windspeed").getAsDouble());
        } catch (Exception e) {
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            return null;
        }
    }

    static WeatherCondition toCondition(int code) {
        if (code >= 95) return WeatherCondition.THUNDERSTORM;
        // Snow is tested before the general rain bound, so 73 gives SNOW while 80 falls through to
        // RAIN.
        if (code >= 71 && code <= 77 || code == 85 || code == 86) return WeatherCondition.SNOW;
        if (code >= 51) return WeatherCondition.RAIN;
        // Codes 0 and 1 are clear, and 2 through 50 are cloudy.
        return code <= 1 ? WeatherCondition.CLEAR : WeatherCondition.CLOUDY;
    }
}
