// Stand-in of SpongePowered Mixin, written for this build: only the members the mod's mixins use.
// CLASS retention: standin.MixinWeaver reads these from the class files after compiling.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Inject {
    String[] method() default {};

    At[] at();

    boolean cancellable() default false;

    int require() default -1;

    boolean remap() default true;
}
