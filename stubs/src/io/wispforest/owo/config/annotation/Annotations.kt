// Stand-in for owo-lib's config annotations.
package io.wispforest.owo.config.annotation

@Retention(AnnotationRetention.RUNTIME)
annotation class Config(val name: String, val wrapperName: String)

annotation class Modmenu(val modId: String)

annotation class SectionHeader(val value: String)
