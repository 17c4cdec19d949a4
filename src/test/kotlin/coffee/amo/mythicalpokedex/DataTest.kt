/*
 * Tests decoding and encoding of datapack data and small utilities without a running game: pokédex
 * skins, species challenges from JSON and NBT, elemental type holders, tag-or-element references,
 * structure look-up by position and the MultiMap. JSON comes from files on the test classpath or
 * inline text, and several tests check that what decodes also encodes back unchanged.
 */
package coffee.amo.mythicalpokedex

import coffee.amo.mythicalpokedex.pokedex.FormData
import coffee.amo.mythicalpokedex.pokedex.challenge.Challenge
import coffee.amo.mythicalpokedex.pokedex.challenge.ChallengeRequirement
import coffee.amo.mythicalpokedex.pokedex.challenge.SpeciesChallenge
import coffee.amo.mythicalpokedex.pokedex.skin.PokedexSkin
import coffee.amo.mythicalpokedex.util.ElementalTypeHolder
import coffee.amo.mythicalpokedex.util.MultiMap
import coffee.amo.mythicalpokedex.util.TagOrElement
import coffee.amo.mythicalpokedex.util.getStructuresAtLocation
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import host.ConsoleHost
import net.minecraft.class_1923
import net.minecraft.class_243
import net.minecraft.class_2960
import net.minecraft.class_3195
import net.minecraft.class_3218
import net.minecraft.class_3341
import net.minecraft.class_3449
import net.minecraft.class_5455
import net.minecraft.class_6862
import net.minecraft.class_6880
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DataTest {
    private fun json(text: String): JsonElement = JsonParser.parseString(text)
    /**
     * The !! throws when the resource is missing, so a wrong path fails at once.
     */
    private fun resource(path: String) = json(DataTest::class.java.getResource(path)!!.readText())
    private val fire = ElementalTypes.get("fire")!!
    private val water = ElementalTypes.get("water")!!
    private val any = ElementalTypeHolder.ANY_TYPE

    @Test
    fun `skin colours are hex strings without a prefix`() {
        val skinJson = resource("/data/mythicalpokedex/mythicalpokedex/pokedex_skins/default.json")
        val skin = PokedexSkin.CODEC.decode(skinJson)
        assertEquals(PokedexSkin.DEFAULT.darkOutline, skin.darkOutline)
        // Decoding then encoding gives back the same JSON, so the colour format holds both ways.
        assertEquals(skinJson, PokedexSkin.CODEC.encode(skin))
        skinJson.asJsonObject.addProperty("dark_outline", "#ff66507f")
        // A leading "#" makes the colour fail to parse, so skins give bare hex digits.
        assertThrows(NumberFormatException::class.java) { PokedexSkin.CODEC.decode(skinJson) }
    }

    @Test
    fun `challenges decode with and without a move, at progress 0 and not completed`() {
        val challenges = SpeciesChallenge.CODEC.decode(resource("/pack/data/mythicalpokedex/mythicalpokedex/species_challenges/pikachu.json"))
        assertEquals("pikachu", challenges.species)
        // The first requirement names no move, read here as "", the second names thunderbolt.
        assertEquals(listOf("", "thunderbolt"), challenges.requirements.map { it.requirement.move.orElse("") })
        val challenge = Challenge.CODEC.decode(json("""{"id": "a:b", "name": "n", "description": "d", "progress": 3, "completed": true,
            "requirement": {"type": "CATCH", "amount": 2}, "reward": {"progress": 4}}"""))
        // progress 3 and completed true in the JSON are not taken: the decoded challenge starts at
        // 0 and not completed.
        assertEquals(0 to false, challenge.progress to challenge.completed)
        // A requirement without a move encodes with no "move" key at all.
        assertFalse(ChallengeRequirement.CODEC.encode(challenge.requirement).asJsonObject.has("move"))
    }

    @Test
    fun `NBT keeps form data and challenges with their progress`() {
        val form = FormData.fromNbt(FormData("Alolan", 3, true).toNbt())
        assertEquals(Triple("Alolan", 3, true), Triple(form.form, form.progress, form.shiny))
        val challenge = SpeciesChallenge.CODEC.decode(resource("/pack/data/mythicalpokedex/mythicalpokedex/species_challenges/pikachu.json"))
            .requirements[1].apply { progress = 1; completed = true }
        val read = Challenge.fromNbt(challenge.toNbt())
        // Unlike the codec, the NBT round trip keeps progress 1 and completed true, along with the
        // id, move and reward 5.
        assertEquals(listOf(class_2960("mythicalpokedex:thunderbolt"), "thunderbolt", 5, 1, true),
            listOf(read.id, read.requirement.move.get(), read.reward.progress, read.progress, read.completed))
    }

    @Test
    fun `type holders decode missing, unknown and any types`() {
        val single = ElementalTypeHolder.CODEC.decode(json("""{"primary_type": "fire"}"""))
        // A missing secondary type decodes as NO_TYPE, which encodes as "none".
        assertEquals(ElementalTypeHolder(fire, ElementalTypeHolder.NO_TYPE, false), single)
        assertEquals("none", ElementalTypeHolder.CODEC.encode(single).asJsonObject["secondary_type"].asString)
        val odd = ElementalTypeHolder.CODEC.decode(json("""{"primary_type": "fyre", "secondary_type": "any", "loose": true}"""))
        // The unknown name "fyre" decodes as NO_TYPE instead of failing, and "any" as ANY_TYPE.
        assertEquals(ElementalTypeHolder(ElementalTypeHolder.NO_TYPE, any, true), odd)
    }

    @Test
    fun `type holders match single, loose and strict, and refuse the same type twice`() {
        fun pokemon(primary: com.cobblemon.mod.common.api.types.ElementalType, secondary: com.cobblemon.mod.common.api.types.ElementalType?) =
            Pokemon(Species("Test", primary, secondary, emptyList()))
        // A single type that is not loose accepts fire/water but not water/fire, so the slot
        // matters.
        assertTrue(ElementalTypeHolder(fire, loose = false).matches(pokemon(fire, water)))
        assertFalse(ElementalTypeHolder(fire, loose = false).matches(pokemon(water, fire)))
        val loose = ElementalTypeHolder(fire, water, true)
        // The loose pair fire, water also accepts only the Pokémon typed in that order.
        assertEquals(listOf(true, false), listOf(loose.matches(pokemon(fire, water)), loose.matches(pokemon(water, fire))))
        val strict = ElementalTypeHolder(fire, water, false)
        // A Pokémon typed any/water matches the strict pair fire, water, and one typed fire with
        // no second type does not.
        assertEquals(listOf(true, false), listOf(strict.matches(pokemon(any, water)), strict.matches(pokemon(fire, null))))
        // The same type in both slots is refused when the holder is built.
        assertThrows(IllegalArgumentException::class.java) { ElementalTypeHolder(fire, fire, false) }
    }

    @Test
    fun `tag or element decodes both and checks tags and ids`() {
        val codec = TagOrElement.codec(ConsoleHost.BIOME_KEY)
        val forest = class_6862(ConsoleHost.BIOME_KEY, class_2960("minecraft:is_forest"))
        val plains = class_6880(class_2960("minecraft:plains"), setOf(forest))
        val tag = codec.decode(JsonPrimitive("#minecraft:is_forest"))
        assertEquals(listOf(true, true, false), listOf("#minecraft:is_forest", "minecraft:plains", "minecraft:desert")
            .map { codec.decode(JsonPrimitive(it)).`is`(plains) })
        // A tag encodes back with its "#" prefix.
        assertEquals(JsonPrimitive("#minecraft:is_forest"), codec.encode(tag))
    }

    @Test
    fun `structures at a location are those whose box holds it`() {
        val world = class_3218(class_5455(emptyMap()))
        val village = class_3195()
        world.structures.starts[class_1923(0, 0)] = mutableListOf(
            class_3449(village, class_3341(0, 0, 0, 10, 10, 10)), class_3449(class_3195(), class_3341(12, 0, 0, 15, 10, 10)))
        // x 10.9 still falls in the box ending at 10, while the box starting at 12 is left out, so
        // only the village is returned.
        assertEquals(listOf(village), getStructuresAtLocation(class_243(10.9, 5.0, 0.5), world))
    }

    @Test
    fun `multimap putIfAbsent skips a value already there, and size counts values`() {
        val map = MultiMap<String, Int>()
        map.put("a", 1)
        map.put("a", 1)
        map.putIfAbsent("a", 1)
        map.putIfAbsent("b", 2)
        assertEquals(listOf(1, 1), map.get("a")!!.toList())
        // put keeps the repeat, so "a" holds 1 twice, putIfAbsent adds nothing to it, and size
        // counts three values over two keys.
        assertEquals(3, map.size())
    }
}
