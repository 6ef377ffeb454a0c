package com.syvano.prowess.tooltip;

import java.util.concurrent.TimeUnit;

import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** Temporarily preserves the stack whose tooltip is being rendered, per thread. */
public final class TooltipContextStore {
  /**
   * A capture older than 100 ms is treated as belonging to an earlier tooltip.
   */
  private static final long MAX_AGE_NANOS = TimeUnit.MILLISECONDS.toNanos(100L);
  private static final ThreadLocal<PendingTooltip> PENDING = new ThreadLocal<>();

  private TooltipContextStore() {
  }

  /** Copies the current stack to avoid mutating live inventory items. */
  public static void remember(ItemStack stack) {
    PENDING.set(new PendingTooltip(stack.copy(), System.nanoTime()));
  }

  /** Removes the remembered stack. */
  public static void clear() {
    PENDING.remove();
  }

  /** Consumes only a very recent capture to prevent stale item context. */
  public static @Nullable ItemStack takeRecent() {
    PendingTooltip pending = PENDING.get();
    // Removed before the age check, so each capture is taken at most once, stale or not.
    PENDING.remove();

    if (pending == null || System.nanoTime() - pending.createdAtNanos() > MAX_AGE_NANOS) {
      return null;
    }
    return pending.stack();
  }

  private record PendingTooltip(ItemStack stack, long createdAtNanos) {
  }
}
