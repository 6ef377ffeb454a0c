/*
 * A stack given to remember is handed out by takeRecent at most once, and a capture 150 ms old
 * counts as stale. The store is static, so each step depends on the one before it.
 */
package com.syvano.prowess.tooltip;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class TooltipContextStoreTest {
  @Test
  void takesARecentCaptureOnceAndNoStaleOne() throws InterruptedException {
    TooltipContextStore.remember(Items.SHEARS.getDefaultInstance());
    assertNotNull(TooltipContextStore.takeRecent());
    assertNull(TooltipContextStore.takeRecent());

    TooltipContextStore.remember(Items.SHEARS.getDefaultInstance());
    Thread.sleep(150);
    assertNull(TooltipContextStore.takeRecent());
  }
}
