// Stand-in of Minecraft's Identifier for this project: only named in a tooltip method's signature.
package net.minecraft.resources;

public final class Identifier {
}
