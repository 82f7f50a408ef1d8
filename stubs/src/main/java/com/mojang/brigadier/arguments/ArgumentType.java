// Stand-in for Brigadier's ArgumentType (stubs/): not the real library, only what nationmod and the stand-in host call.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;

public interface ArgumentType<T> {
    /** The value read at the reader's cursor, or null when nothing fits. */
    T parse(StringReader reader);
}
