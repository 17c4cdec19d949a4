package coffee.amo.mythicalpokedex.events

object EventHandler {
    /**
     * Has an empty body, so calling it registers nothing.
     */
    fun registerListenerEvents() {
    }
}
