// Stand-in for owo-lib's entity render dispatcher extension.
package io.wispforest.owo.util.pond

interface OwoEntityRenderDispatcherExtension {
    fun `owo$setCounterRotate`(counterRotate: Boolean)
    fun `owo$setShowNametag`(showNametag: Boolean)
}
