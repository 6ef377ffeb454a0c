// Stand-in of Minecraft's client main for this project. It does the host's part and no more:
// builds the local player, hovers each item named on the command line, prints the text of each
// tooltip it draws and saves the frame as <gameDir>/screenshots/<n>-<id>.png.
//   --equip ITEM   puts an item in its slot (its equippable slot, else the main hand)
//   --advanced     advanced tooltips
//   ITEM           id[@damage][+enchantment[:level]], e.g. diamond_pickaxe+efficiency:5
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Unlike Minecraft's client Main, which parses launch options and starts the game with a window,
 * this one runs once with no game loop. It draws each tooltip at 8,8 into an offscreen 320 by 200
 * image and writes that image to disk. It understands no Minecraft launch option, so an argument
 * such as --username is taken as an item to hover.
 */
public final class Main {
    private static final Pattern ITEM = Pattern.compile("([a-z_]+)(?:@(\\d+))?(?:\\+([a-z_]+)(?::(\\d+))?)?");

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Player player = new Player();
        Minecraft.getInstance().player = player;
        TooltipFlag tooltipFlag = TooltipFlag.NORMAL;
        List<String> hovered = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--advanced")) {
                tooltipFlag = TooltipFlag.ADVANCED;
            } else if (args[i].equals("--equip")) {
                ItemStack stack = parse(args[++i]);
                if (stack != null) {
                    Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
                    player.setItemSlot(equippable == null ? EquipmentSlot.MAINHAND : equippable.slot(), stack);
                }
            } else {
                hovered.add(args[i]);
            }
        }

        Path screenshots = Files.createDirectories(FabricLoader.getInstance().getGameDir().resolve("screenshots"));
        Font font = new Font();
        int frame = 0;
        for (String argument : hovered) {
            ItemStack stack = parse(argument);
            if (stack == null) {
                continue;
            }
            frame++;
            System.out.println("== " + argument);
            BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_ARGB);
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image);
            graphics.setTooltipForNextFrame(font, stack.getTooltipLines(Item.TooltipContext.EMPTY, player, tooltipFlag),
                    Optional.empty(), 8, 8, null);
            ImageIO.write(image, "png", screenshots.resolve(frame + "-" + argument.replaceAll("[@+].*", "") + ".png").toFile());
        }
    }

    private static ItemStack parse(String argument) {
        Matcher matcher = ITEM.matcher(argument);
        Item item = matcher.matches() ? Items.byId(matcher.group(1)) : null;
        if (item == null) {
            System.out.println("Unknown item: " + argument);
            return null;
        }
        ItemStack stack = item.getDefaultInstance();
        if (matcher.group(2) != null) {
            stack.set(DataComponents.DAMAGE, Integer.parseInt(matcher.group(2)));
        }
        if (matcher.group(3) != null) {
            int level = matcher.group(4) == null ? 1 : Integer.parseInt(matcher.group(4));
            stack.set(DataComponents.ENCHANTMENTS, Map.of(matcher.group(3), level));
        }
        return stack;
    }
}
