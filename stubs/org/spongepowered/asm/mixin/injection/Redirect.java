// Stand-in of SpongePowered Mixin, written for this build: only the members the mod's mixins use.
// CLASS retention: standin.MixinWeaver reads these from the class files after compiling.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Redirect {
    String[] method() default {};

    At at();

    int require() default -1;

    boolean remap() default true;
}
