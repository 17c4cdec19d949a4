/*
 * Keeps a player's pokédex as a list of per-species entries, each with its forms, its own copy of
 * the species' challenge and a progress score, plus a stored total and a chosen skin. Updates go
 * through updateSpecies. It finds or creates the entry, merges forms and advances matching
 * challenge requirements. It then sends the player's client a packet saying whether the entry was
 * new and, unless told to skip, runs validateData. validateData rebuilds every entry's challenge
 * from the level's registry, recomputes progress and syncs the component, whose storage and sync
 * both go through readFromNbt and writeToNbt.
 */
package coffee.amo.mythicalpokedex.pokedex

import coffee.amo.mythicalpokedex.ComponentRegistry
import coffee.amo.mythicalpokedex.MythicalPokedex
import coffee.amo.mythicalpokedex.pokedex.challenge.ChallengeType
import coffee.amo.mythicalpokedex.pokedex.challenge.SpeciesChallenge
import coffee.amo.mythicalpokedex.pokedex.skin.PokedexSkin
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.pokemon.Species
import dev.onyxstudios.cca.api.v3.component.sync.AutoSyncedComponent
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1657
import net.minecraft.class_1937
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_2960
import net.minecraft.class_3222

/**
 * The pokedex ComponentRegistry attaches to each player. Synced to the client as its NBT.
 */
class PokedexData(private val player: class_1657) : PokedexComponent, AutoSyncedComponent {
    /**
     * Entries are matched by species resource identifier, so updateSpecies never adds a second
     * entry for a species; setSpeciesData and readFromNbt replace the whole list.
     */
    private var speciesData: MutableList<SpeciesData> = ArrayList()
    /**
     * The total is stored, not derived: only setProgress and readFromNbt change it, so after an
     * update with skipValidation it can lag behind calculateProgress until validateData runs.
     */
    private var progress = 0
    override var skin: PokedexSkin = PokedexSkin.DEFAULT

    override fun getProgressForSpecies(species: Species): Int = getDataForSpecies(species)?.progress ?: 0

    override fun getFormDataForSpecies(species: Species, form: String): FormData? =
        getDataForSpecies(species)?.formData?.find { it.form == form }

    override fun getDataForSpecies(species: Species): SpeciesData? =
        speciesData.find { it.species.resourceIdentifier == species.resourceIdentifier }

    override fun addDataForSpecies(
        species: Species,
        progress: Int,
        challengeType: ChallengeType,
        skipValidation: Boolean,
        level: class_1937,
        move: String
    ) {
        updateSpecies(species, progress = progress, challengeType = challengeType, skipValidation = skipValidation, level = level, move = move)
    }

    override fun updateSpecies(
        species: Species,
        formData: List<FormData>,
        progress: Int,
        challengeType: ChallengeType,
        skipValidation: Boolean,
        level: class_1937,
        move: String
    ) {
        val existing = getDataForSpecies(species)
        // A new entry starts at progress 0 with no forms and a copy of the registry challenge, or
        // null when none names this species; it is added before merging.
        val data = existing ?: SpeciesData(species, ArrayList(), 0, challengeFor(species, level)?.copy())
            .also { speciesData.add(it) }

        // Forms merge by name: an unknown one is added as given, a known one adds the progress and
        // stays shiny once either side was, so Normal then Normal shiny gives 2 and true.
        formData.forEach { form ->
            val known = data.formData.find { it.form == form.form }
            if (known == null) {
                data.formData.add(form)
            } else {
                known.progress += form.progress
                known.shiny = known.shiny || form.shiny
            }
        }

        // A challenge moves on only for its own type, and for its own move when it names one.
        data.challenge?.requirements?.forEach { challenge ->
            val requirement = challenge.requirement
            // The Optional check is true only when the requirement names a move other than the
            // given one, so a requirement without a move takes any move of its type.
            if (challenge.completed || requirement.type != challengeType || requirement.move.map { it != move }.orElse(false))
                return@forEach
            // Example: a requirement of amount 2 at progress 1 reaches 2 on the next match, is
            // marked completed and adds its reward once, since completed ones are skipped.
            challenge.progress += progress
            if (challenge.progress >= requirement.amount) {
                challenge.completed = true
                data.progress += challenge.reward.progress
            }
        }

        // Read back by PokedexUpdatePacket in this order: 0 for a new entry, 1 for an update.
        val buf = PacketByteBufs.create()
        buf.writeInt(if (existing == null) 0 else 1)
        buf.method_10812(species.resourceIdentifier)
        // The cast throws unless the player is a class_3222, so updateSpecies needs the component
        // to belong to one.
        ServerPlayNetworking.send(player as class_3222, MythicalPokedex.POKEDEX_UPDATE.identifier, buf)

        // Validation, and with it the sync, comes after the packet; skipping it leaves the total
        // and the client copy unchanged.
        if (!skipValidation) validateData(player)
    }

