// Stand-in of SpongePowered Mixin, written for this build: only the members the mod's mixins use.
// CLASS retention: standin.MixinWeaver reads these from the class files after compiling.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({})
@Retention(RetentionPolicy.CLASS)
public @interface At {
    String value();

    String target() default "";

    boolean remap() default true;
}
