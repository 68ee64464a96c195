// Stand-in for the lifecycle library's @OnLifecycleEvent, as a second annotation beside OnLifecycleEvent.
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnEvent {
    LifecycleEvent value();
}
