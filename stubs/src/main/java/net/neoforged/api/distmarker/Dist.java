// Stand-in for NeoForge's Dist (stubs/): not the real loader, only what nationmod and the stand-in host call.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
