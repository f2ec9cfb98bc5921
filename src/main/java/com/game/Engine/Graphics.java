package com.game.Engine;

/**
 * Parameter type of the charge layer's paint hook; the native game draws everything itself.
 */
public class Graphics {
}
