/*
 * Decides from a stamp file whether the extracted AARs still match the given lists; if not, it
 * wipes the AAR folder and both class folders, unpacks again and records every extracted class
 * file in classes.txt, otherwise it reloads that record. The sweep that follows relies on the
 * record to tell library files from stale app output, so the record must be complete before the
 * sweep runs. Library packages are then read from the extracted manifests and handed with their
 * res and R.txt paths to link, which runs aapt once over all resources and passes its single
 * symbol list to writeR for each package.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin as a single-file program): puts the AARs' classes on the
 * class path (target/classes; test-only AARs in target/test-classes) and links the resources of
 * the app and the AARs with Debian's aapt into target/resources.ap_, writing the R classes: the
 * app's packages get every symbol, each AAR package the symbols of its own R.txt.
 *
 * Arguments: target dir, AAR paths, test AAR paths (both path-separated), framework-res.apk,
 * the app's R packages (colon-separated).
 */
public class PrepareAndroid {
    /**
     * Matches a self-closing id tag, with optional space before the slash; the group is the id
     * name. An id tag with a body or with other attributes does not match and is left as it is.
     */
    static final Pattern BARE_ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        List<Path> aars = paths(args[1]);
        List<Path> testAars = paths(args[2]);
        // A test AAR that is also listed as a main AAR is unpacked only into target/classes, not a
        // second time into target/test-classes.
        testAars.removeAll(aars);
        Path aarDir = target.resolve("aars");
        Path stamp = aarDir.resolve("stamp");
        // The stamp holds both lists in order, so adding, removing or reordering any AAR, or
        // changing the fixed prefix, forces a full re-extraction.
        String stampText = "with kotlin_module\n" + aars + "\n" + testAars;
        List<String[]> libraries = new ArrayList<>(); // {package, res dir, R.txt}
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Set<Path> unpacked = new HashSet<>();
        // classes.txt is checked as well: without it the set stays empty and the sweep below would
        // delete every library class.
        if (!Files.exists(stamp) || !Files.readString(stamp).equals(stampText) || !Files.exists(aarDir.resolve("classes.txt"))) {
            deleteTree(aarDir);
            deleteTree(classes);
            deleteTree(testClasses);
            for (Path aar : aars) unpack(aar, classes, aarDir.resolve(name(aar)), unpacked);
            // Test AARs pass a null resource folder, so only their jars are extracted and none of
            // their resources are linked.
            for (Path aar : testAars) unpack(aar, testClasses, null, unpacked);
            Files.write(aarDir.resolve("classes.txt"), unpacked.stream().map(Path::toString).toList());
            Files.writeString(stamp, stampText);
        } else {
            for (String line : Files.readAllLines(aarDir.resolve("classes.txt"))) unpacked.add(Paths.get(line));
        }
        // The app's classes are compiled anew each time: a file taken out of the build leaves none behind.
        for (Path dir : List.of(classes, testClasses)) {
            if (!Files.exists(dir)) continue;
            try (var walk = Files.walk(dir)) {
                // Any file not recorded as extracted is deleted, e.g. target/classes/app/Old.class
                // from an earlier compile, while recorded library classes survive.
                for (Path p : walk.filter(Files::isRegularFile).toList()) if (!unpacked.contains(p)) Files.delete(p);
            }
        }
        for (Path aar : aars) {
            Path dir = aarDir.resolve(name(aar));
            Path manifest = dir.resolve("AndroidManifest.xml");
            // An AAR without a manifest adds no resource folder and no R class; neither does one
            // whose manifest has no package attribute.
            if (!Files.exists(manifest)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find()) libraries.add(new String[] {m.group(1), dir.resolve("res").toString(), dir.resolve("R.txt").toString()});
        }
        link(target, libraries, args[3], args[4].split(":"));
    }

    static List<Path> paths(String list) {
        List<Path> result = new ArrayList<>();
        // Blank entries are dropped, so an empty argument splits to one blank entry and gives an
        // empty list.
        for (String p : list.split(File.pathSeparator)) if (!p.isBlank()) result.add(Paths.get(p));
        return result;
    }

    static String name(Path aar) {
        // Only a trailing .aar is removed: lib-1.0.aar gives lib-1.0, and a name without that
        // suffix is kept whole.
        return aar.getFileName().toString().replaceAll("\\.aar$", "");
    }

    static void unpack(Path aar, Path classes, Path dir, Set<Path> unpacked) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // The main classes.jar and any jars under libs/ all go into the same class folder,
                // a later entry overwriting an earlier one at the same path.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unjar(in, classes, unpacked); }
                } else if (dir != null && (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) {
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    // Only XML files directly inside a values folder, such as values or
                    // values-v21, are rewritten, and the file is written back only when a tag
                    // changed.
                    if (n.matches("res/values[^/]*/[^/]+\\.xml")) {
                        // aapt1 takes no <id name="..."/> tags: write them as <item type="id"/>.
                        String xml = Files.readString(out);
                        String fixed = BARE_ID.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
                        if (!fixed.equals(xml)) Files.writeString(out, fixed);
                    }
                }
            }
        }
    }

    static void unjar(InputStream jar, Path classes, Set<Path> unpacked) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // Skipped are directories, any module-info.class, and META-INF entries other than
            // services files and .kotlin_module files; e.g. META-INF/MANIFEST.MF is dropped while
            // META-INF/services/x is kept.
            String n = e.getName();
            // Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module.
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            unpacked.add(out);
        }
    }

    static void link(Path target, List<String[]> libraries, String framework, String[] appPackages) throws Exception {
        Path base = target.getParent();
        Path rSrc = target.resolve("generated-sources/r");
        Path symbols = target.resolve("r-symbols");
        deleteTree(rSrc);
        Files.createDirectories(rSrc);
        Files.createDirectories(symbols);
        // The app's res folder comes first, so under aapt's left-to-right precedence its resources
        // win over a library's of the same name; --auto-add-overlay lets later folders add
        // resources the first lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-S", base.resolve("src/main/res").toString()));
        for (String[] lib : libraries) if (Files.isDirectory(Paths.get(lib[1]))) { cmd.add("-S"); cmd.add(lib[1]); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.addAll(List.of("-F", target.resolve("resources.ap_").toString(), "-m", "-J", symbols.toString(), "--output-text-symbols", symbols.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Each R.txt line reads type, kind, name and value, e.g. "int string app_name 0x7f050000";
        // every package's R takes its values from this one list, so ids agree across packages.
        List<String> all = Files.readAllLines(symbols.resolve("R.txt"));
        for (String pkg : appPackages) writeR(rSrc, pkg, all, null);
        // done starts with the app packages, so a library sharing one of them, or a second AAR
        // with an already seen package, gets no R file of its own.
        Set<String> done = new HashSet<>(Arrays.asList(appPackages));
        for (String[] lib : libraries) {
            if (!done.add(lib[0]) || !Files.exists(Paths.get(lib[2]))) continue;
            Set<String> own = new HashSet<>();
            for (String line : Files.readAllLines(Paths.get(lib[2]))) {
                String[] f = line.split(" ");
                // Only kind and name are kept, e.g. "int string lib_title 0x7f0b0001" gives
                // "string lib_title"; the values come from aapt's list instead.
                if (f.length >= 3) own.add(f[1] + " " + f[2]);
            }
            writeR(rSrc, lib[0], all, own);
        }
    }

    /** Writes package pkg's R from aapt's R.txt lines, keeping only the symbols in own (all when null). */
    static void writeR(Path rSrc, String pkg, List<String> symbols, Set<String> own) throws IOException {
        // The TreeMap orders the nested classes by type name, while fields keep the order of
        // aapt's R.txt.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : symbols) {
            // The limit of 4 keeps a styleable array's value, such as "{ 0x1, 0x2 }", whole in
            // f[3].
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String type = f[1], field = f[2];
            if (own != null && !own.contains(type + " " + field)) continue;
            // Array values get one brace pair: "{ 0x1, 0x2 }" loses its braces, is trimmed to
            // "0x1, 0x2" and becomes "{0x1, 0x2}".
            String value = f[0].equals("int[]") ? "{" + f[3].replaceAll("[{}]", "").trim() + "}" : f[3];
            types.computeIfAbsent(type, t -> new StringBuilder())
                    .append("    public static final ").append(f[0]).append(' ').append(field).append(" = ").append(value).append(";\n");
        }
        // A package with no matching symbols still gets an R class, only without nested classes.
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, fields) -> java.append("  public static final class ").append(type).append(" {\n").append(fields).append("  }\n"));
        java.append("}\n");
        Path out = rSrc.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, java.toString(), StandardCharsets.UTF_8);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse order puts children before their folders, so each folder is empty when it is
            // deleted.
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
