/*
 * Two hooks on ItemStack prepare tooltips for the Prowess panels. The first cancels vanilla's
 * attribute-modifier block for stacks the stat extractor supports. The second runs when the
 * tooltip lines are returned. In advanced mode it strips the vanilla durability line from items
 * with a durability value. It then records the stack in TooltipContextStore when a panel will be
 * drawn and clears the store otherwise, so the graphics mixin later picks up the matching stack.
 */
package com.syvano.prowess.mixin.client;

import com.syvano.prowess.ProwessClient;
import com.syvano.prowess.tooltip.ElytraFlightStats;
import com.syvano.prowess.tooltip.ProwessDurability;
import com.syvano.prowess.tooltip.ProwessStatExtractor;
import com.syvano.prowess.tooltip.TooltipContextStore;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
abstract class ItemStackMixin {
    /**
     * Cancelling at HEAD skips the whole attribute section, but only while the mod is enabled and
     * the extractor accepts the stack for this player, which may be null.
     */
    @Inject(method = "addAttributeTooltips", at = @At("HEAD"), cancellable = true)
    private void prowess$hideVanillaAttributeBlock(Consumer<Component> consumer, TooltipDisplay display,
                                                    @Nullable Player player, CallbackInfo callback) {
        ItemStack stack = (ItemStack) (Object) this;

        if (ProwessClient.config().enabled() && ProwessStatExtractor.supports(stack, player)) {
            callback.cancel();
        }
    }

    @Inject(method = "getTooltipLines", at = @At("RETURN"), cancellable = true)
    private void prowess$rememberHoveredStack(Item.TooltipContext context, @Nullable Player player,
                                               TooltipFlag tooltipFlag,
                                               CallbackInfoReturnable<List<Component>> callback) {
        ItemStack stack = (ItemStack) (Object) this;
        TooltipDisplay display = stack.getOrDefault(DataComponents.TOOLTIP_DISPLAY, TooltipDisplay.DEFAULT);

        // lines may be replaced below by a filtered copy, and the later isEmpty check must see
        // that copy.
        List<Component> lines = callback.getReturnValue();
        boolean showDurability = ProwessDurability.from(stack).isPresent();

        // Filtering is limited to advanced tooltips and to stacks that ProwessDurability can
        // describe, because the durability bar replaces that line only for them.
        if (ProwessClient.config().enabled() && tooltipFlag.isAdvanced() && showDurability) {
            // Copies first so that removeIf never mutates the list vanilla returned.
            lines = new ArrayList<>(lines);
            lines.removeIf(ItemStackMixin::prowess$isVanillaDurabilityLine);
            callback.setReturnValue(lines);
        }

        // A hidden or empty tooltip records nothing. Otherwise the stack is remembered when its
        // attribute component is shown and supported, when it glides, or when it has durability.
        // Clearing on every other call stops a stack from an earlier hover reaching a later
        // tooltip.
        if (ProwessClient.config().enabled()
                && !display.hideTooltip()
                && !lines.isEmpty()
                && ((display.shows(DataComponents.ATTRIBUTE_MODIFIERS)
                        && ProwessStatExtractor.supports(stack, player))
                        || ElytraFlightStats.supports(stack)
                        || showDurability)) {
            TooltipContextStore.remember(stack);
        } else {
            TooltipContextStore.clear();
        }
    }

    /**
     * Matches only lines built from the translation key item.durability, so other translatable or
     * literal lines are kept.
     */
    private static boolean prowess$isVanillaDurabilityLine(Component line) {
        return line.getContents() instanceof TranslatableContents translatable
                && translatable.getKey().equals("item.durability");
    }
}
