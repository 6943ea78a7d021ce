package com.solralio.smartpos.utils.log4j;

/**
 * Maps a class to the renderer used for its objects.
 */
public class RendererMap {
}
