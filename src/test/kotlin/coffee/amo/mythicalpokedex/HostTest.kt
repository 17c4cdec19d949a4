/*
 * Drives the whole mod through a console host loaded with the test datapack, feeding it input
 * lines and comparing what it prints. Lines are game actions such as "catch pikachu" or "rejoin",
 * commands starting with "/", or a "?" prefix asking for suggestions; output comes tagged [toast],
 * [chat], [result] or [suggestions]. The tests cover registries, config, the spawn map, pokédex
 * updates, commands, persistence and update packets.
 */
package coffee.amo.mythicalpokedex

import coffee.amo.mythicalpokedex.pokedex.PokedexComponent
import coffee.amo.mythicalpokedex.pokedex.PokedexData
import coffee.amo.mythicalpokedex.pokedex.PokedexRegistry
import coffee.amo.mythicalpokedex.pokedex.SpeciesData
import coffee.amo.mythicalpokedex.pokedex.challenge.ChallengeType
import coffee.amo.mythicalpokedex.pokedex.challenge.SpeciesChallenge
import coffee.amo.mythicalpokedex.pokedex.skin.PokedexSkin
import com.cobblemon.mod.common.util.cobblemonResource
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.minecraft.class_2487
import net.minecraft.class_310
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File

class HostTest {
    /**
     * The lines the client prints for update packets of type 0 and 1, shared by several tests.
     */
    private val added = "[toast] Pokédex Updated! A Pokémon has been added to your Pokédex!"
    private val updated = "[toast] Pokédex Updated! An entry in your Pokédex has been updated!"

    @Test
    fun `the host starts the mod from its main, and the skin command suggests, sets and refuses names`() {
        // "?" asks for suggestions for the partial command; a known skin is answered with a chat
        // line and result 1, an unknown one with result 0 alone.
        System.setIn("?/pokedex skin \n/pokedex skin default\n/pokedex skin nope\n".byteInputStream())
        assertEquals(
            "[suggestions] default\n[chat] Set Pokédex skin to default\n[result] 1\n[result] 0",
            printed { host.main(arrayOf(Session.pack.toString())) }
        )
    }

    @Test
    fun `debug prints log each registry entry added, and the config file keeps the setting`() {
        // The setting is reset in finally so later sessions start without debug output, which the
        // last assertion checks.
        MythicalPokedex.CONFIG.enableDebugPrints(true)
        try {
            val log = Session().started
            assertTrue("Registered species challenge: mythicalpokedex:pikachu" in log, log)
            assertTrue("Registered pokedex skin: mythicalpokedex:default" in log, log)
            assertTrue("\"enableDebugPrints\": true" in File("config/mythical-pokedex.json5").readText())
        } finally {
            MythicalPokedex.CONFIG.enableDebugPrints(false)
        }
        assertEquals("", Session().started)
    }

    @Test
    fun `datapack registries are decoded and skins get their id`() {
        val registries = Session().host.player.method_37908().method_30349()
        // Skins are looked up by registry key, and the decoded skin carries that key as its id.
        val skin = registries.method_30530(PokedexRegistry.POKEDEX_SKIN_KEY).method_10223(MythicalPokedex.asResource("default"))!!
        assertEquals(MythicalPokedex.asResource("default"), skin.id)
        val challenge = registries.method_30530(PokedexRegistry.SPECIES_CHALLENGE_KEY).single()
        // The pack holds one challenge, whose requirements are a catch then a move.
        assertEquals(listOf(ChallengeType.CATCH, ChallengeType.USE_MOVE), challenge.requirements.map { it.requirement.type })
    }

    @Test
    fun `a joining player is synced and its client gets the radar map`() {
        val session = Session()
        assertTrue(session.host.player.clientComponents[ComponentRegistry.POKEDEX] is PokedexComponent)
        // Host and client share one map here, so the client's copy lands beside the server's.
        val server = listOf("biome.minecraft.plains", "biome.minecraft.is_forest", "biome.minecraft.plains")
        assertEquals(server + server, MythicalPokedex.SPECIES_BIOME_INFO.get("pikachu")!!.toList())
    }

