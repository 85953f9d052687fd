// Stand-in for the outside annotation mazz.i18n.annotation.I18NMessage (not served by any registry): only the members this project calls.
package mazz.i18n.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The default (English) text of the message key held by the annotated constant. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface I18NMessage {
    String value();
}
