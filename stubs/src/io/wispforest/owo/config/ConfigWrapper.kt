// Stand-in for owo-lib's config wrapper: the model's fields are the options, kept in
// config/<name>.json5 through Jankson; the file is written with the defaults when missing, and on
// each set.
package io.wispforest.owo.config

import blue.endless.jankson.Jankson
import io.wispforest.owo.config.annotation.Config
import java.io.File
import java.lang.reflect.Field
import java.util.function.Consumer

abstract class ConfigWrapper<C : Any> @JvmOverloads protected constructor(
    private val modelClass: Class<C>,
    janksonBuilder: Consumer<Jankson.Builder> = Consumer {}
) {
    private val jankson = Jankson.builder().also { janksonBuilder.accept(it) }.build()
    private val file = File("config", modelClass.getAnnotation(Config::class.java).name + ".json5")
    internal var model: C = modelClass.getDeclaredConstructor().newInstance()

    @Suppress("UNCHECKED_CAST")
    fun <T> optionForKey(key: Option.Key): Option<T>? =
        modelClass.declaredFields.find { it.name == key.name }?.let { Option<T>(this, it) }

    fun load() {
        if (file.exists()) model = jankson.fromJson(jankson.load(file), modelClass) else save()
    }

    fun save() {
        file.parentFile.mkdirs()
        file.writeText(jankson.toJson(model).toJson(true, true))
    }
}

class Option<T>(private val wrapper: ConfigWrapper<*>, private val field: Field) {
    @Suppress("UNCHECKED_CAST")
    fun value() = field.get(wrapper.model) as T
    fun set(value: T) {
        field.set(wrapper.model, value)
        wrapper.save()
    }

    class Key(val name: String)
}
