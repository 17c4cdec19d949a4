// Stand-in for Cardinal Components API's AutoSyncedComponent: synced as its NBT.
package dev.onyxstudios.cca.api.v3.component.sync

import dev.onyxstudios.cca.api.v3.component.ComponentV3

interface AutoSyncedComponent : ComponentV3
