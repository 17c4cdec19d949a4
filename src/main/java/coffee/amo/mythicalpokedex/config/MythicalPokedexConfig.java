/*
 * Wraps the owo config model so callers read and write the debug-print flag through typed
 * accessors. Instances come only from the createAndLoad factories, which load stored values before
 * returning the wrapper. Each Option is looked up by a key from Keys.
 */
package coffee.amo.mythicalpokedex.config;

import blue.endless.jankson.Jankson;

import io.wispforest.owo.config.ConfigWrapper;
import io.wispforest.owo.config.Option;

import java.util.function.Consumer;

public class MythicalPokedexConfig extends ConfigWrapper<MythicalPokedexConfigModel> {
    public final Keys keys = new Keys();

    /**
     * Declared after keys because field initializers run in order; placed above it, keys would
     * still be null here.
     */
    private final Option<java.lang.Boolean> enableDebugPrints = this.optionForKey(this.keys.enableDebugPrints);

    private MythicalPokedexConfig() {
        super(MythicalPokedexConfigModel.class);
    }

    private MythicalPokedexConfig(Consumer<Jankson.Builder> janksonBuilder) {
        super(MythicalPokedexConfigModel.class, janksonBuilder);
    }

    public static MythicalPokedexConfig createAndLoad() {
        var wrapper = new MythicalPokedexConfig();
        wrapper.load();
        return wrapper;
    }

    public static MythicalPokedexConfig createAndLoad(Consumer<Jankson.Builder> janksonBuilder) {
        var wrapper = new MythicalPokedexConfig(janksonBuilder);
        wrapper.load();
        return wrapper;
    }

    public boolean enableDebugPrints() {
        return enableDebugPrints.value();
    }

    public void enableDebugPrints(boolean value) {
        enableDebugPrints.set(value);
    }

    public static class Keys {
        public final Option.Key enableDebugPrints = new Option.Key("enableDebugPrints");
    }
}
