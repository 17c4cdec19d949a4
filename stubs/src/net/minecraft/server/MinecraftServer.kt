// Stand-in for Minecraft's MinecraftServer: the one world the console host runs.
package net.minecraft.server

import net.minecraft.class_3218

class MinecraftServer(val world: class_3218)
