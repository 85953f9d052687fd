// Stand-in for the build-time bundle generator of the outside i18n library mazz.i18n (not served by any registry).
package mazz.i18n;

import mazz.i18n.annotation.I18NMessage;
import mazz.i18n.annotation.I18NResourceBundle;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes the default bundle of each annotated type: {@code <baseName>.properties}, holding for
 * every {@code @I18NMessage} constant the constant's value (the key) and the annotation's text,
 * sorted by key and escaped by the rules of java.util.Properties.
 * <p>
 * Usage: {@code PropertiesGenerator <outputDirectory> <annotated type>...}
 */
public final class PropertiesGenerator {

    private PropertiesGenerator() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            throw new IllegalArgumentException("usage: PropertiesGenerator <outputDirectory> <annotated type>...");
        }
        Path outputDirectory = Paths.get(args[0]);
        Map<String, Map<String, String>> bundles = new LinkedHashMap<>();
        for (int i = 1; i < args.length; i++) {
            collect(Class.forName(args[i]), bundles);
        }
        Files.createDirectories(outputDirectory);
        for (Map.Entry<String, Map<String, String>> bundle : bundles.entrySet()) {
            Path file = outputDirectory.resolve(bundle.getKey() + ".properties");
            try (Writer out = Files.newBufferedWriter(file, StandardCharsets.ISO_8859_1)) {
                out.write("# Generated at build time from the @I18NMessage annotations; do not edit.\n");
                for (Map.Entry<String, String> entry : bundle.getValue().entrySet()) {
                    out.write(escape(entry.getKey(), true));
                    out.write('=');
                    out.write(escape(entry.getValue(), false));
                    out.write('\n');
                }
            }
            System.out.println("Wrote " + bundle.getValue().size() + " messages to " + file);
        }
    }

    private static void collect(Class<?> type, Map<String, Map<String, String>> bundles) throws IllegalAccessException {
        I18NResourceBundle bundle = type.getAnnotation(I18NResourceBundle.class);
        if (bundle == null) {
            throw new IllegalArgumentException(type.getName() + " has no @I18NResourceBundle");
        }
        Map<String, String> messages = bundles.computeIfAbsent(bundle.baseName(), name -> new TreeMap<>());
        for (Field field : type.getDeclaredFields()) {
            I18NMessage message = field.getAnnotation(I18NMessage.class);
            if (message == null) {
                continue;
            }
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
                throw new IllegalArgumentException(field + " must be a static String constant holding its key");
            }
            String key = (String) field.get(null);
            String previous = messages.put(key, message.value());
            if (previous != null && !previous.equals(message.value())) {
                throw new IllegalArgumentException("Key " + key + " has two texts: \"" + previous + "\" and \""
                        + message.value() + "\"");
            }
        }
    }

    /** The escaping of java.util.Properties.store for an ISO 8859-1 stream. */
    private static String escape(String text, boolean key) {
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case ' ':
                    sb.append(i == 0 || key ? "\\ " : " ");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\\':
                case '=':
                case ':':
                case '#':
                case '!':
                    sb.append('\\').append(c);
                    break;
                default:
                    if (c < 0x20 || c > 0x7e) {
                        sb.append(String.format("\\u%04X", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
