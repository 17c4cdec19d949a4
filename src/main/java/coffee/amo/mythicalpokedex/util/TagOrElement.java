/*
 * Matches registry entries against a location naming either one element or a tag, and supplies a
 * codec that reads such a location and binds it to a fixed registry key.
 */
package coffee.amo.mythicalpokedex.util;

import com.mojang.serialization.Codec;

import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_5699;
import net.minecraft.class_6862;
import net.minecraft.class_6880;

public class TagOrElement<T> {
    private final class_5321<? extends class_2378<T>> registryKey;
    public final class_5699.class_7476 location;

    public static <T> Codec<TagOrElement<T>> codec(class_5321<? extends class_2378<T>> registryKey) {
        return class_5699.field_39274.xmap(tagOrElementLocation -> new TagOrElement<>(registryKey, tagOrElementLocation), tagOrElement -> tagOrElement.location);
    }

    public TagOrElement(class_5321<? extends class_2378<T>> registryKey, class_5699.class_7476 location) {
        this.registryKey = registryKey;
        this.location = location;
    }

    public boolean is(class_6880<T> element) {
        // If the location is flagged as a tag, a tag key is built in registryKey and membership
        // checked; otherwise the entry's id is compared directly.
        return this.location.comp_814() ? element.method_40220(class_6862.method_40092(this.registryKey, this.location.comp_813())) : element.method_40226(this.location.comp_813());
    }
}
