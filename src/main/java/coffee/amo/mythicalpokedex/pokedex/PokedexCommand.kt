/*
 * Adds a /pokedex command tree through Fabric's command registration event, with the subcommands
 * complete, complete <species>, validate and skin <skin>. Each node is gated by its own permission
 * node, falling back to permission level 4, so a user needs the root node as well as the
 * subcommand's node. The complete variants read species challenges from the world's dynamic
 * registry and push each requirement into the player's Pokédex component with validation skipped,
 * then sync the component to the client once. Every executor returns 0 when the source has no
 * player and 1 when it goes ahead.
 */
package coffee.amo.mythicalpokedex.pokedex

import coffee.amo.mythicalpokedex.ComponentRegistry
import coffee.amo.mythicalpokedex.MythicalPokedex
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.suggestion.SuggestionProvider
import me.lucko.fabric.api.permissions.v0.Permissions
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2172
import net.minecraft.class_2561
import net.minecraft.class_2960

object PokedexCommand {

    /**
     * Suggests skins as the path part of each id in the skin registry of the source's world,
     * without the namespace, because the skin executor rebuilds the full id with
     * MythicalPokedex.asResource.
     */
    private val SKIN_SUGGESTION_PROVIDER = SuggestionProvider<class_2168> { context, builder ->
        val keys = context.source
            .method_9225().method_30349()
            .method_30530(PokedexRegistry.POKEDEX_SKIN_KEY).method_10235().map { it.method_12832() }
        class_2172.method_9265(keys, builder)
    }

    fun register() {

        CommandRegistrationCallback.EVENT.register { dispatcher, registry, environment ->
            val pokedexCommand = LiteralArgumentBuilder.literal<class_2168>("pokedex")
            // Permissions.require falls back to the given op level, here 4, when no permission
            // provider answers for the node.
            pokedexCommand.requires(Permissions.require("mythicalpokedex.pokedex", 4))
                .then(
                    class_2170.method_9247("complete")
                        .requires(Permissions.require("mythicalpokedex.complete", 4))
                        .executes { ctx ->
                            val player = ctx.source.method_44023() ?: return@executes 0
                            val pokedexComponent = ComponentRegistry.POKEDEX[player]
                            // Walks every registered challenge; a challenge whose species name
                            // Cobblemon does not know is skipped without any message.
                            ctx.source.method_9225().method_30349()
                                .method_30530(PokedexRegistry.SPECIES_CHALLENGE_KEY)
                                .forEach { challenge ->
                                    val species = PokemonSpecies.getByName(challenge.species) ?: return@forEach
                                    // A challenge with several requirements calls
                                    // addDataForSpecies once per requirement, each with that
                                    // requirement's amount and challenge type.
                                    challenge.requirements.forEach { req ->
                                        val move = if(req.requirement.move.isPresent) req.requirement.move.get() else ""
                                        val amount = req.requirement.amount
                                        val type = req.requirement.type

                                        // skipValidation is true, so the progress is recorded as
                                        // if the challenge had been met.
                                        pokedexComponent.addDataForSpecies(species, amount, type, true, ctx.source.method_9225(), move)
                                    }
                                }
                            // Syncs only after every challenge is applied, so the client gets one
                            // update rather than one per requirement.
                            ComponentRegistry.POKEDEX.sync(player)
                            return@executes 1
                        }
                        .then(
                            class_2170.method_9244("species", StringArgumentType.greedyString())
                                .executes { ctx ->
                                    val player = ctx.source.method_44023() ?: return@executes 0
                                    val pokedexComponent = ComponentRegistry.POKEDEX[player]
                                    // The argument is parsed as the id of a challenge entry, not
                                    // as a species name; a bare word without a colon falls into
                                    // the minecraft namespace, unlike the skin subcommand, which
                                    // prefixes the mod's namespace.
                                    val species = class_2960(StringArgumentType.getString(ctx, "species"))
                                    // An id with no challenge entry changes nothing, yet the
                                    // command still syncs and returns 1.
                                    ctx.source.method_9225().method_30349()
                                        .method_30530(PokedexRegistry.SPECIES_CHALLENGE_KEY)
                                        .method_10223(species)?.let { challenge ->
                                            val pokemonSpecies =
                                                PokemonSpecies.getByName(challenge.species) ?: return@let
                                            // Each requirement builds a single standard-form
                                            // FormData whose progress equals the requirement's
                                            // amount, not shiny, and passes it through
                                            // updateSpecies; for example, an amount of 5 gives the
                                            // standard form a progress of 5.
                                            challenge.requirements.forEach { req ->
                                                val formData = listOf(
                                                    FormData(
                                                        pokemonSpecies.standardForm.name,
                                                        req.requirement.amount,
                                                        false
                                                    )
                                                )
                                                pokedexComponent.updateSpecies(
                                                    pokemonSpecies,
                                                    formData,
                                                    req.requirement.amount,
                                                    req.requirement.type,
                                                    true,
                                                    ctx.source.method_9225(),
                                                    req.requirement.move.orElse("")
                                                )
                                            }
                                        }

                                    ComponentRegistry.POKEDEX.sync(player)
                                    return@executes 1
                                }
                        ))
                .then(
                    class_2170.method_9247("validate")
                        .requires(Permissions.require("mythicalpokedex.validate", 4))
                        .executes { ctx ->
                            val player = ctx.source.method_44023() ?: return@executes 0
                            // Delegates the whole check to PokedexData.validateData; no sync is
                            // sent from here.
                            PokedexData.validateData(player)
                            return@executes 1
                        }
                ).then(
                    class_2170.method_9247("skin")
                        .requires(Permissions.require("mythicalpokedex.skin", 4))
                        .then(
                            class_2170.method_9244("skin", StringArgumentType.greedyString())
                                .suggests(SKIN_SUGGESTION_PROVIDER)
                                .executes { ctx ->
                                    val player = ctx.source.method_44023() ?: return@executes 0
                                    // The greedy argument takes the rest of the input, spaces
                                    // included, as the skin name.
                                    val skin = StringArgumentType.getString(ctx, "skin")
                                    val skinRegistry = ctx.source.method_9225().method_30349()
                                        .method_30530(PokedexRegistry.POKEDEX_SKIN_KEY)

                                    // An unknown skin name returns 0 without any feedback and
                                    // leaves the current skin unchanged.
                                    val registryEntry = skinRegistry.method_10223(MythicalPokedex.asResource(skin))
                                        ?: return@executes 0

                                    val pokedexComponent = ComponentRegistry.POKEDEX[player]

                                    // Stores the registry entry object itself, so the component
                                    // and the registry share the same PokedexSkin instance.
                                    pokedexComponent.skin = registryEntry

                                    ComponentRegistry.POKEDEX.sync(player)

                                    // Feedback is sent only after the new skin has been synced to
                                    // the client.
                                    player.method_43496(class_2561.method_43470("Set Pokédex skin to $skin"))

                                    return@executes 1
                                }
                        )
                )
            dispatcher.register(pokedexCommand)
        }
    }

}
