/*
 * Supplies the tag names that count as models, the theme file suffix and the package prefix used
 * to load model classes.
 */
package theme_engine;

import java.util.Set;

public interface ParserConfig {
    Set getTagNames();

    String getFileSuffix();

    String getModelPackagePrefix();
}