    @Test
    fun `the spawn map takes identifier and tag biomes under the name without digits, and a reload replaces it`() {
        // After a reload pikachu holds three values, not six, so the map is replaced rather than
        // added to.
        Session().run("reload")
        assertEquals(setOf("bulbasaur", "charmander", "pikachu", "vulpix", "vulpix-alolan"), MythicalPokedex.SPECIES_BIOME_INFO.keys())
        assertEquals(listOf("biome.minecraft.swamp", "biome.minecraft.is_jungle"), MythicalPokedex.SPECIES_BIOME_INFO.get("bulbasaur")!!.toList())
        assertEquals(3, MythicalPokedex.SPECIES_BIOME_INFO.get("pikachu")!!.size)
    }

    @Test
    fun `biome look-ups drop repeats, and the closest match finds forms`() {
        Session().run("reload")
        // getBiomesForSpecies removes the repeated plains, 3 to 2, while the closest-match look-up
        // keeps all three.
        assertEquals(listOf("biome.minecraft.plains", "biome.minecraft.is_forest"), MythicalPokedex.getBiomesForSpecies("pikachu"))
        assertEquals(3, MythicalPokedex.getBiomesForSpeciesClosestMatch("pikachu").size)
        // A form name finds its own list; a form with no entry gives an empty one.
        assertEquals(listOf("biome.minecraft.snowy_plains"), MythicalPokedex.getBiomesForSpeciesClosestMatch("vulpix-alolan"))
        assertEquals(emptyList<String>(), MythicalPokedex.getBiomesForSpeciesClosestMatch("vulpix-galarian"))
    }

    @Test
    fun `catching adds, then updates, and completing the catch challenge rewards the species`() {
        val session = Session()
        // The first catch creates the entry and the second updates it, matching the 0 and 1
        // updateSpecies sends.
        assertEquals(added, session.run("catch pikachu"))
        assertEquals(updated, session.run("catch pikachu shiny"))
        val form = session.pokedex.getFormDataForSpecies(pikachu, "Normal")!!
        // Both catches land on Normal, so progress adds to 2 and shiny is kept from the second.
        assertEquals(2 to true, form.progress to form.shiny)
        assertTrue(session.pokedex.getDataForSpecies(pikachu)!!.challenge!!.requirements[0].completed)
        // The completed catch challenge adds its reward of 10 to the species, and validation
        // brings the total to match.
        assertEquals(10 to 10, session.pokedex.getProgressForSpecies(pikachu) to session.pokedex.getProgress())
    }

    @Test
    fun `a move used in battle moves only the challenge of that move`() {
        val session = Session()
        session.run("move pikachu tackle")
        val challenges = session.pokedex.getDataForSpecies(pikachu)!!.challenge!!.requirements
        // tackle moves neither, the first being a catch challenge and the second naming
        // thunderbolt; thunderbolt then completes the second, giving a total of 5.
        assertEquals(listOf(0, 0), challenges.map { it.progress })
        session.run("move pikachu thunderbolt")
        assertEquals(listOf(false, true), challenges.map { it.completed })
        assertEquals(5, session.pokedex.getProgress())
    }

    @Test
    fun `complete finishes every loaded challenge`() {
        val session = Session()
        // The result prints before the two toasts, the entry being added and then updated.
        assertEquals("[result] 1\n$added\n$updated", session.run("/pokedex complete"))
        assertTrue(session.pokedex.getDataForSpecies(pikachu)!!.challenge!!.requirements.all { it.completed })
        // 15 is the two rewards, 10 and 5.
        assertEquals(15, session.pokedex.getProgressForSpecies(pikachu))
    }

    @Test
    fun `complete with a challenge id finishes that challenge, and an unknown id changes nothing`() {
        val session = Session()
        assertEquals("[result] 1", session.run("/pokedex complete mythicalpokedex:nothing"))
        // An id naming no challenge still returns 1 but leaves the pokédex empty.
        assertEquals(emptyList<SpeciesData>(), session.pokedex.getSpeciesData())
        session.run("/pokedex complete mythicalpokedex:pikachu")
        assertTrue(session.pokedex.getDataForSpecies(pikachu)!!.challenge!!.requirements.all { it.completed })
        // Completing the pikachu challenges leaves the Normal form at progress 3.
        assertEquals(3, session.pokedex.getFormDataForSpecies(pikachu, "Normal")!!.progress)
    }

