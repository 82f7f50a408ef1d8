// Stand-in for NeoForge's @EventBusSubscriber (stubs/): not the real loader, only what nationmod and the stand-in host call.
// The stand-in registers such classes on NeoForge.EVENT_BUS.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    String modid() default "";
}
