/*
 * Runs after AddEvolutionPacket's set method returns and passes the same pokemon and evolution to
 * EvolutionNotificationHandler.INSTANCE for queueing.
 */
package com.dranefen.evonotify.mixin;

import com.dranefen.evonotify.client.EvolutionNotificationHandler;
import com.cobblemon.mod.common.api.pokemon.evolution.EvolutionDisplay;
import com.cobblemon.mod.common.net.messages.client.pokemon.update.evolution.AddEvolutionPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AddEvolutionPacket.class)
public abstract class AddEvolutionPacketMixin {
    /**
     * TAIL injects just before set returns, so the hook sees the packet after set has done its own
     * work; remap = false keeps the target name "set" exactly as written.
     */
    @Inject(method = "set", at = @At("TAIL"), remap = false)
    private void evonotify$onEvolutionAdded(Pokemon pokemon, EvolutionDisplay evolution, CallbackInfo ci) {
        EvolutionNotificationHandler.INSTANCE.queueNotification(pokemon, evolution);
    }
}
