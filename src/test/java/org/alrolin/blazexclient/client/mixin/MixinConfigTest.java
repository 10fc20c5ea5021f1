/*
 * Checks the mixin config against the compiled mixin classes. It loads blazexclient.mixins.json
 * and its refmap from the classpath and reads each top-level class in the mixin package with ASM.
 * It then asserts that the config's client list names exactly those classes. For each class it
 * gathers target names from Accessor and Invoker annotations and from annotations with a method
 * element and their At targets. Each remapped name needs a refmap entry under that class, and each
 * unremapped name must look like an intermediary name.
 */
package org.alrolin.blazexclient.client.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Reads the mixin config and refmap, and the Mixin annotations (CLASS retention, so read with ASM)
 * of every class in this package.
 */
public class MixinConfigTest {
    /**
     * Compared with the config's package and also turned into a resource path to find the class
     * directory.
     */
    private static final String PACKAGE = "org.alrolin.blazexclient.client.mixin";
    /**
     * Annotation desc values are JVM type descriptors, so appending "Mixin;" or "gen/Accessor;"
     * gives the full descriptor.
     */
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/";

    /**
     * The leading slash resolves the name from the classpath root. assertNotNull fails with a
     * readable message before a null stream could reach the parser.
     */
    private static JsonObject json(String name) throws Exception {
        try (InputStream in = MixinConfigTest.class.getResourceAsStream("/" + name)) {
            assertNotNull(in, name + " is not on the classpath");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static Map<String, ClassNode> mixinClasses() throws Exception {
        Map<String, ClassNode> classes = new HashMap<>();
        // getResources may return one directory for each classpath entry that holds the package,
        // and their classes are merged. new File(url.toURI()) needs the package to be a directory
        // on disk.
        for (URL url : Collections.list(MixinConfigTest.class.getClassLoader().getResources(PACKAGE.replace('.', '/')))) {
            for (File f : new File(url.toURI()).listFiles()) {
                String name = f.getName();
                // Skips nested and anonymous classes (names containing $) and this test class,
                // which sits in the same package.
                if (!name.endsWith(".class") || name.contains("$") || name.equals("MixinConfigTest.class")) continue;
                ClassNode node = new ClassNode();
                // SKIP_CODE drops method bodies but keeps class and method annotations, which are
                // all the checks read.
                new ClassReader(Files.readAllBytes(f.toPath())).accept(node, ClassReader.SKIP_CODE);
                // Removes the 6-character ".class" suffix: "FooMixin.class" becomes "FooMixin",
                // the form the config's client list is compared against.
                classes.put(name.substring(0, name.length() - 6), node);
            }
        }
        return classes;
    }

    /**
     * ASM stores annotation elements as a flat list of name, value, name, value, so the loop steps
     * by two. It returns null when no element was written or the key is absent, so default values
     * are never seen here.
     */
    private static Object value(AnnotationNode a, String key) {
        for (int i = 0; a.values != null && i < a.values.size(); i += 2) {
            if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        }
        return null;
    }

    /**
     * Either list may be null, so both are merged into a new list that can be scanned the same
     * way.
     */
    private static List<AnnotationNode> annotations(List<AnnotationNode> visible, List<AnnotationNode> invisible) {
        List<AnnotationNode> all = new ArrayList<>();
        if (visible != null) all.addAll(visible);
        if (invisible != null) all.addAll(invisible);
        return all;
    }

    @Test
    public void everyMixinListedAndEveryNamedTargetMapped() throws Exception {
        JsonObject config = json("blazexclient.mixins.json");
        assertEquals(PACKAGE, config.get("package").getAsString());
        assertEquals("JAVA_17", config.get("compatibilityLevel").getAsString());
        assertEquals("blazexclient.refmap.json", config.get("refmap").getAsString());
        JsonObject refmap = json(config.get("refmap").getAsString());
        JsonObject mappings = refmap.getAsJsonObject("mappings");
        // The top-level mappings must equal the named:intermediary data block, so both views of
        // the refmap agree.
        assertEquals(mappings, refmap.getAsJsonObject("data").getAsJsonObject("named:intermediary"));

        Set<String> listed = new HashSet<>();
        config.getAsJsonArray("client").forEach(e -> listed.add(e.getAsString()));
        Map<String, ClassNode> classes = mixinClasses();
        // Set equality fails both for a class missing from the config and for a config entry with
        // no class file.
        assertEquals(listed, classes.keySet(), "mixin config \"client\" against the classes in " + PACKAGE);

        for (Map.Entry<String, ClassNode> entry : classes.entrySet()) {
            ClassNode node = entry.getValue();
            assertTrue(annotations(node.visibleAnnotations, node.invisibleAnnotations).stream()
                    .anyMatch(a -> a.desc.equals(MIXIN + "Mixin;")), entry.getKey() + " has no @Mixin");
            // The refmap is keyed by the class's internal name with slashes, which node.name
            // gives. If the class has no block, own is null and every remapped target counts as
            // missing.
            JsonObject own = mappings.getAsJsonObject(node.name);
            List<String> missing = new ArrayList<>();
            for (MethodNode method : node.methods) {
                for (AnnotationNode a : annotations(method.visibleAnnotations, method.invisibleAnnotations)) {
                    // Remapping counts as on unless remap is explicitly false. An absent element
                    // reads as null, which keeps it on.
                    boolean remap = !Boolean.FALSE.equals(value(a, "remap"));
                    List<String> names = new ArrayList<>();
                    if (a.desc.equals(MIXIN + "gen/Accessor;") || a.desc.equals(MIXIN + "gen/Invoker;")) {
                        // With no value Mixin inflects the name: getX/setX/isX or callX/invokeX give x.
                        String target = (String) value(a, "value");
                        if (target == null || target.isEmpty()) {
                            // Example: getFooBar with no value loses "get", leaving FooBar, which
                            // becomes fooBar. Only one prefix is stripped, and only at the start.
                            String n = method.name.replaceFirst("^(get|set|is|call|invoke)", "");
                            target = Character.toLowerCase(n.charAt(0)) + n.substring(1);
                        }
                        names.add(target);
                    } else if (value(a, "method") instanceof List<?> methods) {
                        methods.forEach(m -> names.add((String) m));
                        Object at = value(a, "at");
                        // at may be one nested annotation or an array of them, so it is normalised
                        // to a list; if it is absent, the list is empty.
                        for (Object o : at instanceof List<?> list ? list : at == null ? List.of() : List.of(at)) {
                            AnnotationNode atNode = (AnnotationNode) o;
                            String kind = (String) value(atNode, "value");
                            // HEAD, RETURN and TAIL never read their target, so none is looked up.
                            if (value(atNode, "target") instanceof String t && !List.of("HEAD", "RETURN", "TAIL").contains(kind)
                                    && !Boolean.FALSE.equals(value(atNode, "remap"))) {
                                names.add(t);
                            }
                        }
                    }
                    for (String name : names) {
                        // Constructor and static initialiser names are fixed, and no refmap maps
                        // them.
                        if (name.equals("<init>") || name.equals("<clinit>")) continue;
                        if (!remap) {
                            // With remapping off, the name must already have a form such as
                            // method_12 or field_34.
                            assertTrue(name.matches("(method|field)_\\d+"), node.name + ": remap=false target " + name + " is not an intermediary name");
                        } else if (own == null || !own.has(name)) {
                            // Missing names are collected so that one failure lists every missing
                            // entry for the class.
                            missing.add(name);
                        }
                    }
                }
            }
            assertTrue(missing.isEmpty(), node.name + " has no refmap entry for " + missing);
        }
    }
}
