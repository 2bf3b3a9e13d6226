package com.p2p.core.manager;

/**
 * Lock class for creating the managers' single instances.
 */
public final class ManagerLock {
}
