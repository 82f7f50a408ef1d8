/*
 * Chooses whether a nation shows one fixed colour or a rainbow.
 */
package jp.almevo.nationmod.nation;

public enum NationColorMode {
    SOLID,
    RAINBOW
}
