// Stand-in for Icepick's @State annotation (icepick.State), which no registry serves. It only marks
// fields; the saving code is the generated $$Icepick class already in the sources.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
