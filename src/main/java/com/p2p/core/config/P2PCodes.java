package com.p2p.core.config;

/**
 * Codes of the P2P kit.
 */
public final class P2PCodes {

  /**
   * Customer ids whose devices the LAN search accepts; a zero entry ends the list and accepts any
   * device.
   */
  public static int[] customerIds = {0};
}