    @Test
    fun `validate refreshes challenges, keeping known progress, and recomputes progress`() {
        val session = Session()
        session.run("catch pikachu")
        val data = session.pokedex.getDataForSpecies(pikachu)!!
        // The entry is cut to its first requirement, at catch progress 1, and both progress values
        // are set by hand to 50.
        data.challenge = SpeciesChallenge("pikachu", listOf(data.challenge!!.requirements[0]))
        data.progress = 50
        session.pokedex.setProgress(50)
        assertEquals("[result] 1", session.run("/pokedex validate"))
        // Validation brings the second requirement back at 0, keeps 1 on the first and, with
        // nothing completed, sets both progress values to 0.
        assertEquals(listOf(1, 0), data.challenge!!.requirements.map { it.progress })
        assertEquals(0 to 0, data.progress to session.pokedex.getProgress())
    }

    @Test
    fun `below op level 4 the pokedex command and each subcommand are refused`() {
        val refused = "Unknown or incomplete command"
        // At op level 3 each of the four commands prints the unknown-command line, and suggestions
        // under /pokedex are empty.
        assertEquals(
            List(4) { refused }.joinToString("\n") + "\n[suggestions]",
            Session().run("op 3", "/pokedex complete", "/pokedex complete mythicalpokedex:pikachu", "/pokedex validate", "/pokedex skin default", "?/pokedex ")
        )
    }

    @Test
    fun `the pokedex survives rejoin and respawn and reaches the client's copy`() {
        val session = Session()
        session.run("catch pikachu", "/pokedex skin default", "rejoin")
        // The respawned player still has the entry, so another catch is an update.
        assertEquals(updated, session.run("respawn", "catch pikachu"))
        assertEquals(10, session.pokedex.getProgressForSpecies(pikachu))
        assertEquals(MythicalPokedex.asResource("default"), session.pokedex.skin.id)
        val client = session.host.player.clientComponents[ComponentRegistry.POKEDEX] as PokedexComponent
        // The client's copy, kept up by sync, also shows 10.
        assertEquals(10, client.getProgressForSpecies(pikachu))
    }

    @Test
    fun `pokedex NBT keeps entries and skin, and drops what no longer resolves`() {
        val session = Session()
        session.run("catch pikachu", "catch porygon2")
        val tag = class_2487().also { session.pokedex.writeToNbt(it) }
        val read = PokedexData(session.host.player).apply { readFromNbt(tag) }
        // porygon2 has no challenge in the pack, yet its entry is still written and read back.
        assertEquals(listOf("pikachu", "porygon2"), read.getSpecies().map { it.resourceIdentifier.method_12832() })
        assertEquals(1, read.getDataForSpecies(pikachu)!!.challenge!!.requirements[0].progress)
        assertEquals(MythicalPokedex.asResource("default"), read.skin.id)
        // The skin read back is the registry's object, not the DEFAULT constant, even with the
        // default id.
        assertNotSame(PokedexSkin.DEFAULT, read.skin)
        tag.method_10582("skin", "mythicalpokedex:gone")
        // An unregistered skin id falls back to the DEFAULT constant itself.
        assertSame(PokedexSkin.DEFAULT, read.apply { readFromNbt(tag) }.skin)
        val entry = class_2487().apply { method_10582("species", "missingno") }
        // A species that does not resolve reads as null, which readFromNbt drops.
        assertNull(SpeciesData.fromNbt(entry))
    }

    @Test
    fun `pokedex_update packets toast by their type, and not for an unknown species`() {
        Session()
        fun send(type: Int, species: String) = printed {
            ClientPlayNetworking.receive(MythicalPokedex.POKEDEX_UPDATE.identifier,
                PacketByteBufs.create().writeInt(type).method_10812(cobblemonResource(species)))
            // runTasks follows the receive inside printed, so output from work the handler queues
            // is captured too.
            class_310.method_1551().runTasks()
        }
        // Type 2 and an unknown species print nothing.
        assertEquals(listOf(added, updated, "", ""), listOf(send(0, "pikachu"), send(1, "pikachu"), send(2, "pikachu"), send(0, "missingno")))
    }
}
