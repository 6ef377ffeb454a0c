// Stand-in of Minecraft's Component for this project: translatable text only.
package net.minecraft.network.chat;

import java.util.Locale;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.contents.TranslatableContents;

public final class Component {
    private final TranslatableContents contents;

    private Component(TranslatableContents contents) {
        this.contents = contents;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(new TranslatableContents(key, args));
    }

    public ComponentContents getContents() {
        return contents;
    }

    public String getString() {
        Object[] args = contents.args().clone();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Component component) {
                args[i] = component.getString();
            }
        }
        // String.format throws on a malformed pattern, where Minecraft's TranslatableContents
        // falls back to the untranslated string.
        return String.format(Locale.ROOT, Language.getOrDefault(contents.getKey()), args);
    }
}
