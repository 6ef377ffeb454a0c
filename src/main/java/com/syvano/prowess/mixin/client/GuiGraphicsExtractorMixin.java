/*
 * Rewrites the component list handed to the internal tooltip call so that Prowess panels are
 * appended after the vanilla lines. It reads the stack that the ItemStack mixin recorded in
 * TooltipContextStore while building the tooltip text, so getTooltipLines must run before this
 * hook for the same tooltip. Gliders get a flight panel. Other items get a stat sheet when the
 * extractor yields a non-empty model, and a durability bar otherwise when the stack has a
 * durability value.
 */
package com.syvano.prowess.mixin.client;

import com.syvano.prowess.ProwessClient;
import com.syvano.prowess.client.ElytraFlightTooltipComponent;
import com.syvano.prowess.client.ProwessDurabilityTooltipComponent;
import com.syvano.prowess.client.ProwessTooltipComponent;
import com.syvano.prowess.tooltip.ElytraFlightStats;
import com.syvano.prowess.tooltip.ProwessDurability;
import com.syvano.prowess.tooltip.ProwessStatExtractor;
import com.syvano.prowess.tooltip.TooltipContextStore;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(GuiGraphicsExtractor.class)
abstract class GuiGraphicsExtractorMixin {
    /**
     * index = 1 selects the List<ClientTooltipComponent> argument, which is the second parameter
     * of setTooltipForNextFrameInternal.
     */
    @ModifyArg(
            method = "setTooltipForNextFrame(Lnet/minecraft/client/gui/Font;Ljava/util/List;Ljava/util/Optional;IILnet/minecraft/resources/Identifier;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;setTooltipForNextFrameInternal(Lnet/minecraft/client/gui/Font;Ljava/util/List;IILnet/minecraft/client/gui/screens/inventory/tooltip/ClientTooltipPositioner;Lnet/minecraft/resources/Identifier;Z)V"
            ),
            index = 1
    )
    private List<ClientTooltipComponent> prowess$appendStatSheet(List<ClientTooltipComponent> components) {
        // A null stack means nothing is remembered for this tooltip, and in that case the list
        // passes through unchanged, as it also does when the mod is disabled.
        ItemStack hoveredStack = TooltipContextStore.takeRecent();

        if (hoveredStack == null || !ProwessClient.config().enabled()) {
            return components;
        }

        // Works on a copy so the incoming list is never modified.
        List<ClientTooltipComponent> augmented = new ArrayList<>(components);
        boolean glider = ElytraFlightStats.supports(hoveredStack);
        // A one-element array lets the lambda below record whether a sheet was added, since
        // lambdas can only capture effectively final locals.
        boolean[] hasStatSheet = {false};

        if (!glider) {
            ProwessStatExtractor.createModel(hoveredStack, Minecraft.getInstance().player)
                    .filter(model -> !model.isEmpty())
                    .ifPresent(model -> {
                        augmented.add(new ProwessTooltipComponent(model, hoveredStack, ProwessClient.config(), true));
                        hasStatSheet[0] = true;
                    });
        }

        // Gliders skip the stat extractor entirely and always get the flight panel.
        if (glider) {
            augmented.add(new ElytraFlightTooltipComponent(hoveredStack, ProwessClient.config()));
        } else if (!hasStatSheet[0]) {
            ProwessDurability.from(hoveredStack)
                    .ifPresent(value -> augmented.add(new ProwessDurabilityTooltipComponent(value, ProwessClient.config())));
        }

        return augmented;
    }
}
