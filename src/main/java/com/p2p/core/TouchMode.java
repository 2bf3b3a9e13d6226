/*
 * Three constants, NONE, DRAG and ZOOM, with no data or behavior.
 */
package com.p2p.core;

public enum TouchMode
{
  NONE, DRAG, ZOOM
}
