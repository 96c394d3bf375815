// Stand-in for retrofit2.http.BaseUrl, an annotation found only in a private Retrofit fork (released
// Retrofit 2.9.0 has none): names the base URL of a service interface.
package retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseUrl {
    String value();
}
