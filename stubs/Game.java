// Stand-in for the game and Fabric Loader.
import java.io.InputStreamReader;
import java.util.List;

import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.server.MinecraftServer;

public class Game {
    public static void main(String[] args) throws Exception {
        var entrypoints = JsonParser.parseReader(new InputStreamReader(Game.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        for (var e : entrypoints.getAsJsonArray("main"))
            ((ModInitializer) Class.forName(e.getAsString()).getConstructor().newInstance()).onInitialize();
        for (var e : entrypoints.getAsJsonArray("client"))
            ((ClientModInitializer) Class.forName(e.getAsString()).getConstructor().newInstance()).onInitializeClient();
        var server = new MinecraftServer(List.of(new class_3218("overworld"), new class_3218("the_nether"), new class_3218("the_end")));
        ServerLifecycleEvents.SERVER_STARTED.forEach(l -> l.accept(server));
        // Drains queued tasks once per second for a set number of rounds, 5 by default, where the
        // game's server runs them every tick.
        for (int i = 0; i < (args.length > 0 ? Integer.parseInt(args[0]) : 5); i++) {
            if (i > 0) Thread.sleep(1000);
            for (Runnable task; (task = server.tasks().poll()) != null; ) task.run();
            var frame = new class_332();
            HudRenderCallback.EVENT.forEach(l -> l.onHudRender(frame, 1f));
            System.out.println(frame + " " + server.method_3738());
        }
        ServerLifecycleEvents.SERVER_STOPPING.forEach(l -> l.accept(server));
    }
}
