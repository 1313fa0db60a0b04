import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android resource step for a Maven build without Gradle / Android SDK (run with `java AndroidRes.java ...`,
 * JDK 11+ single-file launch; only external tool: Debian's aapt).
 *
 * 1. unpacks every AAR that maven-dependency-plugin:copy-dependencies copied to target/aar/files-{main,test}
 *    into target/aar/{main,test}/NAME (res/, assets/, AndroidManifest.xml, R.txt, classes.jar, libs/)
 * 2. extracts classes.jar + libs/*.jar of main AARs into target/classes and of test AARs into target/test-classes
 *    (those directories are the first classpath entry of kotlinc, javac and surefire)
 * 3. runs aapt over src/main/res + every AAR's res/ (app first = wins) -> resources APK + R.txt; writes R.java for the
 *    app package (all symbols) and for every AAR package that has resources (the symbols of its own R.txt, same ids)
 * 4. writes com/android/tools/test_config.properties (read by Robolectric) into target/test-classes
 *
 * usage: java AndroidRes.java BASEDIR BUILDDIR APP_PACKAGE FRAMEWORK_RES_APK MIN_SDK TARGET_SDK
 */
public class AndroidRes {
    /**
     * DOTALL lets the manifest tag span lines. The leading \s keeps names like "xpackage" from
     * matching.
     */
    static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    public static void main(String[] a) throws Exception {
        if (a.length != 6) throw new IllegalArgumentException("usage: BASEDIR BUILDDIR APP_PACKAGE FRAMEWORK_RES_APK MIN_SDK TARGET_SDK");
        Path base = Paths.get(a[0]), out = Paths.get(a[1]);
        String pkg = a[2], framework = a[3], minSdk = a[4], targetSdk = a[5];
        long t0 = System.currentTimeMillis();

        List<Path> mainAars = unpack(out.resolve("aar/files-main"), out.resolve("aar/main"), out.resolve("classes"));
        // Test AARs only contribute classes. Their resources are not handed to aapt.
        List<Path> testAars = unpack(out.resolve("aar/files-test"), out.resolve("aar/test"), out.resolve("test-classes"));
        long t1 = System.currentTimeMillis();

        // resource dirs: app first (highest priority), then libraries (later -S dirs are overlays, --auto-add-overlay)
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--min-sdk-version", minSdk, "--target-sdk-version", targetSdk,
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework));
        // aapt 1 does not know the res/navigation type (added with aapt2): stage the app's res with
        // navigation*/ moved to xml*/ and @navigation/ references rewritten; R.navigation is re-added below.
        Path appRes = out.resolve("android/res-app");
        Set<String> navNames = stageAppRes(base.resolve("src/main/res"), appRes);
        // An empty staged app res directory is not passed to aapt.
        if (hasFiles(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        Path assets = out.resolve("android/assets");
        // Rebuilt every run. Because copyTree never overwrites, a leftover file would otherwise
        // shadow a newer one.
        deleteTree(assets);
        Files.createDirectories(assets);
        copyTree(base.resolve("src/main/assets"), assets);
        for (Path aar : mainAars) {
            Path res = aar.resolve("res");
            if (Files.isDirectory(res) && hasFiles(res)) { cmd.add("-S"); cmd.add(res.toString()); }
            copyTree(aar.resolve("assets"), assets);
        }
        // aapt writes R.java + R.txt (all symbols, final ids) for the app package only; the R classes of the
        // libraries are generated below from each AAR's own R.txt (like AGP does), not with --extra-packages,
        // which would copy the full app R (~50k lines) into every one of ~50 packages (140 MB of Java)
        Path aaptGen = out.resolve("android/aapt-gen");
        deleteTree(aaptGen);
        Files.createDirectories(aaptGen);
        Path apk = out.resolve("android/resources.ap_");
        cmd.addAll(List.of("-A", assets.toString(), "-J", aaptGen.toString(), "--output-text-symbols", aaptGen.toString(),
                "-F", apk.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // Exits with aapt's own code and prints the full command line.
        if (rc != 0) {
            System.err.println("aapt failed (exit " + rc + "): " + String.join(" ", cmd));
            System.exit(rc);
        }
        Path gen = out.resolve("generated-sources/r");
        // Cleared so that R classes of libraries no longer present disappear.
        deleteTree(gen);
        Map<String, String> symbols = readSymbols(aaptGen.resolve("R.txt"));
        // Navigation files were staged into xml/, so aapt only assigned them xml ids.
        // R.navigation.x reuses the id of R.xml.x. If aapt emitted no such xml symbol, the value
        // is null and writeR skips that key.
        for (String nav : navNames) symbols.put("int navigation " + nav, symbols.get("int xml " + nav));
        writeR(gen, pkg, symbols, null);
        int missing = 0;
        for (Path aar : mainAars) {
            Path rtxt = aar.resolve("R.txt"), manifest = aar.resolve("AndroidManifest.xml");
            // Libraries without an R.txt, with an empty one, or without a manifest get no R class.
            if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0 || !Files.isRegularFile(manifest)) continue;
            Matcher m = PACKAGE.matcher(Files.readString(manifest));
            // Skips library manifests with no package attribute. Also skips libraries sharing the
            // app package, whose partial R.java would overwrite the full app R.java just written.
            if (!m.find() || m.group(1).equals(pkg)) continue;
            // Each library R keeps only the symbols named in its own R.txt, but with the merged
            // ids. Symbols missing from the merged table are counted, not written.
            missing += writeR(gen, m.group(1), symbols, readSymbols(rtxt).keySet());
        }
        if (missing > 0) System.out.println("AndroidRes: " + missing + " symbols of library R.txt files have no merged resource"
                + " (resources of older dependency versions the library was built against); left out of those R classes");
        long t2 = System.currentTimeMillis();

        Path cfg = out.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "# generated by tools/AndroidRes.java; read by Robolectric (DefaultManifestFactory)\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + pkg + "\n");
        // The -S count is the number of resource directories handed to aapt.
        System.out.printf("AndroidRes: %d main AARs, %d test AARs unpacked in %d ms; aapt: %d res dirs, %d R classes, %d KiB apk in %d ms%n",
                mainAars.size(), testAars.size(), t1 - t0, cmd.stream().filter("-S"::equals).count(), countR(gen),
                Files.size(apk) / 1024, t2 - t1);
    }

    /** Unpacks each *.aar of filesDir to unpackDir/NAME and its classes into classesDir. Returns the unpacked dirs, sorted. */
    static List<Path> unpack(Path filesDir, Path unpackDir, Path classesDir) throws IOException {
        List<Path> result = new ArrayList<>();
        // A missing files directory yields an empty list and leaves classesDir uncreated.
        if (!Files.isDirectory(filesDir)) return result;
        List<Path> aars;
        try (Stream<Path> s = Files.list(filesDir)) {
            // Sorting fixes the order of unpacking. That order is the -S overlay priority among
            // libraries, and it decides which jar's class file is written last.
            aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Files.createDirectories(classesDir);
        // Shared only across the AARs of one unpack call, so main and test class directories track
        // clashes separately.
        Map<String, String> kotlinModules = new HashMap<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = unpackDir.resolve(name);
            // Clearing the directory first keeps files from an earlier unpack of the same name
            // from lingering.
            deleteTree(dir);
            Files.createDirectories(dir);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    boolean keep = n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml")
                            || n.equals("R.txt") || n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"));
                    if (!keep) continue;
                    Path target = dir.resolve(n).normalize();
                    // An entry whose normalized path leaves the unpack directory aborts the build
                    // instead of being written.
                    if (!target.startsWith(dir)) throw new IOException("bad entry " + n + " in " + aar);
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        if (n.startsWith("res/values") && n.endsWith(".xml")) {
                            Files.writeString(target, fixValuesForAapt1(new String(in.readAllBytes(), "UTF-8")));
                        } else if (n.startsWith("res/") && n.endsWith(".xml")) {
                            Files.writeString(target, fixXmlForAapt1(new String(in.readAllBytes(), "UTF-8")));
                        } else {
                            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                    if (n.endsWith(".jar")) extractClasses(target, classesDir, name, kotlinModules);
                }
            }
            result.add(dir);
        }
        return result;
    }

    /**
     * Matches only a self-closing id tag whose single attribute is name.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    static final Pattern ANDROID_ATTR_WITH_FORMAT = Pattern.compile("<attr\\b([^>]*?\\bname=\"android:[^\"]+\"[^>]*?)/>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

    /** AAR values XML is written for aapt2; rewrite the constructs aapt 1 rejects. */
    static String fixValuesForAapt1(String xml) {
        // <id name="x"/>  ->  <item type="id" name="x"/>   (aapt1: "Found tag id where item is expected")
        xml = ID_TAG.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
        // <attr format="dimension" name="android:translationX"/> in a declare-styleable: framework attrs can't be
        // re-declared (aapt1: "Attribute android:translationX has already been defined"); drop the format
        Matcher m = ANDROID_ATTR_WITH_FORMAT.matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement("<attr" + FORMAT.matcher(m.group(1)).replaceAll("") + "/>"));
        m.appendTail(sb);
        return sb.toString();
    }

    static final Pattern ID_REF = Pattern.compile("(=\\s*\")@id/");

    /** aapt1 can't resolve forward references to ids (aapt2 can): "@id/x" -> "@+id/x" in layout/xml/menu/... files */
    static String fixXmlForAapt1(String xml) {
        // Only references directly after `="` are rewritten, e.g. android:layout_below="@id/x"
        // becomes "@+id/x". An existing "@+id/" is left untouched.
        return ID_REF.matcher(xml).replaceAll("$1@+id/");
    }

    static void extractClasses(Path jar, Path classesDir, String owner, Map<String, String> kotlinModules) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // These files exist per jar. Copying them into the shared directory would only
                // leave the last jar's copy.
                if (e.isDirectory() || n.endsWith("module-info.class") || n.equals("META-INF/MANIFEST.MF")) continue;
                if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module")) {
                    // kotlinc finds top-level functions through META-INF/*.kotlin_module; keep one file per library
                    String prev = kotlinModules.putIfAbsent(n, owner);
                    // Two libraries can ship the same kotlin_module file name. The second copy is
                    // renamed with the owner prefix so both survive, e.g.
                    // META-INF/core.kotlin_module from "b" becomes META-INF/b_core.kotlin_module.
                    // A jar of the same AAR simply overwrites.
                    if (prev != null && !prev.equals(owner)) n = "META-INF/" + owner + "_" + n.substring("META-INF/".length());
                }
                Path target = classesDir.resolve(n).normalize();
                if (!target.startsWith(classesDir)) throw new IOException("bad entry " + n + " in " + jar);
                Files.createDirectories(target.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Copies src/main/res to staged, turning navigation[-qualifiers]/ into xml[-qualifiers]/. Returns navigation names. */
    static Set<String> stageAppRes(Path src, Path staged) throws IOException {
        deleteTree(staged);
        Files.createDirectories(staged);
        Set<String> navNames = new TreeSet<>();
        if (!Files.isDirectory(src)) return navNames;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                if (Files.isDirectory(f)) continue;
                Path rel = src.relativize(f);
                String typeDir = rel.getName(0).toString();
                if (typeDir.equals("navigation") || typeDir.startsWith("navigation-")) {
                    String name = rel.getFileName().toString().replaceFirst("\\.xml$", "");
                    navNames.add(name);
                    // Only the type directory changes and qualifiers are kept, e.g.
                    // navigation-v21/graph.xml becomes xml-v21/graph.xml.
                    rel = Paths.get("xml" + typeDir.substring("navigation".length())).resolve(rel.subpath(1, rel.getNameCount()));
                    // A navigation file and an xml file of the same name and qualifiers would map
                    // to one staged path, so this is rejected.
                    if (Files.exists(src.resolve(rel))) throw new IOException("res/" + rel + " clashes with res/navigation/" + name);
                }
                Path t = staged.resolve(rel.toString());
                Files.createDirectories(t.getParent());
                // Values files are copied verbatim. Every other XML file has @navigation/ turned
                // into @xml/ and its id references fixed.
                if (f.toString().endsWith(".xml") && !typeDir.startsWith("values")) {
                    Files.writeString(t, fixXmlForAapt1(Files.readString(f).replace("@navigation/", "@xml/")));
                } else {
                    Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return navNames;
    }

    /** R.txt lines "int attr foo 0x7f030001" / "int[] styleable Bar { 0x.., 0x.. }" -> key "int attr foo" => value */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // The limit of 4 keeps a styleable array such as "{ 0x1, 0x2 }" whole as the value.
            // Lines with fewer tokens are ignored, and a repeated key keeps its last value.
            String[] p = line.trim().split(" ", 4);
            if (p.length == 4) map.put(p[0] + " " + p[1] + " " + p[2], p[3]);
        }
        return map;
    }

    /** Writes PKG/R.java with the given keys (null = all) and the merged values. Returns the number of keys not found. */
    static int writeR(Path gen, String pkg, Map<String, String> values, Collection<String> keys) throws IOException {
        Map<String, StringBuilder> classes = new LinkedHashMap<>();
        int missing = 0;
        for (String key : keys == null ? values.keySet() : keys) {
            String v = values.get(key);
            if (v == null) { missing++; continue; }
            // Key parts are the Java type, the resource type (the nested class name) and the field
            // name.
            String[] k = key.split(" ");
            StringBuilder sb = classes.computeIfAbsent(k[1], c -> new StringBuilder());
            if (k[0].equals("int[]")) {
                sb.append("        public static final int[] ").append(k[2]).append(" = ").append(v).append(";\n");
            } else {
                sb.append("        public static final int ").append(k[2]).append(" = ").append(v).append(";\n");
            }
        }
        StringBuilder java = new StringBuilder("/* generated by tools/AndroidRes.java from aapt's R.txt */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
        for (Map.Entry<String, StringBuilder> c : classes.entrySet()) {
            java.append("    public static final class ").append(c.getKey()).append(" {\n        private ")
                    .append(c.getKey()).append("() {}\n").append(c.getValue()).append("    }\n");
        }
        java.append("}\n");
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java);
        return missing;
    }

    static long countR(Path gen) throws IOException {
        try (Stream<Path> s = Files.walk(gen)) {
            return s.filter(f -> f.getFileName().toString().equals("R.java")).count();
        }
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else if (!Files.exists(t)) Files.copy(f, t);   // first one wins (app assets are copied first)
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their parent directories.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
