/*
 * Starts a console host on the test datapack for one test and captures, through printed, what it
 * prints at start and for each batch of input lines.
 */
package coffee.amo.mythicalpokedex

import coffee.amo.mythicalpokedex.pokedex.PokedexComponent
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import host.ConsoleHost
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path
import java.nio.file.Paths

/** The console host started with the test datapack, as `stubs/start src/test/resources/pack` does. */
class Session {
    val host = ConsoleHost(listOf(pack))
    val started = printed { host.start() }
    /**
     * A getter, so it reads the component of whichever player the host holds now, including after
     * rejoin or respawn.
     */
    val pokedex: PokedexComponent get() = ComponentRegistry.POKEDEX[host.player]

    /** What the host prints for these input lines. */
    fun run(vararg lines: String) = printed { lines.forEach { host.handle(it) } }

    companion object {
        val pack: Path = Paths.get(Session::class.java.getResource("/pack")!!.toURI())
    }
}

val pikachu get() = PokemonSpecies.getByName("pikachu")!!

fun printed(block: () -> Unit): String {
    val out = System.out
    val bytes = ByteArrayOutputStream()
    // System.out is swapped for a buffer and restored in finally, even when the block throws, and
    // the captured text is trimmed.
    System.setOut(PrintStream(bytes, true, Charsets.UTF_8))
    try {
        block()
    } finally {
        System.setOut(out)
    }
    return bytes.toString(Charsets.UTF_8).trim()
}