    override fun getProgress(): Int = progress

    /**
     * Returns the backing list itself, so callers see later changes.
     */
    override fun getSpeciesData(): List<SpeciesData> = speciesData

    override fun getFormData(): List<FormData> = speciesData.flatMap { it.formData }

    override fun setFormData(species: Species, formData: List<FormData>) {
        // Does nothing when the species has no entry; otherwise stores a mutable copy so later
        // merges can add to it.
        getDataForSpecies(species)?.formData = formData.toMutableList()
    }

    override fun getSpecies(): List<Species> = speciesData.map { it.species }

    override fun setProgress(progress: Int) {
        this.progress = progress
    }

    override fun setSpeciesData(speciesData: List<SpeciesData>) {
        this.speciesData = speciesData.toMutableList()
    }

    override fun calculateProgress(): Int = speciesData.sumOf { it.progress }

    override fun readFromNbt(tag: class_2487) {
        // Entries SpeciesData.fromNbt cannot resolve come back null and are dropped, so the
        // pokédex loads without them.
        speciesData = tag.method_10554("speciesData", 10).mapNotNull { SpeciesData.fromNbt(it as class_2487) }.toMutableList()
        progress = tag.method_10550("progress")
        // The skin id is looked up in the player's level registry, falling back to
        // PokedexSkin.DEFAULT when it is not registered.
        skin = player.method_37908().method_30349().method_30530(PokedexRegistry.POKEDEX_SKIN_KEY)
            .method_10223(class_2960(tag.method_10558("skin"))) ?: PokedexSkin.DEFAULT
    }

    override fun writeToNbt(tag: class_2487) {
        val speciesTag = class_2499()
        speciesData.forEach { speciesTag.add(it.toNbt()) }
        tag.method_10566("speciesData", speciesTag)
        tag.method_10569("progress", progress)
        tag.method_10582("skin", skin.id.toString())
    }

    companion object {
        /**
         * Takes the first registry entry whose species name resolves to the same identifier; names
         * resolving to no species never match.
         */
        private fun challengeFor(species: Species, level: class_1937): SpeciesChallenge? =
            level.method_30349().method_30530(PokedexRegistry.SPECIES_CHALLENGE_KEY)
                .find { PokemonSpecies.getByName(it.species)?.resourceIdentifier == species.resourceIdentifier }

        /**
         * Round-trips through NBT so each entry gets its own requirement objects, keeping progress
         * made during updates out of the registry's entry.
         */
        private fun SpeciesChallenge.copy() = SpeciesChallenge.fromNbt(toNbt())

        /**
         * Brings each entry's challenge up to the registry's current definition, keeping the progress
         * of challenges it already had, then recomputes the progress from the completed rewards.
         */
        fun validateData(player: class_1657) {
            // Acts on the component registered for the given player, not on a receiver.
            val pokedex = ComponentRegistry.POKEDEX[player]
            pokedex.getSpeciesData().forEach { data ->
                val current = challengeFor(data.species, player.method_37908())?.copy()
                current?.requirements?.forEach { challenge ->
                    data.challenge?.requirements?.find { it.id == challenge.id }?.let {
                        // Progress carries over by challenge id: an entry holding only its first
                        // requirement at progress 1 validates to [1, 0], the other starting fresh.
                        challenge.progress = it.progress
                        challenge.completed = it.completed
                    }
                }
                data.challenge = current
                // Rebuilt from completed rewards only, so a hand-set 50 with nothing completed
                // becomes 0; an entry whose challenge left the registry gets null and 0.
                data.progress = current?.requirements?.filter { it.completed }?.sumOf { it.reward.progress } ?: 0
            }
            pokedex.setProgress(pokedex.calculateProgress())
            ComponentRegistry.POKEDEX.sync(player)
        }
    }
}
